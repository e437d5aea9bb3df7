/*
 * Checks the news feed adapter that mixes posts with native express ads and a rating prompt, under
 * Robolectric against the local TestServer. Each test starts TestServer and a StartActivity first.
 * The adapter helper then builds a detached adapter over copies of one post, while the first test
 * uses the adapter that the real feed screen attaches. Ad rows are expected at every sixth adapter
 * position, so five posts sit before each ad. The ad views must survive appended pages and row
 * recycling, and destroy must remove them again. Whether the rating prompt shows depends on
 * counters kept in StateHolder, which the last test sets directly between binds.
 */
package com.app.social.admob.express;

import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.StartActivity;
import com.app.social.adapters.holders.NewsFeedViewHolder;
import com.app.social.models.Item;
import com.app.social.models.ModelRulesTest;
import com.app.social.utils.StateHolder;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostWithAdMobExpressRecyclerAdapterTest {
    StartActivity activity;

    @Before
    public void start() {
        TestServer.start();
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Builds a detached adapter over that many copies of the same item. The ads appear later,
     * which is why callers wait for the item count to grow past the number of posts.
     */
    private PostWithAdMobExpressRecyclerAdapter adapter(int posts) {
        List<Item> items = new ArrayList<>(Collections.nCopies(posts, ModelRulesTest.item("")));
        PostWithAdMobExpressRecyclerAdapter adapter = new PostWithAdMobExpressRecyclerAdapter(activity, activity.getSupportFragmentManager());
        adapter.setBlogPosts(items);
        return adapter;
    }

    @Test
    public void theFeedHoldsAnAdAfterEveryFivePostsAndKeepsEachAdInItsPlace() {
        RecyclerView feed = TestServer.openFeed(activity);
        // Nine rows are the eight posts of the first page plus one ad at position 5, after posts 0
        // to 4.
        waitUntil(() -> feed.getAdapter().getItemCount() == 9);
        PostWithAdMobExpressRecyclerAdapter adapter = (PostWithAdMobExpressRecyclerAdapter) feed.getAdapter();
        Object ad = adapter.getItem(5);
        assertTrue(ad instanceof NativeExpressAdView);
        feed.scrollToPosition(5);
        waitUntil(() -> feed.findViewHolderForAdapterPosition(5) != null);
        // The ad row's container must hold the ad view itself and nothing else.
        assertEquals(1, ((FrameLayout) feed.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ad_container)).getChildCount());

        TestServer.loadMore(feed);
        // There are 22 posts from two pages plus four ads. With an ad after every five posts,
        // slots 5, 11, 17 and 23 are the ads.
        waitUntil(() -> feed.getAdapter().getItemCount() == 22 + 4);
        for (int position : new int[]{5, 11, 17, 23}) {
            assertEquals(PostWithAdMobExpressRecyclerAdapter.VIEW_TYPE_AD, adapter.getItemViewType(position));
        }
        // The ad loaded for the first page must be the same object after the second page arrives,
        // not a new one.
        assertSame(ad, adapter.getItem(5));
        assertEquals(44L, ((Item) adapter.getItem(0)).getItemId());
        // Position 9 traces as follows: posts at 0 to 4, the ad at 5, posts 35, 34 and 31 at 6 to
        // 8, so the second page's first post, 30, lands at 9.
        assertEquals(30L, ((Item) adapter.getItem(9)).getItemId());

        // a recycled ad row shows just its new ad
        PostWithAdMobExpressRecyclerAdapter ads = adapter(12);
        // Twelve posts get ads at 5 and 11, giving 14 rows.
        waitUntil(() -> ads.getItemCount() == 14);
        PostWithAdMobExpressRecyclerAdapter.AdViewHolder row = (PostWithAdMobExpressRecyclerAdapter.AdViewHolder)
                ads.onCreateViewHolder(feed, PostWithAdMobExpressRecyclerAdapter.VIEW_TYPE_AD);
        // Binding the same holder first to one ad and then to another mirrors a recycled row. The
        // old ad must be taken out of the container before the new one goes in.
        ads.onBindViewHolder(row, 5);
        ads.onBindViewHolder(row, 11);
        assertEquals(1, row.adContainer.getChildCount());
        assertSame(ads.getItem(11), row.adContainer.getChildAt(0));

        adapter.destroy();
        // destroy removes the ads, so only the 22 posts remain.
        assertEquals(22, adapter.getItemCount());
    }

    @Test
    public void withoutAConnectionTheFetcherGivesUpAfterFourFailuresAndThePostsStandAlone() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes every ad fetch fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestServer.events();
        PostWithAdMobExpressRecyclerAdapter adapter = adapter(12);
        for (int i = 0; i < 10; i++) {
            // Each call with a condition that is already true just gives queued work a turn, so
            // ten passes leave room for the retries.
            waitUntil(() -> true);
        }
        // Exactly four fetch attempts begin. With no ad loaded, no slot is inserted, so position 5
        // stays a post.
        assertEquals(4, Collections.frequency(TestServer.events(), "AD_FETCH_BEGIN"));
        assertEquals(12, adapter.getItemCount());
        assertEquals(PostWithAdMobExpressRecyclerAdapter.VIEW_TYPE_NORMAL, adapter.getItemViewType(5));
    }

    @Test
    public void theRatingPromptShowsFromPostFortyAfterASecondStartUntilAnswered() {
        StateHolder state = StateHolder.get(activity);
        PostWithAdMobExpressRecyclerAdapter adapter = adapter(70);
        // Waiting for more than 70 rows ensures ads have been added, so the positions below are
        // adapter positions that count ad rows.
        waitUntil(() -> adapter.getItemCount() > 70);
        FrameLayout parent = new FrameLayout(activity);
        activity.addContentView(parent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // With one recorded app start, even position 40 shows no prompt. From the second start it
        // shows at 40 but not at 39.
        state.saveInt(StateHolder.APP_START_COUNT, 1);
        assertFalse(prompted(adapter, parent, 40));
        state.saveInt(StateHolder.APP_START_COUNT, 2);
        assertFalse(prompted(adapter, parent, 39));
        assertTrue(prompted(adapter, parent, 40));
        // one prompt is allowed before position 120
        assertFalse(prompted(adapter, parent, 41));

        // Three earlier "no" answers suppress the prompt at 120 on a fresh adapter, while two
        // still allow it. A click on the negative button then raises the count to three.
        state.saveInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 3);
        assertFalse(prompted(adapter(130), parent, 120));
        state.saveInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 2);
        NewsFeedViewHolder holder = bind(adapter(130), parent, 120);
        assertEquals(View.VISIBLE, holder.estimateView.getVisibility());
        holder.estimateView.findViewById(R.id.btn_negative).performClick();
        waitUntil(() -> true);
        assertEquals(3, state.getInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 0));

        // From zero "no" answers, the first positive click swaps the title to the store-review
        // question. The second opens the store page and records APP_REVIEWED, after which a later
        // adapter no longer shows the prompt.
        state.saveInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 0);
        holder = bind(adapter(130), parent, 120);
        holder.estimateView.findViewById(R.id.btn_positive).performClick();
        waitUntil(() -> true);
        assertEquals(activity.getString(R.string.enjoy_review_in_google_play),
                ((TextView) holder.estimateView.findViewById(R.id.tv_estimate_title_text)).getText().toString());
        holder.estimateView.findViewById(R.id.btn_positive).performClick();
        waitUntil(() -> true);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.app.social", store.getDataString());
        assertTrue(state.getBoolean(StateHolder.APP_REVIEWED, false));
        assertFalse(prompted(adapter(130), parent, 120));
    }

    /** Binds a post row at that position and shows it in the activity, where its buttons work. */
    private static NewsFeedViewHolder bind(PostWithAdMobExpressRecyclerAdapter adapter, FrameLayout parent, int position) {
        NewsFeedViewHolder holder = (NewsFeedViewHolder) adapter.onCreateViewHolder(parent, PostWithAdMobExpressRecyclerAdapter.VIEW_TYPE_NORMAL);
        adapter.onBindViewHolder(holder, position);
        // Only the latest row stays in the parent, so the previous row's buttons leave the
        // activity.
        parent.removeAllViews();
        parent.addView(holder.itemView);
        waitUntil(() -> true);
        return holder;
    }

    private static boolean prompted(PostWithAdMobExpressRecyclerAdapter adapter, FrameLayout parent, int position) {
        // True when the bound row's rating view is visible.
        return bind(adapter, parent, position).estimateView.getVisibility() == View.VISIBLE;
    }
}
