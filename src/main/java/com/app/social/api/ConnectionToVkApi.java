/*
 * Supplies the Api proxy for the VK method endpoint, where the wall.get, wall.search, wall.getById
 * and photos.getById paths of Api resolve to method calls. getInstance creates one instance lazily
 * and reuses it. Its Gson skips final, transient and static fields, writes nulls when serializing,
 * and reads Text and Url values through their registered deserializers.
 */
package com.app.social.api;

import com.app.social.models.Text;
import com.app.social.models.Url;
import com.app.social.models.serializers.TextDeserializer;
import com.app.social.models.serializers.UrlDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class ConnectionToVkApi {
    private static ConnectionToVkApi instance;
    final Api restApi;

    public Api getRestApi() {
        return restApi;
    }

    public static ConnectionToVkApi getInstance() {
        if (instance == null) {
            instance = new ConnectionToVkApi();
        }
        return instance;
    }

    public ConnectionToVkApi() {
        // Because FINAL is in the excluded modifiers, Gson leaves any final field of a response
        // model unset.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Text.class, new TextDeserializer())
                .registerTypeAdapter(Url.class, new UrlDeserializer())
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .setPrettyPrinting()
                .create();
        restApi = new RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setEndpoint("https://api.vk.com/method/")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(Connection.getOkClient())
                .build().create(Api.class);
    }
}
