/*
 * Connects GifActivity's toolbar and pager fields to their views. bind looks up each required id
 * in source, casts the view to the field's type and assigns it. unbind sets both fields back to
 * null so the activity no longer holds those views.
 */
package com.app.social.activitys;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

public class GifActivity$$ViewBinder<T extends com.app.social.activitys.GifActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.viewPager = null;
    }
}
