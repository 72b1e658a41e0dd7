// Stand-in for the Google Mobile Ads SDK (not available here): a loaded native ad.
package com.google.android.gms.ads.formats;

/**
 * A native ad's texts. recordImpression() is called when its UnifiedNativeAdView is on screen.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void recordImpression();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
