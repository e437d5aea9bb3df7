/*
 * Checks the start screen's navigation under Robolectric. Before each test the shared stub server
 * starts and StartActivity is built; tests then assert on the toolbar and drawer, or pick a drawer
 * entry and inspect the fragment, title or intent that follows. Started intents are only recorded,
 * so they are read back from the activity's shadow rather than launched.
 */
package com.app.social;

import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.app.social.activitys.StartActivity;
import com.app.social.fragments.AboutAsFragment;
import com.app.social.fragments.AppsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    StartActivity activity;

    @Before
    public void start() {
        // Runs before the activity is built so that the app's requests go to the stub server.
        TestServer.start();
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startShowsToolbarTitleAndDrawerItems() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Правильное питание", toolbar.getTitle().toString());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            items.append(menu.getItem(i).getTitle()).append(';');
        }
        // A ';' follows every title, so this also fixes the count and the order of the entries.
        assertEquals("Новости;Избранное;Наши приложения;О нас;Поделиться;", items.toString());
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        select(R.id.nav_about);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutAsFragment);
        assertEquals("О нас", activity.getTitle().toString());
    }

    @Test
    public void ourAppsListsTheOtherAppsAndATapOpensItsStorePage() {
        // Registers an https VIEW handler in the shadow package manager so the store link has an
        // activity to resolve to.
        TestServer.installBrowser(activity);

        select(R.id.nav_our_apps);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppsListFragment);
        RecyclerView apps = (RecyclerView) activity.findViewById(R.id.rv_app_list);
        // The list fills from the server asynchronously, so the test waits for the adapter and
        // then for exactly two rows.
        waitUntil(() -> apps.getAdapter() != null);
        waitUntil(() -> apps.getChildCount() == 2);
        assertEquals("Домашняя выпечка", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Фитнес дома", ((TextView) apps.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        apps.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Only the prefix is checked, so any referrer value passes; on failure the message shows
        // the actual URI.
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.app.baking&referrer="));
    }

    @Test
    public void shareSendsTheShareTextThroughAChooser() {
        select(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Попробуй приложение «Правильное питание»: https://play.google.com/store/apps/details?id=com.app.social",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void select(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // An always-true condition skips the loop, so this only idles the main looper once to run
        // what the selection posted.
        waitUntil(() -> true);
    }
}
