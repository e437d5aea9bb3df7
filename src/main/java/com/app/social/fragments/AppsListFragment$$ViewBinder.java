/*
 * Connects the RecyclerView and the progress view in the fragment's layout to the target's fields,
 * and clears them again. bind looks up each id as a required view, so ButterKnife throws if either
 * id is absent. unbind nulls both fields so the target holds no views after release.
 */
package com.app.social.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

public class AppsListFragment$$ViewBinder<T extends AppsListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_app_list, "field 'mRecyclerView'"), R.id.rv_app_list, "field 'mRecyclerView'");
        target.progressBar = (View) finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.progressBar = null;
    }
}
