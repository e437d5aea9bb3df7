package com.app.social.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.social.R;
import com.app.social.activitys.base.ActivityWithLikesCommentsReposts$$ViewBinder;

/**
 * ButterKnife binder. Superclass views are bound first, then this screen's views and click
 * handlers.
 */
public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> extends ActivityWithLikesCommentsReposts$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'text'");
    target.text = finder.castView(view, R.id.tv_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_comments_count, "field 'commentsCount'");
    target.commentsCount = finder.castView(view, R.id.tv_comments_count, "field 'commentsCount'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.tv_like_count, "field 'likeCount'");
    view = finder.findRequiredView(source, R.id.tv_repost_count, "field 'repostCount'");
    target.repostCount = finder.castView(view, R.id.tv_repost_count, "field 'repostCount'");
    view = finder.findRequiredView(source, R.id.lw_photos, "field 'photosLayout'");
    target.photosLayout = finder.castView(view, R.id.lw_photos, "field 'photosLayout'");
    view = finder.findRequiredView(source, R.id.v_link, "field 'linkView' and method 'onLinkClick'");
    // The field is declared as View, so no cast is needed. The same view also receives the link
    // click handler.
    target.linkView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap cannot
    // open the browser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLinkClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_link_body, "field 'linkBody'");
    target.linkBody = finder.castView(view, R.id.tv_link_body, "field 'linkBody'");
    view = finder.findRequiredView(source, R.id.tv_link_title, "field 'linkTitle'");
    target.linkTitle = finder.castView(view, R.id.tv_link_title, "field 'linkTitle'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'star'");
    target.star = finder.castView(view, R.id.iv_star, "field 'star'");
    view = finder.findRequiredView(source, R.id.our_app_view, "field 'newOurAppView'");
    target.newOurAppView = finder.castView(view, R.id.our_app_view, "field 'newOurAppView'");
    // Share and download views get click handlers only and have no field.
    view = finder.findRequiredView(source, R.id.v_share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.v_download, "method 'onDownloadClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops holding its views. Click listeners set in bind
   * are not removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbar = null;
    target.text = null;
    target.date = null;
    target.commentsCount = null;
    target.likeCount = null;
    target.repostCount = null;
    target.photosLayout = null;
    target.linkView = null;
    target.linkBody = null;
    target.linkTitle = null;
    target.star = null;
    target.newOurAppView = null;
  }
}
