/*
 * Lets a list of posts travel in a Parcel: writeToParcel writes the elements as a typed list, and
 * CREATOR reads them back through Item.CREATOR into a new, empty Items in the same order.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A post's copy_history: the reposted posts.
 */
public class Items extends ArrayList<Item> implements Parcelable {
    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            Items items = new Items();
            in.readTypedList(items, Item.CREATOR);
            return items;
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }
}
