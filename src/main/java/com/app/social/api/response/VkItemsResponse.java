package com.app.social.api.response;

import com.app.social.models.Item;

import java.util.List;

/**
 * count is the server's total for the wall or search, not the size of items.
 */
public class VkItemsResponse {
    int count;
    List<Item> items;

    public VkItemsResponse(int count, List<Item> items) {
        this.count = count;
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
