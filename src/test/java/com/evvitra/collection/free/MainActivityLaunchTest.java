package com.evvitra.collection.free;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    @Before
    public void setUp() {
        com.welvelio.adsplugin.ads.TestReset.helper();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchSendsExitAdsAndLaysSplashOverUnityViewUntilHidden() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.evvitra.collection.free", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(unityMessages().contains("MetaUnity.setExitAds(1)"));

        ViewGroup unityView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, unityView.getChildCount());
        assertTrue(unityView.getChildAt(0) instanceof ImageView);
        TextView splashText = (TextView) ((ViewGroup) unityView.getChildAt(1)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), splashText.getText().toString());

        activity.HideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unityView.getChildCount());

        // Without an exitCtr value the game hears 0
        activity.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit().remove("exitCtr").commit();
        activity.getExitAdShow();
        assertTrue(unityMessages().contains("MetaUnity.setExitAds(0)"));
    }
}
