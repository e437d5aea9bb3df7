/*
 * Binds the PhotoView target's single photo field to the iv_photo view in its layout, and unbind
 * sets that field back to null.
 */
package com.app.social.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

public class PhotoView$$ViewBinder<T extends PhotoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.iv_photo, "field 'photo'");
  }

  @Override public void unbind(T target) {
    target.photo = null;
  }
}
