/*
 * Shows one image from a URL in a zoomable photo view that fills its parent. The URL constructor
 * stores the address, and init inflates the layout, binds it and hands the address to Glide.
 */
package com.app.social.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.bumptech.glide.Glide;

public class PhotoView extends LinearLayout {


    @Bind(R.id.iv_photo)
    uk.co.senab.photoview.PhotoView photo;

    String url;

    /**
     * url is set before init because init reads it; the two XML constructors reach init with url
     * still null.
     */
    public PhotoView(Context context, String url) {
        super(context);
        this.url = url;
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inflate(getContext(), R.layout.w_photo, this);
        ButterKnife.bind(this, this);

        Glide.with(getContext()).load(url).into(photo);
    }
}
