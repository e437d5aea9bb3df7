/*
 * Outer wrapper of the wall.get and wall.search replies. Gson places the JSON response object into
 * the response field.
 */
package com.app.social.api.response;

public class VkItemsResponseHolder {
    VkItemsResponse response;

    public VkItemsResponseHolder(VkItemsResponse response) {
        this.response = response;
    }

    public VkItemsResponse getResponse() {
        return response;
    }
}
