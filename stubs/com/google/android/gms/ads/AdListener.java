// Stand-in for the Google Mobile Ads SDK (not available here): the ad event callbacks.
package com.google.android.gms.ads;

/**
 * Ad events; subclasses override the ones they need.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
