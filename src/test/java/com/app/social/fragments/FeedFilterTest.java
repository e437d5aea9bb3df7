/*
 * Feeds ItemsFeedFragment.getNewsFeedItems a twelve-post wall written into TestServer's wall.json,
 * with each post testing one filter rule. It then checks which ids survive and what counts are
 * kept for paging. The @Before step keeps the previous wall.json content that writeData returns,
 * and @After writes it back so other tests see the stock data.
 */
package com.app.social.fragments;

import static com.app.social.TestServer.ids;
import static org.junit.Assert.assertEquals;

import com.app.social.TestServer;
import com.app.social.api.response.VkItemsResponseHolder;
import com.app.social.models.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The feed's filters, through ItemsFeedFragment.getNewsFeedItems against a wall of one case each.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFilterTest {
    private static final String PHOTO = "{\"type\": \"photo\", \"photo\": {\"id\": 1, \"photo_75\": \"$SERVER/img/a.jpg\", \"width\": 4, \"height\": 3}}";
    private String wall;

    @Before
    public void wall() {
        // Only 12, 10 and 1 should survive: plain text, an empty text with a photo, and an empty
        // copy_history list. Post 12's "см.рецепт" has a dot yet is not treated as a link.
        String[] posts = {
                post(12, "\"text\": \"Обычная запись. Соус по вкусу, см.рецепт выше\""),
                post(11, "\"text\": \"\""),
                post(10, "\"text\": \"\", \"attachments\": [" + PHOTO + "]"),
                post(9, "\"text\": \"Рецепт на food.ru\""),
                post(8, "\"text\": \"Первая строка\\nсайт.рф\""),
                post(7, "\"text\": \"Закреплено\", \"is_pinned\": 1"),
                post(6, "\"text\": \"Смотрите [public12|паблик]\""),
                post(5, "\"text\": \"Коротко: vk.cc/abc\""),
                post(4, "\"text\": \"Репост\", \"copy_history\": [" + post(1, "\"text\": \"Чужая\"") + "]"),
                post(3, "\"text\": \"Видео\", \"attachments\": [{\"type\": \"video\", \"video\": {\"id\": 1}}]"),
                post(2, "\"text\": \"Песня\", \"attachments\": [{\"type\": \"audio\", \"audio\": {\"id\": 1}}]"),
                post(1, "\"text\": \"Последняя\", \"copy_history\": []"),
        };
        wall = TestServer.writeData("wall.json", "[" + String.join(",", posts) + "]");
    }

    @After
    public void restore() {
        TestServer.writeData("wall.json", wall);
    }

    @Test
    public void emptyLinkPrPinnedRepostVideoAndAudioPostsAreDropped() {
        ItemsFeedFragment feed = new ItemsFeedFragment();
        // toBlocking().single() waits for the one response the call emits.
        VkItemsResponseHolder page = feed.getNewsFeedItems(0, Long.MAX_VALUE, null).toBlocking().single();
        assertEquals(Arrays.asList(12L, 10L, 1L), ids(page.getResponse().getItems()));
        assertEquals(12, page.getResponse().getCount());
        // the next page starts after all that was received, dropped posts included
        assertEquals(12, feed.totalCount);
        // The kept posts are also stored, newest first.
        assertEquals(Arrays.asList(12L, 10L, 1L), ids(Item.getItems(Long.MAX_VALUE)));
    }

    @Test
    public void aGrownWallDropsAsManyLeadingPostsOfTheNextPage() {
        ItemsFeedFragment feed = new ItemsFeedFragment();
        // two posts were added since the first page, so the next page repeats two of its posts
        feed.count = 10;
        // With count 10 against a wall of 12, the first two received posts, 12 and 11, are
        // dropped. Post 11 is filtered anyway, so only 12 goes, leaving 10 and 1.
        VkItemsResponseHolder page = feed.getNewsFeedItems(0, Long.MAX_VALUE, null).toBlocking().single();
        assertEquals(Arrays.asList(10L, 1L), ids(page.getResponse().getItems()));
    }

    private static String post(long id, String fields) {
        // hours_ago is 12 - id, so a higher id is newer: post 12 is 0 hours old and post 1 is 11
        // hours old.
        return "{\"id\": " + id + ", \"owner_id\": -27477976, \"hours_ago\": " + (12 - id) + ", " + fields
                + ", \"comments\": {\"count\": 0}, \"likes\": {\"count\": 0}, \"reposts\": {\"count\": 0}}";
    }
}
