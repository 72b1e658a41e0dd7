package com.evvitra.collection.free;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void launchSendsExitAdsAndLaysSplashOverUnityViewUntilHidden() {
        MainActivity activity = TestApp.launch().get();
        // The exit-ad value is sent to the game during launch.
        assertTrue(TestApp.logs("Unity").contains("MetaUnity.setExitAds(1)"));

        // The first child of the content view is the Unity view that carries the splash.
        ViewGroup unityView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The splash is an ImageView plus a group whose first child shows the app name.
        assertEquals(2, unityView.getChildCount());
        assertTrue(unityView.getChildAt(0) instanceof ImageView);
        TextView splashText = (TextView) ((ViewGroup) unityView.getChildAt(1)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), splashText.getText().toString());

        activity.HideSplash();
        // HideSplash removes the views through the main looper, so the looper must idle before the
        // count drops to 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unityView.getChildCount());

        // Without an exitCtr value the game hears 0
        TestApp.live().edit().remove("exitCtr").commit();
        activity.getExitAdShow();
        assertTrue(TestApp.logs("Unity").contains("MetaUnity.setExitAds(0)"));
    }
}
