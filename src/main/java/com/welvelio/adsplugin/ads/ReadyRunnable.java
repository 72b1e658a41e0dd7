/*
 * Marks a Unity placement ready, on the UI thread. For the first matching item in the full list,
 * and then in the video list, it logs an event tagged UNITY_FULL or UNITY_VIDEO with the placement
 * id. It then tells the inner listener twice, once by group index and once by placement id, and
 * sets loaded.
 */
package com.welvelio.adsplugin.ads;

final class ReadyRunnable implements Runnable {
    private UnityAdsManager.UnityAdsListener listener;

    private String placementId;

    ReadyRunnable(UnityAdsManager.UnityAdsListener listener, String placementId) {
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.listener.manager.fullAds.size(); i++) {
            UnityAdsManager.UnityAdItem ad = this.listener.manager.fullAds.get(i);
            if (ad.placementId.equals(this.placementId)) {
                AdAppHelper.getInstance(this.listener.manager.activity).logEvent("ADSDK_广告位_加载成功", "UNITY_FULL", this.placementId);
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdLoaded(AdType.UnityFull, ad.groupIndex);
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdLoaded(AdType.UnityFull, ad.placementId);
                // loaded is set only after the listener calls, so a listener that checks readiness
                // while inside those calls still sees the old value.
                ad.loaded = true;
                break;
            }
        }
        for (int i = 0; i < this.listener.manager.videoAds.size(); i++) {
            UnityAdsManager.UnityAdItem ad = this.listener.manager.videoAds.get(i);
            if (ad.placementId.equals(this.placementId)) {
                AdAppHelper.getInstance(this.listener.manager.activity).logEvent("ADSDK_广告位_加载成功", "UNITY_VIDEO", this.placementId);
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdLoaded(AdType.UnityVideo, ad.groupIndex);
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdLoaded(AdType.UnityVideo, ad.placementId);
                ad.loaded = true;
                break;
            }
        }
    }

}
