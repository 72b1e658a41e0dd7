package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evvitra.collection.free.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdAppHelperTest {

    @Before
    public void setUp() {
        TestReset.helper();
    }

    static SharedPreferences live() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE);
    }

    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.evvitra.collection.free", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void configGivesLiveValueElseBundledElseCallersDefault() {
        live().edit().putString("fullAd", "7").commit();
        MainActivity activity = launch();
        activity.getFullAdsCtrl();
        assertTrue(logs("Unity").contains("MetaUnity.init_fullAd(7)"));
        assertEquals("1", activity.ReturnConfigString("exitCtr", "0"));
        assertEquals(42, activity.ReturnConfigInt("no_such_key", "42"));
    }

    @Test
    public void testModeOnThenOffRestoresOriginalRecommendCtrl() {
        String original = "{home_percent=50},{home_ad1=1|com.example.own|i.png|c.png|market://x|0}";
        live().edit().putString("recommend_ctrl", original).commit();
        MainActivity activity = launch();
        AdAppHelper helper = AdAppHelper.getInstance(activity);
        activity.testDevelper(true);
        assertEquals("com.example.promo.freecards", helper.getConfig().homeItem.packageName);
        activity.testDevelper(false);
        assertEquals(original, helper.getCustomCtrlValue("recommend_ctrl", ""));
        assertEquals("com.example.own", helper.getConfig().homeItem.packageName);
    }

    @Test
    public void ltvWithoutDocumentLogsThatThereIsNone() {
        launch();
        assertTrue(logs("FirebaseAnalytics").contains("LTV获取数据 Bundle[{action=无数据, label=}]"));
    }
}
