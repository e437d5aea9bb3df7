/*
 * Attaches the feed fragment's views to its fields and detaches them. bind looks up each of the
 * five views by resource id in source through the ButterKnife finder, and casts the two fields
 * typed narrower than View. unbind nulls the same five fields.
 */
package com.app.social.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.social.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ItemsFeedFragment$$ViewBinder<T extends ItemsFeedFragment> implements ButterKnife.ViewBinder<T> {
    public ItemsFeedFragment$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
        target.progress = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.content = (View) finder.findRequiredView(source, R.id.content_view, "field 'content'");
        target.error = (View) finder.findRequiredView(source, R.id.error_view, "field 'error'");
        target.errorDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_error_decs, "field 'errorDesc'"), R.id.tv_error_decs, "field 'errorDesc'");
    }

    /**
     * Nulling the fields drops the fragment's references to the old view hierarchy, so bind has to
     * run again before any of these fields are read.
     */
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.progress = null;
        target.content = null;
        target.error = null;
        target.errorDesc = null;
    }
}
