/*
 * Builds target File objects for downloads. GIF videos go into an "app_gifs" folder at the
 * external storage root, and shared files go into a "shares" folder under the app's external
 * cache. Folders are created on demand, and any existing file at the target name is deleted before
 * the File is returned.
 */
package com.app.social.utils.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilesAndDirProvider {

    public static File getExternalGifFile(String name) {
        File file = new File(getExternalGifFolder() + File.separator + name);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    public static File getExternalShareFileFile(Context context, String name) {
        File file = new File(getExternalShareFolder(context) + File.separator + name);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    private static File getExternalGifFolder(){
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "app_gifs");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    private static File getExternalShareFolder(Context context){
        File folder;
        // getExternalCacheDir() is null when external storage is unavailable, so the root of
        // external storage is used instead.
        if (context.getExternalCacheDir() == null) {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "shares");
        } else {
            folder = new File(context.getExternalCacheDir() + File.separator + "shares");
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

}
