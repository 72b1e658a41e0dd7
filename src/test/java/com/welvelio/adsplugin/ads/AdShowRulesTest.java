package com.welvelio.adsplugin.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.activity.FacebookAdActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.ShowFullAdCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules AdAppHelper and RewardedVideoShowTask follow when the game asks for a video or a
 * full-screen ad: which video is shown, and when a full-screen ad may be shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowRulesTest {
    /**
     * Type codes (getType()) of the full-screen ads that opened, in order, and each result passed
     * to the callback, in order.
     */
    private final List<Integer> opened = new ArrayList<>();
    private final List<Boolean> answers = new ArrayList<>();
    private final ShowFullAdCallback callback = new ShowFullAdCallback() {
        @Override
        public void finish(boolean shown) {
            answers.add(shown);
        }
    };
    private AdAppHelper helper;

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Writes the live config (key, value, ...), starts the app and records the full-screen ads that open. */
    private void launch(String... config) {
        TestApp.launch(config);
        // Runs the startup messages due within two seconds of looper time before the helper is
        // read.
        idle(2);
        // This is the singleton the launch just made, because reset() dropped the previous test's
        // one.
        helper = AdAppHelper.getInstance(RuntimeEnvironment.getApplication());
        // Added after the launch, so ads that open during startup are not recorded.
        helper.stateListeners.add(new AdStateListener() {
            @Override
            public void onAdOpen(AdType adType, int position) {
                // Banners and natives open on their own while the app runs
                if (adType != AdType.AdMobNativeBanner && adType != AdType.FacebookNativeBanner
                        && adType != AdType.FacebookNative && adType != AdType.AdMobNativeAN) {
                    opened.add(adType.getType());
                }
            }
        });
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void videoPriorityListComesBeforeThePercentDraw() {
        // Facebook's index 5 does not exist: the next ready entry, Unity, is shown, not AdMob's 100 %
        launch("video_priority", "{enable=1},{items=2:0:5|10:0:0|1:0:0}",
                "video_percent", "{admob=100},{facebook=0},{unity=0}");
        helper.showVideoNow(-1, "shop");
        idle(2);
        assertEquals("[28]", opened.toString());
    }

    @Test
    public void videoPercentDrawWithoutSharesPicksTheFirstReady() {
        // All three are ready and none has a share: the draw falls to the first, Facebook
        launch("video_percent", "{admob=0},{facebook=0},{unity=0}");
        helper.showVideoNow(-1, "shop");
        idle(2);
        assertEquals("[20]", opened.toString());
    }

    @Test
    public void fullAdsKeepTheConfiguredInterval() {
        launch("ad_ctrl", "{full_interval=30}");
        helper.showFullAd("first", callback);
        idle(1);
        // Within 30 s of the last one: nothing is shown and the caller hears false at once
        helper.showFullAd("second", callback);
        idle(1);
        assertEquals("[4]", opened.toString());
        assertEquals("[true, false]", answers.toString());
        // Ignoring the control, the same type opens again inside the 30 s that blocked "second".
        // No callback is passed, so answers stay as they are.
        helper.showFullAdIgnoreCtrl(0);
        idle(1);
        assertEquals("[4, 4]", opened.toString());
        // The looper's clock does not move System.currentTimeMillis(): the last ad closed 31 s ago
        helper.lastFullAdTime -= 31000;
        helper.showFullAd("third", callback);
        idle(1);
        // Only the count is checked, so the source of the third ad is left open.
        assertEquals(3, opened.size());
        assertEquals("[true, false, true]", answers.toString());
    }

    @Test
    public void fullAdCallerIsReleasedWhenTheAdNeverOpens() {
        // Only the recommend ad is left; its activity is started but never opens here
        launch("admob_full_ids", "", "admob_full_native_ids", "", "fb_full_ids", "", "fb_full_native_ids", "",
                "unity_ctrl", "{enable=0}");
        helper.showFullAd("recommend", callback);
        // Four seconds of looper time pass with no answer, and the false arrives by the sixth.
        idle(4);
        assertEquals("[]", answers.toString());
        idle(2);
        assertEquals("[false]", answers.toString());
    }

    /** Shows a full-screen ad with only the given native full source added to the config: the types opened, then the
     * answers before and after the started activity is closed. */
    private String nativeFull(String key, Class<? extends Activity> adActivity) {
        TestApp.live().edit().putString(key, "n1").commit();
        helper.reloadConfig();
        helper.loadNewInterstitial();
        idle(1);
        // Drops what the startup and the load above recorded, so the result holds only this show.
        opened.clear();
        answers.clear();
        helper.showFullAd("native", callback);
        idle(1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(adActivity.getName(), intent.getComponent().getClassName());
        // Robolectric does not run a started activity by itself, so building it from the same
        // Intent is what brings the ad on screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(adActivity, intent).setup();
        // Taken while the ad is up: the expected "[]" means the caller is not answered until the
        // close.
        String result = opened + " " + answers;
        controller.pause().stop().destroy();
        // Lets the close callbacks posted to the main looper run, so the true answer arrives.
        idle(1);
        return result + " " + answers;
    }

    @Test
    public void nativeFullAdsReportOpenAndClose() {
        // A zero interval keeps the second nativeFull's show from being refused for coming right
        // after the first.
        launch("admob_full_ids", "", "admob_full_native_ids", "", "fb_full_ids", "", "fb_full_native_ids", "",
                "unity_ctrl", "{enable=0}", "ad_ctrl", "{full_interval=0}");
        // Facebook first: AdMob's native full is shown before Facebook's, and each reloads after its close
        assertEquals("[18] [] [true]", nativeFull("fb_full_native_ids", FacebookAdActivity.class));
        assertEquals("[8] [] [true]", nativeFull("admob_full_native_ids", AdmobAdActivity.class));
    }
}
