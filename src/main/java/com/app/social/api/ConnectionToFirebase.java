/*
 * Builds and holds one Retrofit proxy of Api aimed at the app-data host. Responses are parsed with
 * a Gson that uses custom deserializers for Text and Url. getInstance creates the object on its
 * first call and returns that same object afterwards. getRestApi exposes the proxy, whose calls go
 * through the HTTP client that Connection supplies.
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

public class ConnectionToFirebase {

    private static ConnectionToFirebase instance;
    final Api restApi;

    /**
     * Lazy creation: the first caller constructs the instance and later callers get the stored
     * one.
     */
    public static ConnectionToFirebase getInstance() {
        if (instance == null) {
            instance = new ConnectionToFirebase();
        }
        return instance;
    }

    public Api getRestApi() {

        return restApi;
    }

    public ConnectionToFirebase() {
        // The same chain as ConnectionToVkApi, so Text and Url fields are parsed the same way from
        // both sources. ConnectionToUnilead leaves out excludeFieldsWithModifiers and serializeNulls().
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Text.class, new TextDeserializer())
                .registerTypeAdapter(Url.class, new UrlDeserializer())
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .setPrettyPrinting()
                .create();
        // With LogLevel.NONE, requests and responses are not logged. create(Api.class) returns a
        // proxy that serves every Api method against this endpoint.
        restApi = new RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setEndpoint("https://app-data.example/")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(Connection.getOkClient())
                .build().create(Api.class);
    }
}
