package com.welvelio.adsplugin.ads.activity;

import android.app.Application;
import android.content.Intent;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdConfig;
import com.welvelio.adsplugin.ads.AdType;
import com.welvelio.adsplugin.ads.TestApp;
import com.welvelio.adsplugin.ads.listener.AdStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendAdActivityTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** The recommend ad's button opens its click URL, and closing it reports type 13 closed. */
    @Test
    public void buttonOpensClickUrlAndCloseReportsRecommendClosed() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.launch();
        final List<Integer> closed = new ArrayList<>();
        AdAppHelper.getInstance(app).setAdStateListener(new AdStateListener() {
            @Override
            public void onAdClosed(AdType adType, int position) {
                closed.add(adType.getType());
            }
        });
        AdConfig.AdItem item = new AdConfig.AdItem();
        item.title = "Spider";
        item.clickUrl = "market://details?id=com.example.promo.spider";
        assertTrue(RecommendAdActivity.show(app, item));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendAdActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<RecommendAdActivity> controller = Robolectric.buildActivity(RecommendAdActivity.class, intent).setup();
        controller.get().findViewById(R.id.recommend_button).performClick();
        assertEquals(item.clickUrl, shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(closed.isEmpty());
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList(13), closed);
    }
}
