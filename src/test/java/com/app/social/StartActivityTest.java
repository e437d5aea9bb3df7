package com.app.social;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.app.social.activitys.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startShowsToolbarTitleAndDrawerItems() {
        TestServer.start();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Правильное питание", toolbar.getTitle().toString());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            items.append(menu.getItem(i).getTitle()).append(';');
        }
        assertEquals("Новости;Избранное;Наши приложения;О нас;Поделиться;", items.toString());
    }
}
