/*
 * Builds a ProgressDialog whose message is read from a string resource. The two-argument form
 * makes it non-cancelable, and the flag otherwise sets back-key and outside-touch cancelling
 * alike. The caller still has to show it.
 */
package com.app.social.fragments.popups;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogs {

    public static ProgressDialog create(Context context, int resMessage) {
        return create(context, resMessage, false);
    }

    public static ProgressDialog create(Context context, int resMessage, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(resMessage));
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }
}
