/*
 * Shows a paged, filtered feed of posts in a pull-to-refresh list, with search, offline reading
 * from the local database and popups for likes, reposts and comments. refresh loads the first page
 * and onLoadMore appends later ones. Both go through getNewsFeedItems, which online fetches a page
 * from the api, runs it through a chain of filters and saves the kept items, and offline reads
 * stored items by date. The shared subscription field marks a request in flight: a non-forced
 * refresh is skipped while it is set, a forced one cancels it, and each chain clears it on its
 * first notification. Event-bus handlers open photo, gif and post screens, show popups, log
 * confirmations and offer a reload when the connection returns.
 */
package com.app.social.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.activeandroid.ActiveAndroid;
import com.app.social.R;
import com.app.social.activitys.GifActivity;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.admob.express.PostWithAdMobExpressRecyclerAdapter;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToVkApi;
import com.app.social.api.response.VkItemsResponse;
import com.app.social.api.response.VkItemsResponseHolder;
import com.app.social.event.ClickComments;
import com.app.social.event.ClickLikes;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.event.ClickPositiveEvent;
import com.app.social.event.ClickReposts;
import com.app.social.event.OnConnectionChangedEvent;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.Errors;
import com.app.social.utils.FH;
import com.app.social.utils.FragmentInfo;
import com.app.social.utils.NetworkWatcher;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class ItemsFeedFragment extends BaseFragment {

    /**
     * Request codes passed to SimplePopup for the comments, repost and likes popups, which
     * onPositiveClick maps back to FH events. The offline popup uses -1, which matches none of
     * them.
     */
    private static final int NEW_FUNC_COMMENTS_REQUEST = 1;
    private static final int NEW_FUNC_REPOST_REQUEST   = 2;
    private static final int NEW_FUNC_LIKES_REQUEST    = 3;

    /**
     * Matches a whole text with at least one character, a dot, one of these endings and anything
     * after it. For example "visit site.com today" matches and "hello." does not; removeWithLink
     * drops posts that match.
     */
    private static final Pattern LINK_PATTERN = Pattern.compile(".+[.](ru|com|рф|cc|gl|net|org|by|ua).*");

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

    PostWithAdMobExpressRecyclerAdapter mAdapter;

    protected Api api = ConnectionToVkApi.getInstance().getRestApi();

    /**
     * Total the server reported in the latest response. refresh resets it to 0, and
     * removeDuplicate compares each new total against it.
     */
    long count;
    /**
     * The list handed to the adapter. refresh replaces it with the first page and onLoadMore
     * appends to it, so it must be non-null before either runs.
     */
    List<Item> items;
    /**
     * Set from the network state when the view is created and cleared by the reload action in
     * onConnectionChange; getNewsFeedItems reads it to choose between the api and the database.
     */
    private boolean offlineMode;

    /*Поиск*/
    SearchView searchView;
    /**
     * Both stay null until onCreateOptionsMenu finds them, which is why onRefresh checks
     * searchView first.
     */
    MenuItem searchMenuItem;
    /**
     * Last text typed into search; onLoadMore passes it so later pages follow the same query.
     */
    String savedQuary;

    /**
     * Number of items fetched for the current feed, counted before filtering, and used as the api
     * offset of the next page. For example, a first page of 20 items with 5 filtered out still
     * makes the next offset 20.
     */
    long totalCount;

    @Override
    public FragmentInfo getFragmentInfo() {
        return new FragmentInfo(R.layout.frg_newsfeed).setTitleId(R.string.app_name).initBus().setActionBarMenuId(R.menu.reload_search);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked only here; later connection changes reach this fragment through
        // onConnectionChange.
        offlineMode = !NetworkWatcher.isNetworkAvailable(getActivity());
        if (offlineMode) {
            SimplePopup.show(getFragmentManager(), -1, getString(R.string.no_internet_title), getString(R.string.no_internet_message), getString(R.string
                    .no_internet_positive), "");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);


        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets the search before reloading. If the box held text, setQuery fires
                // onQueryTextChange with an empty string, which starts a forced refresh, and the
                // refresh(false) below is then skipped while that request runs.
                if (searchView != null) {
                    searchView.clearFocus();
                    searchView.setQuery("", false);
                    searchView.setFocusable(false);
                    MenuItemCompat.collapseActionView(searchMenuItem);
                    searchView.setIconified(true);
                }
                refresh(false);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page at offset totalCount, with the last item's date as the
                // bound for the offline read. Assigning the field means a non-forced refresh waits
                // for this request.
                subscription = AppObservable.bindFragment(ItemsFeedFragment.this, getNewsFeedItems(totalCount, items.get(items.size() - 1).getDate(), savedQuary).subscribeOn(Schedulers.io()))
                        .doOnEach(result -> {
                            subscription = null;
                        })
                        .subscribe(holder -> {
                            // Keeps the new total so removeDuplicate can trim the page after this
                            // one.
                            count = holder.getResponse().getCount();
                            ItemsFeedFragment.this.items.addAll(holder.getResponse().getItems());
                            mAdapter.setBlogPosts(ItemsFeedFragment.this.items);
                            mRecyclerView.loadMoreComplete();
                        }, Errors.onError(getActivity()));
            }
        });

        items = new ArrayList<>();

        // The adapter must exist before refresh(true), whose subscriber hands it the first page.
        mAdapter = new PostWithAdMobExpressRecyclerAdapter((AppCompatActivity) getActivity(), getFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
        refresh(true);

        errorDesc.setText(R.string.no_items_error_desc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_reload:
                // The reload action forces a refresh, which cancels any request in flight and
                // shows the progress view.
                refresh(true, true);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchMenuItem = menu.findItem(R.id.action_search);

        // Without a search item or action view, searchView stays null and search stays off.
        if (searchMenuItem == null) {
            return;
        }

        searchView = (SearchView) searchMenuItem.getActionView();
        if (searchView == null) {
            return;
        }

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Closing search clears the query and forces a reload of the plain feed. Returning false
        // lets SearchView also run its own close handling.
        searchView.setOnCloseListener(() -> {
            savedQuary = null;
            refresh(true, true);
            return false;
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView starts no search
                // intent; results already arrive through onQueryTextChange.
                AndroidUtils.hideKeyboard(getContext(), searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke starts a forced refresh, which cancels the request from the
                // previous keystroke.
                performSearch(newText);
                return true;
            }
        });
    }

    /**
     * Drops as many leading items as the reported total grew since the last response. For example,
     * a previous count of 100 and a new count of 103 drops the first 3, and a growth larger than the
     * page drops it all. If the count shrank, nothing is removed. This is skipped while count is 0,
     * as refresh sets it for a first page.
     */
    private Func1<VkItemsResponseHolder, VkItemsResponseHolder> removeDuplicate() {
        return holder -> {
            if (count > 0) {
                long excess = holder.getResponse().getCount() - count;
                for (int i = 0; i < excess && !holder.getResponse().getItems().isEmpty(); i++) {
                    holder.getResponse().getItems().remove(0);
                }
            }
            return holder;
        };
    }

    /**
     * Adds the page's raw size to totalCount. It runs first in the chain, before anything is
     * removed, so filtered posts still advance the offset.
     */
    private Func1<VkItemsResponseHolder, VkItemsResponseHolder> calculateTotalCount() {
        return holder -> {
            totalCount = totalCount + holder.getResponse().getItems().size();
            return holder;
        };
    }

    /**
     * Keeps posts that have text or at least one photo attachment; a post with neither is dropped.
     */
    private Func1<VkItemsResponseHolder, VkItemsResponseHolder> removeEmpty() {
        return holder -> {
            Timber.d("removeEmpty");
            List<Item> newItems = new ArrayList<>();
            for (Item item : holder.getResponse().getItems()) {
                if (!TextUtils.isEmpty(item.getText().getText()) || (item.getPhotoAttachments() != null && item.getPhotoAttachments().size() > 0)) {
                    newItems.add(item);
                }
            }
            holder.getResponse().setItems(newItems);
            return holder;
        };
    }

    /**
     * Newlines become spaces because the pattern's dots do not match line breaks, so matches()
     * over the whole text would fail on multi-line posts.
     */
    private Func1<VkItemsResponseHolder, VkItemsResponseHolder> removeWithLink() {
        return holder -> {
            Timber.d("removeWithLink");
            List<Item> newItems = new ArrayList<>();
            for (Item item : holder.getResponse().getItems()) {
                String text = item.getText().getText().replaceAll("\n", " ");
                if (!LINK_PATTERN.matcher(text).matches()) {
                    newItems.add(item);
                }
            }
            holder.getResponse().setItems(newItems);
            return holder;
        };
    }

    /**
     * Keeps only posts with no video and no audio attachments; a null list counts as empty.
     */
    private Func1<VkItemsResponseHolder, VkItemsResponseHolder> removeVideoAndAudio() {
        return holder -> {
            Timber.d("removeVideoAndAudio");
            List<Item> newItems = new ArrayList<>();
            for (Item item : holder.getResponse().getItems()) {
                if ((item.getVideoAttachments() == null || item.getVideoAttachments().size() == 0) && (item.getAudioAttachments() == null ||
                        item.getAudioAttachments()
                                .size() == 0)) {
                    newItems.add(item);
                }
            }
            holder.getResponse().setItems(newItems);
            return holder;
        };
    }

    /**
     * Drops pinned posts, reposts with a non-empty copy history, and posts whose text contains
     * group mentions, plain http links or those domains. Posts without text pass the text check.
     */
    private Func1<VkItemsResponseHolder, VkItemsResponseHolder> removePR() {
        return holder -> {
            Timber.d("removePR");
            List<Item> newItems = new ArrayList<>();
            for (Item item : holder.getResponse().getItems()) {
                String text = item.getText().getText();
                if (!(item.isPinned() || (item.getCopyHistory() != null && item.getCopyHistory().size() != 0) || (!TextUtils.isEmpty(text) &&
                        (text.contains("[public") || text
                                .contains("[club") || text.contains("http:") || text.contains("vk.cc") || text.contains("vk.com"))))) {
                    newItems.add(item);
                }
            }
            holder.getResponse().setItems(newItems);
            return holder;
        };
    }

    /**
     * Stores the query for onLoadMore and forces a first-page reload with it. An empty query falls
     * back to the api call without a query.
     */
    private void performSearch(String query) {
        savedQuary = query;
        refresh(true, true, savedQuary);
    }

    /**
     * Non-forced, so it does nothing while a request is running.
     */
    final void refresh(boolean enableProgress) {
        refresh(enableProgress, false);
    }

    private void refresh(boolean enableProgress, boolean force) {
        refresh(enableProgress, force, null);
    }

    /**
     * With force set, the running request is cancelled first; otherwise a running request makes
     * this call a no-op.
     */
    private void refresh(boolean enableProgress, boolean force, String query) {
        if (force && subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (subscription == null) {
            // A new first page resets count, so removeDuplicate leaves that page whole, and resets
            // totalCount, so the next onLoadMore offset counts from this page.
            totalCount = 0;
            count = 0;
            if (enableProgress) {
                progress.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // showContent hides any earlier error view while the progress view is shown.
                showContent();
            }
            // Offset 0 and Long.MAX_VALUE, the widest date bound a long allows, request the first
            // page.
            subscription = AppObservable.bindFragment(this, getNewsFeedItems(0, Long.MAX_VALUE, query).subscribeOn(Schedulers.io()))
                    .doOnEach(result -> {
                        if (enableProgress) {
                            progress.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        subscription = null;
                    })
                    .subscribe(holder -> {
                        count = holder.getResponse().getCount();
                        items = holder.getResponse().getItems();
                        mAdapter.setBlogPosts(items);
                        mRecyclerView.refreshComplete();
                        // count is the server total and not the size after filtering, so a page
                        // whose posts were all filtered out still shows content.
                        if (count <= 0) {
                            showError();
                        } else {
                            showContent();
                        }
                    }, Errors.onError(getActivity()));
        }
    }

    /**
     * offset is used only online, and offsetDate and the empty query check only where shown:
     * offsetDate offline, query online.
     */
    final Observable<VkItemsResponseHolder> getNewsFeedItems(long offset, long offsetDate, String query) {
        if (!offlineMode) {
            // Each page runs through these steps in order: count the raw items, trim duplicates,
            // then drop empty, linked, promotional, and video or audio posts. setItems replaces
            // the list while getCount keeps the server total.
            return (TextUtils.isEmpty(query) ? api.getItemsFromVk("-27477976", offset) : api.getItemsFromVk("-27477976", offset, query))
                    .map(calculateTotalCount())
                    .map(removeDuplicate())
                    .map(removeEmpty())
                    .map(removeWithLink())
                    .map(removePR())
                    .map(removeVideoAndAudio()).doOnNext((holder) -> {
                        Timber.d("doOnNext save");
                        // One transaction for the page. If a save throws, endTransaction runs
                        // without setTransactionSuccessful, and the writes are rolled back.
                        ActiveAndroid.beginTransaction();
                        try {
                            for (Item item : holder.getResponse().getItems()) {
                                // Copies the favorite flag from the stored row before saving, so
                                // fetching a post again does not reset a favorite already set.
                                Item itemFromDB = Item.getItem(item.getItemId());
                                item.setFavorite(itemFromDB != null && itemFromDB.isFavorite());
                                item.save();
                            }

                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    });
        } else {
            // Offline, one holder with the stored items is emitted and the stream completes. Its
            // count of Integer.MAX_VALUE keeps refresh showing content, and the online filters and
            // saving are not applied.
            return Observable.create((subscriber) -> {
                VkItemsResponseHolder fromDb;
                List<Item> items = Item.getItems(offsetDate);
                fromDb = new VkItemsResponseHolder(new VkItemsResponse(Integer.MAX_VALUE, items));
                subscriber.onNext(fromDb);
                subscriber.onCompleted();
            });
        }
    }

    @Override
    public void onDestroyView() {
        // releases the feed's ads
        mAdapter.destroy();
        super.onDestroyView();
    }

    /**
     * The error view shows the no-items text set in onViewCreated.
     */
    private void showError() {
        content.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        content.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }

    @Subscribe
    public void onPhotoClick(ClickOnPhotoEvent event) {
        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        // putParcelableArrayListExtra needs an ArrayList, so the photo list is cast and must be
        // one at runtime.
        intent.putParcelableArrayListExtra("photos", (ArrayList) event.getPhotos());
        intent.putExtra("selected_position", event.getPosition());
        getActivity().startActivity(intent);
    }

    @Subscribe
    public void onGifClick(ClickOnGifEvent event) {
        GifActivity.start(getContext(), event);
    }

    @Subscribe
    public void onPostClick(ClickOnPostEvent event) {
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        intent.putExtra("item", event.getItem());
        getActivity().startActivity(intent);
    }

    /**
     * The three onNewFunctional handlers show the same popup with a message and request code for
     * each action; confirming it reaches onPositiveClick.
     */
    @Subscribe
    public void onNewFunctional(ClickLikes likes) {
        SimplePopup.show(getFragmentManager(), NEW_FUNC_LIKES_REQUEST, getString(R.string.new_func_title), getString(R.string.new_func_likes_message), getString(R.string
                .new_func_positive), getString(R.string.new_func_negative));
    }

    @Subscribe
    public void onNewFunctional(ClickReposts reposts) {
        SimplePopup.show(getFragmentManager(), NEW_FUNC_REPOST_REQUEST, getString(R.string.new_func_title), getString(R.string.new_func_repost_message), getString(R
                .string.new_func_positive), getString(R.string.new_func_negative));
    }

    @Subscribe
    public void onNewFunctional(ClickComments comments) {
        SimplePopup.show(getFragmentManager(), NEW_FUNC_COMMENTS_REQUEST, getString(R.string.new_func_title), getString(R.string.new_func_comment_message), getString(R
                .string.new_func_positive), getString(R.string.new_func_negative));
    }

    @Subscribe
    public void onConnectionChange(OnConnectionChangedEvent event) {
        // Only a regained connection is handled, and losing it leaves offlineMode unchanged. The
        // snackbar stays until it is dismissed or its action leaves offline mode and forces a
        // reload.
        if (event.isHaveConnection()) {
            Snackbar.make(getView(), R.string.on_live, Snackbar.LENGTH_INDEFINITE).setAction(R.string.sure_reload, v -> {
                offlineMode = false;
                refresh(true, true);
            }).show();
        }
    }

    @Subscribe
    public void onPositiveClick(ClickPositiveEvent event) {
        // Request codes other than these three, such as the offline popup's -1, send nothing.
        switch (event.getRequestCode()) {
            case NEW_FUNC_COMMENTS_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_COMMENT_LIST);
                break;
            case NEW_FUNC_REPOST_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_REPOST_LIST);
                break;
            case NEW_FUNC_LIKES_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_LIKES_LIST);
                break;
        }
    }

}
