/*
 * Wraps a single address string for parcelling: writeToParcel writes it, and CREATOR passes the
 * string it reads straight to the public constructor, so a null address comes back as null.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Url implements Parcelable {
    public static final Creator<Url> CREATOR = new Creator<Url>() {
        @Override
        public Url createFromParcel(Parcel in) {
            return new Url(in.readString());
        }

        @Override
        public Url[] newArray(int size) {
            return new Url[size];
        }
    };

    String url;

    public Url(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
