package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Photo with extra text and count holders. Its own CREATOR is needed so unparceling yields an
 * ExtendedPhoto rather than a Photo.
 */
public class ExtendedPhoto extends Photo {

    public static final Creator<ExtendedPhoto> CREATOR = new Creator<ExtendedPhoto>() {
        @Override
        public ExtendedPhoto createFromParcel(Parcel in) {
            return new ExtendedPhoto(in);
        }

        @Override
        public ExtendedPhoto[] newArray(int size) {
            return new ExtendedPhoto[size];
        }
    };
    String text;
    public CountHolder likes;
    public CountHolder reposts;
    public CountHolder comments;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels exactly what Photo parcels, so the Parcel constructor reads the same fields back
        // through super.
        super.writeToParcel(dest, flags);
    }

    protected ExtendedPhoto(Parcel in) {
        super(in);
    }
}
