package com.welvelio.adsplugin.ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Before
    public void setUp() {
        TestReset.helper();
    }

    @Test
    public void dailyEnterCountRestartsOnNewDayAndAddsOnSameDay() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("last_enter_date", "20000101").putInt("current_enter_count", 5).commit();
        AdAppHelperTest.launch();
        String today = LocalDate.now(ZoneId.of("America/Los_Angeles")).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(today, prefs.getString("last_enter_date", ""));
        assertEquals(1, prefs.getInt("current_enter_count", 0));
        AdAppHelperTest.launch();
        assertEquals(2, prefs.getInt("current_enter_count", 0));
    }
}
