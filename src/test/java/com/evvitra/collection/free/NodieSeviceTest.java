package com.evvitra.collection.free;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.welvelio.adsplugin.ads.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NodieSeviceTest {
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestApp.reset();
        // The reminder's first run is 20:00 local time (Calendar in the default zone): in a zone
        // where it is 21:00 now, the timer runs it at once.
        long offset = (21 * HOUR - System.currentTimeMillis() % DAY + DAY) % DAY;
        // Offsets of 12 hours or more are moved back a day so the zone stays within ±12 hours. For
        // example, 18 hours becomes -6.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= 12 * HOUR ? offset - DAY : offset), "Test21"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void reminderPostsOneNotificationADayAndItsTapLogsClick1() throws InterruptedException {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A yesterday stamp in MM:dd form marks today as not yet reminded.
        String day = new SimpleDateFormat("MM:dd").format(yesterday.getTime());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("day", day).commit();
        NodieSevice service = Robolectric.buildService(NodieSevice.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // The first run happens on another thread, so the test polls up to 100 × 50 ms = 5 s for
        // the notification.
        for (int i = 0; i < 100 && notifications.size() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, notifications.size());

        // A second run the same day posts nothing.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        service.PushSomething(2);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        List<String> sent = MainActivityTest.logs("FirebaseAnalytics", "SendNum ");
        // Only the first run logged SendNum.
        assertEquals(1, sent.size());

        Intent tap = shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("click", 0));
        // The dayNum in the tap intent must match the action logged by both SendNum and click1.
        String dayNum = "" + tap.getIntExtra("dayNum", 0);
        assertEquals("SendNum Bundle[{action=" + dayNum + "}]", sent.get(0));
        // Opening MainActivity with the tap intent is what logs click1.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        List<String> clicks = MainActivityTest.logs("FirebaseAnalytics", "click1 ");
        assertEquals(1, clicks.size());
        assertTrue(clicks.get(0), clicks.get(0).contains("action=" + dayNum));

        // At 21:00 the clock alarm is set for 20:00 today.
        service.BeginNotice();
        Calendar eight = Calendar.getInstance();
        eight.set(Calendar.HOUR_OF_DAY, 20);
        eight.set(Calendar.MINUTE, 0);
        eight.set(Calendar.SECOND, 0);
        eight.set(Calendar.MILLISECOND, 0);
        AlarmManager alarms = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        // The alarm time matches 20:00 today to the millisecond.
        assertEquals(eight.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }
}
