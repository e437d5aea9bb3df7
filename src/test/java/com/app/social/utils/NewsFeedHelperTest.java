package com.app.social.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.social.models.Item;
import com.app.social.models.ModelRulesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedHelperTest {

    /** For each block of rows: the number of lines and the photos in each line. */
    private static List<String> layout(int photos, int gifs) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < photos; i++) {
            json.append(json.length() > 0 ? "," : "").append("{\"type\": \"photo\", \"photo\": {\"id\": ").append(i)
                    .append(", \"photo_75\": \"p\", \"width\": 4, \"height\": 3}}");
        }
        for (int i = 0; i < gifs; i++) {
            json.append(json.length() > 0 ? "," : "").append(ModelRulesTest.gif(i, "gif", 30));
        }
        Item item = ModelRulesTest.item(json.toString());
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        NewsFeedHelper.showPhotos(item, layout, RuntimeEnvironment.getApplication());
        List<String> blocks = new ArrayList<>();
        if (layout.getVisibility() == View.GONE) {
            return blocks;
        }
        for (int b = 0; b < layout.getChildCount(); b++) {
            ViewGroup block = (ViewGroup) layout.getChildAt(b);
            StringBuilder lines = new StringBuilder();
            for (int l = 0; l < block.getChildCount(); l++) {
                lines.append(l > 0 ? "+" : "").append(((ViewGroup) block.getChildAt(l)).getChildCount());
            }
            blocks.add(lines.toString());
        }
        return blocks;
    }

    @Test
    public void photosAreSplitIntoRowsWithFullColumns() {
        assertEquals(List.of(), layout(0, 0));
        assertEquals(List.of("3"), layout(3, 0));
        assertEquals(List.of("2", "3"), layout(5, 0));
        assertEquals(List.of("3", "3", "4"), layout(10, 0));
        // 11 in rows of 3, 4 and 4
        assertEquals(List.of("3", "4", "4"), layout(11, 0));
        // 13 is one, then twelve of the twelve left in six columns
        assertEquals(List.of("1", "6+6"), layout(13, 0));
        // 18 is one, then sixteen of the seventeen left in four columns
        assertEquals(List.of("1", "4+4+4+4"), layout(18, 0));
        // GIFs get rows of their own after the photos
        assertEquals(List.of("2", "1"), layout(2, 1));
        assertEquals(List.of("2"), layout(0, 2));
    }
}
