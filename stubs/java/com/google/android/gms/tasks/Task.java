// Stand-in for Google Play services tasks (not served by any registry): a result that completes
// once; its listeners run on the main thread on success and failure alike.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;

    public synchronized Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (complete) {
            main.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Completes the task, whether it succeeded or failed. */
    public synchronized void complete() {
        complete = true;
        for (OnCompleteListener<TResult> listener : listeners) {
            main.post(() -> listener.onComplete(this));
        }
        listeners.clear();
    }
}
