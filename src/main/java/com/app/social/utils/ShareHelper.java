/*
 * Shares a post's photos and text to another app. execute asks for external storage write
 * permission through Dexter. On grant, it stores the text (with GIF URLs and a from_app footer
 * appended) and the photos in fields. It then shows SelectSNPopup, or shares straight to OTHER
 * when at most one network is available. The chosen network returns through onSelect and, for WA
 * and TG, through a second popup's onPositive, onNeutral or onNegative; all of these read the
 * stored fields. loadUriAndPost downloads the photos, writes them to share files, builds the
 * intent and starts it when some activity can handle it.
 */
package com.app.social.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.app.social.R;
import com.app.social.enums.SocialNetwork;
import com.app.social.fragments.popups.SelectSNPopup;
import com.app.social.fragments.popups.SimplePopupWithListener;
import com.app.social.interfaces.OnPopupSelectListener;
import com.app.social.interfaces.OnSelectSocNetListener;
import com.app.social.models.Document;
import com.app.social.models.Photo;
import com.app.social.utils.download.FilesAndDirProvider;
import com.crashlytics.android.Crashlytics;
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
import rx.android.app.AppObservable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper implements OnPopupSelectListener<SocialNetwork>, OnSelectSocNetListener {

    private static ShareHelper _shareHelper;
    private AppCompatActivity activity;
    private ProgressDialog progressDialog;
    private List<Photo> photos;
    private String text;
    /**
     * Filled once in the constructor and not recomputed when get is called with later activities.
     */
    private ArrayList<SocialNetwork> availableSN;

    /**
     * Only the first call constructs, so availableSN reflects the apps installed then. activity is
     * replaced on every call, so popups and dialogs attach to the latest one.
     */
    public static ShareHelper get(AppCompatActivity activity) {
        if (_shareHelper == null) _shareHelper = new ShareHelper(activity);
        _shareHelper.activity = activity;
        return _shareHelper;
    }

    /**
     * Keeps SocialNetwork values, in enum order, whose name id appears in a package that handles
     * image shares.
     */
    public ShareHelper(AppCompatActivity activity) {
        SocialNetwork[] list_sn = SocialNetwork.values();

        availableSN = new ArrayList<>();

        for (SocialNetwork sn : list_sn) {
            if (isAvailable(activity, sn.getNameId())) {
                availableSN.add(sn);
            }
        }
    }

    /**
     * The denied dialog and the main listener are combined, so both receive each permission
     * result. The check runs on the calling thread.
     */
    public void execute(final List<Photo> photos, final List<Document> gifs, final String text) {
        FH.sendEvent(FH.EVENT_SHARE_BEGIN);

        final DialogOnDeniedPermissionListener deniedDialogListener = DialogOnDeniedPermissionListener.Builder.withContext(activity)
                .withTitle(R.string.write_external_permission_denied_dialog_title)
                .withMessage(R.string.write_external_permission_denied_dialog_for_repost_feedback)
                .withButtonText(android.R.string.ok)
                .withIcon(R.drawable.ic_launcher)
                .build();

        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                FH.sendEvent(FH.EVENT_PERM_GRANTED);

                String packageName = activity.getPackageName();
                String market_url = "https://play.google.com/store/apps/details?id=" + packageName;

                // The referrer value is percent-encoded, with %3D for '=' and %26 for '&', so it
                // stays one query parameter of the store link.
                String google_app_top_source = "referrer=utm_source%3D" + packageName;
                google_app_top_source += "%26utm_medium%3Drepost";
                google_app_top_source += "%26utm_term%3Dsoc_net";
                market_url += "&" + google_app_top_source;

                // from_app is formatted with two arguments: a fixed name string and the store
                // link.
                String add_from_app = activity.getString(R.string.from_app,
                        "\u041f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u043e\u0435 \u043f\u0438\u0442\u0430\u043d\u0438\u0435",
                        market_url);
                // The popup callbacks read these fields later, so they always hold the content of
                // the latest granted execute.
                ShareHelper.this.text = text;
                ShareHelper.this.photos = photos;

                // gifs must be non-null; each URL goes on its own line before the footer, so "Hi"
                // with one GIF becomes "Hi\n" plus the URL, then the footer.
                for (Document document : gifs) {
                    ShareHelper.this.text += "\n" + document.getUrl();
                }

                ShareHelper.this.text += add_from_app;

                // With one or no network available, the chooser is skipped and OTHER sets no
                // package, leaving the system to resolve the intent.
                if (ShareHelper.this.availableSN.size() > 1) {
                    // Only on API 23 exactly is the popup posted 500 ms later on the current
                    // thread's Handler.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SelectSNPopup.show(activity.getSupportFragmentManager(), availableSN, ShareHelper.this);
                            }
                        }, 500);
                    } else {
                        SelectSNPopup.show(activity.getSupportFragmentManager(), availableSN, ShareHelper.this);
                    }
                } else {
                    loadUriAndPost(activity, photos, ShareHelper.this.text, SocialNetwork.OTHER);
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                FH.sendEvent(FH.EVENT_PERM_DENIED);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                Timber.d("onPermissionRationaleShouldBeShown!!!");
                // Continues to the system prompt without showing any rationale.
                token.continuePermissionRequest();
            }
        };

        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CompositePermissionListener(deniedDialogListener, listener)).onSameThread().check();
    }

    /**
     * WA and TG first get a SimplePopupWithListener with an empty negative label; its answer
     * arrives back here through onPositive, onNeutral or onNegative with the same sn. Every other
     * network shares at once with text and images.
     */
    @Override
    public void onSelect(SocialNetwork sn) {
        switch (sn) {
            case WA:
            case TG:
                new SimplePopupWithListener<SocialNetwork>()
                        .show(activity.getSupportFragmentManager(),
                                activity.getString(R.string.lol_sn_title),
                                activity.getString(R.string.lol_sn_message),
                                activity.getString(R.string.lol_sn_positive),
                                "",
                                activity.getString(R.string.lol_sn_neutral),
                                this, sn);
                break;
            default:
                loadUriAndPost(activity, photos, text, sn);
                break;
        }
    }

    private void loadUriAndPost(AppCompatActivity activity, List<Photo> photos, String text, SocialNetwork sn) {
        loadUriAndPost(activity, photos, text, sn, true, true);
    }

    private void loadUriAndPost(AppCompatActivity activity, List<Photo> photos, String text, SocialNetwork sn, boolean isTextNeed, boolean isImagesNeed) {
        // The dialog is cancelled by doOnEach, which fires on the emitted intent, on error and on
        // completion.
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.loading_dots), "");

        // Subscribing on Schedulers.io() keeps the blocking Glide downloads and file writes off
        // the calling thread.
        AppObservable.bindActivity(activity, loadPhotoToUri(activity, photos, isImagesNeed)
                .map(prepareIntent(activity, text, sn, isTextNeed, isImagesNeed))
                .observeOn(Schedulers.io())
                .doOnEach(s -> progressDialog.cancel())
                .subscribeOn(Schedulers.io()))
                .subscribe(intent -> {
                    // Nothing starts if no activity matches, for example a package set by
                    // getSocNetRightNameId that is not installed.
                    if (IntentUtils.isIntentAvailable(activity, intent)) {
                        activity.startActivity(intent);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Crashlytics.logException(throwable);
                });
    }

    /**
     * Builds the share intent from the URI list. Text with images uses ACTION_SEND_MULTIPLE, and
     * either one alone uses ACTION_SEND. For example, onNeutral (text only) yields ACTION_SEND,
     * text/plain and no stream.
     */
    private Func1<ArrayList<Uri>, Intent> prepareIntent(Context context, String text, SocialNetwork sn, boolean isTextNeed, boolean isImagesNeed) {
        return uris -> {
            Intent shareIntent = new Intent();
            if (isImagesNeed && isTextNeed) {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            } else {
                shareIntent.setAction(Intent.ACTION_SEND);
            }

            if (isTextNeed) shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            if (isImagesNeed)
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            // The type follows the images flag alone, even when the URI list is empty.
            if (isImagesNeed) {
                shareIntent.setType("image/jpeg");
            } else {
                shareIntent.setType("text/plain");
            }

            // Lets the receiving app open the FileProvider content URIs attached as the stream.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // OTHER leaves the package unset, so any matching app can take the share.
            if (sn != SocialNetwork.OTHER)
                shareIntent.setPackage(getSocNetRightNameId(context, sn));

            FH.selectSocNet(sn);

            return shareIntent;
        };
    }

    /**
     * Emits one list of URIs, one per photo in order, or an empty list when images are not needed.
     * Glide's get() blocks, so this must run on a background scheduler, as loadUriAndPost
     * arranges. Each photo is decoded at its own width and height.
     */
    protected Observable<ArrayList<Uri>> loadPhotoToUri(Context context, List<Photo> photos, boolean isImagesNeed) {
        return Observable.create(subscriber -> {
            try {
                ArrayList<Uri> uris = new ArrayList<>();

                if (isImagesNeed) {
                    for (Photo photo : photos) {
                        String link = photo.getPhoto1280OrSmall();

                        Bitmap bitmap = Glide.with(context)
                                .load(link)
                                .asBitmap()
                                .into(photo.getWidth(), photo.getHeight())
                                .get();

                        // The file name is the link's last path segment plus ".png", so a segment
                        // "abc.jpg" becomes "abc.jpg.png".
                        String imName = link.substring(link.lastIndexOf("/") + 1, link.length());
                        File png_file = FilesAndDirProvider.getExternalShareFileFile(context, imName + ".png");

                        // An existing file with that name is reused without re-encoding, so
                        // sharing the same photo again skips the write.
                        if (!png_file.exists()) {
                            try (FileOutputStream fileOutputStream = new FileOutputStream(png_file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.flush();
                            }
                        }

                        Uri uri;
                        // From API 23 up a content URI is built through FileProvider, whose
                        // authority must be declared as the package name plus ".provider"; below
                        // that a plain file URI is used.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", png_file);
                        } else {
                            uri = Uri.fromFile(png_file);
                        }

                        uris.add(uri);
                    }
                }

                subscriber.onNext(uris);
            } catch (Exception e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * True when any activity handling an image share belongs to a package whose name contains
     * urlString as a substring.
     */
    private boolean isAvailable(Context context, String urlString) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final PackageManager pm = context.getPackageManager();

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            Timber.d("Package name = " + resolveInfo.activityInfo.packageName);
            if (resolveInfo.activityInfo.packageName.contains(urlString)) return true;
        }
        return false;
    }

    /**
     * Resolves a network's name id to the first full package name containing it. If none matches,
     * it falls back to the raw name id, which then becomes the intent's package as is.
     */
    private String getSocNetRightNameId(Context context, SocialNetwork sn) {
        final PackageManager pm = context.getPackageManager();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo.packageName.contains(sn.getNameId()))
                return resolveInfo.activityInfo.packageName;
        }
        return sn.getNameId();
    }

    /**
     * TG shares both text and images, and any other network shares images only.
     */
    @Override
    public void onPositive(SocialNetwork sn) {
        if (sn == SocialNetwork.TG) {
            loadUriAndPost(activity, photos, text, sn);
        } else {
            loadUriAndPost(activity, photos, text, sn, false, true);
        }
    }

    @Override
    public void onNeutral(SocialNetwork sn) {
        // Shares text only, with no images.
        loadUriAndPost(activity, photos, text, sn, true, false);
    }

    @Override
    public void onNegative(SocialNetwork sn) {
        // Shares text and images, the same as picking a network with no extra popup.
        loadUriAndPost(activity, photos, text, sn);
    }
}
