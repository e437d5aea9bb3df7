/*
 * Runs image downloads end to end against the local TestServer. It starts a download three ways:
 * from a feed row's download button, from PhotoActivity's download button, and by running
 * DownloadImageHelper directly on a GIF that ModelRulesTest.gif builds. Each path has the storage
 * permission granted and waits for the toast that ends the job. It then reads the progress
 * dialog's last message, which counts saved files against the total.
 */
package com.app.social.utils;

import static com.app.social.TestServer.row;
import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.StartActivity;
import com.app.social.models.Item;
import com.app.social.models.ModelRulesTest;
import com.app.social.utils.download_image.DownloadImageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadImageHelperTest {
    StartActivity activity;

    @Before
    public void start() {
        TestServer.start();
        // setup drives the activity through create, start and resume, so the feed screen is live
        // before each test.
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static String progress() {
        // The latest dialog is taken to be the helper's ProgressDialog, and its message is read
        // only after the job has ended.
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void aPostsPhotosAndGifsAreSavedWhileTheDialogCountsThem() throws Exception {
        android.support.v7.widget.RecyclerView feed = TestServer.openFeed(activity);
        TestServer.loadMore(feed);
        row(feed, 22).findViewById(R.id.v_download).performClick();
        // The click asks for storage permission through Dexter, and granting it lets the download
        // start.
        ShareHelperTest.answerPermission(activity, true);
        waitUntil(() -> activity.getString(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()));
        // Two of two: post 22's photo and its GIF.
        assertEquals("Скачено 2 из 2", progress());
        File gif = new File(Environment.getExternalStorageDirectory(), "app_gifs/Правильное питание9022.mp4");
        // The GIF is saved as its mp4 preview, and the file holds exactly the body the test server
        // returned for that path.
        assertEquals("placeholder video /video/gif22.mp4", new String(Files.readAllBytes(gif.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theViewersDownloadSavesThePhotoShown() {
        // Two photos on the test server, whose address comes from the social.server system
        // property.
        Item item = ModelRulesTest.item("{\"type\": \"photo\", \"photo\": {\"id\": 1, \"photo_75\": \"" + System.getProperty("social.server")
                + "/img/a.jpg\", \"width\": 64, \"height\": 48}}, {\"type\": \"photo\", \"photo\": {\"id\": 2, \"photo_75\": \""
                + System.getProperty("social.server") + "/img/b.jpg\", \"width\": 64, \"height\": 48}}");
        Intent intent = new Intent(activity, PhotoActivity.class)
                .putParcelableArrayListExtra("photos", new ArrayList<>(item.getPhotoAttachments()))
                .putExtra("selected_position", 1);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        viewer.findViewById(R.id.v_download).performClick();
        ShareHelperTest.answerPermission(viewer, true);
        waitUntil(() -> viewer.getString(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Скачено 1 из 1", progress());
        // The saved photo is registered in the gallery, titled with the app name and the photo id
        // 2.
        try (Cursor gallery = viewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.TITLE}, null, null, null)) {
            assertEquals(1, gallery.getCount());
            gallery.moveToFirst();
            assertEquals("Правильное питание2", gallery.getString(0));
        }
    }

    @Test
    public void aFailedDownloadShowsTheErrorToast() {
        Item item = ModelRulesTest.item(ModelRulesTest.gif(5, "gif", 10));
        // The helper is built directly, which skips the button and Dexter, so the permission is
        // granted by hand first.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new DownloadImageHelper(activity, item.getPhotoAttachments(), item.getGifAttachments()).execute();
        waitUntil(() -> activity.getString(R.string.download_error).equals(ShadowToast.getTextOfLatestToast()));
        // The GIF is counted in the total but not as saved.
        assertEquals("Скачено 0 из 1", progress());
    }
}
