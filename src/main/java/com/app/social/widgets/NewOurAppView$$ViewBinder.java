/*
 * Connects a NewOurAppView to its inflated layout. bind fills the name, description and photo
 * fields by id and attaches debounced listeners: the skip button calls onSkipClick, while both the
 * install button and the container call onInstallClick. unbind clears the three fields and leaves
 * the listeners in place.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.social.R;

public class NewOurAppView$$ViewBinder<T extends NewOurAppView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.tv_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.iv_photo, "field 'photo'");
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
    // The container gets its own listener for the same handler, matching the two ids in the
    // @OnClick array, so a tap anywhere on the card outside the buttons opens the store page.
    view = finder.findRequiredView(source, R.id.new_our_app, "method 'onInstallClick'");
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
