package com.welvelio.adsplugin.ads;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHandlerTest {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private AdAppHelper helper;
    private int round;

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Runs message 1008 with a fresh (unloaded) AdMob full unit: true when it asked for a full ad.
     */
    private boolean push(String fullAdPush, long sinceFirstLaunch, long sinceLastShow, int showCount) {
        helper.prefs.edit().putInt("last_full_show_count", showCount).commit();
        // ++round gives each case a new unit (push1, push2, ...), so a full ad loaded by an
        // earlier case can't make isFullReady() true.
        TestApp.live().edit().putString("full_ad_push", fullAdPush).putString("admob_full_ids", "push" + ++round).commit();
        helper.reloadConfig();
        // Both times count back from now: for example, 2 * DAY means the first launch was two days
        // ago.
        AdAppHelper.firstLaunchTime = System.currentTimeMillis() - sinceFirstLaunch;
        helper.lastFullShowTime = System.currentTimeMillis() - sinceLastShow;
        helper.handler.handleMessage(helper.handler.obtainMessage(1008));
        shadowOf(Looper.getMainLooper()).idle();
        return helper.adMobManager.isFullReady();
    }

    @Test
    public void fullAdPushFollowsDaysMaxCountIntervalAndStartHour() {
        // Only AdMob interstitials, each case with a new unit
        helper = AdAppHelper.getInstance(TestApp.launch("unity_full_ctrl", "{enable=0}", "admob_full_native_ids", "",
                "fb_full_ids", "", "fb_full_native_ids", "").get());
        String rule = "{days=1},{max_count=3},{interval=600000},{screen_on_only=1},{start_hour=0}";
        assertEquals(true, push(rule, 2 * DAY, DAY, 2));
        // Each false case changes one value of the first: half a day, days=30, count 3, 60 s since
        // the last show, start_hour=24.
        assertEquals(false, push(rule, DAY / 2, DAY, 0));
        assertEquals(false, push(rule.replace("days=1", "days=30"), 2 * DAY, DAY, 0));
        assertEquals(false, push(rule, 2 * DAY, DAY, 3));
        assertEquals(false, push(rule, 2 * DAY, 60000, 0));
        assertEquals(false, push(rule.replace("start_hour=0", "start_hour=24"), 2 * DAY, DAY, 0));
    }
}
