/*
 * Gson holder for two values: the check_running flag and the check_version number.
 */
package com.app.social.models;

import com.google.gson.annotations.SerializedName;

public class GpCheck {

    public boolean isCheckRunning() {
        return checkRunning;
    }

    public int getCheckVersion() {
        return checkVersion;
    }

    @SerializedName("check_running")
    boolean checkRunning;
    @SerializedName("check_version")
    int checkVersion;
}
