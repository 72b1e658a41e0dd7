/*
 * Runs when a loading screen finishes and then shows the held Facebook interstitial, first setting
 * the manager's fullTag to the stored ad unit id.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.listener.LoadingFinishListener;

final class ShowAfterLoadingListener implements LoadingFinishListener {
    private FacebookAdLoader manager;
    private String adUnitId;
    private FacebookAdLoader.FullItem holder;

    ShowAfterLoadingListener(FacebookAdLoader manager, String adUnitId, FacebookAdLoader.FullItem holder) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.holder = holder;
    }

    @Override
    public final void onFinished() {
        try {
            manager.fullTag = adUnitId;
            holder.ad.show();
        } catch (Exception e) {
            // If show throws, adListener is told the ad closed, so the failed show ends the same
            // way as a dismissal.
            if (this.manager.adListener != null) {
                this.manager.adListener.onAdClosed(AdType.FacebookFull, this.holder.index);
            }
        }

    }
}
