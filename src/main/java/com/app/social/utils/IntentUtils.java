/*
 * Tells whether some installed activity can handle an intent, checking in stages so a null intent,
 * context or package manager yields false instead of a crash; MATCH_DEFAULT_ONLY limits matches to
 * activities in the default category, which startActivity uses.
 */
package com.app.social.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {

    public static boolean isIntentAvailable(Context context, Intent intent){
        boolean isAvailable = (intent != null && context != null);
        PackageManager packageManager = null;
        if (isAvailable){
            packageManager = context.getPackageManager();
            isAvailable = packageManager != null;
        }
        if (isAvailable){
            List<ResolveInfo> resolveInfoList =
                    packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            isAvailable = resolveInfoList.size() > 0;
        }
        return isAvailable;
    }
}
