/*
 * Gives screen fragments a shared lifecycle driven by the FragmentInfo a subclass returns.
 * onAttach fetches it once, and onCreate, onCreateView, onResume, onPause and onCreateOptionsMenu
 * all read their title, layout, menu and bus settings from it. Bus registration is paired between
 * onResume and onPause, while an rx subscription a subclass stores in the public field is released
 * in onDestroy.
 */
package com.app.social.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.utils.Bus;
import com.app.social.utils.FragmentInfo;

import rx.Subscription;

public abstract class BaseFragment extends Fragment {

    Activity activity;
    FragmentInfo fragmentInfo;
    public Subscription subscription;

    public abstract FragmentInfo getFragmentInfo();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This must run before onCreate, which reads the title from this object.
        fragmentInfo = getFragmentInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(fragmentInfo.getTitleId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(fragmentInfo.getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set on each resume so the options menu is requested and onCreateOptionsMenu
        // below runs.
        setHasOptionsMenu(true);

        if (fragmentInfo.isNeedBusInit()) {
            Bus.subscribe(this);
        }

        // The title is set again on resume, so coming back to this fragment from the back stack
        // restores its own title over one set by a fragment shown above it.
        activity.setTitle(fragmentInfo.getTitleId());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragmentInfo.isNeedBusInit()) {
            Bus.unsubscribe(this);
        }
    }

    @Override
    public void onDestroy() {
        // This is null when the subclass never started a subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // A menu id equal to R.menu.empty means no menu, so nothing is inflated.
        if (fragmentInfo.getActionBarMenuId() != R.menu.empty) {
            inflater.inflate(fragmentInfo.getActionBarMenuId(), menu);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    protected int getColor(int color) {
        return getResources().getColor(color);
    }

    protected String[] getStringArray(int stringArray) {
        return getResources().getStringArray(stringArray);
    }

    public void finish() {
        // This pops the top back-stack entry of the activity's fragment manager, which closes this
        // fragment only when it is that top entry.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
