/*
 * Saves a batch of photos and GIF videos to the device after asking for the write-external-storage
 * permission. execute() requests the permission through Dexter; once it is granted, it subscribes
 * to download() on the io scheduler and shows a cancelable progress dialog that counts saved
 * items. download() fetches each GIF video into the external gif folder, then loads each photo
 * with Glide and inserts it into the gallery, falling back to an app folder. Each success emits
 * the running count, and cancelling the dialog unsubscribes the task.
 */
package com.app.social.utils.download_image;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.app.social.R;
import com.app.social.models.Document;
import com.app.social.models.Photo;
import com.app.social.utils.Toasts;
import com.app.social.utils.download.FileFromWebDownloader;
import com.app.social.utils.download.FilesAndDirProvider;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class DownloadImageHelper {

    /**
     * Used for permission requests, dialogs, string resources, Glide and the content resolver.
     */
    Activity activity;
    /**
     * Either this list or gifs may be null; download() then treats it as empty, and the total
     * count skips it.
     */
    List<Photo> photos;
    List<Document> gifs;

    public DownloadImageHelper(Activity activity, List<Photo> photos, List<Document> gifs) {
        this.activity = activity;
        this.photos = photos;
        this.gifs = gifs;
    }

    /**
     * If permission is denied, only the denial dialog built here runs, showing the title, message,
     * button text and icon from resources.
     */
    public void execute() {

        Dexter.withActivity(activity).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CompositePermissionListener(
                        DialogOnDeniedPermissionListener.Builder.withContext(activity)
                                .withTitle(R.string.write_external_permission_denied_dialog_title)
                                .withMessage(R.string.write_external_permission_denied_dialog_for_download_feedback)
                                .withButtonText(android.R.string.ok)
                                .withIcon(R.drawable.ic_launcher).build(), new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        // Total number of items, used as the denominator in the progress message;
                        // for example, 3 photos and 2 gifs give 5.
                        int maxLimit = 0;
                        if(photos != null){
                            maxLimit += photos.size();
                        }
                        if(gifs != null){
                            maxLimit += gifs.size();
                        }


                        // Effectively final copy so the lambdas below can capture it.
                        final int _maxLimit = maxLimit;

                        // Both subscribeOn and observeOn use the io scheduler, so the blocking
                        // downloads and Glide get() calls run on an io thread.
                        Subscription task = AppObservable.bindActivity(activity,
                                download().observeOn(Schedulers.io())
                                        .subscribeOn(Schedulers.io()))
                                .subscribe((Integer t) -> {
                                    // t is the running count emitted by download(), so the message
                                    // shows t out of _maxLimit.
                                    progressDialog.setMessage("Скачено " + t + " из " + _maxLimit);
                                }, (Throwable e) -> {
                                    // On any failure the dialog is dismissed, an error toast is
                                    // shown and the exception is reported to Crashlytics.
                                    progressDialog.cancel();
                                    Toasts.show(activity, R.string.download_error);
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                }, () -> {
                                    Toasts.show(activity, R.string.download_complete);
                                    progressDialog.cancel();
                                });
                        // The last two flags make the dialog indeterminate and cancelable.
                        // Cancelling calls task.unsubscribe() when task.isUnsubscribed() returns false.
                        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.loading_dots),
                                "Скачено 0 из " + _maxLimit, true, true, (DialogInterface dialog) -> {
                                    if (task != null && !task.isUnsubscribed()) {
                                        task.unsubscribe();
                                    }
                                });

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        Timber.d("onPermissionRationaleShouldBeShown!!!");
                        // Calls token.continuePermissionRequest() immediately, without showing any rationale UI.
                        token.continuePermissionRequest();
                    }
                })).check();
    }

    /**
     * Assigned in onPermissionGranted after the subscription is created, and read by the
     * subscriber's callbacks.
     */
    ProgressDialog progressDialog;

    /**
     * Processes gifs first, then photos, emitting the running count of saved items after each
     * success. A null list counts as empty. A failed item ends the batch with a RuntimeException.
     */
    protected Observable<Integer> download() {

        // The whole batch runs inside this subscribe call, one item after another, on the thread
        // chosen by subscribeOn.
        return Observable.create((emitter) -> {
            try {
                int downloaded = 0;

                for(Document document : gifs != null ? gifs : Collections.<Document>emptyList()){
                    // The file name is app_name plus the document id plus .mp4; getExternalGifFile
                    // deletes any older file with that name first.
                    File file = FilesAndDirProvider.getExternalGifFile(activity.getString(R.string.app_name) + document.getId() + ".mp4");
                    // The GIF is fetched from its video source rather than as an image.
                    String link = document.getGifPreview().getVideo().getSrc();
                    // Blocks until the whole file is written; false covers any exception during
                    // the connection or the copy.
                    boolean saved = FileFromWebDownloader.downloadSync(file.getPath(), link);
                    if (saved) {
                        Crashlytics.log("Save gif in directory complete!");
                        Timber.d("Save in directory complete!");
                        downloaded++;
                        emitter.onNext(downloaded);
                    } else {
                        Crashlytics.log("Save gif in directory failed");
                        Timber.d("Save in directory failed");
                        throw new RuntimeException("Gif download error");
                    }

                }

                for (Photo photo : photos != null ? photos : Collections.<Photo>emptyList()) {
                    String url = photo.getPhoto1280OrSmall();
                    // get() blocks until Glide has decoded the bitmap at the photo's width and
                    // height, which is why this runs on an io thread; a failure here throws and is
                    // caught below.
                    Bitmap bitmap = Glide.with(activity)
                            .load(url)
                            .asBitmap()
                            .into(photo.getWidth(), photo.getHeight()).get();
                    String photoName = activity.getString(R.string.app_name) + photo.getPhotoId();
                    // A null or empty path from insertImage counts as a gallery failure.
                    String path = CapturePhotoUtils.insertImage(activity.getContentResolver(), bitmap, photoName, "");
                    if (TextUtils.isEmpty(path)) {
                        Crashlytics.log("Save in gallery failed!");
                        Timber.d("Save in gallery failed!");
                        // Fallback that writes the bitmap as a JPEG file; the id plus a trailing
                        // space gives names like "123 .jpg" for id 123.
                        boolean saved = DownloadToFolder.execute(activity, bitmap, "" + photo.getPhotoId() + " ");
                        if (!saved) {
                            Crashlytics.log("Save in directory failed");
                            Timber.d("Save in directory failed");
                            throw new RuntimeException("Gif download error");
                        } else {
                            Crashlytics.log("Save in directory complete!");
                            Timber.d("Save in directory complete!");
                            downloaded++;
                            emitter.onNext(downloaded);
                        }
                    } else {
                        Crashlytics.log("Save in gallery complete!");
                        Timber.d("Save in gallery complete! url=" + path);
                        downloaded++;
                        emitter.onNext(downloaded);
                    }
                }


            } catch (Exception ex) {
                // An exception thrown anywhere in either loop ends the whole batch, and
                // emitter.onCompleted() still runs afterwards.
                emitter.onError(ex);
            }
            emitter.onCompleted();
        });

    }

}
