/*
 * Writes gp_check.json to mark a check as running for version 48. It then expects StartActivity to
 * put GpCheckFragment in the container and to list posts 5, 12 and 20 instead of the usual feed.
 * The previous gp_check.json content, returned by writeData, is written back in finally, so a
 * failing assertion still restores it.
 */
package com.app.social.fragments;

import static com.app.social.TestServer.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.social.R;
import com.app.social.TestServer;
import com.app.social.activitys.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GpCheckFragmentTest {

    @Test
    public void aRunningCheckForThisVersionShowsThePostsNamedForIt() {
        String check = TestServer.writeData("gp_check.json", "{\"check_running\": true, \"check_version\": 48}");
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertEquals(Arrays.asList(5L, 12L, 20L), ids(TestServer.openFeed(activity)));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GpCheckFragment);
        } finally {
            TestServer.writeData("gp_check.json", check);
        }
    }
}
