package com.app.social.api.response;

import com.app.social.models.Item;
import com.google.gson.a.c_2;

import java.util.List;

/**
 * Holds the "response" array of posts returned by getPostsById.
 */
public class VkItemsByIdResponse {

    @c_2(a = "response")
    List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
