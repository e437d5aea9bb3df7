/*
 * Shows a titled dialog listing social networks as clickable SocNetView tiles and reports the
 * tapped one to a listener. show keeps the listener and the current popup in static fields and
 * passes the list through the arguments Bundle. onCreateDialog rebuilds the tiles from that
 * Bundle, and each tile click calls the listener and then dismissNow. A show call while a popup is
 * already under the class-name tag does nothing.
 */
package com.app.social.fragments.popups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.enums.SocialNetwork;
import com.app.social.interfaces.OnSelectSocNetListener;
import com.app.social.widgets.SocNetView;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class SelectSNPopup extends DialogFragment {

    protected static final String SN_KEY = "SN_KEY";
    @Bind(R.id.fl_container)
    FlowLayout sn_container;

    private static SelectSNPopup sDialog;
    /**
     * Static because a listener cannot be stored in the Bundle. It is cleared in dismissNow() and
     * when the popup is cancelled.
     */
    private static OnSelectSocNetListener sListener;

    public static void show(FragmentManager fragmentManager, ArrayList<SocialNetwork> list, OnSelectSocNetListener listener) {
        if (fragmentManager.findFragmentByTag(SelectSNPopup.class.getName()) == null) {
            sDialog = new SelectSNPopup();
            sListener = listener;
            Bundle arguments = new Bundle();
            // The list is stored as an ArrayList, which is Serializable, and onCreateDialog casts
            // it back to the same type.
            arguments.putSerializable(SN_KEY, list);
            sDialog.setArguments(arguments);
            sDialog.show(fragmentManager, SelectSNPopup.class.getName());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A popup recreated after a configuration change replaces the old one for dismissNow().
        sDialog = this;
        // The Bundle returns a plain Serializable, hence the unchecked cast.
        ArrayList<SocialNetwork> list = (ArrayList<SocialNetwork>) getArguments().getSerializable(SN_KEY);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_select_social_network, null);
        ButterKnife.bind(this, view);

        // One tile is added per entry, so an empty list gives a dialog with only its title.
        for (SocialNetwork network : list) {
            SocNetView socNetView = new SocNetView(getContext(), network);
            // The lambda captures the loop variable, so each tile reports its own network.
            socNetView.setOnClickListener((v) -> {
                if (sListener != null) {
                    sListener.onSelect(network);
                }
                // A tap closes the popup whether or not a listener is set.
                dismissNow();
            });
            sn_container.addView(socNetView);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_sn);
        builder.setView(view);
        return builder.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Closed without a choice, so the listener is not kept either.
        sListener = null;
    }

    public static void dismissNow() {
        if (sDialog != null) {
            // The listener is cleared before dismissing, so it is not held after the popup goes
            // away.
            sListener = null;
            sDialog.dismiss();
        }
    }

}
