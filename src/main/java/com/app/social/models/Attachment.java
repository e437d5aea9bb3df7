/*
 * Holds one post attachment and moves it between screens as a Parcel. The Parcel carries type
 * first, then the five payload objects in a fixed order, and any of them may be null; only the one
 * that type names is expected to be set.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attachment of a post. type names the one filled field: "photo", "doc", "link", "video" or
 * "audio".
 */
public class Attachment implements Parcelable {
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    String type;
    Photo photo;
    Document doc;
    Link link;
    Video video;
    Audio audio;

    public String getType() {
        return type;
    }

    public Photo getPhoto() {
        return photo;
    }

    public Document getDoc() {
        return doc;
    }

    public Link getLink() {
        return link;
    }

    public Video getVideo() {
        return video;
    }

    public Audio getAudio() {
        return audio;
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two lines on either side would
     * hand each later field the wrong data.
     */
    protected Attachment(Parcel in) {
        type = in.readString();
        photo = in.readParcelable(Photo.class.getClassLoader());
        doc = in.readParcelable(Document.class.getClassLoader());
        link = in.readParcelable(Link.class.getClassLoader());
        video = in.readParcelable(Video.class.getClassLoader());
        audio = in.readParcelable(Audio.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // Empty payloads are written as null parcelables and come back as null, so a round trip
        // keeps which one is filled.
        dest.writeParcelable(photo, flags);
        dest.writeParcelable(doc, flags);
        dest.writeParcelable(link, flags);
        dest.writeParcelable(video, flags);
        dest.writeParcelable(audio, flags);
    }
}
