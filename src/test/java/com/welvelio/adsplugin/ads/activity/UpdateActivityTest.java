package com.welvelio.adsplugin.ads.activity;

import android.app.Application;
import android.content.Intent;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static boolean logged(String label) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only analytics events logged under FirebaseAnalytics with this prefix count. The
            // label only has to appear somewhere in the message.
            if (item.tag.equals("FirebaseAnalytics") && item.msg.startsWith("ADSDK_广告 ") && item.msg.contains(label)) {
                return true;
            }
        }
        return false;
    }

    /** A newer version code in the live config opens the prompt; "Later" closes it, "Update" opens the store. */
    @Test
    public void newerVersionOpensThePromptAndItsButtonsWork() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.launch("update_version_code", "2");
        Intent prompt = null;
        // Drains every started activity and keeps the last UpdateActivity Intent. An Intent
        // without a component compares against null and is skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (UpdateActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                prompt = started;
            }
        }
        assertNotNull("update prompt started", prompt);

        // Each button is tried on its own prompt built from the same Intent, so the first finish
        // can't affect the second.
        UpdateActivity later = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
        later.findViewById(R.id.update_cancel).performClick();
        assertTrue(later.isFinishing());
        assertTrue(logged("点击取消"));

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
        update.findViewById(R.id.update_install).performClick();
        assertTrue(update.isFinishing());
        assertTrue(logged("点击安装"));
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store address is built from the test app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }
}
