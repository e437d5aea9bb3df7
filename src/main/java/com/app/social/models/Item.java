/*
 * Feed item that Gson fills from JSON, ActiveAndroid stores in the Items table and Android passes
 * as a Parcelable. Fields marked @Column are persisted, while isPinned and copyHistory are not.
 * The attachment getters filter the attachments list by its type string, so callers get photos,
 * gif documents, videos, audio or a link without walking the list themselves. Static queries read
 * stored rows back by date, by id or by the favorite flag. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.app.social.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.app.social.utils.Date;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Items")
public class Item extends Model implements Parcelable {

    /**
     * A second save with the same item_id replaces the stored row instead of failing.
     */
    @Column(name = "item_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    public long itemId;

    @Column(name = "date")
    public long date;

    @Column(name = "text")
    public Text text;

    /**
     * 1 means pinned, as isPinned() checks. It has no column and is not in the Parcel, so it comes
     * only from JSON and reads back as 0 after a Parcel round trip.
     */
    @SerializedName("is_pinned")
    public int isPinned;

    @Column(name = "likes")
    public CountHolder likes;

    @Column(name = "reposts")
    public CountHolder reposts;

    @Column(name = "comments")
    public CountHolder comments;

    @Column(name = "attachments")
    public Attachments attachments;

    /**
     * Nested Items from copy_history; it is only parsed and parcelled, never stored as a column.
     */
    @SerializedName("copy_history")
    public Items copyHistory;

    /**
     * Stored column that defaults to false; setFavorite changes only this field in memory.
     */
    @Column(name = "is_favorite")
    public boolean favorite = false;

    public static final Parcelable.Creator<Item> CREATOR
            = new Parcelable.Creator<Item>() {
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public long getItemId() {
        return itemId;
    }

    public long getDate() {
        return date;
    }

    public Text getText() {
        return text;
    }

    public boolean isPinned() {
        return isPinned == 1;
    }

    public CountHolder getLikes() {
        return likes;
    }

    public CountHolder getReposts() {
        return reposts;
    }

    public CountHolder getComments() {
        return comments;
    }

    public Attachments getAttachments() {
        return attachments;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public Items getCopyHistory() {
        return copyHistory;
    }

    public Item() {
    }


    /**
     * Reads in the exact order that writeToParcel writes. Attachments pass through fromArrayList,
     * so a null list comes back as an empty Attachments.
     */
    protected Item(Parcel in) {
        itemId = in.readLong();
        date = in.readLong();
        text = in.readParcelable(Text.class.getClassLoader());
        likes = in.readParcelable(CountHolder.class.getClassLoader());
        reposts = in.readParcelable(CountHolder.class.getClassLoader());
        comments = in.readParcelable(CountHolder.class.getClassLoader());
        attachments = Attachments.fromArrayList(in.createTypedArrayList(Attachment.CREATOR));
        copyHistory = in.readParcelable(Items.class.getClassLoader());
        favorite = in.readByte() != 0;
    }

    public String getDateStr(Context context) {
        final String asString = Date.fromLong(context, date);
        // Upper-cases only the first character of the formatted date; for example, "abc" becomes
        // "Abc".
        return asString.substring(0, 1).toUpperCase() + asString.substring(1);
    }

    public List<Photo> getPhotoAttachments() {
        final List<Photo> photos = new ArrayList<>();
        // Each attachment getter returns a new list, which is empty when attachments is null or
        // empty.
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), "photo")) {
                    photos.add(attachment.getPhoto());
                }
            }
        }
        return photos;
    }

    public List<Document> getGifAttachments() {
        final List<Document> gifs = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                // Needs type "doc" and an ext exactly equal to GIF_EXT. TextUtils.equals is
                // case-sensitive, so "GIF" is skipped.
                if (TextUtils.equals(attachment.getType(), "doc") && TextUtils.equals(attachment.getDoc().getExt(), Document.GIF_EXT)) {
                    gifs.add(attachment.getDoc());
                }
            }
        }
        return gifs;
    }

    /**
     * Wraps each gif's tallest preview as a Photo. Width, height and photo130 come from the
     * preview, so the Photo URL getters all resolve to the preview src.
     */
    public List<Photo> getGifAsPhotoAttachments() {
        final List<Photo> photos = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), "doc") && TextUtils.equals(attachment.getDoc().getExt(), Document.GIF_EXT)) {
                    final Photo photo = new Photo();
                    photo.setWidth(attachment.getDoc().getPreview().getWidth());
                    photo.setHeight(attachment.getDoc().getPreview().getHeight());
                    photo.setPhoto130(new Url(attachment.getDoc().getPreview().getSrc()));
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    public Link getLinkAttachment() {
        Link link = null;
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                // Keeps overwriting, so the last link attachment wins: link A, photo, link B
                // returns B, and no link returns null.
                link = TextUtils.equals(attachment.getType(), "link") ? attachment.getLink() : link;
            }
        }
        return link;
    }

    public List<Video> getVideoAttachments() {
        final List<Video> videos = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), "video")) {
                    videos.add(attachment.getVideo());
                }
            }
        }
        return videos;
    }


    public List<Audio> getAudioAttachments() {
        final List<Audio> audios = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (TextUtils.equals(attachment.getType(), "audio")) {
                    audios.add(attachment.getAudio());
                }
            }
        }
        return audios;
    }


    /**
     * Returns stored items strictly older than lastDateSave, newest first; an item dated exactly
     * lastDateSave is left out.
     */
    public static List<Item> getItems(long lastDateSave) {
        return new Select().from(Item.class)
                .where("date < ?", lastDateSave)
                .orderBy("date DESC")
                .execute();
    }


    /**
     * executeSingle gives the row with this item_id, or null when none is stored.
     */
    public static Item getItem(long itemId) {
        return new Select().from(Item.class)
                .where("item_id = ?", itemId)
                .executeSingle();
    }


    /**
     * Returns all stored favorites, newest first.
     */
    public static List<Item> getFavoriteItems() {
        return new Select().from(Item.class)
                .where("is_favorite = 1")
                .orderBy("date DESC")
                .execute();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeLong(date);
        dest.writeParcelable(text, flags);
        dest.writeParcelable(likes, flags);
        dest.writeParcelable(reposts, flags);
        dest.writeParcelable(comments, flags);
        // Attachments are written as a typed list, which the Parcel constructor reads with
        // Attachment.CREATOR.
        dest.writeTypedList(attachments);
        dest.writeParcelable(copyHistory, flags);
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(favorite ? (byte) 1 : 0);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
