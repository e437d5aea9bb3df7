/*
 * Picks app promotions to show at random, using a list read from Firebase Remote Config and held
 * by one lazily created instance. refresh parses the JSON array under "new_app_info" with Gson and
 * drops entries whose app id is installed. It then prefetches their photos with Glide and reads
 * the show probability and its decay factor. getRandom picks an entry uniformly and returns it
 * only with the current probability. Until refresh runs, the list is null and getRandom returns
 * null.
 */
package com.app.social.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.social.models.NewApp;
import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class OurAppHelper {
    private static OurAppHelper ourAppHelper;
    private static Gson GSON = new Gson();
    /**
     * Both stay 0.0 until refresh, and with probability 0 getRandom almost always returns null.
     * Each shown entry multiplies probability by prop_decr_speed; 0.5 with 0.8 gives 0.5, then
     * 0.4, then 0.32.
     */
    private double probability, prop_decr_speed;
    private List<NewApp> newAppList;

    public static OurAppHelper get() {
        if (ourAppHelper == null) ourAppHelper = new OurAppHelper();

        return ourAppHelper;
    }

    public NewApp getRandom() {
        Timber.d("new_app_probability = " + probability);
        NewApp result = null;
        if (newAppList != null && newAppList.size() > 0) {
            // Math.random() is in [0, 1), so scaling and truncating gives an index from 0 to size
            // - 1.
            int pos = (int) (Math.random() * newAppList.size());
            result = newAppList.get(pos);
        }

        if (result != null) {
            double rand = Math.random();
            // An entry survives when the draw is at most probability, so a probability of 1 or
            // more always keeps it.
            if (rand > probability) {
                result = null; //не будем показывать
            } else {
                probability *= prop_decr_speed;
            }
        }

        return result;
    }

    public void refresh(final FirebaseRemoteConfig firebaseRemoteConfig, final Context context) {
        String json = firebaseRemoteConfig.getString("new_app_info");
        if (json != null) {
            Timber.d("OurAppHelper json =" + json);
        } else {
            Timber.d("OurAppHelper json is empty");
        }

        List<NewApp> list = null;
        // A parse failure is logged and leaves list null, so newAppList ends up empty.
        try {
            list = GSON.fromJson(json, new TypeToken<ArrayList<NewApp>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaced on every refresh, so earlier entries are dropped even when the new config
        // yields none.
        newAppList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            //нужно отфильровать уже установленные
            for (NewApp newApp : list) {
                if (!isAppInstalled(context, newApp.getAppId())) {
                    newAppList.add(newApp);
                }
            }
        }

        if (newAppList != null && newAppList.size() > 0) {
            //предзагрузка фоток
            for (NewApp newApp : newAppList) {
                // Warms Glide's cache for each promotion image; the download is started, not
                // awaited.
                Glide.with(context).load(newApp.getPhoto()).downloadOnly(-1, -1);
            }
        }

        // These come from FirebaseConfigHelper's config, not from the firebaseRemoteConfig
        // argument.
        probability = FirebaseConfigHelper.get().getConfig().getDouble("new_app_probability");
        prop_decr_speed = FirebaseConfigHelper.get().getConfig().getDouble("new_app_prop_decr_speed");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
