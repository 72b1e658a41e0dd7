package com.welvelio.adsplugin.views;

import android.os.Looper;
import android.view.View;

import com.evvitra.collection.free.MainActivity;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.TestApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAdViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private String png(String name) throws Exception {
        File file = tmp.newFile(name);
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return "file://" + file.getPath();
    }

    /** The card appears once its icon is loaded; its close button makes the game show its buttons. */
    @Test
    public void homeCardShowsAndItsCloseReachesTheGame() throws Exception {
        MainActivity activity = TestApp.launch("recommend_ctrl", "{home_ad1=1|com.example.promo|" + png("image.png") + "|"
                + png("icon.png") + "|market://details?id=com.example.promo|0}").get();

        activity.showHomeFull(10, true, 100, true);
        View close = null;
        // Up to 100 × 50 ms = 5 s of real time: the sleep lets work off the main thread go on, and
        // idle() runs what it posts.
        for (int i = 0; i < 100 && close == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            close = activity.getWindow().getDecorView().findViewById(R.id.c);
        }
        assertNotNull("card shown", close);
        // A second passes with the card up and the game is not told to show its buttons; only the
        // close does that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(TestApp.logs("Unity").contains("GameMenu.showButton(yes)"));

        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestApp.logs("Unity").contains("GameMenu.showButton(yes)"));
        // Closing removes the card from the window.
        assertTrue(activity.getWindow().getDecorView().findViewById(R.id.c) == null);
    }
}
