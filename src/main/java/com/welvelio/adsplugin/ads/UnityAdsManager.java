/*
 * Wraps the Unity Ads SDK for full-screen and rewarded video placements. init reads the helper's
 * config, starts the SDK when it is enabled, and flattens the configured placement groups into two
 * lists of items keyed by group and item index. SDK callbacks arrive on UnityAdsListener and are
 * posted to the UI thread as runnables. Those runnables flip each item's loaded flag and notify
 * the helper's inner listener, and the ready checks and show methods read the same flags. Before
 * init both lists are null, so ready checks return false and show calls do nothing.
 */
package com.welvelio.adsplugin.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;

public final class UnityAdsManager {

    private long lastLoadTime = -1;

    /**
     * init replaces both lists as a whole and never changes them in place. The runnables change
     * only the flags of the items inside.
     */
    ArrayList<UnityAdItem> videoAds;
    ArrayList<UnityAdItem> fullAds;

    private boolean videoEnabled;
    private boolean fullEnabled;

    private String fullPlacement = "";
    /**
     * Package-visible so that StartRunnable can put the latest video tag into its event.
     */
    String videoPlacement = "";

    /**
     * Taken from the most recent init and used both for SDK initialization and for every show
     * call.
     */
    Activity activity;

    private boolean initialized;

    RewardedListener rewardedListener;

    /**
     * When Unity is disabled or appId is empty, init returns before building the lists.
     * initialized stays false, and on a first call the lists stay null.
     */
    public final void init(Activity activity) {
        this.activity = activity;
        AdConfig adConfig = AdAppHelper.getInstance(activity).getConfig();

        if (adConfig.unity.enable != 1 || TextUtils.isEmpty(adConfig.unity.appId)) {
            return;
        }

        // Each kind needs enable to be exactly 1 and a positive count, so enable 1 with count 0
        // leaves it off.
        fullEnabled = adConfig.fullAdCtrl.enable == 1 && adConfig.fullAdCtrl.count > 0;

        videoEnabled = adConfig.videoAdCtrl.enable == 1 && adConfig.videoAdCtrl.count > 0;

        // The SDK starts only if at least one kind is enabled. The final false is the SDK's
        // test-mode flag. Setting initialized stops ActivityTracker from calling init again.
        if (fullEnabled || videoEnabled) {
            UnityAds.initialize(this.activity, adConfig.unity.appId, new UnityAdsListener(), false);
            initialized = true;
        }

        ArrayList<UnityAdItem> tempFullAds = new ArrayList<>();
        // The item index j starts again in each group. Groups [[a, b], [c]] give the items (a, 0,
        // 0), (b, 0, 1) and (c, 1, 0), so each (group, item) pair is unique.
        for (int i = 0; i < adConfig.unityFullGroups.size(); i++) {
            int j = 0;
            for (String placementId : adConfig.unityFullGroups.get(i).placementIds) {
                UnityAdItem unityAdItem = new UnityAdItem();
                unityAdItem.placementId = placementId;
                unityAdItem.groupIndex = i;
                unityAdItem.itemIndex = j;

                tempFullAds.add(unityAdItem);
                j++;

            }
        }
        // The list is assigned only once it is fully built, so readers never see a half-built
        // list.
        fullAds = tempFullAds;

        ArrayList<UnityAdItem> tempVideoAds = new ArrayList<>();
        for (int i = 0; i < adConfig.unityVideoGroups.size(); i++) {
            int j = 0;
            for (String placementId : adConfig.unityVideoGroups.get(i).placementIds) {
                UnityAdItem unityAdItem = new UnityAdItem();
                unityAdItem.placementId = placementId;
                unityAdItem.groupIndex = i;
                unityAdItem.itemIndex = j;

                tempVideoAds.add(unityAdItem);
                j++;

            }
        }
        videoAds = tempVideoAds;

    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Full readiness uses only the loaded flag, and only while fullEnabled is set.
     */
    public final boolean isFullAdReady() {
        if (fullEnabled) {
            for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
                if (fullAds.get(i).loaded) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true at the first loaded item of the given group. A group index with no items gives
     * false.
     */
    public final boolean isFullAdReady(int groupIndex) {
        if (fullEnabled && fullAds != null) {
            for (int i = 0; i < fullAds.size(); i++) {
                if (fullAds.get(i).groupIndex != groupIndex) continue;
                if (fullAds.get(i).loaded) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isFullAdReady(int groupIndex, int itemIndex) {
        if (fullEnabled && fullAds != null) {
            for (int i = 0; i < fullAds.size(); i++) {
                if (fullAds.get(i).groupIndex != groupIndex || fullAds.get(i).itemIndex != itemIndex) continue;
                if (fullAds.get(i).loaded) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isVideoAdReady() {
        if (videoEnabled) {
            for (int i = 0; videoAds != null && i < videoAds.size(); i++) {
                // Video readiness needs both the loaded flag and UnityAds.isReady for the same
                // placement.
                if (videoAds.get(i).loaded && UnityAds.isReady(videoAds.get(i).placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isVideoAdReady(int groupIndex) {
        if (videoEnabled && videoAds != null) {
            for (int i = 0; i < videoAds.size(); i++) {
                if (videoAds.get(i).groupIndex != groupIndex) continue;
                if (videoAds.get(i).loaded && UnityAds.isReady(videoAds.get(i).placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isVideoAdReady(int groupIndex, int itemIndex) {
        if (videoEnabled && videoAds != null) {
            for (int i = 0; i < videoAds.size(); i++) {
                if (videoAds.get(i).groupIndex != groupIndex || videoAds.get(i).itemIndex != itemIndex) continue;
                if (videoAds.get(i).loaded && UnityAds.isReady(videoAds.get(i).placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The show methods do not check fullEnabled or videoEnabled. They take the first loaded item
     * in list order, so lower group and then lower item indices win, and they do nothing when no
     * item matches.
     */
    public final void showFullAd(String tag) {
        if (fullAds != null) {
            for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
                if (fullAds.get(i).loaded) {
                    UnityAdItem ad = fullAds.get(i);
                    showAd(ad, tag);
                    return;
                }
            }
        }
    }

    public final void showFullAd(int groupIndex, String tag) {
        if (fullAds != null) {
            for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
                if (fullAds.get(i).groupIndex != groupIndex) continue;
                if (fullAds.get(i).loaded) {
                    UnityAdItem ad = fullAds.get(i);
                    showAd(ad, tag);
                    return;
                }
            }
        }
    }


    public final void showFullAd(int groupIndex, int itemIndex, String tag) {
        if (fullAds != null) {
            for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
                if (fullAds.get(i).groupIndex != groupIndex || fullAds.get(i).itemIndex != itemIndex) continue;
                if (fullAds.get(i).loaded) {
                    UnityAdItem ad = fullAds.get(i);
                    showAd(ad, tag);
                    return;
                }
            }
        }
    }

    private void showAd(UnityAdItem ad, String tag) {
        // loaded is cleared before showing, so a second call picks another item. FinishRunnable
        // clears it again when the ad ends.
        ad.loaded = false;
        // fullPlacement keeps the tag of the latest full show. No code shown here reads it.
        this.fullPlacement = tag;
        UnityAds.show(activity, ad.placementId);
    }

    public final void showVideoAd(String tag) {
        if (videoAds != null) {
            for (int i = 0; videoAds != null && i < videoAds.size(); i++) {
                if (videoAds.get(i).loaded) {
                    UnityAdItem ad = videoAds.get(i);
                    showVideo(ad, tag);
                    return;
                }
            }
        }
    }

    public final void showVideoAd(int groupIndex, String tag) {
        if (videoAds != null) {
            for (int i = 0; videoAds != null && i < videoAds.size(); i++) {
                if (videoAds.get(i).groupIndex != groupIndex) continue;
                if (videoAds.get(i).loaded) {
                    UnityAdItem ad = videoAds.get(i);
                    showVideo(ad, tag);
                    return;
                }
            }
        }
    }

    public final void showVideoAd(int groupIndex, int itemIndex, String tag) {
        if (videoAds != null) {
            for (int i = 0; videoAds != null && i < videoAds.size(); i++) {
                if (videoAds.get(i).groupIndex != groupIndex || videoAds.get(i).itemIndex != itemIndex) continue;
                if (videoAds.get(i).loaded) {
                    UnityAdItem ad = videoAds.get(i);
                    showVideo(ad, tag);
                    return;
                }
            }
        }
    }

    /**
     * Unlike showAd, this leaves loaded set. The video item stays selectable until FinishRunnable
     * clears the flag.
     */
    private void showVideo(UnityAdItem ad, String tag) {
        this.videoPlacement = tag;
        UnityAds.show(activity, ad.placementId);
    }

    /**
     * The listener receives onReward or onRewardCancel from FinishRunnable, and only for
     * placements in the video list.
     */
    public final void setRewardedListener(RewardedListener listener) {
        rewardedListener = listener;
    }

    /**
     * Holds one configured placement with its group and item position. loaded is set by
     * ReadyRunnable and cleared by showAd and FinishRunnable.
     */
    final class UnityAdItem {
        public String placementId;
        public boolean loaded;
        public int groupIndex;
        public int itemIndex;
        private UnityAdsManager owner = UnityAdsManager.this;
    }

    /**
     * Every SDK callback is posted through Utilities.runOnUiThread, so the item flags and helper
     * listeners are touched only from the UI thread.
     */
    final class UnityAdsListener implements IUnityAdsListener {
        // Lets the callback runnables reach the owning manager.
        final UnityAdsManager manager = UnityAdsManager.this;

        @Override
        public final void onUnityAdsReady(String placementId) {
            Utilities.runOnUiThread(new ReadyRunnable(this, placementId));
        }

        @Override
        public final void onUnityAdsStart(String placementId) {
            Utilities.runOnUiThread(new StartRunnable(this, placementId));
        }

        @Override
        public final void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Utilities.runOnUiThread(new FinishRunnable(this, placementId, finishState));
        }

        @Override
        public final void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            Utilities.runOnUiThread(new ErrorRunnable(this, placementId));
        }

    }

}
