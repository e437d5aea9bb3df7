package com.app.social.api;

import android.text.TextUtils;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import retrofit.client.OkClient;

public class Connection {

    /**
     * JVM system property with a server's address ("http://127.0.0.1:8080"). When it is set, every
     * request goes to that server with its path and query unchanged; unset, the endpoints stay.
     */
    public static final String SERVER_PROPERTY = "social.server";

    public static OkClient getOkClient() {
        OkHttpClient client = new OkHttpClient();
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            HttpUrl target = HttpUrl.parse(server);
            client.interceptors().add(chain -> {
                Request request = chain.request();
                HttpUrl url = request.httpUrl().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return new OkClient(client);
    }
}
