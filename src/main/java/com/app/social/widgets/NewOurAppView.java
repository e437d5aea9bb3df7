/*
 * Presents a compact promotion for another app with the same lifecycle as the big variant.
 * Constructing inflates, binds and hides the view. setData fills the name, description and photo,
 * stores the origin flag and close listener, and shows the view. Skip and install notify the
 * listener, log an event chosen by fromPush and hide the view, and install then opens the store
 * page. Here a tap on the whole card counts as install.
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

public class NewOurAppView extends LinearLayout {

    @Bind(R.id.tv_name)
    TextView name;

    @Bind(R.id.tv_desc)
    TextView desc;

    @Bind(R.id.iv_photo)
    ImageView photo;

    private OnCloseListener onCloseListener = null;

    private boolean fromPush;

    private NewApp newApp;

    public NewOurAppView(Context context) {
        super(context);
        init();
    }

    public NewOurAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewOurAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        removeAllViews();

        inflate(getContext(), R.layout.w_new_our_app, this);
        ButterKnife.bind(this, this);

        setVisibility(GONE);
    }

    /**
     * Call this before any click. onInstallClick dereferences newApp, which is null until it is
     * set here, and fromPush defaults to false.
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


    @OnClick({R.id.btn_install_now, R.id.new_our_app})
    public void onInstallClick()
    {
        // The listener is told before the event is logged and the view hidden; a null listener is
        // skipped.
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
        String extra = "&referrer=utm_source%3Dnew_app+" + getContext().getPackageName() + "%26utm_medium%3Dnew_app%26utm_term%3Dnew_app";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(base + extra));
        // If IntentUtils.isIntentAvailable reports false, the click only closes and logs.
        // Otherwise, an app id a and this package p give the details page for a, whose referrer
        // decodes to utm_source=new_app p plus the medium and term pairs.
        if (IntentUtils.isIntentAvailable(getContext(), i)) {
            getContext().startActivity(i);
        }
    }



}
