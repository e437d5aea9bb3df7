/*
 * Shared activity base. It disposes a subclass-held Rx subscription on destroy, and when
 * FH.isTurnOn() is true it opens a Flurry session in onStart and closes it in onStop.
 */
package com.app.social.activitys.base;

import android.support.v7.app.AppCompatActivity;

import com.app.social.utils.FH;
import com.flurry.android.FlurryAgent;

import rx.Subscription;

public class BaseActivity extends AppCompatActivity {
    protected Subscription subscription;

    @Override
    public void onDestroy(){
        // Stays null when no subclass assigned one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(){
        super.onStart();
        if (FH.isTurnOn()) {
            FlurryAgent.onStartSession(this);
        }
    }

    @Override
    public void onStop(){
        if (FH.isTurnOn()) {
            FlurryAgent.onEndSession(this);
        }
        super.onStop();
    }
}
