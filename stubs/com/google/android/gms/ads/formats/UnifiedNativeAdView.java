// Stand-in for the Google Mobile Ads SDK (not available here): the view that holds a native ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the app's views of a native ad; handing it the ad records the impression.
 */
public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        nativeAd.recordImpression();
    }
}
