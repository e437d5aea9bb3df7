package com.app.social.admob.express;

import android.content.Context;

import com.app.social.models.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes posts and fetched ads into one list: an ad after every POSTS_BETWEEN_ADS posts, while
 * fetched ads last. An ad keeps its position, because the fetcher keeps each ad at its index.
 * Subclasses refresh their list in onAdCountChanged.
 */
public abstract class AdMobExpressAdAdapter implements NativeAdMobExpressAdFetcher.AdNativeListener {
    static final int POSTS_BETWEEN_ADS = 5;

    private final NativeAdMobExpressAdFetcher adFetcher = new NativeAdMobExpressAdFetcher();
    private List<Item> posts = new ArrayList<>();

    public AdMobExpressAdAdapter(Context context) {
        adFetcher.addListener(this);
        adFetcher.prefetchAds(context);
    }

    public void setData(List<Item> posts) {
        this.posts = posts;
    }

    private int getAdsCount() {
        return Math.min(adFetcher.getFetchedAdsCount(), posts.size() / POSTS_BETWEEN_ADS);
    }

    public int getCount() {
        return posts.size() + getAdsCount();
    }

    /**
     * With 5 posts between ads, positions 5, 11, 17 … hold ads, as many as there are ads.
     */
    public boolean canShowAdAtPosition(int position) {
        int slot = (position + 1) / (POSTS_BETWEEN_ADS + 1);
        return (position + 1) % (POSTS_BETWEEN_ADS + 1) == 0 && slot <= getAdsCount();
    }

    /**
     * The ad for an ad position, else the post there.
     */
    public Object getItem(int position) {
        if (canShowAdAtPosition(position)) {
            return adFetcher.getAdForIndex((position + 1) / (POSTS_BETWEEN_ADS + 1) - 1);
        }
        return posts.get(position - Math.min((position + 1) / (POSTS_BETWEEN_ADS + 1), getAdsCount()));
    }

    public void destroy() {
        adFetcher.destroyAllAds();
    }
}
