/*
 * Shows a vertical list of groups loaded from the app-data Api. The layout manager is set once the
 * view exists. Each onResume then hides the list behind the progress view and fetches getGroups on
 * the io scheduler, bound to the fragment. On the first notification it restores visibility,
 * filters one id out and hands the remaining groups to a CommonAdapter built with
 * GroupHolder.CREATOR. Errors go to the handler from Errors.onError.
 */
package com.app.social.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.app.social.R;
import com.app.social.adapters.CommonAdapter;
import com.app.social.adapters.holders.GroupHolder;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToFirebase;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.models.Group;
import com.app.social.utils.Errors;
import com.app.social.utils.FragmentInfo;

import rx.android.app.AppObservable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppsListFragment extends BaseFragment {

    @Bind(R.id.rv_app_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.progress)
    View progressBar;

    /**
     * The field is set when the fragment is constructed, so the shared connection singleton exists
     * no later than the first instance of this fragment.
     */
    protected Api api = ConnectionToFirebase.getInstance().getRestApi();

    @Override
    public FragmentInfo getFragmentInfo() {
        return new FragmentInfo(R.layout.frg_apps_list).setTitleId(R.string.our_apps);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reset runs on every resume, so returning to the fragment reloads the list and shows
        // the progress view again.
        progressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        subscription = AppObservable.bindFragment(this, api.getGroups().subscribeOn(Schedulers.io()))
                .doOnEach(value -> {
                    progressBar.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    subscription = null;
                })
                .map(removeSelf())
                .subscribe(value -> mRecyclerView.setAdapter(new CommonAdapter<>(GroupHolder.CREATOR, value)), Errors.onError(getActivity()));
    }

    // Drops this app's own group from the list
    private Func1<List<Group>, List<Group>> removeSelf() {
        return value -> {
            List<Group> list = new ArrayList<>();
            for (Group group : value) {
                // Compares the decimal text of each id, so an id of 27477976 is left out while
                // every other id, duplicates included, is kept in its original order. An empty
                // input yields an empty list.
                if (!TextUtils.equals("27477976", Long.toString(group.getId()))) {
                    list.add(group);
                }
            }
            return list;
        };
    }
}
