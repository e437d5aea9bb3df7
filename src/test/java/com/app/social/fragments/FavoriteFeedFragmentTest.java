/*
 * Drives the favourites flow through the drawer of a live StartActivity. It stars posts in the
 * news feed, checks the stored flag and the first-star popup, and reads back the favourites
 * screen. The open helper switches screens via the navigation menu and waits until the chosen
 * fragment is in the container with its view built. It returns the activity so the result can go
 * straight to TestServer.openFeed.
 */
package com.app.social.fragments;

import static com.app.social.TestServer.ids;
import static com.app.social.TestServer.row;
import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.StartActivity;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFeedFragmentTest {
    StartActivity activity;

    @Test
    public void theStarTogglesTheStoredFlagAndTheFavouritesScreenListsThem() {
        TestServer.start();
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestServer.openFeed(activity);

        // With nothing starred yet, the favourites screen shows its error view with the
        // no-favourites text.
        open(R.id.nav_favorite, FavoriteFeedFragment.class);
        waitUntil(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_favorite_items_error_desc),
                ((TextView) activity.findViewById(R.id.tv_error_decs)).getText().toString());

        RecyclerView feed = TestServer.openFeed(open(R.id.nav_news_feed, ItemsFeedFragment.class));
        row(feed, 44).findViewById(R.id.iv_star).performClick();
        assertTrue(row(feed, 44).findViewById(R.id.iv_star).isSelected());
        assertTrue(Item.getItem(44).isFavorite());
        // Only the first star raises the popup, which carries first_star_message under
        // MESSAGE_KEY. It is dismissed so that the later null check shows whether another popup
        // appeared.
        SimplePopup firstStar = (SimplePopup) activity.getSupportFragmentManager().findFragmentByTag(SimplePopup.class.getName());
        assertEquals(activity.getString(R.string.first_star_message), firstStar.getArguments().getString("MESSAGE_KEY"));
        firstStar.dismiss();
        waitUntil(() -> true);
        row(feed, 43).findViewById(R.id.iv_star).performClick();
        row(feed, 31).findViewById(R.id.iv_star).performClick();
        // A second click on 31 clears its star again, so 31 ends up not favourite.
        row(feed, 31).findViewById(R.id.iv_star).performClick();
        waitUntil(() -> true);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SimplePopup.class.getName()));
        assertFalse(Item.getItem(31).isFavorite());

        shadowOf(activity).clickMenuItem(R.id.action_reload);
        waitUntil(() -> feed.getVisibility() == View.VISIBLE);
        // After a reload from the server, post 44's star is still selected.
        assertTrue(row(feed, 44).findViewById(R.id.iv_star).isSelected());

        RecyclerView favourites = TestServer.openFeed(open(R.id.nav_favorite, FavoriteFeedFragment.class));
        // Favourites come back in feed order, 44 before 43, without the unstarred 31.
        assertEquals(Arrays.asList(44L, 43L), ids(favourites));
    }

    private StartActivity open(int drawerItem, Class<? extends Fragment> screen) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // Waiting for getView as well keeps the recyclerview lookup below from running before the
        // fragment's layout is built.
        waitUntil(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container))
                && activity.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        // Even the empty favourites screen, which shows an error view, still has a recyclerview.
        assertNotNull(activity.findViewById(R.id.recyclerview));
        return activity;
    }
}
