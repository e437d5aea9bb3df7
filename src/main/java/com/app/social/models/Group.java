package com.app.social.models;

import com.google.gson.annotations.SerializedName;

/**
 * One of our apps, as listed by the app-data server. gpId is its store package.
 */
public class Group {
    long id;
    String name;
    String desc;
    String photo;
    @SerializedName("gp_id")
    String gpId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGpId() {
        return gpId;
    }
}
