/*
 * Fills GroupHolder's name, desc and photo from tv_name, tv_desc and iv_photo in the source,
 * casting each to its field type. unbind nulls the same three fields so the holder drops its view
 * references.
 */
package com.app.social.adapters.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

public class GroupHolder$$ViewBinder<T extends com.app.social.adapters.holders.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.tv_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.iv_photo, "field 'photo'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.desc = null;
    target.photo = null;
  }
}
