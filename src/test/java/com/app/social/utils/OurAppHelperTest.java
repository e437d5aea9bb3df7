/*
 * Checks how promoted apps from remote config are offered. The values come from
 * remote_config.json, which TestServer serves. An installed fitness package is registered before
 * each test, and then the post detail screen and OurAppHelper.getRandom are checked. Each test
 * overwrites that file and writes back, in finally, the contents that writeData returned, so later
 * tests see the earlier values.
 */
package com.app.social.utils;

import static com.app.social.TestServer.row;
import static com.app.social.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.activitys.StartActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OurAppHelperTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestServer.start();
        PackageInfo fitness = new PackageInfo();
        fitness.packageName = "com.app.fitness";
        // With com.app.fitness installed, the first test can check that the installed app is not
        // the one offered.
        shadowOf(app.getPackageManager()).installPackage(fitness);
    }

    /** Fetches the stand-in server's values and rebuilds the promoted apps, as the start does. */
    private void refresh() {
        // fetch(0) asks for values with no cache age. The listener activates them and rebuilds the
        // promoted list, and the one-element flag lets the test wait for this asynchronous work.
        FirebaseRemoteConfig config = FirebaseConfigHelper.get().getConfig();
        boolean[] done = new boolean[1];
        config.fetch(0).addOnCompleteListener(null, task -> {
            config.activateFetched();
            OurAppHelper.get().refresh(config, app);
            done[0] = true;
        });
        waitUntil(() -> done[0]);
    }

    @Test
    public void theStartFetchesThePromotedAppsAndTheDetailShowsOneNotInstalled() {
        // Two apps, of which only the fitness one is installed, with probability 1 and a decay of
        // 0.
        String values = TestServer.writeData("remote_config.json", "{\"new_app_info\": [{\"name\": \"Фитнес дома\", \"gp_id\": \"com.app.fitness\"},"
                + " {\"name\": \"Домашняя выпечка\", \"desc\": \"Пироги\", \"gp_id\": \"com.app.baking\", \"photo\": \"$SERVER/img/baking.png\"}],"
                + " \"new_app_probability\": 1.0, \"new_app_prop_decr_speed\": 0.0}");
        try {
            RecyclerView feed = TestServer.openFeed(Robolectric.buildActivity(StartActivity.class).setup().get());
            // The test waits until the config reads the decay written above before it opens a
            // post.
            waitUntil(() -> FirebaseConfigHelper.get().getConfig().getDouble("new_app_prop_decr_speed") == 0.0);
            // Clicking the card of post 44 starts PostDetailActivity. Its intent is taken from the
            // shadow, and the activity is built from it.
            row(feed, 44).findViewById(R.id.cv_card).performClick();
            PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                    shadowOf((android.app.Activity) feed.getContext()).getNextStartedActivity()).setup().get();
            assertEquals(View.VISIBLE, detail.findViewById(R.id.our_app_view).getVisibility());
            // The baking app is the one shown, not the installed fitness app.
            assertEquals("Домашняя выпечка", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            TestServer.writeData("remote_config.json", values);
        }
    }

    @Test
    public void anAppIsShownByItsChanceWhichDecaysWithEachShowing() {
        String values = TestServer.writeData("remote_config.json", "{\"new_app_info\": [{\"name\": \"Домашняя выпечка\", \"gp_id\": \"com.app.baking\"}],"
                + " \"new_app_probability\": 1.0, \"new_app_prop_decr_speed\": 0.0}");
        try {
            refresh();
            // The first call offers the only app listed, and the second call, straight after,
            // offers none.
            assertNotNull(OurAppHelper.get().getRandom());
            assertNull(OurAppHelper.get().getRandom());
            // a refresh starts the chance again
            refresh();
            assertNotNull(OurAppHelper.get().getRandom());

            TestServer.writeData("remote_config.json", "{\"new_app_info\": [{\"name\": \"Фитнес дома\", \"gp_id\": \"com.app.fitness\"}],"
                    + " \"new_app_probability\": 1.0, \"new_app_prop_decr_speed\": 1.0}");
            // With decay 1.0 and only the installed fitness app listed, nothing is offered.
            refresh();
            assertNull(OurAppHelper.get().getRandom());
        } finally {
            TestServer.writeData("remote_config.json", values);
        }
    }
}
