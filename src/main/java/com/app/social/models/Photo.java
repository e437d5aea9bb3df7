/*
 * Photo attachment mapped by Gson, with ids, an access key, a date, a size and up to six URLs for
 * sizes from photo_75 to photo_2560. The OrSmall getters form a chain: each returns its own URL
 * when it is present and non-empty, and otherwise asks the next smaller size, ending at photo75.
 * getOptimalFullFramePhotoUrl enters that chain at 2560 or at 1280, depending on App.width. Parcel
 * writes and reads all fields in one fixed order, which ExtendedPhoto extends.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.social.App;
import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class Photo implements Parcelable {

    @SerializedName("id")
    long photoId;

    @SerializedName("album_id")
    long albumId;

    @SerializedName("owner_id")
    long ownerId;

    @SerializedName("access_key")
    String accessKey;

    public long date;
    public int width;
    public int height;

    /**
     * Each size is a Url object, and in the chain below a null object and an empty url string both
     * count as missing.
     */
    @SerializedName("photo_75")
    private Url photo75;

    @SerializedName("photo_130")
    private Url photo130;

    @SerializedName("photo_604")
    private Url photo604;

    @SerializedName("photo_807")
    private Url photo807;

    @SerializedName("photo_1280")
    private Url photo1280;

    @SerializedName("photo_2560")
    private Url photo2560;

    /**
     * Example: App.width 1440 starts at 2560, while 1080 starts at 1280; a width of exactly 1200
     * also starts at 1280.
     */
    public String getOptimalFullFramePhotoUrl() {
        Timber.d("App.width =" + App.width);
        return App.width > 1200 ? getPhoto2560OrSmall() : getPhoto1280OrSmall();
    }

    public String getPhoto2560OrSmall() {
        // Example: with photo2560 null, photo1280 empty and photo807 set, this returns the 807
        // URL.
        return photo2560 == null || TextUtils.isEmpty(photo2560.getUrl()) ? getPhoto1280OrSmall() : photo2560.getUrl();
    }

    public String getPhoto1280OrSmall() {
        return photo1280 == null || TextUtils.isEmpty(photo1280.getUrl()) ? getPhoto807OrSmall() : photo1280.getUrl();
    }

    public String getPhoto807OrSmall() {
        return photo807 == null || TextUtils.isEmpty(photo807.getUrl()) ? getPhoto604OrSmall() : photo807.getUrl();
    }

    public String getPhoto604OrSmall() {
        return photo604 == null || TextUtils.isEmpty(photo604.getUrl()) ? getPhoto130OrSmall() : photo604.getUrl();
    }

    public String getPhoto130OrSmall() {
        // End of the chain: when photo130 is missing, the photo75 URL is returned without further
        // checks.
        return photo130 == null || TextUtils.isEmpty(photo130.getUrl()) ? photo75.getUrl() : photo130.getUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, and ExtendedPhoto appends its own
        // fields after this block.
        dest.writeLong(this.photoId);
        dest.writeLong(this.albumId);
        dest.writeLong(this.ownerId);
        dest.writeString(this.accessKey);
        dest.writeLong(this.date);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // The Url objects are nested with flags 0.
        dest.writeParcelable(this.photo75, 0);
        dest.writeParcelable(this.photo130, 0);
        dest.writeParcelable(this.photo604, 0);
        dest.writeParcelable(this.photo807, 0);
        dest.writeParcelable(this.photo1280, 0);
        dest.writeParcelable(this.photo2560, 0);
    }

    public Photo() {
    }

    protected Photo(Parcel in) {
        this.photoId = in.readLong();
        this.albumId = in.readLong();
        this.ownerId = in.readLong();
        this.accessKey = in.readString();
        this.date = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.photo75 = in.readParcelable(Url.class.getClassLoader());
        this.photo130 = in.readParcelable(Url.class.getClassLoader());
        this.photo604 = in.readParcelable(Url.class.getClassLoader());
        this.photo807 = in.readParcelable(Url.class.getClassLoader());
        this.photo1280 = in.readParcelable(Url.class.getClassLoader());
        this.photo2560 = in.readParcelable(Url.class.getClassLoader());
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public long getPhotoId() {
        return photoId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public long getDate() {
        return date;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Url getPhoto75() {
        return photo75;
    }

    public Url getPhoto130() {
        return photo130;
    }

    public Url getPhoto604() {
        return photo604;
    }

    public Url getPhoto807() {
        return photo807;
    }

    public Url getPhoto1280() {
        return photo1280;
    }

    public Url getPhoto2560() {
        return photo2560;
    }

    /**
     * Item uses this to build a Photo from a gif preview. There photo130 is the only URL set, so
     * the whole chain resolves to it.
     */
    public void setPhoto130(Url photo130) {
        this.photo130 = photo130;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
