/*
 * Lets ActiveAndroid store an Attachments value in a String column as Gson JSON, with serialize
 * writing the JSON, deserialize casting the stored value to String and parsing it back, and a new
 * Gson built on each call.
 */
package com.app.social.models.serializers;

import com.activeandroid.serializer.TypeSerializer;
import com.app.social.models.Attachments;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;

public class AttachmentsSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return Attachments.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Serializable serialize(Object data) {
        Gson gson = new Gson();
        return gson.toJson(data, new TypeToken<Attachments>() {
        }.getType());
    }

    @Override
    public Attachments deserialize(Object data) {

        Gson gson = new Gson();
        return gson.fromJson((String) data, new TypeToken<Attachments>() {
        }.getType());
    }
}
