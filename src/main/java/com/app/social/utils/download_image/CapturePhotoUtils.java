/*
 * Saves a bitmap to the shared images collection: it inserts a MediaStore row with title,
 * description, JPEG type and the current time as date taken, then writes the compressed image into
 * that row's content URI.
 */
package com.app.social.utils.download_image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

public class CapturePhotoUtils {

    /**
     * Saves the bitmap as a JPEG into the gallery. Returns the new image's content URI as text, or
     * null when it could not be saved.
     */
    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        Uri url = null;
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (url != null) {
                OutputStream out = cr.openOutputStream(url);
                try {
                    // Quality 50 of 100; a false result is thrown as a failure, so the catch below
                    // removes the row.
                    if (!source.compress(Bitmap.CompressFormat.JPEG, 50, out)) {
                        throw new IllegalStateException("not saved");
                    }
                } finally {
                    out.close();
                }
            }
        } catch (Exception e) {
            // Any failure once the row exists deletes it, so no empty gallery entry remains, and
            // the method then returns null.
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        return url != null ? url.toString() : null;
    }
}
