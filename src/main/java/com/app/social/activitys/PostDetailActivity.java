package com.app.social.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.activitys.base.ActivityWithLikesCommentsReposts;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickPositiveEvent;
import com.app.social.models.Item;
import com.app.social.models.Link;
import com.app.social.models.NewApp;
import com.app.social.utils.FH;
import com.app.social.utils.FavoriteHelper;
import com.app.social.utils.NewsFeedHelper;
import com.app.social.utils.OurAppHelper;
import com.app.social.utils.ShareHelper;
import com.app.social.utils.download_image.DownloadImageHelper;
import com.app.social.widgets.NewOurAppView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Detail screen for a single feed item passed in the launching intent under "item". It shows the
 * item's text, date, counters, photos, link and favourite star, plus one promoted app.
 */
public class PostDetailActivity extends ActivityWithLikesCommentsReposts {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_text)
    TextView text;
    @Bind(R.id.tv_date)
    TextView date;
    @Bind(R.id.tv_comments_count)
    TextView commentsCount;
    @Bind(R.id.tv_like_count)
    TextView likeCount;
    @Bind(R.id.tv_repost_count)
    TextView repostCount;

    @Bind(R.id.our_app_view)
    NewOurAppView newOurAppView;

    Item currentItem;

    @Bind(R.id.lw_photos)
    LinearLayout photosLayout;

    @Bind(R.id.v_link)
    public View linkView;

    Link link;

    @Bind(R.id.tv_link_body)
    public TextView linkBody;
    @Bind(R.id.tv_link_title)
    public TextView linkTitle;

    @Bind(R.id.iv_star)
    public ImageView star;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Without extras or an "item" parcel, the item stays null and every post view keeps its
        // layout defaults. Analytics and the promoted-app view still run below.
        currentItem = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentItem = extras.getParcelable("item");
        }

        if (currentItem != null) {
            commentsCount.setText(Integer.toString(currentItem.getComments().getCount()));
            likeCount.setText(Integer.toString(currentItem.getLikes().getCount()));
            repostCount.setText(Integer.toString(currentItem.getReposts().getCount()));

            // TextUtils.isEmpty treats null and "" alike, so either one hides the text view
            // instead of leaving an empty gap.
            if (TextUtils.isEmpty(currentItem.getText().getText())) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(currentItem.getText().getText(), TextView.BufferType.SPANNABLE);
            }
            date.setText(currentItem.getDateStr(this));

            NewsFeedHelper.showPhotos(currentItem, photosLayout, this);

            // Kept in a field because onLinkClick reads it. The link view is made visible only
            // when it is non-null.
            link = currentItem.getLinkAttachment();
            if (link != null) {
                linkView.setVisibility(View.VISIBLE);
                linkBody.setText(link.getUrl().getUrl());
                linkTitle.setText(link.getTitle().getText());
            } else {
                linkView.setVisibility(View.GONE);
            }

            // The star's selected state mirrors the stored favourite flag. FavoriteHelper receives
            // the star so it can change that state after a click.
            star.setSelected(currentItem.isFavorite());
            star.setOnClickListener(view -> {
                FavoriteHelper.onClick(PostDetailActivity.this, getSupportFragmentManager(), currentItem, star);
            });
        }

        // Logged whether or not an item was found.
        FH.sendEvent(FH.EVENT_POST_DETAILS_SHOW);
        tryShowNewApp();


    }

    /**
     * Shows one random promoted app. When none is available the view is left untouched and a
     * different event is logged, so the two cases can be told apart.
     */
    private void tryShowNewApp() {
        NewApp item = OurAppHelper.get().getRandom();
        if (item != null) {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_SHOW);
            newOurAppView.setData(item, false, null);
        } else {
            FH.sendEvent(FH.EVENT_HAVE_NOT_NEW_APP_AD);
        }
    }

    @OnClick(R.id.v_link)
    public void onLinkClick() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl().getUrl()));
        startActivity(browserIntent);
    }

    @OnClick(R.id.v_share)
    public void onShareClick() {
        if (currentItem != null) {
            ShareHelper.get(this).execute(currentItem.getPhotoAttachments(), currentItem.getGifAttachments(), currentItem.getText().getText());
        }
    }

    @OnClick(R.id.v_download)
    public void onDownloadClick() {
        if (currentItem != null) {
            new DownloadImageHelper(this, currentItem.getPhotoAttachments(), currentItem.getGifAttachments()).execute();
        }
    }

    /**
     * Called by EventBus by reflection, so the IDE sees no caller.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onPhotoClick(ClickOnPhotoEvent event) {
        Intent intent = new Intent(this, PhotoActivity.class);
        // The cast needs event.getPhotos() to be an ArrayList at runtime. Any other List type
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra("photos", (ArrayList<? extends Parcelable>) event.getPhotos());
        intent.putExtra("selected_position", event.getPosition());
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGifClick(ClickOnGifEvent event) {
        GifActivity.start(this, event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPositiveClick(ClickPositiveEvent event) {
        switch (event.getRequestCode()) {
            case NEW_FUNC_COMMENTS_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_COMMENT_DETAIL);
                break;
            case NEW_FUNC_REPOST_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_REPOST_DETAIL);
                break;
            case NEW_FUNC_LIKES_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_LIKES_DETAIL);
                break;
        }
    }
}
