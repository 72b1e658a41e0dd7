// Stand-in for the Unity Ads 3 SDK (not available here): after initialize it reports ready the two placements every
// Unity Ads game has, "video" and "rewardedVideo"; show() reports start, then finish COMPLETED, and the
// placement becomes ready again. Every callback is posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    /**
     * Only COMPLETED here; the real enum also has ERROR and SKIPPED, which this stub never
     * reports.
     */
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private static IUnityAdsListener listener;
    private static final Set<String> ready = new HashSet<>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        setReady("video");
        setReady("rewardedVideo");
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        ready.remove(placementId);
        post(() -> listener.onUnityAdsStart(placementId));
        post(() -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        setReady(placementId);
    }

    private static void setReady(String placementId) {
        post(() -> {
            ready.add(placementId);
            listener.onUnityAdsReady(placementId);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
