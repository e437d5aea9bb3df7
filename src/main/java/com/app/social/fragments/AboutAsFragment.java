/*
 * Supplies only its layout and title resource through FragmentInfo and adds no other behaviour to
 * BaseFragment.
 */
package com.app.social.fragments;

import com.app.social.R;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.utils.FragmentInfo;

public class AboutAsFragment extends BaseFragment{

    @Override
    public FragmentInfo getFragmentInfo() {
        return new FragmentInfo(R.layout.frg_aboutas).setTitleId(R.string.about_as);
    }
}
