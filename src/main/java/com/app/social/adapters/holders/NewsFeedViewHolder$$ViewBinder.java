/*
 * Connects NewsFeedViewHolder's seventeen public fields to views in a feed card layout. bind finds
 * each required id in the source and either casts the view to the field's type or, for plain View
 * fields, stores it as is. unbind nulls every field that bind set.
 */
package com.app.social.adapters.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

public class NewsFeedViewHolder$$ViewBinder<T extends com.app.social.adapters.holders.NewsFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all of these ids; a missing one makes
    // binding fail and leaves later fields unset.
    view = finder.findRequiredView(source, R.id.v_estimate, "field 'estimateView'");
    // castView converts the view to the field's declared type, here EstimateView.
    target.estimateView = finder.castView(view, R.id.v_estimate, "field 'estimateView'");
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
    view = finder.findRequiredView(source, R.id.v_link, "field 'linkView'");
    // linkView is a plain View, so the view is stored without a cast.
    target.linkView = view;
    view = finder.findRequiredView(source, R.id.tv_link_body, "field 'linkBody'");
    target.linkBody = finder.castView(view, R.id.tv_link_body, "field 'linkBody'");
    view = finder.findRequiredView(source, R.id.tv_link_title, "field 'linkTitle'");
    target.linkTitle = finder.castView(view, R.id.tv_link_title, "field 'linkTitle'");
    // v_comments, v_likes and v_reposts share their ids with the activity binder's click targets,
    // but here they are only stored as fields.
    view = finder.findRequiredView(source, R.id.v_comments, "field 'comments'");
    target.comments = view;
    view = finder.findRequiredView(source, R.id.v_likes, "field 'likes'");
    target.likes = view;
    view = finder.findRequiredView(source, R.id.v_reposts, "field 'reposts'");
    target.reposts = view;
    view = finder.findRequiredView(source, R.id.iv_star, "field 'star'");
    target.star = finder.castView(view, R.id.iv_star, "field 'star'");
    view = finder.findRequiredView(source, R.id.v_share, "field 'share'");
    target.share = view;
    view = finder.findRequiredView(source, R.id.v_download, "field 'download'");
    target.download = view;
    view = finder.findRequiredView(source, R.id.lw_photos, "field 'photosLayout'");
    target.photosLayout = finder.castView(view, R.id.lw_photos, "field 'photosLayout'");
    // cv_card is stored as contentView, another plain View.
    view = finder.findRequiredView(source, R.id.cv_card, "field 'contentView'");
    target.contentView = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, in the same order, so the holder keeps no view references
    // after unbinding.
    target.estimateView = null;
    target.text = null;
    target.date = null;
    target.commentsCount = null;
    target.likeCount = null;
    target.repostCount = null;
    target.linkView = null;
    target.linkBody = null;
    target.linkTitle = null;
    target.comments = null;
    target.likes = null;
    target.reposts = null;
    target.star = null;
    target.share = null;
    target.download = null;
    target.photosLayout = null;
    target.contentView = null;
  }
}
