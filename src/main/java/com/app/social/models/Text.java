/*
 * Holds one text string and parcels it as a single string, read back in the same order it is
 * written. getShortText returns the whole text when it is empty or at most the limit long. Longer
 * text is cut to the limit, trimmed back to the last space, given "..." and followed by the
 * read-more string in the link color, with resources taken from App.context.
 */
package com.app.social.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.app.social.App;
import com.app.social.R;

public class Text implements Parcelable {

    /**
     * Previews apply only above this length, so a text of exactly 100 characters is shown whole.
     */
    private static final int maxShortText = 100;

    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };

    String text;

    public static int getMaxShortText() {
        return maxShortText;
    }

    public Spannable getShortText() {
        Spannable spannable;
        if (!TextUtils.isEmpty(text) && text.length() > getMaxShortText()) {
            String shortTxt = text.substring(0, getMaxShortText());
            // Example: if the last space among the first 100 characters is at index 97, the
            // preview keeps 97 characters plus "...", and the label starts at offset 100.
            int lastSpace = shortTxt.lastIndexOf(" ");
            // Cut at the last word boundary when there is one
            if (lastSpace >= 0) {
                shortTxt = shortTxt.substring(0, lastSpace);
            }
            shortTxt = shortTxt + "...";
            String readMoreTxt = App.context.getString(R.string.read_more);
            spannable = new SpannableString(shortTxt + readMoreTxt);

            // The span starts where the label starts, so only the label is colored.
            spannable.setSpan(new ForegroundColorSpan(App.context.getResources()
                            .getColor(R.color.link_color)), shortTxt.length(),
                    (shortTxt + readMoreTxt).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable = new SpannableString(text);
        }
        return spannable;
    }


    public Text(String text) {
        this.text = text;
    }

    protected Text(Parcel in) {
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public String getText() {
        return text;
    }
}
