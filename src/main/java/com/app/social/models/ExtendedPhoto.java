/*
 * Photo with a caption text and like, repost and comment counts. Its Parcel form is Photo's fields
 * followed by its own. The Parcel constructor reads them back in that order after super(in), so
 * both halves must change together.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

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
    /**
     * Has no getter, so only the Parcel round trip and code in the same package touch it.
     */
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
        // Photo's fields first, then this class's own, in the order the Parcel constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        // The nested holders are written with flags 0 rather than the incoming flags.
        dest.writeParcelable(this.likes, 0);
        dest.writeParcelable(this.reposts, 0);
        dest.writeParcelable(this.comments, 0);
    }

    protected ExtendedPhoto(Parcel in) {
        super(in);
        this.text = in.readString();
        this.likes = in.readParcelable(CountHolder.class.getClassLoader());
        this.reposts = in.readParcelable(CountHolder.class.getClassLoader());
        this.comments = in.readParcelable(CountHolder.class.getClassLoader());
    }
}
