/*
 * Holds a still image's source address with its width and height, and moves them through a Parcel
 * as one string followed by two ints.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One still size of a GIF document's preview.
 */
public class PreviewPhoto implements Parcelable {
    public static final Creator<PreviewPhoto> CREATOR = new Creator<PreviewPhoto>() {
        @Override
        public PreviewPhoto createFromParcel(Parcel in) {
            return new PreviewPhoto(in);
        }

        @Override
        public PreviewPhoto[] newArray(int size) {
            return new PreviewPhoto[size];
        }
    };

    String src;
    int width;
    int height;

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Must read in writeToParcel's order of string, width, height; swapping the two ints would not
     * fail but would silently exchange width and height.
     */
    protected PreviewPhoto(Parcel in) {
        src = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
