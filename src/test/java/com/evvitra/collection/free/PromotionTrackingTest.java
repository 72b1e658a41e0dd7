package com.evvitra.collection.free;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PromotionTrackingTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static String daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    @Test
    public void consecutiveDaysCountUpAndRestartAfterAGap() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A last day of yesterday with a count of 3 means today extends the streak.
        sp.edit().putString("continuousLastDay", daysAgo(1)).putInt("continuousDayCount", 3).commit();
        TestApp.launch();
        // Played yesterday: 4 days; a second report the same day logs nothing.
        PromotionTracking.getInstance(RuntimeEnvironment.getApplication()).reportContinuousDayCount();
        assertEquals(Arrays.asList("ContinuousDays Bundle[{value=4}]"),
                MainActivityTest.logs("FirebaseAnalytics", "ContinuousDays "));

        // A last day two days back breaks the streak, so the count restarts at 1.
        sp.edit().putString("continuousLastDay", daysAgo(2)).commit();
        PromotionTracking.getInstance(RuntimeEnvironment.getApplication()).reportContinuousDayCount();
        assertEquals("ContinuousDays Bundle[{value=1}]",
                MainActivityTest.logs("FirebaseAnalytics", "ContinuousDays ").get(1));
    }
}
