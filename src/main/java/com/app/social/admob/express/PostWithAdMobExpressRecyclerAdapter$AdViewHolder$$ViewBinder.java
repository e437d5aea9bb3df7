/*
 * Fills an AdViewHolder's adContainer field. bind looks up the ad_container view in the given
 * source and stores it as a FrameLayout. unbind sets the field back to null, so the holder stops
 * referencing that view.
 */
package com.app.social.admob.express;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.app.social.R;

public class PostWithAdMobExpressRecyclerAdapter$AdViewHolder$$ViewBinder<T extends PostWithAdMobExpressRecyclerAdapter.AdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
    target.adContainer = (FrameLayout) finder.castView(view, R.id.ad_container, "field 'adContainer'");
  }

  @Override public void unbind(T target) {
    target.adContainer = null;
  }
}
