/*
 * Shows a dialog with up to three buttons and forwards each press to an OnPopupSelectListener,
 * together with an object the caller passes in, so one listener can tell which item the choice is
 * about. Unlike the static helpers of the other popups, show is an instance method: the caller
 * creates the popup, and the listener and object are kept in its fields instead of the Bundle,
 * which holds only the texts.
 */
package com.app.social.fragments.popups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.app.social.interfaces.OnPopupSelectListener;

public class SimplePopupWithListener<T> extends DialogFragment implements DialogInterface.OnClickListener {

    protected static final String TITLE_KEY = "TITLE_KEY";
    protected static final String MESSAGE_KEY = "MESSAGE_KEY";
    protected static final String POSITIVE_KEY = "POSITIVE_KEY";
    protected static final String NEGATIVE_KEY = "NEGATIVE_KEY";
    protected static final String NEUTRAL_KEY = "NEUTRAL_KEY";

    /**
     * When this is null, a button press makes no callback, but the dialog still closes.
     */
    private OnPopupSelectListener<T> listener;
    private T object;

    public void show(FragmentManager fragmentManager, String title,
                            String message, String positive,
                            String negative, String neutral,
                            OnPopupSelectListener<T> listener, T object) {
        // If another popup of this class is already under the tag, the call does nothing and
        // leaves this instance's listener and object unset.
        if (fragmentManager.findFragmentByTag(SimplePopupWithListener.class.getName()) == null) {

            this.listener = listener;
            this.object = object;

            Bundle arguments = new Bundle();
            arguments.putString(TITLE_KEY, title);
            arguments.putString(MESSAGE_KEY, message);
            arguments.putString(POSITIVE_KEY, positive);
            arguments.putString(NEGATIVE_KEY, negative);
            arguments.putString(NEUTRAL_KEY, neutral);
            setArguments(arguments);
            // The inherited show(FragmentManager, String) attaches the fragment, and
            // onCreateDialog later reads the Bundle set just above.
            show(fragmentManager, SimplePopupWithListener.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        String title = arguments.getString(TITLE_KEY);
        String message = arguments.getString(MESSAGE_KEY);
        String positive = arguments.getString(POSITIVE_KEY);
        String negative = arguments.getString(NEGATIVE_KEY);
        String neutral = arguments.getString(NEUTRAL_KEY);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        builder.setPositiveButton(positive, this);

        // The neutral and negative buttons are added only when their text is non-empty.
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, this);
        }

        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, this);
        }

        return builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {

        // The dialog passes the pressed button's constant as i, and each case calls the matching
        // listener method with the stored object; for example, BUTTON_NEUTRAL leads to
        // onNeutral(object).
        switch (i) {
            case Dialog.BUTTON_POSITIVE:
                if(listener!=null) {
                    listener.onPositive(object);
                }
                break;
            case Dialog.BUTTON_NEGATIVE:
                if(listener!=null) {
                    listener.onNegative(object);
                }
                break;
            case Dialog.BUTTON_NEUTRAL:
                if(listener!=null) {
                    listener.onNeutral(object);
                }
                break;
            default:
                break;
        }
    }
}
