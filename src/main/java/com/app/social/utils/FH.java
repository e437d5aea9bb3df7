/*
 * Sends analytics events to FlurryAgent once a usable key is set, and otherwise writes them to the
 * verbose Timber log. init stores the key in shared static state that isTurnOn reads on every
 * send, so init must run before events can reach Flurry. Callers send named events through
 * sendEvent, while three helpers build a parameter map for events whose names are private.
 */
package com.app.social.utils;

import android.content.Context;

import com.app.social.enums.SocialNetwork;
import com.flurry.android.FlurryAgent;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

/**
 * Reporting is on only after init receives a key longer than five characters; until then, events
 * go to Timber.v instead of FlurryAgent.
 */
public class FH {

    /**
     * Shared by init and isTurnOn; null until init runs, which keeps reporting off.
     */
    private static String key;

    /**
     * Each constant's value is the name sent to Flurry and can differ from the field name, e.g.
     * EVENT_HAVE_NOT_NEW_APP_AD_FROM_PUSH sends "HAVE_NOT_NEW_APP_AD_PUSH".
     */
    public static String EVENT_HAVE_NOT_GOOGLE_PLAY_SERVICES = "EVENT_HAVE_NOT_GOOGLE_PLAY_SERVICES";
    public static String EVENT_SHARE_BEGIN = "SHARE_BEGIN";
    public static String EVENT_PERM_GRANTED = "SHARE_PERM_GRANTED";
    public static String EVENT_PERM_DENIED = "SHARE_PERM_DENIED";
    /**
     * Private, so it is sent only by selectSocNet with its parameter.
     */
    private static String EVENT_SELECT_SOC_NET = "SELECT_SOC_NET";

    public static String EVENT_OPEN_FAVORITE_SCREEN = "OPEN_FAVORITE_SCREEN";
    public static String EVENT_FIRST_ADD_TO_FAVORITE = "FIRST_ADD_TO_FAVORITE";
    public static String EVENT_ADD_TO_FAVORITE = "ADD_TO_FAVORITE";

    public static String EVENT_NEW_FUNC_COMMENT_LIST = "NEW_FUNC_COMMENT_LIST";
    public static String EVENT_NEW_FUNC_REPOST_LIST = "NEW_FUNC_REPOST_LIST";
    public static String EVENT_NEW_FUNC_LIKES_LIST = "NEW_FUNC_LIKES_LIST";

    public static String EVENT_NEW_FUNC_COMMENT_PHOTO = "NEW_FUNC_COMMENT_PHOTO";
    public static String EVENT_NEW_FUNC_REPOST_PHOTO = "NEW_FUNC_REPOST_PHOTO";
    public static String EVENT_NEW_FUNC_LIKES_PHOTO = "NEW_FUNC_LIKES_PHOTO";

    public static String EVENT_NEW_FUNC_COMMENT_DETAIL= "NEW_FUNC_COMMENT_DETAIL";
    public static String EVENT_NEW_FUNC_REPOST_DETAIL = "NEW_FUNC_REPOST_DETAIL";
    public static String EVENT_NEW_FUNC_LIKES_DETAIL= "NEW_FUNC_LIKES_DETAIL";

    public static String EVENT_ESTIMATE_SHOW= "ESTIMATE_SHOW";
    public static String EVENT_ESTIMATE_YES = "ESTIMATE_YES";
    public static String EVENT_ESTIMATE_TO_GP = "ESTIMATE_TO_GP";
    public static String EVENT_ESTIMATE_NO = "ESTIMATE_NO";
    public static String EVENT_ESTIMATE_NO_GP = "ESTIMATE_NO_TO_GP";

    public static String EVENT_AD_POST_DETAIL_FETCH_BEGIN = "AD_POST_DETAIL_FETCH_BEGIN";
    public static String EVENT_AD_POST_DETAIL_FETCH_NOT_BEGIN = "AD_POST_DETAIL_FETCH_NOT_BEGIN";
    public static String EVENT_AD_POST_DETAIL_FETCH_COMPLETE = "AD_POST_DETAIL_FETCH_COMPLETE";
    /**
     * Private; sent only by adFetchOnPostDetailFailed with an error code.
     */
    private static String EVENT_AD_POST_DETAIL_FETCH_FAILED = "AD_POST_DETAIL_FETCH_FAILED";

    public static String EVENT_AD_FETCH_BEGIN = "AD_FETCH_BEGIN";
    public static String EVENT_AD_FETCH_COMPLETE = "AD_FETCH_COMPLETE";
    /**
     * Private; sent only by adFetchFailed with an error code.
     */
    private static String EVENT_AD_FETCH_FAILED = "AD_FETCH_FAILED";
    public static String EVENT_AD_IMPRESSION = "AD_IMPRESSION";
    public static String EVENT_AD_CLICK = "AD_CLICK";

    public static String EVENT_AD_SHOW_FAILED = "AD_SHOW_FAILED";
    public static String EVENT_POST_DETAILS_SHOW = "POST_DETAILS_SHOW";

    public static String EVENT_HAVE_NOT_NEW_APP_AD = "HAVE_NOT_NEW_APP_AD";
    public static String EVENT_NEW_APP_AD_SHOW = "NEW_APP_AD_SHOW";
    public static String EVENT_NEW_APP_AD_CLICK_SKIP = "NEW_APP_AD_CLICK_SKIP";
    public static String EVENT_NEW_APP_AD_CLICK_INSTALL = "NEW_APP_AD_CLICK_INSTALL";

    public static String EVENT_HAVE_NOT_NEW_APP_AD_FROM_PUSH = "HAVE_NOT_NEW_APP_AD_PUSH";
    public static String EVENT_NEW_APP_AD_SHOW_FROM_PUSH = "NEW_APP_AD_SHOW_PUSH";
    public static String EVENT_NEW_APP_AD_CLICK_SKIP_FROM_PUSH = "NEW_APP_AD_CLICK_SKIP_PUSH";
    public static String EVENT_NEW_APP_AD_CLICK_INSTALL_FROM_PUSH = "NEW_APP_AD_CLICK_INSTALL_PUSH";

    public static void init(Context context, String key){
        // The key is stored before the check, since isTurnOn reads this field.
        FH.key = key;
        // Calling init again with a short key turns reporting off for later events; nothing here
        // undoes an earlier FlurryAgent.init.
        if (isTurnOn()) {
            FlurryAgent.init(context, key);
        } else {
            Timber.v("FH: INIT. it is not Release!  event key =" + key);
        }
    }

    public static void selectSocNet(SocialNetwork net){
        Map<String, String> params = new HashMap<>();
        // The value is the enum constant's name, so renaming a constant changes the reported
        // value.
        params.put("social network", net.name());
        sendEvent(FH.EVENT_SELECT_SOC_NET, params);
    }

    public static void adFetchFailed(int error_code){
        Map<String, String> params = new HashMap<>();
        // The code is sent as decimal text, e.g. 3 becomes "3".
        params.put("error_code", Integer.toString(error_code));
        sendEvent(FH.EVENT_AD_FETCH_FAILED, params);
    }

    public static void adFetchOnPostDetailFailed(int error_code){
        Map<String, String> params = new HashMap<>();
        params.put("error_code", Integer.toString(error_code));
        sendEvent(FH.EVENT_AD_POST_DETAIL_FETCH_FAILED, params);
    }

    /**
     * Parameters reach Flurry only when reporting is on; the log line shows the event name alone.
     */
    public static void sendEvent(String key, Map<String, String> params){
        if (isTurnOn()) {
            FlurryAgent.logEvent(key, params);
        } else {
            Timber.v("Log event " + key);
        }
    }

    /**
     * Same gate as the map overload, for events without parameters.
     */
    public static void sendEvent(String key) {
        if (isTurnOn()) {
            FlurryAgent.logEvent(key);
        } else {
            Timber.v("Log event " + key);
        }
    }

    /**
     * Returns false for a null key or one of five characters or fewer, e.g. "abc"; sendEvent then
     * only calls Timber.v.
     */
    public static boolean isTurnOn(){
       return (key != null && key.length() > 5);
    }
}
