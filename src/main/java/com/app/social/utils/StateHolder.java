/*
 * Persists small pieces of app state as key-value pairs in one private SharedPreferences file
 * named "user_state". Callers usually go through the shared instance from get(). Every save or get
 * call reopens that file by name, so any instance reads what another wrote. Save methods use
 * commit(), which writes to storage synchronously before returning.
 */
package com.app.social.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StateHolder {

    public final static String GCM_TOKEN = "gcm_token";
    public final static String GCM_TOKEN_SENT = "gcm_token_sent";

    public final static String APP_START_COUNT = "app_first_start";
    public final static String FIRST_STAR = "first_star";
    public final static String APP_REVIEWED = "app_reviewed";
    public final static String APP_ESTIMATE_ANSWER_NO_COUNT = "app_estimate_answer_no_count";
    public final static String APP_ESTIMATE_SHOW_LAST_TIME = "app_estimate_show_last_time";

    /**
     * Created on the first get() call and reused after that for the life of the process.
     */
    private static StateHolder stateHolder;
    private Context context;

    /**
     * Only the first call's context is kept; once the instance exists, later contexts are ignored.
     */
    public static StateHolder get(Context context) {
        if (stateHolder == null) {
            stateHolder = new StateHolder(context);
        }
        return stateHolder;
    }

    public StateHolder(Context context) {
        this.context = context;
    }

    /**
     * Stores the value under name and finishes writing before returning; saving an existing name
     * overwrites it.
     */
    public void saveBoolean(String name, boolean b) {
        final SharedPreferences shPref = context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = shPref.edit();
        ed.putBoolean(name, b);
        ed.commit();
    }

    /**
     * Returns defValue when name has never been saved; a name saved with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public boolean getBoolean(String name, boolean defValue) {
        final SharedPreferences shPref = context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
        return shPref.getBoolean(name, defValue);
    }

    public void saveString(String name, String s) {
        final SharedPreferences shPref = context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = shPref.edit();
        ed.putString(name, s);
        ed.commit();
    }

    public String getString(String name, String defValue) {
        final SharedPreferences shPref = context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
        return shPref.getString(name, defValue);
    }

    public void saveInt(String name, int i) {
        final SharedPreferences shPref = context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = shPref.edit();
        ed.putInt(name, i);
        ed.commit();
    }

    public void saveLong(String name, long l) {
        final SharedPreferences shPref = context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = shPref.edit();
        ed.putLong(name, l);
        ed.commit();
    }

    public int getInt(String name, int defValue) {
        final SharedPreferences shPref = context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
        return shPref.getInt(name, defValue);
    }


}
