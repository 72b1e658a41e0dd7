package com.welvelio.adsplugin.ads;

import com.evvitra.collection.free.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdAppHelperTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void configGivesLiveValueElseBundledElseCallersDefault() {
        // A live fullAd of 7 wins over any bundled value.
        MainActivity activity = TestApp.launch("fullAd", "7").get();
        activity.getFullAdsCtrl();
        assertTrue(TestApp.logs("Unity").contains("MetaUnity.init_fullAd(7)"));
        // exitCtr has no live value here, so the bundled 1 is returned instead of the caller's 0.
        assertEquals("1", activity.ReturnConfigString("exitCtr", "0"));
        // A key found in neither source gives the caller's default, read as an int.
        assertEquals(42, activity.ReturnConfigInt("no_such_key", "42"));
    }

    @Test
    public void testModeOnThenOffRestoresOriginalRecommendCtrl() {
        String original = "{home_percent=50},{home_ad1=1|com.example.own|i.png|c.png|market://x|0}";
        MainActivity activity = TestApp.launch("recommend_ctrl", original).get();
        AdAppHelper helper = AdAppHelper.getInstance(activity);
        activity.testDevelper(true);
        // Test mode replaces recommend_ctrl, so the home item comes from the test value.
        assertEquals("com.example.promo.freecards", helper.getConfig().homeItem.packageName);
        // A second test value for the same key keeps the saved original
        helper.setLocalTestConfig("recommend_ctrl", "{home_ad1=1|com.example.other|i.png|c.png|market://y|0}");
        helper.loadTestConfig();
        assertEquals("com.example.other", helper.getConfig().homeItem.packageName);
        activity.testDevelper(false);
        // Turning test mode off writes back the value saved before the first test value.
        assertEquals(original, helper.getCustomCtrlValue("recommend_ctrl", ""));
        assertEquals("com.example.own", helper.getConfig().homeItem.packageName);
    }

    @Test
    public void ltvWithoutDocumentLogsThatThereIsNone() {
        TestApp.launch();
        assertTrue(TestApp.logs("FirebaseAnalytics").contains("LTV获取数据 Bundle[{action=无数据, label=}]"));
    }
}
