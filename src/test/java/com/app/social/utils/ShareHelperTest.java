/*
 * Tests sharing a post from the feed through ShareHelper. Apps that accept sends are installed,
 * the share button is clicked, and the storage permission is answered through Dexter's activity.
 * The tests then check the network popup, the follow-up popup and the started Intent. The helpers
 * run in the order share, choose, answer, sent, and each one waits for the asynchronous step
 * before it. answerPermission is package-level because DownloadImageHelperTest reuses it.
 */
package com.app.social.utils;

import static com.app.social.TestServer.row;
import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.StartActivity;
import com.app.social.fragments.popups.SelectSNPopup;
import com.app.social.fragments.popups.SimplePopupWithListener;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sharing a post: post 22 has one photo and one GIF.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * Kept so a test can recreate the activity as a rotation would.
     */
    ActivityController<StartActivity> screen;
    StartActivity activity;
    RecyclerView feed;

    @Before
    public void openFeed() throws Exception {
        // a new process starts without the helper that remembers the installed apps, and without
        // FileProvider's roots, which name this test's folders
        Field helper = ShareHelper.class.getDeclaredField("_shareHelper");
        helper.setAccessible(true);
        // _shareHelper is a static singleton, cleared by setting it to null, and sCache is
        // FileProvider's static map of path roots, which is emptied.
        helper.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        TestServer.start();
        screen = Robolectric.buildActivity(StartActivity.class).setup();
        activity = screen.get();
        feed = TestServer.openFeed(activity);
        // A second page is loaded before any test looks up post 22's row.
        TestServer.loadMore(feed);
    }

    /**
     * The filter accepts single and multiple sends of images or plain text, so each installed
     * package can take any share these tests make.
     */
    static void install(Activity activity, String packageName) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The MIME types here are fixed strings, and the checked exception is only rethrown as
            // a test failure.
            throw new AssertionError(e);
        }
        TestServer.install(activity, packageName, filter);
    }

    /**
     * Runs Dexter's activity as the host would, answering its permission request; once granted,
     * Dexter asks no more.
     */
    static void answerPermission(Activity activity, boolean grant) {
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // When grant is true and no activity was started, the method returns early. When grant is
        // false, a missing Dexter activity makes the next line fail with a NullPointerException.
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        if (dexter == null && grant) {
            return;
        }
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // setup runs Dexter's activity. With the permission granted it finishes on its own;
        // otherwise a denial is passed to onRequestPermissionsResult by hand.
        ActivityController<DexterActivity> permissions = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        if (!grant) {
            permissions.get().onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        // Waiting for isFinishing lets Dexter report back to the host before its activity is
        // paused, stopped and destroyed.
        waitUntil(() -> permissions.get().isFinishing());
        permissions.pause().stop().destroy();
    }

    private void share(long post) {
        row(feed, post).findViewById(R.id.v_share).performClick();
        answerPermission(activity, true);
    }

    private Intent sent() {
        Intent[] sent = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the one-element array keeps
        // the one the lambda polled.
        waitUntil(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return sent[0];
    }

    /**
     * Finds the network popup by its class-name tag and clicks the row whose label equals the
     * given string. If no row matches, the test fails.
     */
    private void choose(int network) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(SelectSNPopup.class.getName()) != null);
        ViewGroup networks = (ViewGroup) ((SelectSNPopup) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectSNPopup.class.getName())).getDialog().findViewById(R.id.fl_container);
        for (int i = 0; i < networks.getChildCount(); i++) {
            View view = networks.getChildAt(i);
            if (((TextView) view.findViewById(R.id.tv_name)).getText().toString().equals(activity.getString(network))) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no network " + activity.getString(network));
    }

    /**
     * Presses one button of the follow-up popup. What each button does is checked through the
     * intent that each test then receives.
     */
    private void answer(int button) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(SimplePopupWithListener.class.getName()) != null);
        SimplePopupWithListener<?> popup = (SimplePopupWithListener<?>) activity.getSupportFragmentManager()
                .findFragmentByTag(SimplePopupWithListener.class.getName());
        ((AlertDialog) popup.getDialog()).getButton(button).performClick();
    }

    @Test
    public void withSeveralAppsTheChosenOneGetsTextGifLinksAndPhotos() {
        install(activity, "com.vkontakte.android");
        install(activity, "org.telegram.messenger");
        share(22);
        ViewGroup networks = (ViewGroup) ((SelectSNPopup) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectSNPopup.class.getName())).getDialog().findViewById(R.id.fl_container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < networks.getChildCount(); i++) {
            names.add(((TextView) networks.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // With two apps installed, the popup lists both and then an Other entry.
        assertEquals(List.of("ВКонтакте", "Telegram", "Другое"), names);

        choose(R.string.telegram);
        // For Telegram, the positive button sends the text and the photos together in one intent.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent intent = sent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        assertEquals("image/jpeg", intent.getType());
        assertEquals("org.telegram.messenger", intent.getPackage());
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // The text begins with the post text and the GIF's link on the server, and it ends with
        // the store link and its referrer.
        assertTrue(text, text.startsWith("Омлет со шпинатом и помидорами на завтрак.\n" + System.getProperty("social.server") + "/doc/gif22.gif"));
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.app.social&referrer=utm_source%3Dcom.app.social%26utm_medium%3Drepost%26utm_term%3Dsoc_net"));
        List<Uri> photos = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only the photo goes out as a stream, while the GIF travels as its link.
        assertEquals(1, photos.size());
        assertEquals("content", photos.get(0).getScheme());
        // The photo is shared as a content URI under the app's FileProvider authority.
        assertEquals("com.app.social.provider", photos.get(0).getAuthority());
    }

    @Test
    public void aChoiceInThePopupShownAgainAfterARotationClosesIt() {
        install(activity, "com.vkontakte.android");
        install(activity, "org.telegram.messenger");
        share(22);
        // recreate rebuilds the activity as a rotation does. The popup restored with the new
        // activity must still react to a choice and close.
        screen.recreate();
        activity = screen.get();
        choose(R.string.vk);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(SelectSNPopup.class.getName()) == null);
    }

    @Test
    public void theExtraPopupChoosesImagesOnlyOrTextOnly() {
        install(activity, "com.whatsapp");
        install(activity, "org.telegram.messenger");
        share(22);
        choose(R.string.wa);
        // WhatsApp's positive button sends the image alone, as a single SEND with no text.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent images = sent();
        assertEquals(Intent.ACTION_SEND, images.getAction());
        assertEquals("image/jpeg", images.getType());
        assertEquals("com.whatsapp", images.getPackage());
        assertNull(images.getStringExtra(Intent.EXTRA_TEXT));

        // The permission is already granted, so this second share passes through answerPermission
        // without Dexter.
        share(22);
        choose(R.string.telegram);
        // The neutral button sends plain text only, with no stream extra.
        answer(AlertDialog.BUTTON_NEUTRAL);
        Intent text = sent();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertNull(text.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withOneAppThePostGoesOutAtOnceToAnyApp() {
        // With one app that is not a listed network, no popup appears and the intent is sent
        // without a package.
        install(activity, "com.example.notes");
        share(22);
        Intent intent = sent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        assertNull(intent.getPackage());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SelectSNPopup.class.getName()));
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // After the GIF link comes a line naming the app the post was sent from, before the store
        // link.
        assertTrue(text, text.contains("\n" + System.getProperty("social.server") + "/doc/gif22.gif\n\nОтправлено из приложения «Правильное питание»: "));
    }

    @Test
    public void withNoAppToTakeItNothingStarts() {
        // No app is installed. The test waits for the last dialog to be dismissed and then expects
        // no started activity.
        share(22);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionLogsItShowsTheDialogAndSharesNothing() {
        // Events are read before the click and again after the denial, when SHARE_PERM_DENIED must
        // be among them.
        TestServer.events();
        row(feed, 22).findViewById(R.id.v_share).performClick();
        answerPermission(activity, false);
        assertTrue(TestServer.events().contains("SHARE_PERM_DENIED"));
        assertEquals(activity.getString(R.string.write_external_permission_denied_dialog_title),
                shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // Any activity started after the denial must be a package-manager action, such as a
        // permission request, never a share.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(started.toString(), started.getAction().startsWith("android.content.pm."));
        }
    }
}
