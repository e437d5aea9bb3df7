/*
 * Event carrying a list of Document objects and the position index given at construction. The list
 * reference is stored as passed.
 */
package com.app.social.event;

import com.app.social.models.Document;

import java.util.List;

public class ClickOnGifEvent {
    List<Document> gifs;
    int position;

    public ClickOnGifEvent(List<Document> gifs, int position) {
        this.gifs = gifs;
        this.position = position;
    }

    public List<Document> getGifs() {
        return gifs;
    }

    public int getPosition() {
        return position;
    }
}
