package com.app.social.utils;

import com.app.social.R;
import com.google.firebase.b.a_2;
import com.google.firebase.b.e_2;

public class FirebaseConfigHelper {
    private static FirebaseConfigHelper helper;
    private a_2 firebaseRemoteConfig;

    /**
     * Lazy single instance, created on the first get() and reused afterwards.
     */
    public static FirebaseConfigHelper get(){
        if (helper == null){
            helper = new FirebaseConfigHelper();
        }
        return helper;
    }

    /**
     * Applies the settings first, then the default values from R.xml.remote_config_defaults.
     */
    private FirebaseConfigHelper(){
        firebaseRemoteConfig = a_2.a();
        e_2.a_2 settingsBuilder = new e_2.a_2().a(false);
        firebaseRemoteConfig.a(settingsBuilder.a());
        firebaseRemoteConfig.a(R.xml.remote_config_defaults);
    }

    public a_2 getConfig() {
        return firebaseRemoteConfig;
    }
}
