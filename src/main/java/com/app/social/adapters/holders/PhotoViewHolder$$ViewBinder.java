/*
 * Assigns PhotoViewHolder.photoImageView from iv_photo in the source, cast to ImageView, and nulls
 * it on unbind. Both li_photo and li_gif must contain iv_photo, because both adapters build this
 * holder.
 */
package com.app.social.adapters.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

public class PhotoViewHolder$$ViewBinder<T extends com.app.social.adapters.holders.PhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'photoImageView'");
    target.photoImageView = finder.castView(view, R.id.iv_photo, "field 'photoImageView'");
  }

  @Override
  public void unbind(T target) {
    target.photoImageView = null;
  }
}
