/*
 * Gson hook that reads a JSON element as a string, removes every occurrence of "backslesh" and
 * wraps the result in a Url.
 */
package com.app.social.models.serializers;

import com.app.social.models.Url;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UrlDeserializer implements JsonDeserializer<Url> {

    @Override
    public Url deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String url = json.getAsString().replace("backslesh","");
        return new Url(url);
    }
}
