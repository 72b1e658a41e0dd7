// Stand-in for the Google Mobile Ads SDK (not available here): the native ad loader.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads one native ad for a unit: a placeholder ad whose texts are made from the unit id, or error
 * 1 (invalid request) for an empty unit id. The ad reports its impression to the loader's
 * AdListener a second after its UnifiedNativeAdView is on screen.
 */
public class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private AdListener adListener;

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                        @Override
                        public String getHeadline() {
                            return "Headline " + adUnitId;
                        }

                        @Override
                        public String getBody() {
                            return "Body " + adUnitId;
                        }

                        @Override
                        public String getCallToAction() {
                            return "Install " + adUnitId;
                        }

                        @Override
                        public void recordImpression() {
                            // Counted after a second on screen, as a viewable impression is; so an
                            // app that reloads on impression does not reload without pause.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adListener.onAdImpression();
                                }
                            }, 1000);
                        }
                    });
                }
            }
        });
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            loader.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loader.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
