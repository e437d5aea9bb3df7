package com.app.social.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import e.a.a_2;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Called when the registration token changes. The token is only passed to a_2.b and is not
        // stored.
        String refreshedToken = FirebaseInstanceId.a().d();
        a_2.b("Refreshed FCM Registration Token: " + refreshedToken);
    }
}
