package com.app.social.models;

import com.google.gson.a.c_2;

import java.io.Serializable;

/**
 * Serializable because it travels as the new_app Intent extra to NewAppActivity.
 */
public class NewApp implements Serializable{
    String name;
    String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAppId() {
        return appId;
    }

    public String getPhoto() {
        return photo;
    }

    @c_2(a = "gp_id")
    String appId;
    String photo;
}
