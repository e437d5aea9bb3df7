/*
 * Turns errors into user toasts. onError wraps handle in an RxJava Action1 bound to an activity,
 * and handle shows the offline message for a Retrofit NETWORK failure or an UnknownHostException.
 * Any other error has its stack trace printed and is passed to toastFrom.
 */
package com.app.social.utils;

import android.app.Activity;
import android.content.Context;

import com.app.social.R;

import rx.functions.Action1;

import java.net.UnknownHostException;

import retrofit.RetrofitError;

public class Errors {

    public static Action1<Throwable> onError(final Activity activity) {
        return throwable -> handle(throwable, activity);

    }

    public static void handle(Throwable throwable, Activity activity) {
        if (isNetworkError(throwable)) {
            Toasts.show(activity, R.string.you_are_offline_try_again);
        }else{
            throwable.printStackTrace();
            toastFrom(activity, throwable);
        }
    }

    public static void toastFrom(Activity activity, Throwable throwable) {
        // Other Retrofit errors, such as HTTP failures, get no toast here, only the printed trace.
        if (!(throwable instanceof RetrofitError)) {
            errorToast(activity);
        }

    }

    public static void errorToast(Context context) {
        Toasts.show(context, "Sorry, something went wrong");
    }
    public static boolean isNetworkError(Throwable e) {

        return (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK
                || e instanceof UnknownHostException);
    }
}
