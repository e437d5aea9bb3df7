/*
 * Fills a GpCheckFragment's view fields from its inflated layout through ButterKnife's Finder in
 * bind, and sets them back to null in unbind.
 */
package com.app.social.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

public class GpCheckFragment$$ViewBinder<T extends GpCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, with the quoted field name in the message; castView yields the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'error'");
    target.error = view;
    view = finder.findRequiredView(source, R.id.tv_error_decs, "field 'errorDesc'");
    target.errorDesc = finder.castView(view, R.id.tv_error_decs, "field 'errorDesc'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment keeps no reference to views from a destroyed layout.
    target.mRecyclerView = null;
    target.progress = null;
    target.content = null;
    target.error = null;
    target.errorDesc = null;
  }
}
