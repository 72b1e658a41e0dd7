// Stand-in for Google Play services' Task (not available here): the stand-ins hand out tasks that
// are already complete with their result and never fail. Listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    // The tasks never fail, so the listener is never called.
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
