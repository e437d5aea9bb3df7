/*
 * Helpers for pixel sizes and for the soft keyboard.
 */
package com.app.social.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.social.App;

public class AndroidUtils {

    /**
     * dp to whole pixels on this screen.
     */
    public static int dp(int dp) {
        // Needs App.context set by App.onCreate; dp(8) at density 2.0 gives 16, and dp(1) at
        // density 1.5 rounds 1.5 up to 2.
        return Math.round(dp * App.context.getResources().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
