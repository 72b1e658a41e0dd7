package com.evvitra.collection.free;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (MainActivity with the launcher Intent), lets the main looper
 * run, and prints what the app did. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void launch() {
        MainActivity activity = TestApp.launch().get();
        // Five seconds of looper time let the launch work posted to the main thread run before
        // anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only the Unity and FirebaseAnalytics tags are printed; all other log output is
            // dropped.
            if (item.tag.equals("Unity")) {
                System.out.println("UnitySendMessage " + item.msg);
            } else if (item.tag.equals("FirebaseAnalytics")) {
                System.out.println("analytics " + item.msg);
            }
        }
        System.out.println("views on screen:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The resource name is looked up only for views that have an id; the rest print without a
        // #name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
