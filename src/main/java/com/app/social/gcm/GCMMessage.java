package com.app.social.gcm;

import com.app.social.models.NewApp;
import com.google.gson.a.c_2;

/**
 * Parsed from the json data entry of a push message. Title and text fill the notification,
 * group_id filters recipients, and the version fields gate update notices.
 */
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

    @c_2(a = "group_id")
    String groupId;
    @c_2(a = "is_new_version")
    boolean isNewVersion;
    @c_2(a = "version_code")
    int versionCode;
    @c_2(a = "new_app")
    NewApp newApp;
}
