// Stand-in for the Facebook Audience Network SDK (not available here): an interstitial; show() reports displayed, the impression, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoading.load(this, placementId, listener);
    }

    public boolean show() {
        AdLoading.post(() -> listener.onInterstitialDisplayed(this));
        AdLoading.post(() -> listener.onLoggingImpression(this));
        AdLoading.post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
