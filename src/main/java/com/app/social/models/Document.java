/*
 * Document attachment that Gson fills and Android can parcel, holding an id, an extension, a url
 * and a GifPreview read from the "preview" key. getPreview walks the GifPreview's size list to
 * choose one preview, and Item uses that preview to turn gif documents into Photos.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Document implements Parcelable {

    /**
     * Item compares this with ext case-sensitively, so only this exact lowercase value marks a
     * gif.
     */
    public static final String GIF_EXT = "gif";
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getExt() {
        return ext;
    }

    public String getUrl() {
        return url;
    }

    // Picks the tallest preview; on equal heights the earlier one wins.
    public PreviewPhoto getPreview() {
        // Example: heights 100, 240, 240 give the second entry, and an empty list gives null.
        final List<PreviewPhoto> previews = gifPreview.getPreviews().getPreviewPhotos();
        PreviewPhoto previewPhoto = null;

        for (PreviewPhoto preview : previews) {
            if (previewPhoto == null) {
                previewPhoto = preview;
            } else if (previewPhoto.height < preview.height) {
                previewPhoto = preview;
            }

        }

        return previewPhoto;
    }

    long id;
    String ext;
    String url;
    @SerializedName("preview")
    GifPreview gifPreview;

    public Document() {
    }

    public GifPreview getGifPreview() {
        return gifPreview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: id, ext, url, then the preview.
        dest.writeLong(this.id);
        dest.writeString(this.ext);
        dest.writeString(this.url);
        dest.writeParcelable(this.gifPreview, flags);
    }

    protected Document(Parcel in) {
        this.id = in.readLong();
        this.ext = in.readString();
        this.url = in.readString();
        this.gifPreview = in.readParcelable(GifPreview.class.getClassLoader());
    }
}
