package com.app.social.utils.download_image;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.a.a.a_2;
import com.app.social.R;
import com.app.social.models.Document;
import com.app.social.models.Photo;
import com.app.social.utils.Toasts;
import com.app.social.utils.download.FileFromWebDownloader;
import com.app.social.utils.download.FilesAndDirProvider;
import com.bumptech.glide.g_2;
import com.karumi.dexter.a.b.b_2;
import com.karumi.dexter.a.b.c_2;
import com.karumi.dexter.a.b.d_2;
import com.karumi.dexter.l;

import d.g.e_2;

import java.io.File;
import java.util.List;

/**
 * Saves the given photos and gif documents to device storage after the write-storage permission
 * request, showing a cancelable dialog with a running count.
 */
public class DownloadImageHelper {

    Activity activity;
    List<Photo> photos;
    List<Document> gifs;

    public DownloadImageHelper(Activity activity, List<Photo> photos, List<Document> gifs) {
        this.activity = activity;
        this.photos = photos;
        this.gifs = gifs;
    }

    public void execute() {

        com.karumi.dexter.b_2.a(activity).a("android.permission.WRITE_EXTERNAL_STORAGE")
                .a(new b_2(
                        c_2.a_2.a(activity)
                                .a(R.string.write_external_permission_denied_dialog_title)
                                .b(R.string.write_external_permission_denied_dialog_for_download_feedback)
                                .c(android.R.string.ok)
                                .d(R.drawable.ic_launcher).a(), new d_2() {
                    @Override
                    public void onPermissionGranted(com.karumi.dexter.a.d_2 response) {

                        // Total shown in the dialog. A null list counts as zero items.
                        int maxLimit = 0;
                        if(photos != null){
                            maxLimit += photos.size();
                        }
                        if(gifs != null){
                            maxLimit += gifs.size();
                        }


                        // Copied into a final local so the lambdas below can capture it.
                        final int _maxLimit = maxLimit;

                        d.g_2 task = d.a.a.a_2.a(activity,
                                download().a(e_2.b())
                                        .b(e_2.b()))
                                .a((Integer t) -> {
                                    progressDialog.setMessage("Скачено " + t + " из " + _maxLimit);
                                }, (Throwable e) -> {
                                    progressDialog.cancel();
                                    Toasts.show(activity, R.string.download_error);
                                    e.printStackTrace();
                                    a_2.a(e);
                                }, () -> {
                                    Toasts.show(activity, R.string.download_complete);
                                    progressDialog.cancel();
                                });
                        // The last two flags make the dialog indeterminate and cancelable.
                        // Cancelling calls task.b() when task.c() returns false.
                        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.loading_dots),
                                "Скачено 0 из " + _maxLimit, true, true, (DialogInterface dialog) -> {
                                    if (task != null && !task.c()) {
                                        task.b();
                                    }
                                });

                    }

                    @Override
                    public void onPermissionDenied(com.karumi.dexter.a.c_2 response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(com.karumi.dexter.a.e_2 permission, l token) {
                        e.a.a_2.b("onPermissionRationaleShouldBeShown!!!");
                        // Calls token.a() immediately, without showing any rationale UI.
                        token.a();
                    }
                })).b();
    }

    ProgressDialog progressDialog;

    /**
     * Processes gifs first, then photos, emitting the running count of saved items after each
     * success. A failed item emits a RuntimeException, but the loop does not stop there.
     */
    protected d.b_2<Integer> download() {

        return d.b_2.a((emitter) -> {
            try {
                int downloaded = 0;

                for(Document document : gifs){
                    // The name is the app name followed by the document id, e.g. id 42 gives
                    // "<app_name>42.mp4". Any earlier file with that name is deleted before the
                    // download.
                    File file = FilesAndDirProvider.getExternalGifFile(activity.getString(R.string.app_name) + document.getId() + ".mp4");
                    String link = document.getGifPreview().getVideo().getSrc();
                    boolean saved = FileFromWebDownloader.downloadSync(file.getPath(), link);
                    if (saved) {
                        a_2.a("Save gif in directory complete!");
                        e.a.a_2.b("Save in directory complete!");
                        downloaded++;
                        emitter.a(downloaded);
                    } else {
                        a_2.a("Save gif in directory failed");
                        e.a.a_2.b("Save in directory failed");
                        emitter.a(new RuntimeException("Gif download error"));
                    }

                }

                for (Photo photo : photos) {
                    String url = photo.getPhoto1280OrSmall();
                    Bitmap bitmap = g_2.a(activity)
                            .a(url)
                            .h()
                            .d(photo.getWidth(), photo.getHeight()).get();
                    String photoName = activity.getString(R.string.app_name) + photo.getPhotoId();
                    // A null or empty path from the gallery insert triggers the fallback of
                    // writing a JPEG through DownloadToFolder. The item counts as failed only if
                    // that also fails.
                    String path = CapturePhotoUtils.insertImage(activity.getContentResolver(), bitmap, photoName, "");
                    if (TextUtils.isEmpty(path)) {
                        a_2.a("Save in gallery failed!");
                        e.a.a_2.b("Save in gallery failed!");
                        // The photo id is followed by a space, so the file becomes e.g. "123
                        // .jpg".
                        boolean saved = DownloadToFolder.execute(activity, bitmap, "" + photo.getPhotoId() + " ");
                        if (!saved) {
                            a_2.a("Save in directory failed");
                            e.a.a_2.b("Save in directory failed");
                            emitter.a(new RuntimeException("Gif download error"));
                        } else {
                            a_2.a("Save in directory complete!");
                            e.a.a_2.b("Save in directory complete!");
                            downloaded++;
                            emitter.a(downloaded);
                        }
                    } else {
                        a_2.a("Save in gallery complete!");
                        e.a.a_2.b("Save in gallery complete! url=" + path);
                        downloaded++;
                        emitter.a(downloaded);
                    }
                }


            } catch (Exception ex) {
                // An exception thrown anywhere in either loop ends the whole batch, and
                // emitter.a() still runs afterwards.
                emitter.a(ex);
            }
            emitter.a();
        });

    }

}
