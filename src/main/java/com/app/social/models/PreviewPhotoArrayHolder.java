/*
 * Parcelable wrapper for the list of PreviewPhoto sizes, which Gson reads from the "sizes" key.
 * Document.getPreview iterates this list to pick the tallest entry.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreviewPhotoArrayHolder implements Parcelable {

    public static final Creator<PreviewPhotoArrayHolder> CREATOR = new Creator<PreviewPhotoArrayHolder>() {
        @Override
        public PreviewPhotoArrayHolder createFromParcel(Parcel in) {
            return new PreviewPhotoArrayHolder(in);
        }

        @Override
        public PreviewPhotoArrayHolder[] newArray(int size) {
            return new PreviewPhotoArrayHolder[size];
        }
    };
    @SerializedName("sizes")
    List<PreviewPhoto> previewPhotos;

    public List<PreviewPhoto> getPreviewPhotos() {
        return previewPhotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList pairs with createTypedArrayList, so the elements are rebuilt with
        // PreviewPhoto.CREATOR, and a null list also comes back as null.
        dest.writeTypedList(previewPhotos);
    }

    protected PreviewPhotoArrayHolder(Parcel in) {
        previewPhotos = in.createTypedArrayList(PreviewPhoto.CREATOR);
    }
}
