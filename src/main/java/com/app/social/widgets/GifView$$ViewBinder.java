/*
 * Connects a GifView to its inflated layout. bind fetches the video view, preview image, progress
 * indicator and restart button by id into the target's fields and sends debounced restart clicks
 * to onRestartClick. unbind sets all four fields back to null and leaves the restart listener on
 * its view.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.social.R;

public class GifView$$ViewBinder<T extends GifView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_gif, "field 'video'");
    target.video = finder.castView(view, R.id.vv_gif, "field 'video'");
    view = finder.findRequiredView(source, R.id.iv_gif_preview, "field 'gifPreview'");
    target.gifPreview = finder.castView(view, R.id.iv_gif_preview, "field 'gifPreview'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
    // This one lookup serves both the restart field and the click listener.
    view = finder.findRequiredView(source, R.id.iv_restart, "field 'restart' and method 'onRestartClick'");
    target.restart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.video = null;
    target.gifPreview = null;
    target.progress = null;
    target.restart = null;
  }
}
