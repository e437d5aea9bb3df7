/*
 * Runs the app once under Robolectric and reports what it shows: it starts the local stub server,
 * builds StartActivity, waits for the feed list, prints the toolbar title, each drawer entry and
 * each feed row, then draws the window into target/start.png. The Config pins Russian resources on
 * a 411 by 891 dp xhdpi screen, and native graphics mode lets drawing produce real pixels.
 */
package com.app.social;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.app.social.activitys.StartActivity;
import com.app.social.admob.express.PostWithAdMobExpressRecyclerAdapter;
import com.app.social.models.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not one of the tests): opens the app against the stand-in server,
 * prints what the first screen shows and saves a screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w411dp-h891dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // Must come before the activity is built, since it sets the server property that
        // Connection reads when it makes its client.
        TestServer.start();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView list = TestServer.openFeed(activity);

        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer: " + menu.getItem(i).getTitle());
        }
        PostWithAdMobExpressRecyclerAdapter adapter = (PostWithAdMobExpressRecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows come from the adapter's mixed list, so ads print as their own lines at their
            // feed positions.
            Object row = adapter.getItem(i);
            if (row instanceof Item) {
                Item item = (Item) row;
                System.out.println("Post: " + item.getDateStr(activity) + " | " + item.getText().getText().split("\n")[0]);
            } else {
                System.out.println("Ad");
            }
        }

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out bounds.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // The stream is closed even if compression throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
