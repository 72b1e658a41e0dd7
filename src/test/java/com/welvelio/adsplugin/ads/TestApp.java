package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evvitra.collection.free.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The test Application as each test finds it, and the app started the way Android starts it. */
public final class TestApp {
    /**
     * Robolectric gives every test a new Application but keeps static fields: drops the plug-in's
     * singleton so that each test starts the app afresh.
     */
    public static void reset() {
        try {
            // The name must match AdAppHelper's static field. If it is renamed, every test fails
            // here with an AssertionError.
            Field field = AdAppHelper.class.getDeclaredField("instance");
            field.setAccessible(true);
            // A null target, because the field is static.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The live config (remote values) of the test Application. */
    public static SharedPreferences live() {
        // The name must be the preferences file the plug-in reads its live config from. Writing to
        // any other file leaves the config as it was.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE);
    }

    /** Writes the live config (key, value, ...), starts MainActivity with the launcher Intent and idles. */
    public static ActivityController<MainActivity> launch(String... config) {
        SharedPreferences.Editor edit = live().edit();
        // Arguments go in key, value pairs. An odd count throws on the last key, and no arguments
        // write nothing.
        for (int i = 0; i < config.length; i += 2) {
            edit.putString(config[i], config[i + 1]);
        }
        // Written before MainActivity is built, so its startup sees the new values.
        edit.commit();
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The Intent the launcher starts the app with. */
    public static Intent launcher() {
        // The package must be the test app's, or the launcher Intent names no activity of this
        // app.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.evvitra.collection.free", MainActivity.class.getName());
    }

    /** The messages logged under tag (Unity: each UnitySendMessage; FirebaseAnalytics: each event). */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
