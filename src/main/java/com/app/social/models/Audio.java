/*
 * Marks that a post has audio while carrying no data: writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so a round trip gives back an empty object that still counts as
 * present.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only its presence matters: posts with one are dropped from the feed.
 */
public class Audio implements Parcelable {
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    protected Audio(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
