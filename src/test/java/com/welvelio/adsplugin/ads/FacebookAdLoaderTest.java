package com.welvelio.adsplugin.ads;

import android.os.Looper;

import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdLoaderTest {
    private AdAppHelper helper;
    private int rewards;
    private int cancels;

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Writes live config keys, starts the app and records rewards. */
    private void launch(String... keyValues) {
        TestApp.launch(keyValues);
        helper = AdAppHelper.getInstance(null);
        helper.setRewardedListener(new RewardedListener() {
            @Override
            public void onReward() {
                rewards++;
            }

            @Override
            public void onRewardCancel() {
                cancels++;
            }
        });
    }

    /**
     * Runs only the tasks already due; the looper clock does not move.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedPlacementMovesToNextSlotAndRoundEndsAfterLast() {
        // "|b" gives the ids "" and "b": the empty first one fails with 1001 and the next slot,
        // "b", loads.
        launch("fb_native_ids", "|b");
        FacebookAdLoader fb = helper.facebookManager;
        assertEquals(1001, fb.fbNativeSlots.get(0).errorCode);
        assertTrue(fb.fbNativeSlots.get(1).loaded);

        // A config list drops a trailing empty id, so the failing last placement is set here
        helper.getConfig().fbNativeIds = Arrays.asList("", "");
        fb.setConfig(helper.getConfig());
        fb.loadFbNative();
        idle();
        assertEquals(1001, fb.fbNativeSlots.get(1).errorCode);
        // After the last slot fails, the round ends once and loading is cleared.
        assertEquals(1, fb.fbNativeState.roundEndCount);
        assertFalse(fb.fbNativeState.loading);

        // Native banners fail over through their own list, here longer than the banner list
        helper.getConfig().fbNativeBannerIds = Arrays.asList("", "");
        fb.setConfig(helper.getConfig());
        fb.loadFbNativeBanner();
        idle();
        assertEquals(1001, fb.fbNativeBannerSlots.get(1).errorCode);

        // A failing native full slot is reported under its own index
        List<Integer> failed = new ArrayList<>();
        helper.setAdStateListener(new AdStateListener() {
            @Override
            public void onAdLoadFailed(AdType adType, int position, String errorMsg) {
                failed.add(position);
            }
        });
        // Index 0 reuses the id of a full slot that already loads, so only index 1 fails.
        helper.getConfig().fbFullNativeIds = Arrays.asList(fb.fbFullSlots.get(0).adId, "");
        fb.setConfig(helper.getConfig());
        fb.loadFbFull();
        idle();
        assertEquals(Arrays.asList(1), failed);
    }

    @Test
    public void rewardOnCompletionCancelOnCloseAloneAnd1002PlacementSkipped() {
        launch("fb_video_ids", "a|b", "video_percent", "{admob=0},{facebook=100},{unity=0}");
        FacebookAdLoader fb = helper.facebookManager;
        // The video of the first placement stays at its place in the config
        assertTrue(fb.isRewardedReady(0, 0));
        // As FacebookRewardedAdListener.onError records a 1002 answer
        fb.lastErrorTimes.put("a", System.currentTimeMillis());
        helper.showVideoAd("scene");
        idle();
        // Completion alone gives the reward; the close that follows does not count as a cancel.
        assertEquals(1, rewards);
        assertEquals(0, cancels);
        // The replacement request after the close passes over "a"
        assertFalse(fb.videoAds.get(0).loaded);
        assertTrue(fb.videoAds.get(1).loaded);

        // The user leaves the video before it completes: the SDK reports the close alone
        new FacebookRewardedAdListener(fb, fb.videoAds.get(1)).onRewardedVideoClosed();
        idle();
        assertEquals(1, rewards);
        assertEquals(1, cancels);
    }

    @Test
    public void unityPlacementsReadyAfterInitAndVideoShowRewards() {
        // The video placement stands in the second group, so that the two lists can't be mixed up
        launch("fb_video_ids", "", "admob_video_ids", "", "unity_video_ctrl", "{enable=1},{count=2},{group1=none},{group2=rewardedVideo}");
        UnityAdsManager unity = helper.unityAdsManager;
        assertTrue(unity.isFullAdReady());
        assertTrue(unity.isVideoAdReady(1));
        // Index 1 holds only the rewardedVideo group, so no full ad is ready there.
        assertFalse(unity.isFullAdReady(1));
        helper.showVideoAd("scene");
        idle();
        assertEquals(1, rewards);
        assertEquals(0, cancels);
    }
}
