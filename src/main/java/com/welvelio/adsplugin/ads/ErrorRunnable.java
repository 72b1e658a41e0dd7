/*
 * Reports a Unity Ads error for a placement to the helper's inner listener. It is always reported
 * as a UnityVideo load failure with index 0, whichever list holds the placement.
 */
package com.welvelio.adsplugin.ads;

final class ErrorRunnable implements Runnable {
    private UnityAdsManager.UnityAdsListener listener;

    private String placementId;

    ErrorRunnable(UnityAdsManager.UnityAdsListener listener, String placementId) {
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdLoadFailed(AdType.UnityVideo, 0, this.placementId);
    }

}
