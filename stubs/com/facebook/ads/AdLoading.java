// Stand-in for the Facebook Audience Network SDK (not available here): the load step of the stand-in ads. Every callback is posted to
// the main looper: a placement id fills with a placeholder ad, an empty one fails with AdError 1001.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AdLoading {
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void load(Ad ad, String placementId, AdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(ad, new AdError(1001, "No fill"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }
}
