/*
 * Lazily creates one shared holder around Firebase Remote Config with developer mode off and
 * defaults loaded from an XML resource, so reads return those defaults until fetched values are
 * activated, and this class never fetches or activates but hands the instance out through
 * getConfig.
 */
package com.app.social.utils;

import com.app.social.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseConfigHelper {
    private static FirebaseConfigHelper helper;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    public static FirebaseConfigHelper get(){
        if (helper == null){
            helper = new FirebaseConfigHelper();
        }
        return helper;
    }

    private FirebaseConfigHelper(){
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false);
        firebaseRemoteConfig.setConfigSettings(settingsBuilder.build());
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public FirebaseRemoteConfig getConfig() {
        return firebaseRemoteConfig;
    }
}
