/*
 * Exercises the news feed screen end to end against TestServer's stub wall. It covers the filtered
 * first page and its storage, paging, pull-to-refresh and reload, search, an offline start with
 * reconnection, and the connection event posted on the Bus. Each test begins from the @Before
 * step, which starts TestServer, sets up a StartActivity and keeps its feed RecyclerView in list.
 * FIRST_PAGE and SECOND_PAGE are the ids expected after one and two loads, and findText locates
 * on-screen buttons and labels by their text.
 */
package com.app.social.fragments;

import static com.app.social.TestServer.ids;
import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.StartActivity;
import com.app.social.event.OnConnectionChangedEvent;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;
import com.app.social.utils.Bus;

import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsFeedFragmentTest {
    /** stubs/data/wall.json's first 15 posts less the pinned, empty, video, audio, link, PR and repost ones */
    static final List<Long> FIRST_PAGE = Arrays.asList(44L, 43L, 39L, 38L, 37L, 35L, 34L, 31L);
    /**
     * This is the page loaded by loadMore. Together with FIRST_PAGE it makes the 22 posts that the
     * ad adapter test counts.
     */
    static final List<Long> SECOND_PAGE = Arrays.asList(30L, 28L, 27L, 26L, 25L, 24L, 23L, 22L, 21L, 20L, 19L, 18L, 17L, 16L);

    StartActivity activity;
    RecyclerView list;

    @Before
    public void openFeed() {
        TestServer.start();
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        list = TestServer.openFeed(activity);
    }

    @Test
    public void firstPageShowsTheFilteredPostsAndStoresThem() {
        assertEquals(FIRST_PAGE, ids(list));
        List<Long> stored = new ArrayList<>();
        // Storage returns the posts in the same order as the list.
        for (Item item : Item.getItems(Long.MAX_VALUE)) {
            stored.add(item.getItemId());
        }
        assertEquals(FIRST_PAGE, stored);
    }

    @Test
    public void loadMoreAppendsThePageAfterAllPostsReceived() {
        // The second page starts after all 15 posts received on the first, filtered ones included,
        // so nothing is repeated or skipped.
        TestServer.loadMore(list);
        List<Long> expected = new ArrayList<>(FIRST_PAGE);
        expected.addAll(SECOND_PAGE);
        assertEquals(expected, ids(list));
    }

    @Test
    public void pullToRefreshAndReloadLoadTheFirstPageAgain() {
        TestServer.loadMore(list);
        list.scrollToPosition(0);
        waitUntil(() -> true);
        long now = SystemClock.uptimeMillis();
        // A down at y 10 and an up at y 600 after 300 ms make a 590-pixel pull from the top of the
        // list. That pull refreshes the list back to only the first page.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 600, 0));
        waitUntil(() -> ids(list).size() == FIRST_PAGE.size());
        assertEquals(FIRST_PAGE, ids(list));

        TestServer.loadMore(list);
        // The toolbar reload also drops the appended page.
        shadowOf(activity).clickMenuItem(R.id.action_reload);
        waitUntil(() -> ids(list).size() == FIRST_PAGE.size());
        assertEquals(FIRST_PAGE, ids(list));
    }

    @Test
    public void searchShowsOnlyMatchingPostsAndClosingBringsTheFeedBack() {
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("салат", false);
        // The results include post 8, which neither loaded page holds, so matching is not limited
        // to posts already loaded.
        waitUntil(() -> !ids(list).equals(FIRST_PAGE) && !ids(list).isEmpty());
        for (Item item : TestServer.posts(list)) {
            // The post text is the assertion message, so a failure shows which text lacked the
            // word.
            assertTrue(item.getText().getText(), item.getText().getText().toLowerCase().contains("салат"));
        }
        assertEquals(Arrays.asList(44L, 35L, 26L, 16L, 8L), ids(list));

        searchView.setQuery("", false);
        // Clearing the query and collapsing the view brings back the plain first page.
        searchView.setIconified(true);
        waitUntil(() -> ids(list).size() == FIRST_PAGE.size());
        assertEquals(FIRST_PAGE, ids(list));
    }

    @Test
    public void offlineShowsThePopupAndStoredPostsThenAReconnectOffersAnOnlineReload() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new activity is started after the network is cleared. It therefore opens offline and
        // shows the posts stored by the @Before load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView stored = TestServer.openFeed(offline);
        assertEquals(FIRST_PAGE, ids(stored));
        SimplePopup popup = (SimplePopup) offline.getSupportFragmentManager().findFragmentByTag(SimplePopup.class.getName());
        assertEquals(offline.getString(R.string.no_internet_message), popup.getArguments().getString("MESSAGE_KEY"));
        popup.dismiss();

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With Wi-Fi connected again, the broadcast makes the offline screen offer an online
        // reload, shown by its on_live label.
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        waitUntil(() -> findText(offline.getWindow().getDecorView(), offline.getString(R.string.on_live)) != null);
        // The wall is replaced by one new post just before the reload is confirmed, so seeing only
        // 99 proves the list came from the server.
        String wall = TestServer.writeData("wall.json", "[{\"id\": 99, \"owner_id\": -27477976, \"hours_ago\": 0, \"text\": \"Новая запись\","
                + " \"comments\": {\"count\": 0}, \"likes\": {\"count\": 0}, \"reposts\": {\"count\": 0}}]");
        try {
            findText(offline.getWindow().getDecorView(), offline.getString(R.string.sure_reload)).performClick();
            waitUntil(() -> ids(stored).equals(Arrays.asList(99L)));
        } finally {
            TestServer.writeData("wall.json", wall);
        }
    }

    @Test
    public void aLostConnectionIsReportedAsLost() {
        List<Boolean> reported = new ArrayList<>();
        Object listener = new ConnectionListener(reported);
        // The listener is unsubscribed in finally so it is not left on the shared Bus for later
        // tests.
        Bus.subscribe(listener);
        try {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
            waitUntil(() -> !reported.isEmpty());
            // Exactly one event is posted, and it reports no connection.
            assertEquals(Arrays.asList(false), reported);
        } finally {
            Bus.unsubscribe(listener);
        }
    }

    public static class ConnectionListener {
        final List<Boolean> reported;

        ConnectionListener(List<Boolean> reported) {
            this.reported = reported;
        }

        @Subscribe
        public void onConnectionChange(OnConnectionChangedEvent event) {
            reported.add(event.isHaveConnection());
        }
    }

    /**
     * Runs a depth-first search for the first shown TextView whose text equals text, and returns
     * null when nothing matches. contentEquals compares against any CharSequence, styled text
     * included. isShown requires the view and its ancestors to be visible.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
