package com.evvitra.collection.free;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Delivers a message the way Android does: the service is started with the message as extras. */
    private static MyFirebaseMessagingService push(Bundle message) {
        // startCommand hands the extras to the service as the message. Idling then runs whatever
        // it posted to the main looper.
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent().putExtras(message)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return fcm;
    }

    @Test
    public void pushAndBootStartTheReminderServiceOnlyWhenItIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle message = new Bundle();
        message.putString("from", "sender");
        // A gcm.notification payload is shown as a notification whose tap opens MainActivity.
        message.putString("gcm.notification.body", "New daily challenge");
        MyFirebaseMessagingService fcm = push(message);
        // getNextStartedService pops the record, so each later check sees only newer starts.
        assertEquals(NodieSevice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Notification shown = shadowOf((NotificationManager) fcm.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("New daily challenge", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Boot also starts the reminder service while it is not running.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NodieSevice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Running: neither a data message nor boot starts it again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NodieSevice.class);
        // Listing the service as running in ActivityManager is the state both the push path and
        // the boot path are checked against.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Bundle data = new Bundle();
        // A data-only message, with no gcm.notification keys.
        data.putString("body", "hello");
        push(data);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither path started the service while it was listed as running.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
