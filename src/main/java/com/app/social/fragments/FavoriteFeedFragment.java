/*
 * Shows the user's favorite posts in a pull-to-refresh list without paging. When there are no
 * favorites it switches to an error layout that carries a "no favorites" message. onViewCreated
 * wires the list and adapter, then starts the first load. refresh reads the favorites off the main
 * thread and hands them to the adapter, using the subscription field as an in-flight flag: a load
 * starts only while it is null, and the first notification clears it. Photo, gif and post clicks
 * arrive as bus events, and each opens the matching activity.
 */
package com.app.social.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.social.R;
import com.app.social.activitys.GifActivity;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.admob.express.PostWithAdMobExpressRecyclerAdapter;
import com.app.social.api.response.VkItemsResponse;
import com.app.social.api.response.VkItemsResponseHolder;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.event.OnConnectionChangedEvent;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;
import com.app.social.utils.Errors;
import com.app.social.utils.FH;
import com.app.social.utils.FragmentInfo;
import com.app.social.utils.NetworkWatcher;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteFeedFragment extends BaseFragment {


    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;


    @Bind(R.id.progress)
    View progress;

    @Bind(R.id.content_view)
    View content;

    @Bind(R.id.error_view)
    View error;

    @Bind(R.id.tv_error_decs)
    TextView errorDesc;

    private ProgressDialog progressDialog;

    /**
     * Holds the last list a load delivered; it starts empty and each load replaces it instead of
     * appending to it.
     */
    private List<Item> items;
    private PostWithAdMobExpressRecyclerAdapter mAdapter;

    @Override
    public FragmentInfo getFragmentInfo() {
        // Reuses the news feed layout and adds a reload menu, whose item is handled in
        // onOptionsItemSelected.
        return new FragmentInfo(R.layout.frg_newsfeed)
                .setTitleId(R.string.app_name)
                .initBus()
                .setActionBarMenuId(R.menu.reload);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is only a warning: with no network the popup shows, but setup and the first load
        // still go ahead.
        if (!NetworkWatcher.isNetworkAvailable(getActivity())) {
            SimplePopup.show(getFragmentManager(), -1,
                    getString(R.string.no_internet_title),
                    getString(R.string.no_internet_message),
                    getString(R.string.no_internet_positive), "");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        //disable loading more for favorite items
        mRecyclerView.setLoadingMoreEnabled(false);

        // A pull loads without the full-screen spinner and without force, so a pull made while a
        // load is pending is dropped; onLoadMore stays empty because loading more is switched off
        // above.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }

            @Override
            public void onLoadMore() {

            }
        });

        items = new ArrayList<>();

        // The host activity must be an AppCompatActivity, or this cast throws.
        mAdapter = new PostWithAdMobExpressRecyclerAdapter(
                ((AppCompatActivity) getActivity()),
                getFragmentManager());
        mRecyclerView.setAdapter(mAdapter);

        // The first load hides the list behind the progress view until the result arrives.
        refresh(true);

        FH.sendEvent(FH.EVENT_OPEN_FAVORITE_SCREEN);

        // The error layout appears only for an empty favorites list, so its text is set once here.
        errorDesc.setText(R.string.no_favorite_items_error_desc);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        switch (item.getItemId()) {

            // Reload shows the spinner and forces a new load, dropping any pending one.
            case R.id.action_reload:
                refresh(true, true);
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }

        return res;
    }


    /**
     * Used by pull-to-refresh; it never forces.
     */
    private void refresh(boolean progress) {
        refresh(progress, false);
    }

    /**
     * force restarts a pending load. Without it, a call made while a subscription is pending does nothing,
     * so repeated pulls never stack loads.
     */
    private void refresh(boolean progress, boolean force) {
        // Unsubscribing first stops a result from the dropped load from reaching the adapter after
        // the new one starts.
        if (force && subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (subscription == null) {

            // showContent hides any earlier error layout, so the spinner is not covered while
            // loading.
            if (progress) {
                this.progress.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                showContent();
            }

            // The read runs on the io scheduler, and bindFragment ties delivery of the result to
            // this fragment.
            subscription = AppObservable.bindFragment(this, getNewsFeedItems().subscribeOn(Schedulers.io()))
                    .doOnEach(notification -> {
                        // doOnEach runs for the value, completion and error alike, and runs before
                        // the subscriber. The spinner is restored and subscription is cleared even
                        // when the load fails, and the captured progress flag decides whether the
                        // views are swapped back.
                        if (progress) {
                            this.progress.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        subscription = null;
                    })
                    .subscribe(holder -> {
                        // The list is replaced wholesale; refreshComplete ends the pull indicator.
                        items = holder.getResponse().getItems();
                        mAdapter.setBlogPosts(items);
                        mRecyclerView.refreshComplete();

                        // Example: removing the last favorite and reloading gives size 0, so the
                        // no-favorites layout shows; one favorite brings the content back.
                        if (items.size() <= 0) {
                            //show error layout "No Favorite Items"
                            showError();
                        } else {
                            //if we add any post to favorite show this.
                            showContent();
                        }
                    }, Errors.onError(getActivity()));
        }
    }

    @Override
    public void onDestroyView() {
        // releases the feed's ads
        mAdapter.destroy();
        super.onDestroyView();
    }

    /**
     * showError and showContent always toggle the two layouts as a pair, so exactly one of them is
     * visible.
     */
    private void showError() {
        content.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        content.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }


    /**
     * Wraps the favorites in the same holder type the network responses use, so the subscriber can
     * read it the same way. It emits one value, then completes.
     */
    private Observable<VkItemsResponseHolder> getNewsFeedItems() {

        // Because the read sits inside create, it runs on the io thread on each subscription, not
        // when this method is called.
        return Observable.create(emitter -> {
            List<Item> items = Item.getFavoriteItems();
            VkItemsResponseHolder vkFeedResponse =
                    new VkItemsResponseHolder(
                            new VkItemsResponse(
                                    Integer.MAX_VALUE, items));

            emitter.onNext(vkFeedResponse);
            emitter.onCompleted();
        });
    }


    /**
     * event when we click on Photo
     */
    @Subscribe
    public void onPhotoClick(ClickOnPhotoEvent event) {
        // getPhotos must return an ArrayList of Parcelables, or this cast throws; the extra keys
        // must stay in step with what PhotoActivity reads.
        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        intent.putParcelableArrayListExtra("photos", (ArrayList<? extends android.os.Parcelable>) event.getPhotos());
        intent.putExtra("selected_position", event.getPosition());
        getActivity().startActivity(intent);
    }

    /**
     * event when we click on Gif
     */
    @Subscribe
    public void onGifClick(ClickOnGifEvent event) {
        GifActivity.start(getContext(), event);
    }

    /**
     * event when we click on post
     */
    @Subscribe
    public void onPostClick(ClickOnPostEvent event) {
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        // The "item" key must match what PostDetailActivity reads.
        intent.putExtra("item", event.getItem());
        getActivity().startActivity(intent);
    }


    @Subscribe
    public void onConnectionChange(OnConnectionChangedEvent event) {
        // Only a regained connection shows anything; the snackbar is indefinite, so it stays until
        // it is dismissed or replaced, and losing the connection shows nothing.
        if (event.isHaveConnection()) {
            Snackbar.make(getView(), R.string.on_live, Snackbar.LENGTH_INDEFINITE).show();
        }
    }


}
