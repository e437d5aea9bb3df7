/*
 * Serializable so that MyGcmListenerService can put it in an Intent extra under "new_app"; appId
 * is read from the gp_id key.
 */
package com.app.social.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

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

    @SerializedName("gp_id")
    String appId;
    String photo;
}
