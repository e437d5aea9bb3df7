/*
 * Wires the three counter views of an activity's layout to its click handlers. bind looks up each
 * required view by id in the source and attaches a listener that forwards the tap to the matching
 * target method. Nothing is stored on the target, so there is nothing to release afterwards.
 */
package com.app.social.activitys.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.social.R;

public class ActivityWithLikesCommentsReposts$$ViewBinder<T extends com.app.social.activitys.base.ActivityWithLikesCommentsReposts> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_likes, "method 'onLikesClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap forwards a single
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onLikesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.v_reposts, "method 'onRepostsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRepostsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.v_comments, "method 'onCommentsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCommentsClick();
      }
    });
  }

  /**
   * Empty because bind only sets listeners and keeps no view references on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
