/*
 * Broadcast receiver that turns connectivity changes into OnConnectionChangedEvent posts on the
 * Bus: true when the active network is connected or connecting, false when the broadcast reports
 * no connectivity.
 */
package com.app.social.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.social.event.OnConnectionChangedEvent;

import timber.log.Timber;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Timber.v("Network connectivity change");
        // Broadcasts without extras are ignored.
        if(intent.getExtras() != null) {
            ConnectivityManager connectivity =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connectivity.getActiveNetworkInfo();
            if(ni != null && ni.isConnectedOrConnecting()) {
                Bus.event(new OnConnectionChangedEvent(true));
                Timber.v("Network " + ni.getTypeName() + " connected");
            }
            else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                Bus.event(new OnConnectionChangedEvent(false));
                Timber.v("There's no network connectivity");
            }
        }
    }
}
