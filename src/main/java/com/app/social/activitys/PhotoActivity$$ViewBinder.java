/*
 * Connects PhotoActivity's toolbar and pager fields to their views and routes clicks on the
 * v_download view to onDownloadClick. bind looks up each required id in source and casts the views
 * into the fields. unbind nulls the two fields, while the click listener stays set on the view.
 */
package com.app.social.activitys;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.social.R;

public class PhotoActivity$$ViewBinder<T extends com.app.social.activitys.PhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.v_download, "method 'onDownloadClick'");
        // Debounces taps on the download view before calling onDownloadClick on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onDownloadClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.viewPager = null;
    }
}
