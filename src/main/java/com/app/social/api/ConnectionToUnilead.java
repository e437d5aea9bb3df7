package com.app.social.api;

import com.app.social.models.Text;
import com.app.social.models.Url;
import com.app.social.models.serializers.TextDeserializer;
import com.app.social.models.serializers.UrlDeserializer;
import com.google.gson.f;
import com.google.gson.g;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class ConnectionToUnilead {
    /**
     * There is no getRestApi here; restApi is package-private, so only code in com.app.social.api
     * can reach it.
     */
    private static ConnectionToUnilead instance;
    final Api restApi;

    public static ConnectionToUnilead getInstance() {
        if (instance == null) {
            instance = new ConnectionToUnilead();
        }
        return instance;
    }


    public ConnectionToUnilead() {
        // Only the Text and Url deserializers plus b() and c(); this chain skips the a(16, 128, 8)
        // and a() calls the other connections make.
        f gson = new g()
                .a(Text.class, new TextDeserializer())
                .a(Url.class, new UrlDeserializer())
                .b()
                .c();
        restApi = new RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setEndpoint("http://go.tracker.example/")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(Connection.getOkClient())
                .build().create(Api.class);
    }
}
