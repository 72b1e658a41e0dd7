/*
 * Reports on the UI thread that a Unity ad started showing. The first matching full item logs two
 * events and calls onAdOpen with UnityFull. The first matching video item logs three events, the
 * last one naming videoPlacement, and calls onAdOpen with UnityVideo. Loaded flags are left as
 * they are.
 */
package com.welvelio.adsplugin.ads;

final class StartRunnable implements Runnable {
    private UnityAdsManager.UnityAdsListener listener;

    private String placementId;

    StartRunnable(UnityAdsManager.UnityAdsListener listener, String placementId) {
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.listener.manager.fullAds.size(); i++) {
            UnityAdsManager.UnityAdItem ad = this.listener.manager.fullAds.get(i);
            if (ad.placementId.equals(this.placementId)) {
                AdAppHelper.getInstance(this.listener.manager.activity).logEvent("ADSDK_广告位_显示", "UNITY_FULL", this.placementId);
                AdAppHelper.getInstance(this.listener.manager.activity).logEvent("ADSDK_广告位", this.placementId, "显示_FULL");
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdOpen(AdType.UnityFull, ad.groupIndex);
                break;
            }
        }
        for (int i = 0; i < this.listener.manager.videoAds.size(); i++) {
            UnityAdsManager.UnityAdItem ad = this.listener.manager.videoAds.get(i);
            if (ad.placementId.equals(this.placementId)) {
                AdAppHelper.getInstance(this.listener.manager.activity).logEvent("ADSDK_广告位_显示", "UNITY_VIDEO", this.placementId);
                AdAppHelper.getInstance(this.listener.manager.activity).logEvent("ADSDK_广告位", this.placementId, "显示_VIDEO");
                // videoPlacement holds the tag of the latest showVideo call. This event names the
                // right tag only if no other video show came in between.
                AdAppHelper.getInstance(this.listener.manager.activity).logEvent("ADSDK_广告位_VIDEO", "显示_" + this.listener.manager.videoPlacement, this.placementId);
                AdAppHelper.getInstance(this.listener.manager.activity).getInnerListener().onAdOpen(AdType.UnityVideo, ad.groupIndex);
                break;
            }
        }
    }

}
