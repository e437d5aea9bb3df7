/*
 * Event wrapping the single Item given to the constructor; getItem returns it unchanged.
 */
package com.app.social.event;

import com.app.social.models.Item;

public class ClickOnPostEvent {
    Item item;

    public ClickOnPostEvent(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
