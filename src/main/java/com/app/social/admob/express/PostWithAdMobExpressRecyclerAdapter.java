/*
 * Shows a feed of posts in a RecyclerView with ads mixed in, and now and then a rating prompt
 * inside a post row. Posts passed to setBlogPosts go to an AdMobExpressAdAdapter. From then on
 * that adapter answers the item count, the item at each position and whether a position holds an
 * ad, and its onAdCountChanged callback triggers a full refresh. Each bind fills either a post
 * row, wiring its buttons to bus events and helpers, or an ad row that takes over the ad's view.
 * destroy passes on to the ad adapter.
 */
package com.app.social.admob.express;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.adapters.holders.NewsFeedViewHolder;
import com.app.social.event.ClickComments;
import com.app.social.event.ClickLikes;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.event.ClickReposts;
import com.app.social.models.Item;
import com.app.social.models.Link;
import com.app.social.models.Photo;
import com.app.social.utils.Bus;
import com.app.social.utils.FH;
import com.app.social.utils.FavoriteHelper;
import com.app.social.utils.NewsFeedHelper;
import com.app.social.utils.ShareHelper;
import com.app.social.utils.StateHolder;
import com.app.social.utils.download_image.DownloadImageHelper;
import com.google.android.gms.ads.NativeExpressAdView;

import timber.log.Timber;

import java.util.List;

public class PostWithAdMobExpressRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * These are the row types returned by getItemViewType, and both onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    protected static final int VIEW_TYPE_AD = 1;
    protected static final int VIEW_TYPE_NORMAL = 0;
    private FragmentManager fragmentManager;
    private AdMobExpressAdAdapter mAdAdapter;
    private AppCompatActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Counts the rating prompts shown by post binds so far. It only ever grows and is compared
     * with the quota for the position being bound.
     */
    private int estimateShowCount = 0;

    public PostWithAdMobExpressRecyclerAdapter(AppCompatActivity context, FragmentManager fragmentManager) {
        mInflater = LayoutInflater.from(context);
        mActivity = context;
        this.fragmentManager = fragmentManager;
        // When the ad adapter's ad count changes, the whole list is refreshed, so the count, row
        // types and items are read again.
        mAdAdapter = new AdMobExpressAdAdapter(mActivity) {
            @Override
            public void onAdCountChanged() {
                PostWithAdMobExpressRecyclerAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, so an id follows the slot rather than the post or ad in it.
        return i;
    }

    @Override
    public int getItemCount() {
        // The count comes from the ad adapter, so it covers posts and ads together.
        return mAdAdapter.getCount();
    }


    public static class AdViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ad_container)
        FrameLayout adContainer;
        View view;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The holder stays null only for a type other than the two constants, and getItemViewType
        // never returns one.
        RecyclerView.ViewHolder holder = null;

        switch (i) {
            case VIEW_TYPE_NORMAL:
                View postView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.li_newfsfeed, viewGroup, false);
                holder = new NewsFeedViewHolder(postView);
                // The holder is also kept as the view's tag, so code that only has the view can
                // reach it.
                postView.setTag(holder);
                break;
            case VIEW_TYPE_AD:
                View adView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.li_admob_ad_container, viewGroup, false);
                holder = new AdViewHolder(adView);
                adView.setTag(holder);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The row type is worked out again from the position. The casts below hold only if the ad
        // adapter returns an Item where it reports no ad and a NativeExpressAdView where it
        // reports one.
        switch (getItemViewType(i)) {
            case VIEW_TYPE_NORMAL:
                Item item = (Item) getItem(i);
                NewsFeedViewHolder holder = (NewsFeedViewHolder) viewHolder;
                loadPostInView(holder, item, i);
                break;

            case VIEW_TYPE_AD:
                NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) getItem(i);
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                loadAdInView(adViewHolder, nativeExpressAdView);
                break;
        }

    }

    public Object getItem(int i) {
        return mAdAdapter.getItem(i);
    }

    @Override
    public int getItemViewType(int position) {
        return mAdAdapter.canShowAdAtPosition(position) ? VIEW_TYPE_AD : VIEW_TYPE_NORMAL;
    }

    public void setBlogPosts(List<Item> posts) {
        // New posts replace the ad adapter's data before the refresh; estimateShowCount is not
        // reset here.
        mAdAdapter.setData(posts);
        notifyDataSetChanged();
    }

    public void destroy() {
        mAdAdapter.destroy();
    }


    private void loadPostInView(NewsFeedViewHolder viewHolder, Item c, int position) {
        viewHolder.commentsCount.setText(Integer.toString(c.getComments().getCount()));
        viewHolder.likeCount.setText(Integer.toString(c.getLikes().getCount()));
        viewHolder.repostCount.setText(Integer.toString(c.getReposts().getCount()));

        // A post with empty text hides the text view; otherwise the short form is set as spannable
        // text.
        if (TextUtils.isEmpty(c.getText().getText())) {
            viewHolder.text.setVisibility(View.GONE);
        } else {
            viewHolder.text.setVisibility(View.VISIBLE);
            viewHolder.text.setText(c.getText().getShortText(), TextView.BufferType.SPANNABLE);
        }

        viewHolder.date.setText(c.getDateStr(mActivity));

        final List<Photo> photos = c.getPhotoAttachments();
        NewsFeedHelper.showPhotos(c, viewHolder.photosLayout, mActivity);


        final Link link = c.getLinkAttachment();
        // Rows are recycled, so the GONE branch is needed to hide a link view left visible by an
        // earlier post.
        if (link != null) {
            viewHolder.linkView.setVisibility(View.VISIBLE);
            viewHolder.linkBody.setText(link.getUrl().getUrl());
            viewHolder.linkTitle.setText(link.getTitle().getText());
        } else {
            viewHolder.linkView.setVisibility(View.GONE);
        }

        viewHolder.linkView.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link.getUrl().getUrl()));
            mActivity.startActivity(intent);
        });

        // FavoriteHelper receives the star view on click, so it can change the star's state
        // itself.
        viewHolder.star.setSelected(c.isFavorite());

        // Each listener captures this bind's post c and photos. They are set on every bind to
        // replace those left from the recycled row's earlier post.
        viewHolder.contentView.setOnClickListener(view -> Bus.event(new ClickOnPostEvent(c)));
        viewHolder.comments.setOnClickListener(view -> Bus.event(new ClickComments()));
        viewHolder.reposts.setOnClickListener(view -> Bus.event(new ClickReposts()));
        viewHolder.likes.setOnClickListener(view -> Bus.event(new ClickLikes()));
        viewHolder.share.setOnClickListener(view -> ShareHelper.get(mActivity).execute(photos, c.getGifAttachments(), c.getText().getText()));
        viewHolder.download.setOnClickListener(view -> new DownloadImageHelper(mActivity, photos, c.getGifAttachments()).execute());
        viewHolder.star.setOnClickListener(view -> FavoriteHelper.onClick(mActivity, fragmentManager, c, viewHolder.star));

        // The prompt is shown or hidden on every bind for the same recycling reason. Each time it
        // is shown counts towards estimateShowCount, so binding the same position again uses up
        // quota too.
        if (canShowEstimateAtPosition(position)) {
            viewHolder.estimateView.setVisibility(View.VISIBLE);
            viewHolder.estimateView.init();
            estimateShowCount++;
        } else {
            viewHolder.estimateView.setVisibility(View.GONE);
        }
    }

    /**
     * The prompt needs all of these: the quota for this position is not used up, the app is not
     * reviewed, the start count is above 1, and fewer than 3 "no" answers.
     */
    private boolean canShowEstimateAtPosition(int position) {
        // The quota comes from getEstimateViewCount(position). The other checks read StateHolder
        // with defaults false, 0 and 0, so with no saved start count the prompt never shows.
        return (estimateShowCount < getEstimateViewCount(position)
                && !StateHolder.get(mActivity).getBoolean(StateHolder.APP_REVIEWED, false)
                && StateHolder.get(mActivity).getInt(StateHolder.APP_START_COUNT, 0) > 1
                && StateHolder.get(mActivity).getInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 0) < 3);
    }

    // How many rating prompts may have been shown by the time this position is reached
    private int getEstimateViewCount(int position) {
        Timber.d("getEstimateViewCount " + position);
        int count = 0;
        // Position 30 gives 0, 45 gives 1, 90 gives 90 / 60 = 1 and 130 gives 130 / 60 = 2. With
        // estimateShowCount at 0, a first prompt can appear from position 40, and a second only
        // from 120.
        if (position >= 40 && position < 60) {
            count = 1;
        } else if (position >= 40) {
            count = position / 60;
        }
        return count;
    }

    public void loadAdInView(AdViewHolder adHolder, NativeExpressAdView ad) {
        // A recycled row drops the ad it showed, and the ad leaves the row that showed it before,
        // so each container holds just its own ad. A failure is only reported.
        try {
            // Clearing first also removes any ad the recycled container showed for another
            // position.
            adHolder.adContainer.removeAllViews();
            // A view can have only one parent, and adding one that still has a parent throws. The
            // ad is therefore detached from wherever it was before it is added here.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            adHolder.adContainer.addView(ad);
        } catch (Exception e) {
            FH.sendEvent(FH.EVENT_AD_SHOW_FAILED);
        }
    }

}
