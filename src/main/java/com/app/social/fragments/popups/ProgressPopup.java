package com.app.social.fragments.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;

/**
 * Blocking progress dialog. Only one is shown per FragmentManager.
 */
public class ProgressPopup extends DialogFragment {

	protected static final String STRING_RES_ID = "STRING_RES_ID";
	@Bind(R.id.tv_text)
	TextView text;
	
	/**
	 * Holds the instance shown so dismissNow() can reach it without a reference; dismissNow() clears
	 * it.
	 */
	private static ProgressPopup sDialog;

	public static void show(FragmentManager fragmentManager, int messageResId) {
		// If one is already shown under this tag, the call does nothing and the existing message
		// stays.
		if (fragmentManager.findFragmentByTag(ProgressPopup.class.getName()) == null) {
			sDialog = new ProgressPopup();
			Bundle arguments = new Bundle();
			// Kept in arguments so the message survives the fragment being recreated.
			arguments.putInt(STRING_RES_ID, messageResId);
			sDialog.setArguments(arguments);
			sDialog.show(fragmentManager, ProgressPopup.class.getName());
			// Added at once, so a second call finds it under the tag.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A popup recreated after a configuration change replaces the old one for dismissNow().
		sDialog = this;
		Bundle arguments = getArguments();
		int textResId = arguments.getInt(STRING_RES_ID);
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_progress, null);
		// Must follow inflation. text stays null until bound.
		ButterKnife.bind(this, view);

		text.setText(textResId);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		return builder.show();
	}

	public static void dismissNow() {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
