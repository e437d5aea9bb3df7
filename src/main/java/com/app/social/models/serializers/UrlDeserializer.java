package com.app.social.models.serializers;

import com.app.social.models.Url;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.p;

import java.lang.reflect.Type;

public class UrlDeserializer implements k<Url> {

    @Override
    public Url deserialize(l json, Type typeOfT, j context) throws p {
        String url = json.b().replace("backslesh","");
        return new Url(url);
    }
}
