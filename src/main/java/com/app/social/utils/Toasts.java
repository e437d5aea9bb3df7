/*
 * Shows toasts from either text or a string resource id, which the int overloads resolve through
 * context.getString; without a duration argument they use Toast.LENGTH_LONG.
 */
package com.app.social.utils;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

    public static void show(Context context, CharSequence text){
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
    public static void show(Context context, int text){
        Toast.makeText(context, context.getString(text), Toast.LENGTH_LONG).show();
    }
    /**
     * duration goes straight to Toast.makeText.
     */
    public static void show(Context context, CharSequence text, int duration){
        Toast.makeText(context, text, duration).show();
    }
    public static void show(Context context, int text, int duration){
        Toast.makeText(context, context.getString(text), duration).show();
    }
}
