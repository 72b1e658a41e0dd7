package com.evvitra.collection.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Messages logged under tag that start with prefix. */
    static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Prefix match, so callers can count a message without knowing its full text.
            if (item.tag.equals(tag) && item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void notificationExtrasReachUnityAtCreateAndOnNewIntent() {
        Intent intent = TestApp.launcher().putExtra("target", "t1").putExtra("dailyCollection", "d1")
                .putExtra("loadingScene", "Game").putExtra("gameObject", "Menu")
                .putExtra("handlerMethod", "onAction").putExtra("actionId", "7");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Each notification extra is forwarded to the game exactly once when the activity is
        // created.
        assertEquals(1, logs("Unity", "DesignColorStyle.setNoticeTarget(t1)").size());
        assertEquals(1, logs("Unity", "DesignColorStyle.setNoticeDaily(d1)").size());
        assertEquals(1, logs("Unity", "DesignColorStyle.loadingScene(Game)").size());
        assertEquals(1, logs("Unity", "Menu.onAction(7)").size());

        // The new intent carries only target and dailyCollection, so only those two are sent
        // again, with the new values.
        controller.newIntent(new Intent().putExtra("target", "t2").putExtra("dailyCollection", "d2"));
        assertEquals(1, logs("Unity", "DesignColorStyle.setNoticeTarget(t2)").size());
        assertEquals(1, logs("Unity", "DesignColorStyle.setNoticeDaily(d2)").size());
    }

    @Test
    public void shareAsksPermissionSendsTheFileAndReportsShareFinish() {
        MainActivity activity = TestApp.launch().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.shared("/sdcard/shot.png");
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Request code 1 is the code the permission result has to be answered with.
        assertEquals(1, request.requestCode);
        // Both requested permissions are granted, which lets the share intent start.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // RESULT_OK from the share screen reaches the game as shareFinish(success).
        shadow.receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals(1, logs("Unity", "GameControl.shareFinish(success)").size());

        // With the permission held, shared() sends the file at once.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        activity.shared("/sdcard/shot2.png");
        assertEquals(Uri.fromFile(new File("/sdcard/shot2.png")),
                shadow.getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bundleFormOfLogEventLogsOneEventWithTheBundle() {
        MainActivity activity = TestApp.launch().get();
        // The bundle form puts '<' between key and value and ',' between pairs: level<12 becomes
        // level=12.
        activity.logEvent("level_end", "level<12,mode<draw3");
        List<String> events = logs("FirebaseAnalytics", "level_end ");
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("level=12") && events.get(0).contains("mode=draw3"));
    }
}
