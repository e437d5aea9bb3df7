/*
 * Preview data for a gif document: a PreviewPhotoArrayHolder taken from the "photo" key, plus a
 * VideoGifPreview. Document.getPreview reads the holder's size list to pick a preview.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GifPreview implements Parcelable {

    public static final Creator<GifPreview> CREATOR = new Creator<GifPreview>() {
        @Override
        public GifPreview createFromParcel(Parcel in) {
            return new GifPreview(in);
        }

        @Override
        public GifPreview[] newArray(int size) {
            return new GifPreview[size];
        }
    };

    public VideoGifPreview getVideo() {
        return video;
    }

    private VideoGifPreview video;

    public PreviewPhotoArrayHolder getPreviews() {
        return previews;
    }

    @SerializedName("photo")
    private PreviewPhotoArrayHolder previews;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes previews before video, and the Parcel constructor must read them in the same
        // order.
        dest.writeParcelable(this.previews, flags);
        dest.writeParcelable(this.video, flags);
    }

    public GifPreview() {
    }

    protected GifPreview(Parcel in) {
        this.previews = in.readParcelable(PreviewPhotoArrayHolder.class.getClassLoader());
        this.video = in.readParcelable(VideoGifPreview.class.getClassLoader());
    }
}
