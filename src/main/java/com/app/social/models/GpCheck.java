package com.app.social.models;

import com.google.gson.a.c_2;

/**
 * Holds check_running and check_version; they default to false and 0.
 */
public class GpCheck {

    public boolean isCheckRunning() {
        return checkRunning;
    }

    public int getCheckVersion() {
        return checkVersion;
    }

    @c_2(a = "check_running")
    boolean checkRunning;
    @c_2(a = "check_version")
    int checkVersion;
}
