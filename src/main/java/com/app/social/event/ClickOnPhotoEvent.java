/*
 * Event carrying a list of Photo objects and the index passed at construction. Both are returned
 * as given by the getters.
 */
package com.app.social.event;

import com.app.social.models.Photo;

import java.util.List;

public class ClickOnPhotoEvent {
    List<Photo> photos;
    int position;

    public ClickOnPhotoEvent(List<Photo> photos, int position) {
        this.photos = photos;
        this.position = position;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public int getPosition() {
        return position;
    }

}
