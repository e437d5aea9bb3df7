package com.app.social.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import timber.log.Timber;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Called when the registration token changes. The token is only passed to Timber.d and is not
        // stored.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed FCM Registration Token: " + refreshedToken);
    }
}
