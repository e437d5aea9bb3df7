package com.app.social.models.serializers;

import com.activeandroid.serializer.TypeSerializer;
import com.app.social.models.CountHolder;
import com.google.gson.c.a_2;
import com.google.gson.f;

import java.io.Serializable;

/**
 * Stores CountHolder in a String column; serialize and deserialize must stay inverse so saved rows
 * load back.
 */
public class CountHolderSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return CountHolder.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Serializable serialize(Object data) {
        f gson = new f();
        String json = gson.a(data, new a_2<CountHolder>() {
        }.getType());
        return json;
    }

    @Override
    public CountHolder deserialize(Object data) {
        f gson = new f();
        CountHolder pets = gson.a((String) data, new a_2<CountHolder>() {
        }.getType());
        return pets;
    }
}
