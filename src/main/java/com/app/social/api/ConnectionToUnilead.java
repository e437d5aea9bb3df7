/*
 * Holds a single Retrofit Api proxy pointed at the tracker host over plain http, with a Gson
 * converter that registers only the Text and Url deserializers. getInstance builds it on first use
 * and returns the same instance after that. The proxy sits in the package-visible restApi field,
 * and its calls use the client from Connection.
 */
package com.app.social.api;

import com.app.social.models.Text;
import com.app.social.models.Url;
import com.app.social.models.serializers.TextDeserializer;
import com.app.social.models.serializers.UrlDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class ConnectionToUnilead {
    private static ConnectionToUnilead instance;
    final Api restApi;

    public static ConnectionToUnilead getInstance() {
        if (instance == null) {
            instance = new ConnectionToUnilead();
        }
        return instance;
    }


    public ConnectionToUnilead() {
        // Only the Text and Url deserializers plus setPrettyPrinting() and create(); this chain skips the excludeFieldsWithModifiers
        // and serializeNulls() calls the other connections make.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Text.class, new TextDeserializer())
                .registerTypeAdapter(Url.class, new UrlDeserializer())
                .setPrettyPrinting()
                .create();
        // Same builder steps as the other connections; only the endpoint and the Gson given to
        // GsonConverter differ.
        restApi = new RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setEndpoint("http://go.tracker.example/")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(Connection.getOkClient())
                .build().create(Api.class);
    }
}
