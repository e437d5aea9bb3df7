/*
 * Delivers Firebase data messages straight to MyGcmListenerService and checks what it posts to the
 * shadow NotificationManager and where each notification's tap leads. push builds and creates a
 * fresh service for each message and returns the latest notification shown so far, or null. opens
 * reads the Intent saved in a notification's content PendingIntent. Before each test, the
 * service's static nm field is cleared by reflection so that it fetches the manager of the current
 * test's application.
 */
package com.app.social.gcm;

import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.NewAppActivity;
import com.app.social.activitys.StartActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        // the service keeps the first NotificationManager it gets for the life of the process
        Field nm = MyGcmListenerService.class.getDeclaredField("nm");
        nm.setAccessible(true);
        // The field is static, so set is passed null as the instance.
        nm.set(null, null);
    }

    private Notification push(String json) {
        Robolectric.buildService(MyGcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("json", json)));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification is returned, so a null result means no notification was posted at
        // all in this test, not just by this push.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPlainMessageForThisGroupOpensTheAppAndOneForAnotherGroupShowsNothing() {
        // Group 27477977 differs from 27477976, the group whose id appears negated as owner_id in
        // the wall posts written by the feed tests, so nothing is shown.
        assertNull(push("{\"group_id\": \"27477977\", \"title\": \"Чужое\", \"text\": \"Не для нас\"}"));
        Notification shown = push("{\"group_id\": \"27477976\", \"title\": \"Новое\", \"text\": \"Свежие рецепты\"}");
        assertEquals("Новое", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Свежие рецепты", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(StartActivity.class.getName(), opens(shown).getComponent().getClassName());
    }

    @Test
    public void aPushWithoutJsonOrWithMalformedJsonShowsNothing() {
        Robolectric.buildService(MyGcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "Новое")));
        // push returns null only when no notification exists. This check therefore covers the
        // earlier message without a json key as well as the unclosed JSON.
        assertNull(push("{\"title\": \"Новое\""));
    }

    @Test
    public void anUpdateNoticeShowsOnlyForANewerVersionAndOpensTheStore() {
        TestServer.installBrowser(app);

        // Version 48 is not treated as newer and shows nothing, while 49 shows a notice that opens
        // the store page.
        assertNull(push("{\"is_new_version\": true, \"version_code\": 48, \"title\": \"Обновление\"}"));
        Notification update = push("{\"is_new_version\": true, \"version_code\": 49, \"title\": \"Обновление\"}");
        assertEquals("https://play.google.com/store/apps/details?id=com.app.social", opens(update).getDataString());
    }

    @Test
    public void aNewAppMessageOpensItsScreenWhoseButtonsCloseItAndOpenTheApp() {
        Notification shown = push("{\"title\": \"Новое приложение\", \"new_app\": {\"name\": \"Фитнес дома\", \"desc\": \"Тренировки без зала\","
                + " \"gp_id\": \"com.app.fitness\", \"photo\": \"\"}}");
        Intent intent = opens(shown);
        assertEquals(NewAppActivity.class.getName(), intent.getComponent().getClassName());

        // Each button gets its own screen built from the same intent, since the first click
        // finishes the activity.
        for (int button : new int[]{R.id.btn_skip, R.id.btn_install_now}) {
            ActivityController<NewAppActivity> screen = Robolectric.buildActivity(NewAppActivity.class, intent).setup();
            NewAppActivity activity = screen.get();
            assertEquals("Фитнес дома", ((android.widget.TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
            activity.findViewById(button).performClick();
            waitUntil(() -> true);
            assertTrue(activity.isFinishing());
            // Both skip and install close the screen and start StartActivity next.
            assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
