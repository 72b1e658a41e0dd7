// Stand-in for the Facebook Audience Network SDK (not available here): a native ad. Its texts are made from the placement id; it reports its
// impression (and later clicks) once its view is registered.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoading.load(this, placementId, listener);
    }

    public String getAdvertiserName() {
        return "Title " + placementId;
    }

    public String getAdBodyText() {
        return "Body " + placementId;
    }

    public String getAdCallToAction() {
        return "Action " + placementId;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> AdLoading.post(() -> listener.onAdClicked(this)));
        // Like the AdMob stand-in, the impression comes a second after the view is on screen.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onLoggingImpression(NativeAdBase.this), 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
