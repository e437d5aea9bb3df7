/*
 * Connects a NewOurAppBigView to its inflated layout. bind fills the name, description and photo
 * fields by id and attaches debounced listeners: ingrone for the container, onSkipClick for the
 * skip button and onInstallClick for the install button. unbind clears only the three fields, and
 * the listeners stay on their views.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.social.R;

public class NewOurAppBigView$$ViewBinder<T extends NewOurAppBigView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_app_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_app_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.tv_app_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.ad_app_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.ad_app_photo, "field 'photo'");
    // Only a method is bound here, so no field receives this view. Registering a listener also
    // makes the container clickable, so taps on it end in the empty ingrone instead of reaching
    // views behind it.
    view = finder.findRequiredView(source, R.id.new_our_app, "method 'ingrone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ingrone();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_install_now, "method 'onInstallClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstallClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.desc = null;
    target.photo = null;
  }
}
