/*
 * Loads a fixed set of posts, whose ids come from the posts_id_for_check resource array, through
 * the REST api and shows them in a pull-to-refresh list. If the request fails, it shows an error
 * layout instead. onViewCreated sets up the list and adapter and starts the first load, and each
 * pull repeats the same request. Photo, gif and post clicks arrive as bus events, and each opens
 * the matching activity.
 */
package com.app.social.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.social.R;
import com.app.social.activitys.GifActivity;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.admob.express.PostWithAdMobExpressRecyclerAdapter;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToVkApi;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.models.Item;
import com.app.social.utils.Errors;
import com.app.social.utils.FragmentInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.android.app.AppObservable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//fragment for checking posts with specific ids
public class GpCheckFragment extends BaseFragment {


    /**
     * The api comes from the ConnectionToVkApi singleton when the fragment instance is created.
     */
    protected Api api = ConnectionToVkApi.getInstance().getRestApi();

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

    private List<Item> items;
    private PostWithAdMobExpressRecyclerAdapter mAdapter;

    @Override
    public FragmentInfo getFragmentInfo() {
        return new FragmentInfo(R.layout.frg_newsfeed)
                .setTitleId(R.string.app_name)
                .initBus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Each pull reruns the same fixed-id request.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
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
        refresh();

        errorDesc.setText(R.string.no_items_error_desc);
    }


    /**
     * The array must hold at least one id, since its last element is read without a check.
     */
    private void refresh() {
        String postIds = "";
        int[] idsArray = getResources().getIntArray(R.array.posts_id_for_check);

        // All ids but the last get a trailing comma, and the last is appended bare; for ids {5, 8}
        // this gives "-27477976_5,-27477976_8".
        for (int i = 0; i < idsArray.length - 1; i++) {
            postIds += "-27477976_" + idsArray[i] + ",";
        }

        postIds += "-27477976_" + idsArray[idsArray.length - 1];
        // Each call starts a new request; nothing here cancels or skips one that is already
        // running.
        AppObservable.bindFragment(this,
                api.getPostsById(postIds))
                .subscribeOn(Schedulers.io())
                .doOnEach(r -> progress.setVisibility(View.GONE))
                .subscribe(response -> {
                    items = response.getItems();
                    mAdapter.setBlogPosts(items);
                    mRecyclerView.refreshComplete();
                    showContent();
                }, throwable -> {
                    // On failure the error layout is shown first, then the shared error handler
                    // gets the throwable.
                    showError();
                    Errors.onError(getActivity()).call(throwable);
                });
    }

    @Override
    public void onDestroyView() {
        // releases the feed's ads
        mAdapter.destroy();
        super.onDestroyView();
    }

    private void showError() {
        content.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        content.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }


    /**
     * event when we click on Photo
     */
    @Subscribe
    public void onPhotoClick(ClickOnPhotoEvent event) {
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
        // The gif event is passed through to GifActivity as a whole.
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


}
