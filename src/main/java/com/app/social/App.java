package com.app.social;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.activeandroid.ActiveAndroid;
import com.app.social.utils.StateHolder;

public class App extends Application {

    public static Context context;
    /**
     * Screen width in pixels and in dp, read once at start.
     */
    public static int width;
    public static int widthInDp;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        widthInDp = (int) (width / metrics.density);
        ActiveAndroid.initialize(this);
        // the rating prompt reads this count
        StateHolder stateHolder = StateHolder.get(this);
        stateHolder.saveInt(StateHolder.APP_START_COUNT, stateHolder.getInt(StateHolder.APP_START_COUNT, 0) + 1);
    }
}
