/*
 * Gson target for the json entry of a push, read by MyGcmListenerService. title and text map from
 * keys of the same name, the other fields come from snake_case keys, and absent keys stay null,
 * false or 0.
 */
package com.app.social.gcm;

import com.app.social.models.NewApp;
import com.google.gson.annotations.SerializedName;

public class GCMMessage {

    String title;
    String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public NewApp getNewApp() {
        return newApp;
    }

    public String getGroupId() {
        return groupId;
    }

    @SerializedName("group_id")
    String groupId;
    @SerializedName("is_new_version")
    boolean isNewVersion;
    @SerializedName("version_code")
    int versionCode;
    @SerializedName("new_app")
    NewApp newApp;
}
