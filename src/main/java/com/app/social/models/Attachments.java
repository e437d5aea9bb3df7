/*
 * ArrayList of Attachment with a copy factory. fromArrayList returns an empty list for null input,
 * and Item's Parcel constructor relies on that.
 */
package com.app.social.models;

import java.util.ArrayList;

public class Attachments extends ArrayList<Attachment> {

    public static Attachments fromArrayList(ArrayList<Attachment> attachments) {
        Attachments attachmentsList = new Attachments();
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                attachmentsList.add(attachment);
            }
        }
        return attachmentsList;
    }
}
