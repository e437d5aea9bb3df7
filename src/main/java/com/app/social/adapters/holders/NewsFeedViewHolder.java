/*
 * Holds the views of one news feed card so they can be filled without repeated lookups. The
 * constructor hands the row to ButterKnife, which assigns each annotated field from its id. The
 * fields are public, and the binder assigns them directly.
 */
package com.app.social.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.widgets.EstimateView;

public class NewsFeedViewHolder extends RecyclerView.ViewHolder{

    /**
     * Each field matches the id in its annotation; a layout missing any of these ids makes binding
     * fail.
     */
    @Bind(R.id.v_estimate)       public EstimateView        estimateView;
    @Bind(R.id.tv_text)          public TextView            text;
    @Bind(R.id.tv_date)          public TextView            date;
    @Bind(R.id.tv_comments_count)public TextView            commentsCount;
    @Bind(R.id.tv_like_count)    public TextView            likeCount;
    @Bind(R.id.tv_repost_count)  public TextView            repostCount;
    @Bind(R.id.v_link)           public View                linkView;
    @Bind(R.id.tv_link_body)     public TextView            linkBody;
    @Bind(R.id.tv_link_title)    public TextView            linkTitle;
    @Bind(R.id.v_comments)       public View                comments;
    @Bind(R.id.v_likes)          public View                likes;
    @Bind(R.id.v_reposts)        public View                reposts;
    @Bind(R.id.iv_star)          public ImageView           star;
    @Bind(R.id.v_share)          public View                share;
    @Bind(R.id.v_download)       public View                download;
    @Bind(R.id.lw_photos)        public LinearLayout        photosLayout;
    @Bind(R.id.cv_card)          public View                contentView;

    public NewsFeedViewHolder(View v){
        super(v);
        // Binding happens in the constructor, so every field is set before the holder is returned.
        ButterKnife.bind(this, v);
    }
}
