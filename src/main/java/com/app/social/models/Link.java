/*
 * Holds a link attachment's address and title, each as its own parcelable object. The Parcel
 * carries url and then title, and either may be null, so the reading constructor must take them in
 * that same order.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Link implements Parcelable {
    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    Url url;
    Text title;

    public Url getUrl() {
        return url;
    }

    public Text getTitle() {
        return title;
    }

    /**
     * Matches writeToParcel's order: url first, then title.
     */
    protected Link(Parcel in) {
        url = in.readParcelable(Url.class.getClassLoader());
        title = in.readParcelable(Text.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(url, flags);
        dest.writeParcelable(title, flags);
    }
}
