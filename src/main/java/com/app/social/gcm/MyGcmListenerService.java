/*
 * Turns each incoming FCM data message into at most one notification. onMessageReceived logs every
 * data entry, then passes the json entry to show. show parses it into a GCMMessage, drops it if it
 * is malformed or meant for another group, and picks the intent to open: NewAppActivity carrying
 * the NewApp, StartActivity, or a store page for a new-version push. showNotification wraps that
 * intent and posts it through the NotificationManager that show caches in a static field, so show
 * must run first. A static counter gives each notification its own id and request code.
 */
package com.app.social.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.app.social.R;
import com.app.social.activitys.NewAppActivity;
import com.app.social.activitys.StartActivity;
import com.app.social.utils.IntentUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import timber.log.Timber;

public class MyGcmListenerService extends FirebaseMessagingService {

    /**
     * Shared id counter: each post uses the current value and then adds one, so within the process
     * a later notification does not replace an earlier one.
     */
    private static int NOTIFICATION_ID = 13932;
    /**
     * Set on the first show call and reused afterwards; showNotification posts through it, so it
     * depends on show having run first.
     */
    private static NotificationManager nm;

    @Override
    public void onMessageReceived(RemoteMessage message) {


        for (String key : message.getData().keySet()) {
            // Debug dump of every data entry as "key: value;" before the json entry is parsed.
            final String pair = String.format("%s: %s;", key, message.getData().get(key).toString());
            Timber.d(pair);
        }

        final String json = message.getData().get("json");
        Timber.v("json: " + json);
        show(getApplicationContext(), json);

    }


    private void show(Context context, String json) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        }

        // A push without a json entry, or with malformed json, carries nothing to show.
        final GCMMessage gcmMessage;
        try {
            gcmMessage = new Gson().fromJson(json, new TypeToken<GCMMessage>() {
            }.getType());
        } catch (JsonParseException e) {
            return;
        }
        if (gcmMessage == null) {
            return;
        }

        // A missing or empty group_id passes, and any other value must match the id compared here.
        // For example, group_id "" is shown, while group_id "1" is dropped with a log line.
        if (!TextUtils.isEmpty(gcmMessage.getGroupId()) && !TextUtils.equals(gcmMessage.getGroupId(), "27477976")) {
            Timber.v("This push not for this group. " + gcmMessage.getGroupId() + " != " + "27477976");
            return;
        }


        Intent intent;

        // When new_app is present, the NewApp travels as a Serializable extra under "new_app";
        // otherwise a tap opens StartActivity.
        if (gcmMessage.getNewApp() != null) {
            intent = new Intent(context.getApplicationContext(), NewAppActivity.class);
            intent.putExtra("new_app", gcmMessage.getNewApp());
        } else {
            intent = new Intent(context.getApplicationContext(), StartActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Stays 0 if the package lookup throws, so in that case any positive version_code counts
        // as newer below.
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a new-version push the intent built above is not used, and the notification appears
        // only if the installed code is lower. For example, installed 12 with version_code 13
        // shows it, while version_code 12 or lower posts nothing.
        if (gcmMessage.isNewVersion()) {
            if (versionCode < gcmMessage.getVersionCode()) {
                final String src = getPackageName();
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + src));
                // Tries a market: link first, then the web store page, and falls back to
                // StartActivity if no activity handles either.
                if (!IntentUtils.isIntentAvailable(context, goToMarket)) {
                    goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + src));
                }
                if (!IntentUtils.isIntentAvailable(context, goToMarket)) {
                    goToMarket = new Intent(context.getApplicationContext(), StartActivity.class);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                showNotification(context, goToMarket, gcmMessage.getTitle(), gcmMessage.getText());
            }
        } else {
            showNotification(context, intent, gcmMessage.getTitle(), gcmMessage.getText());
        }
    }

    /**
     * Posts one notification that opens intent on tap, using the current NOTIFICATION_ID as both
     * the PendingIntent request code and the notification id.
     */
    private void showNotification(Context context, Intent intent, String title, String text) {


        // Each notification's request code is its own id, so FLAG_CANCEL_CURRENT leaves the
        // PendingIntents of earlier notifications in place.
        PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(context)
                .setContentIntent(pIntent);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        builder.setContentTitle(title);
        builder.setContentText(text);

        Notification notif = null;

        // Older platforms offer only getNotification; from Jelly Bean on, build() is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notif = builder.getNotification();
        } else {
            notif = builder.build();
        }

        // Tapping removes the notification, and the default sound is added to whatever defaults
        // the builder already set.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        notif.defaults |= Notification.DEFAULT_SOUND;
        nm.notify(NOTIFICATION_ID, notif);
        // Advanced only after notify, so the next call gets a fresh id and request code.
        NOTIFICATION_ID++;

    }
}
