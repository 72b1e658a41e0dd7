package com.welvelio.adsplugin.ads.activity;

import android.content.Intent;
import android.os.Looper;

import com.evvitra.collection.free.MainActivity;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendAdActivityTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Without other full-screen ads the game's showFullScreen_Index shows the recommend ad; its button opens
     * the click URL, and its close reaches the game through the listener showFullScreen set. */
    @Test
    public void fullScreenWithoutOtherAdsShowsTheRecommendAd() {
        String clickUrl = "market://details?id=com.example.promo.spider";
        MainActivity main = TestApp.launch("admob_full_ids", "", "admob_full_native_ids", "", "fb_full_ids", "",
                "fb_full_native_ids", "", "unity_ctrl", "{enable=0}", "recommend_ctrl",
                "{full_ad1=1|com.example.promo.spider|i.png|c.png|" + clickUrl + "|0|Spider|Solitaire|}").get();
        // showFullScreen answers no at once (isFullAdLoaded() leaves the recommend ad out) and keeps its listener;
        // showFullScreen_Index shows the first ready full-screen ad without the control, here the recommend ad
        main.showFullScreen("game", "level", "s", true);
        main.showFullScreen_Index("game", "level");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendAdActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not start the activity by itself, so it is built from the captured
        // Intent.
        ActivityController<RecommendAdActivity> controller = Robolectric.buildActivity(RecommendAdActivity.class, intent).setup();
        // The button's target shows up as the data of the next activity started from the ad.
        controller.get().findViewById(R.id.recommend_button).performClick();
        assertEquals(clickUrl, shadowOf(controller.get()).getNextStartedActivity().getDataString());
        // While the ad is up, the game has not yet been told. The message comes only once the
        // activity is destroyed and the looper has run.
        assertFalse(TestApp.logs("Unity").contains("Camera.startGame(level,yes)"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestApp.logs("Unity").contains("Camera.startGame(level,yes)"));
    }
}
