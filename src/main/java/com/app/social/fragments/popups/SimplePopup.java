/*
 * Shows a confirmation dialog whose texts, optional text field and request code travel in the
 * arguments Bundle. Button presses are reported as Bus events tagged with that request code, so a
 * subscriber can tell which prompt answered. The positive button sends ClickPositiveEvent with the
 * typed text, or null when there is no field, and then dismisses; the negative button sends
 * ClickNegativeEvent. onStart replaces the positive button's listener so that press goes only
 * through executePositiveClick, which a subclass can override.
 */
package com.app.social.fragments.popups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.social.event.ClickNegativeEvent;
import com.app.social.event.ClickPositiveEvent;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.Bus;

public class SimplePopup extends DialogFragment implements DialogInterface.OnClickListener {

    protected static final String TITLE_KEY = "TITLE_KEY";
    protected static final String MESSAGE_KEY = "MESSAGE_KEY";
    protected static final String POSITIVE_KEY = "POSITIVE_KEY";
    protected static final String NEGATIVE_KEY = "NEGATIVE_KEY";
    protected static final String WITH_EDIT_KEY = "WITH_EDIT_KEY";
    protected static final String REQUEST_CODE_KEY = "REQUEST_CODE_KEY";
    /**
     * This is read back from the arguments in onCreateDialog, so it is restored when the dialog is
     * recreated.
     */
    protected int mRequestCode;
    /**
     * This is null unless the popup was shown with hasEdit true.
     */
    protected EditText mEditText;

    public static void show(FragmentManager fragmentManager, int requestCode, String title,
                            String message, String positive, String negative) {
        // This form shows no text field.
        show(fragmentManager, requestCode, title, message, positive, negative, false);
    }

    public static void show(FragmentManager fragmentManager,
                            int requestCode,
                            String title,
                            String message,
                            String positive, String negative, boolean hasEdit) {

        // Only one SimplePopup can be under the tag in a fragment manager; a call while one is
        // attached is dropped.
        if (fragmentManager.findFragmentByTag(SimplePopup.class.getName()) == null) {
            SimplePopup popup = new SimplePopup();
            Bundle arguments = new Bundle();
            arguments.putString(TITLE_KEY, title);
            arguments.putString(MESSAGE_KEY, message);
            arguments.putString(POSITIVE_KEY, positive);
            arguments.putString(NEGATIVE_KEY, negative);
            arguments.putBoolean(WITH_EDIT_KEY, hasEdit);
            arguments.putInt(REQUEST_CODE_KEY, requestCode);
            popup.setArguments(arguments);
            popup.show(fragmentManager, SimplePopup.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        String title = arguments.getString(TITLE_KEY);
        String message = arguments.getString(MESSAGE_KEY);
        String positive = arguments.getString(POSITIVE_KEY);
        String negative = arguments.getString(NEGATIVE_KEY);
        boolean hasEdit = arguments.getBoolean(WITH_EDIT_KEY);
        mRequestCode = arguments.getInt(REQUEST_CODE_KEY);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // An empty or null title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        // The listener is null here and is set in onStart instead, because a listener passed to
        // the builder is followed by AlertDialog closing itself after the click.
        builder.setPositiveButton(positive, null);

        // With empty or null text there is no negative button, so the dialog can then be left only
        // through the positive button or by cancelling it.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, this);
        }

        if (hasEdit) {
            mEditText = new EditText(getActivity());
            builder.setView(mEditText);
        }
        return builder.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        //disable autodismiss popup by click positive button
        AlertDialog dialog = (AlertDialog) getDialog();
        // This is guarded because getDialog can return null.
        if (dialog != null) {
            dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                executePositiveClick();
            });
        }
    }

    protected void executePositiveClick() {
        String text = null;
        if (mEditText != null) {
            text = mEditText.getText().toString();
            // The keyboard is hidden before the dismiss below removes the field from the screen.
            AndroidUtils.hideKeyboard(getActivity(), mEditText);
        }
        Bus.event(new ClickPositiveEvent(mRequestCode, text));
        dismiss();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case Dialog.BUTTON_NEGATIVE:
                Bus.event(new ClickNegativeEvent(mRequestCode));
                break;
            // Positive presses go through executePositiveClick and no neutral button is added, so
            // only the negative case sends an event.
            default:
                break;
        }
    }
}
