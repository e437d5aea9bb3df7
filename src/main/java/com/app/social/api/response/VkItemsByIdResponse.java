/*
 * Wraps the wall.getById reply. Gson fills items from the top-level response array, and getItems
 * reads it back.
 */
package com.app.social.api.response;

import com.app.social.models.Item;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VkItemsByIdResponse {

    @SerializedName("response")
    List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
