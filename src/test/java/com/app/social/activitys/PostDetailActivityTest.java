/*
 * Exercises the post detail screen and the viewers it opens. Each test starts from the feed: the
 * stub server starts, StartActivity is built and its list is awaited. openDetail taps a post's
 * card in that list, takes the intent the start screen recorded and builds PostDetailActivity from
 * it; viewer tests build PhotoActivity or GifActivity the same way from the detail screen's
 * recorded intent. photos collects preview images in on-screen order, and loading probes a
 * GifView's private timer by reflection.
 */
package com.app.social.activitys;

import static com.app.social.TestServer.row;
import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.widgets.WrappingItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    StartActivity start;
    RecyclerView feed;

    @Before
    public void openFeed() {
        TestServer.start();
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        feed = TestServer.openFeed(start);
    }

    @Test
    public void tappingAPostShowsItsDetail() {
        PostDetailActivity detail = openDetail(43);
        assertEquals("Овсянка на ночь: залейте хлопья кефиром, добавьте ягоды и уберите в холодильник до утра.", text(detail, R.id.tv_text));
        // Only the day word is checked, so the time after it may vary.
        assertTrue(text(detail, R.id.tv_date).startsWith("Сегодня "));
        assertEquals("129", text(detail, R.id.tv_like_count));
        assertEquals("3", text(detail, R.id.tv_repost_count));
        assertEquals("1", text(detail, R.id.tv_comments_count));
        // Counts previews across every WrappingItemLayout block, as photos collects them.
        assertEquals(2, photos(detail).size());
        // Post 43 has no link, so the link block is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.v_link).getVisibility());
        assertFalse(detail.findViewById(R.id.iv_star).isSelected());
    }

    @Test
    public void tappingTheLinkOpensIt() {
        PostDetailActivity detail = openDetail(34);
        assertEquals("Смузи на каждый день", text(detail, R.id.tv_link_title));
        detail.findViewById(R.id.v_link).performClick();
        // ButterKnife takes clicks again once the main looper runs
        waitUntil(() -> true);
        // The started intent is only recorded, so it is read from the detail screen's shadow.
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/recepty/smuzi", browser.getDataString());
    }

    @Test
    public void tappingAPhotoOpensTheViewerOnItAndSwipingChangesTheTitle() {
        PostDetailActivity detail = openDetail(43);
        photos(detail).get(1).performClick();
        // Tapping the second preview should open the viewer on page 2 of 2.
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("2 из 2", viewer.getTitle().toString());
        // Setting the page directly fires the page change that updates the title, with no swipe
        // gesture needed.
        viewer.viewPager.setCurrentItem(0);
        assertEquals("1 из 2", viewer.getTitle().toString());
    }

    @Test
    public void tappingAGifOpensItsViewerAndSelectingAPageStopsTheOthers() throws Exception {
        // Loads the next feed page first, since row must find post 27 in the list.
        TestServer.loadMore(feed);
        PostDetailActivity detail = openDetail(27);
        photos(detail).get(1).performClick();
        ActivityController<GifActivity> screen = Robolectric.buildActivity(GifActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        GifActivity viewer = screen.get();
        assertEquals("2 из 2", viewer.getTitle().toString());
        viewer.viewPager.setCurrentItem(0);
        assertEquals("1 из 2", viewer.getTitle().toString());
        // After the selection only the shown page's GifView can still schedule work; the other
        // page's timer has been cancelled.
        assertTrue(loading(viewer.widgets.get(0)));
        assertFalse(loading(viewer.widgets.get(1)));

        // back from the background, the page shown before is shown again and loads again
        screen.pause().stop().restart().start().resume();
        assertEquals("1 из 2", viewer.getTitle().toString());
        assertEquals(0, viewer.viewPager.getCurrentItem());
        assertTrue(loading(viewer.widgets.get(0)));
    }

    @Test
    public void likesRepostsAndCommentsOfferTheNewFunctionAndLogTheAnswer() {
        // Discards earlier events and plants the capturing Timber tree if none is planted, so the
        // later call returns only this test's events.
        TestServer.events();
        // Likes are tapped on the feed row, so the first popup shows on the start screen; comments
        // are tapped on the detail screen.
        row(feed, 44).findViewById(R.id.v_likes).performClick();
        accept(start);
        PostDetailActivity detail = openDetail(44);
        detail.findViewById(R.id.v_comments).performClick();
        accept(detail);
        List<String> events = TestServer.events();
        assertTrue(events.toString(), events.contains("NEW_FUNC_LIKES_LIST"));
        assertTrue(events.toString(), events.contains("NEW_FUNC_COMMENT_DETAIL"));
    }

    private void accept(android.support.v7.app.AppCompatActivity activity) {
        // The popup is found by its class name, used as its tag, once the looper has shown it.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(SimplePopup.class.getName()) != null);
        SimplePopup popup = (SimplePopup) activity.getSupportFragmentManager().findFragmentByTag(SimplePopup.class.getName());
        ((AlertDialog) popup.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    private PostDetailActivity openDetail(long id) {
        // The tap goes to the card view inside the row, which is what starts the detail screen.
        row(feed, id).findViewById(R.id.cv_card).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        // Lets the detail screen's posted work finish before the test reads its views.
        waitUntil(() -> true);
        return detail;
    }

    private static String text(PostDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The photo and GIF previews, in order. */
    private static List<ImageView> photos(PostDetailActivity activity) {
        List<ImageView> photos = new ArrayList<>();
        // lw_photos holds one WrappingItemLayout per block, and each block holds horizontal lines
        // of cells with an iv_photo inside.
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.lw_photos);
        for (int r = 0; r < rows.getChildCount(); r++) {
            WrappingItemLayout block = (WrappingItemLayout) rows.getChildAt(r);
            for (int l = 0; l < block.getChildCount(); l++) {
                ViewGroup line = (ViewGroup) block.getChildAt(l);
                for (int c = 0; c < line.getChildCount(); c++) {
                    photos.add((ImageView) line.getChildAt(c).findViewById(R.id.iv_photo));
                }
            }
        }
        return photos;
    }

    /** Whether a GifView still polls its video: a cancelled Timer takes no more tasks. */
    private static boolean loading(Object gifView) throws Exception {
        // Reads the GifView's private timer field.
        java.lang.reflect.Field field = gifView.getClass().getDeclaredField("timer");
        field.setAccessible(true);
        try {
            ((java.util.Timer) field.get(gifView)).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 60_000);
            return true;
        } catch (IllegalStateException cancelled) {
            return false;
        }
    }
}
