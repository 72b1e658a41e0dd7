package com.welvelio.adsplugin.ads;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.listener.RewardedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMobAdLoaderTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Writes the live unit list key, starts the app and returns its AdMob loader. */
    private static AdMobAdLoader launch(String key, String ids) {
        TestApp.launch(key, ids);
        return AdAppHelper.getInstance(null).adMobManager;
    }

    /**
     * Counts every analytics message that contains the text, so repeated events add up.
     */
    private static int events(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void interstitialWaterfallThenCloseReloads() {
        AdMobAdLoader loader = launch("admob_full_ids", "|u2");
        // The launch preload may also try the first unit.
        assertTrue(events("adType = [4], position = [0], reason = [Invalid request]") > 0);
        assertEquals(1, events("加载成功 Bundle[{action=ADMOB_FULL, label=u2}]"));
        assertTrue(loader.fullAds.get(1).loaded);
        assertEquals(1, loader.fullState.readyCount);

        assertTrue(loader.showFull("t"));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the stand-in's opened and closed
        // Showing uses up the ready ad. The reload runs when the looper idles.
        assertEquals(0, loader.fullState.readyCount);
        assertFalse(loader.isFullReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events("加载成功 Bundle[{action=ADMOB_FULL, label=u2}]"));
        assertEquals(1, loader.fullState.readyCount);
        assertTrue(loader.isFullReady());
    }

    @Test
    public void interstitialRoundEndsAfterLastUnitFails() {
        AdMobAdLoader loader = launch("admob_full_ids", "u1");
        AdConfig config = new AdConfig(AdAppHelper.getInstance(null));
        // Two failing units: one round tries both and then stops requesting.
        config.admobFullIds = Arrays.asList("", "");
        loader.setConfig(config);
        loader.loadFull();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loader.fullState.roundCount);
        assertFalse(loader.fullState.requesting);
        // The next call starts a new round from the first unit.
        loader.loadFull();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loader.fullState.roundCount);
    }

    @Test
    public void nativeImpressionReloadsOncePerAd() {
        AdMobAdLoader loader = launch("admob_native_ids", "n1");
        assertEquals(1, loader.nativeState.readyCount);
        // The same ready ad shown in two views reports two impressions.
        Activity activity = AdAppHelper.getInstance(null).getHostActivity();
        // Two views of one ad report the impression once and reload once, giving two loads in
        // total.
        activity.addContentView(loader.getNativeAdView(activity, R.layout.native_ad), new ViewGroup.LayoutParams(-1, 100));
        activity.addContentView(loader.getNativeAdView(activity, R.layout.native_ad), new ViewGroup.LayoutParams(-1, 100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, events("显示 Bundle[{action=ADMOB_NATIVE, label=n1}]"));
        assertEquals(2, events("加载成功 Bundle[{action=ADMOB_NATIVE, label=n1}]"));
        // After the reload there is still exactly one ready ad.
        assertEquals(1, loader.nativeState.readyCount);
        assertTrue(loader.isNativeReady());
    }

    @Test
    public void rewardedCloseRewardsOrCancels() {
        AdMobAdLoader loader = launch("admob_video_ids", "v1");
        final List<String> calls = new ArrayList<>();
        AdAppHelper.getInstance(null).setRewardedListener(new RewardedListener() {
            @Override
            public void onReward() {
                calls.add("reward");
            }

            @Override
            public void onRewardCancel() {
                calls.add("cancel");
            }
        });
        assertTrue(loader.hasRewardedReady());
        loader.showRewarded("t");
        shadowOf(Looper.getMainLooper()).idle();
        // Closing a watched video gives the reward and also reloads, so another video is ready.
        assertEquals(Arrays.asList("reward"), calls);
        assertTrue(loader.hasRewardedReady());
        // The reloaded video is closed before its reward (the SDK reports only the close).
        new RewardedVideoListener(loader).onRewardedVideoAdClosed();
        assertEquals(Arrays.asList("reward", "cancel"), calls);
    }
}
