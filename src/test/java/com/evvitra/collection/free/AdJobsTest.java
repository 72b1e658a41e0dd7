package com.evvitra.collection.free;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welvelio.adsplugin.ads.TestApp;
import com.welvelio.adsplugin.views.TimedFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad jobs the Unity game calls on MainActivity, each answered through UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Writes the live config (key, value, key, value ...), then starts the app and lets the loads finish. */
    private static MainActivity launch(String... config) {
        MainActivity activity = TestApp.launch(config).get();
        // Two seconds of main-looper time let the launch preloads finish. Clearing the log
        // afterwards leaves each test's assertions seeing only what its own call sent.
        idle(2);
        ShadowLog.clear();
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first search of the view tree for any view of the given type, the root included.
     */
    private static boolean holds(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bannerShowsALoadedAd() {
        MainActivity activity = launch();
        activity.showBanner();
        idle(2);
        assertEquals("[Camera.bottomBanner(yes)]", TestApp.logs("Unity").toString());
    }

    @Test
    public void bannerWithoutAds() {
        // With every banner source's unit list empty there is nothing to load, so the game hears
        // no.
        MainActivity activity = launch("admob_native_banner_ids", "", "fb_banner_ids", "", "fb_native_banner_ids", "");
        activity.showBanner();
        idle(2);
        assertEquals("[Camera.bottomBanner(no)]", TestApp.logs("Unity").toString());
    }

    @Test
    public void nativeTipShowsALoadedAd() {
        MainActivity activity = launch();
        activity.showNativeTip(true, 0, 0, 300, 1, 0, 0, "tip", "pause", true);
        idle(2);
        assertEquals("[Camera.tip(pause,yes)]", TestApp.logs("Unity").toString());
        // A shown tip adds a TimedFrameLayout to the window. Without an ad none is added, as the
        // next test checks.
        assertTrue(holds(activity.getWindow().getDecorView(), TimedFrameLayout.class));
    }

    @Test
    public void nativeTipWithoutAds() {
        MainActivity activity = launch("admob_native_ids", "", "fb_native_ids", "");
        activity.showNativeTip(true, 0, 0, 300, 1, 0, 0, "tip", "pause", true);
        idle(2);
        assertEquals("[Camera.tip(pause,no)]", TestApp.logs("Unity").toString());
        assertFalse(holds(activity.getWindow().getDecorView(), TimedFrameLayout.class));
    }

    @Test
    public void fullScreenAnswersAfterTheAdCloses() {
        MainActivity activity = launch();
        activity.showOtherFullScreen("stats", "afterFull", "menu", 0, true);
        idle(2);
        // The answer is sent only once the ad has closed, which happens within the two idle
        // seconds.
        assertEquals("[Camera.afterFull(menu,yes)]", TestApp.logs("Unity").toString());
    }

    @Test
    public void fullScreenOnStartGame() {
        MainActivity activity = launch();
        activity.showFullScreen("game", "level", "s", true);
        idle(2);
        assertEquals("[Camera.startGame(level,yes)]", TestApp.logs("Unity").toString());
    }

    @Test
    public void fullScreenWithoutAds() {
        // Every full-screen source is emptied, Unity included through enable=0, so both calls
        // answer no.
        MainActivity activity = launch("admob_full_ids", "", "admob_full_native_ids", "", "fb_full_ids", "",
                "fb_full_native_ids", "", "unity_ctrl", "{enable=0}");
        activity.showFullScreen("game", "level", "s", true);
        activity.showOtherFullScreen("stats", "afterFull", "menu", 0, true);
        idle(2);
        // Answers arrive in the order the calls were made.
        assertEquals("[Camera.startGame(level,no), Camera.afterFull(menu,no)]", TestApp.logs("Unity").toString());
    }

    @Test
    public void rewardedVideoRewards() {
        MainActivity activity = launch();
        activity.showVideoAds("onVideo", "shop");
        idle(2);
        assertEquals("[Camera.onVideo(shop,yes)]", TestApp.logs("Unity").toString());
    }

    @Test
    public void rewardedVideoNotReady() {
        // Both video unit lists are empty and Unity is off, so no rewarded video is ready.
        MainActivity activity = launch("admob_video_ids", "", "fb_video_ids", "", "unity_ctrl", "{enable=0}");
        activity.showVideoAds("onVideo", "shop");
        idle(2);
        assertEquals("[Camera.onVideo(shop,no)]", TestApp.logs("Unity").toString());
    }
}
