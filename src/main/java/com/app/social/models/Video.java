/*
 * Marks that a post has a video while carrying no data: nothing is written to or read from the
 * Parcel, so a round trip yields an empty object whose presence is all that remains.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only its presence matters: posts with one are dropped from the feed.
 */
public class Video implements Parcelable {
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    protected Video(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
