/*
 * Parcelable wrapper around one int count, used for likes, reposts and comments in Item and
 * ExtendedPhoto. Its Parcel form is that single int, written by writeToParcel and read back by the
 * protected constructor through CREATOR.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CountHolder implements Parcelable {

    public static final Creator<CountHolder> CREATOR = new Creator<CountHolder>() {
        @Override
        public CountHolder createFromParcel(Parcel in) {
            return new CountHolder(in);
        }

        @Override
        public CountHolder[] newArray(int size) {
            return new CountHolder[size];
        }
    };
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }

    protected CountHolder(Parcel in) {
        count = in.readInt();
    }

    public int getCount() {
        return count;
    }
}
