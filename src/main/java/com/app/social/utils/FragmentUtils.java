/*
 * Swaps the fragment shown in the main container in a single transaction.
 */
package com.app.social.utils;

import android.support.v7.app.AppCompatActivity;

import com.app.social.R;
import com.app.social.fragments.base.BaseFragment;

public class FragmentUtils {

    /**
     * Replaces the main screen's content with the fragment.
     */
    public static void show(AppCompatActivity activity, BaseFragment fragment) {
        // commitAllowingStateLoss still commits after the activity's state was saved, but then the
        // change may be lost on restore.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }
}
