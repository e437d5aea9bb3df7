/*
 * Writes a bitmap as a JPEG at quality 50 into a folder named after the app. It tries the external
 * storage root first and, if that fails, the public Pictures directory. The folder is created when
 * missing.
 */
package com.app.social.utils.download_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.app.social.R;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadToFolder {

    /**
     * external true selects the storage root, and false selects the shared Pictures directory.
     */
    private static File getImageCacheDir(Context context, boolean external) {
        File pathRoot;
        String folderName = context.getString(R.string.app_name);

        if (external) {
            pathRoot = new File(Environment.getExternalStorageDirectory(), folderName);
        } else {
            pathRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        }

        if (!pathRoot.exists()) {
            pathRoot.mkdirs();
        }

        return pathRoot;
    }

    /**
     * Returns true as soon as one location succeeds, and false only when both writes threw.
     */
    public static boolean execute(Context context, Bitmap bitmap, String idImage) {

        boolean result = execute(true, context, bitmap, idImage);
        if (!result) {
            result = execute(false, context, bitmap, idImage);
        }

        return result;

    }

    /**
     * Any exception while opening, compressing or closing the stream yields false; the file name
     * is idImage plus .jpg.
     */
    private static boolean execute(boolean external, Context context, Bitmap bitmap, String idImage) {
        File myDir = getImageCacheDir(context, external);
        String fname = idImage + ".jpg";
        File file = new File(myDir, fname);
        if (!file.exists()) file.delete();
        boolean saved;
        try {

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
            saved = true;
            Timber.d("Downloaded to " + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        return saved;
    }

}
