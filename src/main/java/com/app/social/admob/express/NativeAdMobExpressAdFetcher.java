/*
 * Keeps a pool of AdMob native express ad views loaded in the background and hands them out to
 * list positions. prefetchAds stores the context weakly and starts a chain of fetches: each fetch
 * creates and loads one view, and its load callbacks call ensurePrefetchAmount, which starts the
 * next fetch while fewer than five ads are pooled and fewer than four consecutive failures have
 * occurred. getAdForIndex binds a pooled ad to an index once and then tops the pool up.
 * destroyAllAds releases every view, resets the counters and drops the context, so new fetches do
 * nothing until prefetchAds is called again.
 */
package com.app.social.admob.express;

import android.content.Context;
import android.util.Log;

import com.app.social.App;
import com.app.social.utils.FH;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/******************************************************************************
 * NativeAdMobExpressAdFetcher is used to fetch the NativeAd from AdMob Services
 * It fetches the required number of ads. if Ads are not required they are not
 * fetched.
 * <p>
 * If the fetch fails for a Max Number of time it doesnt try fetching any more ads.
 * The number of Ads required to fetch at any given time is defined by PREFETCHED_ADS_SIZE
 ******************************************************************************/
public class NativeAdMobExpressAdFetcher {
    private static final String LOG_TAG = NativeAdMobExpressAdFetcher.class.getSimpleName();
    /**
     * Counts consecutive failures, because a successful load resets the count to zero; a missing
     * context also counts as a failure.
     */
    private static final int MAX_FETCH_ATTEMPT = 4;
    /**
     * The pool holds only unassigned ads, so handing one out to an index drops the size below five
     * and triggers another fetch.
     */
    private static final int PREFETCHED_ADS_SIZE = 5;

    private List<AdNativeListener> mAdNativeListeners = new ArrayList<>();
    private List<NativeExpressAdView> mPrefetchedAdList = new ArrayList<>();
    /**
     * Binds each served index to its view, so a position that was already served gets the same
     * view back instead of a new pooled one.
     */
    private Map<Integer, NativeExpressAdView> adMapAtIndex = new HashMap<>();

    /**
     * Held weakly so the fetcher does not keep the context alive; it starts empty, so fetches
     * before prefetchAds only add to the failure count.
     */
    private WeakReference<Context> mContext = new WeakReference<>(null);

    /**
     * Counts usable ads loaded since the last destroyAllAds; it is not lowered when an ad is
     * handed out.
     */
    private int mNoOfFetchedAds;
    private int mFetchFailCount;

    public synchronized void addListener(AdNativeListener listener) {
        mAdNativeListeners.add(listener);
    }

    /**
     * Example: with two pooled ads, getAdForIndex(3) removes the first pooled view and binds it to
     * 3, and a later call for 3 returns that same view. Returns null when the index has no binding
     * and the pool is empty.
     */
    public synchronized NativeExpressAdView getAdForIndex(int index) {
        NativeExpressAdView adView = adMapAtIndex.get(index);

        if (adView == null && mPrefetchedAdList.size() > 0) {
            adView = mPrefetchedAdList.remove(0);
            if (adView != null) {
                adMapAtIndex.put(index, adView);
            }
        }
        // Runs even when the index was already bound, so the pool refills after removals.
        ensurePrefetchAmount();
        return adView;
    }

    public synchronized int getFetchedAdsCount() {
        return mNoOfFetchedAds;
    }

    public synchronized void prefetchAds(Context context) {
        mContext = new WeakReference<>(context);
        fetchAd();
    }

    private void destroy(NativeExpressAdView nativeExpressAdView) {
        nativeExpressAdView.destroy();
    }

    // whether context is available or not, releases all previously fetch ads
    public synchronized void destroyAllAds() {
        for (NativeExpressAdView nativeExpressAdView : adMapAtIndex.values()) {
            destroy(nativeExpressAdView);
        }
        // Resetting the count lets the next prefetchAds fetch again even if four failures had
        // stopped the chain.
        mFetchFailCount = 0;

        adMapAtIndex.clear();

        for (NativeExpressAdView nativeExpressAdView : mPrefetchedAdList) {
            destroy(nativeExpressAdView);
        }
        mPrefetchedAdList.clear();
        mNoOfFetchedAds = 0;
        Log.i(LOG_TAG, "destroyAllAds adList " + adMapAtIndex.size() + " prefetched " + mPrefetchedAdList.size());

        // With the context cleared, callbacks of loads still in flight cannot start new fetches.
        mContext.clear();

        notifyObserversOfAdSizeChange();
    }

    private void notifyObserversOfAdSizeChange() {
        for (AdNativeListener adNativeListener : mAdNativeListeners) {
            adNativeListener.onAdCountChanged();
        }
    }

    private synchronized void fetchAd() {
        final Context context = mContext.get();
        if (context != null) {
            FH.sendEvent(FH.EVENT_AD_FETCH_BEGIN);

            // Each fetch creates a new view, sized to the screen width in dp minus 10, by 320 dp.
            final NativeExpressAdView adView = new NativeExpressAdView(context);
            adView.setAdSize(new AdSize(App.widthInDp - 10, 320));
            adView.setAdUnitId("YOUR_AD_UNIT_ID");

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    FH.adFetchFailed(errorCode);
                    // Each failure retries through ensurePrefetchAmount: failures one to three
                    // each start another fetch, and the fourth ends the chain.
                    mFetchFailCount++;
                    ensurePrefetchAmount();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    FH.sendEvent(FH.EVENT_AD_CLICK);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    FH.sendEvent(FH.EVENT_AD_FETCH_COMPLETE);
                    if (canUseThisAd(adView)) {
                        mPrefetchedAdList.add(adView);
                        mNoOfFetchedAds++;
                        Timber.d("can use this ad " + mNoOfFetchedAds);
                    } else {
                        Timber.d("can not use this ad " + mNoOfFetchedAds);
                    }
                    // Resetting here means the limit counts only unbroken runs of failures.
                    mFetchFailCount = 0;
                    // Chains the next fetch, so ads load one at a time until five unassigned ads
                    // are pooled.
                    ensurePrefetchAmount();
                    notifyObserversOfAdSizeChange();
                }
            });
        } else {
            mFetchFailCount++;
            Log.i(LOG_TAG, "Context is null, not fetching Ad");
        }
    }

    private synchronized void ensurePrefetchAmount() {
        // ensure prefetched at a minimum amount
        if (mPrefetchedAdList.size() < PREFETCHED_ADS_SIZE && mFetchFailCount < MAX_FETCH_ATTEMPT) {
            fetchAd();
        }
    }

    /**
     * Accepts any non-null view.
     */
    private boolean canUseThisAd(NativeExpressAdView nativeExpressAdView) {
        return nativeExpressAdView != null;
    }

    /**
     * Called after each successful load and after destroyAllAds, so observers can read
     * getFetchedAdsCount again.
     */
    public interface AdNativeListener {
        void onAdCountChanged();
    }
}
