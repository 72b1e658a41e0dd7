package com.welvelio.adsplugin.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evvitra.collection.free.MainActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void dailyEnterCountRestartsOnNewDayAndAddsOnSameDay() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A stale date with a count of 5 shows that a new day resets the count rather than adding
        // to it.
        prefs.edit().putString("last_enter_date", "20000101").putInt("current_enter_count", 5).commit();
        TestApp.launch();
        // The stored date is compared in the America/Los_Angeles zone.
        String today = LocalDate.now(ZoneId.of("America/Los_Angeles")).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(today, prefs.getString("last_enter_date", ""));
        assertEquals(1, prefs.getInt("current_enter_count", 0));
        // A second launch on the same day adds one instead of resetting.
        TestApp.launch();
        assertEquals(2, prefs.getInt("current_enter_count", 0));
    }

    @Test
    public void pauseResumeBackgroundForegroundAndScreenOffReachTheHelper() {
        ActivityController<MainActivity> controller = TestApp.launch();
        AdAppHelper helper = AdAppHelper.getInstance(null);
        final List<String> calls = new ArrayList<>();
        helper.setAdStateListener(new AdStateListener() {
            @Override
            public void onEnterBackground() {
                calls.add("background");
            }

            @Override
            public void onEnterForeground() {
                calls.add("foreground");
            }
        });
        // Stopping marks the app as quit and holds off banner refresh until the next start.
        controller.pause().stop();
        assertEquals(true, helper.isAppQuit());
        assertFalse(helper.bannerRefreshAllowed);
        controller.start().resume();
        assertEquals("[background, foreground]", calls.toString());
        assertEquals(true, helper.bannerRefreshAllowed);
        // Screen-off is broadcast, and idling delivers it before screenOn is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.screenOn);
    }
}
