/*
 * Presents a full-size promotion for another app. The constructors inflate and bind the layout and
 * hide the view. setData fills the name, description and photo, remembers the origin flag and
 * close listener, and makes the view visible. Skip and install each notify the listener, send an
 * analytics event chosen by fromPush and hide the view; install then opens the app's store page
 * with a referrer. Taps on the container itself end in the empty ingrone.
 */
package com.app.social.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.interfaces.OnCloseListener;
import com.app.social.models.NewApp;
import com.app.social.utils.FH;
import com.app.social.utils.IntentUtils;
import com.bumptech.glide.Glide;

public class NewOurAppBigView extends LinearLayout {

    @Bind(R.id.tv_app_name)
    TextView name;

    @Bind(R.id.tv_app_desc)
    TextView desc;

    @Bind(R.id.ad_app_photo)
    ImageView photo;

    private OnCloseListener onCloseListener = null;

    private boolean fromPush;

    private NewApp newApp;

    public NewOurAppBigView(Context context) {
        super(context);
        init();
    }

    public NewOurAppBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewOurAppBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        removeAllViews();

        inflate(getContext(), R.layout.w_new_our_app_big, this);
        ButterKnife.bind(this, this);

        setVisibility(GONE);
    }

    /**
     * Must run before either button is pressed, because onInstallClick reads newApp, which is null
     * until this call.
     */
    public void setData(NewApp newApp, boolean fromPush, OnCloseListener onCloseListener)
    {
        this.newApp = newApp;
        this.fromPush = fromPush;
        this.onCloseListener = onCloseListener;

        name.setText(newApp.getName());
        desc.setText(newApp.getDesc());
        Glide.with(getContext()).load(newApp.getPhoto()).into(photo);
        setVisibility(VISIBLE);
    }

    @OnClick(R.id.new_our_app)
    public void ingrone() {

    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick()
    {
        if (onCloseListener != null)
            onCloseListener.onClose();


        if (fromPush)
        {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_SKIP_FROM_PUSH);
        }
        else
        {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_SKIP);
        }

        setVisibility(GONE);
    }


    @OnClick(R.id.btn_install_now)
    public void onInstallClick()
    {
        if (onCloseListener != null)
            onCloseListener.onClose();


        if (fromPush)
        {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_INSTALL_FROM_PUSH);
        }
        else
        {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_INSTALL);
        }

        setVisibility(GONE);


        String base = "https://play.google.com/store/apps/details?id=" + newApp.getAppId();
        // The referrer value is percent-encoded so the store reads it as a single parameter. For
        // package p it decodes to utm_source=new_app p&utm_medium=new_app&utm_term=new_app, with
        // the plus read as a space.
        String extra = "&referrer=utm_source%3Dnew_app+" + getContext().getPackageName() + "%26utm_medium%3Dnew_app%26utm_term%3Dnew_app";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(base + extra));
        // When IntentUtils.isIntentAvailable reports false, nothing is launched, and the view has
        // already been hidden.
        if (IntentUtils.isIntentAvailable(getContext(), i)) {
            getContext().startActivity(i);
        }
    }



}
