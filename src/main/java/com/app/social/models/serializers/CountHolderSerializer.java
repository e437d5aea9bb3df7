/*
 * Maps a CountHolder to and from a String column for ActiveAndroid: serialize turns it into Gson
 * JSON and deserialize casts the stored value to String and parses it, so the column must hold
 * text that this serializer wrote.
 */
package com.app.social.models.serializers;

import com.activeandroid.serializer.TypeSerializer;
import com.app.social.models.CountHolder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;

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
        Gson gson = new Gson();
        return gson.toJson(data, new TypeToken<CountHolder>() {
        }.getType());
    }

    @Override
    public CountHolder deserialize(Object data) {
        Gson gson = new Gson();
        return gson.fromJson((String) data, new TypeToken<CountHolder>() {
        }.getType());
    }
}
