/*
 * Holds the address of a GIF document's video and moves it through a Parcel as one string, written
 * by writeToParcel and read back by the constructor that CREATOR calls.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video (mp4) of a GIF document, which the viewer plays and the download saves.
 */
public class VideoGifPreview implements Parcelable {
    public static final Creator<VideoGifPreview> CREATOR = new Creator<VideoGifPreview>() {
        @Override
        public VideoGifPreview createFromParcel(Parcel in) {
            return new VideoGifPreview(in);
        }

        @Override
        public VideoGifPreview[] newArray(int size) {
            return new VideoGifPreview[size];
        }
    };

    String src;

    public String getSrc() {
        return src;
    }

    protected VideoGifPreview(Parcel in) {
        // A null source is written and read back as null.
        src = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }
}
