/*
 * Robolectric tests for the splash delay, Home's navigation buttons and Home's interstitial
 * throttle. The splash test advances the main looper clock past a two-second delay and also checks
 * that a splash destroyed early starts nothing. The interstitial test relies on the stub
 * InterstitialAd, which unloads on show and reloads at once on loadAd.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldaza.screenflash.colorthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Jobs 1 and 2: the splash opens Home, and Home's buttons and interstitial throttle (its banner: BannerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashOpensHomeAfterTwoSecondsUnlessLeftSooner() {
        SpActivity splash = Robolectric.setupActivity(SpActivity.class);
        // idleFor advances the main looper's clock, so 1900 ms is still short of the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 1900 + 200 = 2100 ms, past the two seconds, so Home must now be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<SpActivity> left = Robolectric.buildActivity(SpActivity.class).setup();
        // The splash is destroyed before the delay ends.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds later nothing has started, so leaving the splash drops the pending start.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // On creation Home first asks for a role, so that request is consumed before the buttons
        // are tested.
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        int[] buttons = {R.id.main_theme, R.id.main_video_lin, R.id.main_call, R.id.main_down};
        // Runs parallel to buttons; main_video_lin and main_call both open PageCallActivity.
        Class<?>[] screens = {ThemesActivity.class, PageCallActivity.class, PageCallActivity.class, PageDownActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void interstitialIsNotRequestedAgainWithinTenSeconds() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The first navigation shows the interstitial loaded at start; it closes unloaded.
        home.findViewById(R.id.main_theme).performClick();
        // Showing the ad unloads it in the stub.
        assertFalse(home.interstitialAd.isLoaded());
        // A second navigation inside ten seconds requests no new ad, so it stays unloaded.
        home.findViewById(R.id.main_down).performClick();
        assertFalse(home.interstitialAd.isLoaded());
        // lastAdTime is static; moving it back 11000 ms makes the last ad look 11 s old, outside
        // the 10 s window.
        MainActivity.lastAdTime -= 11000;
        home.findViewById(R.id.main_call).performClick();
        // Past the window a new load is requested, and the stub completes it at once.
        assertTrue(home.interstitialAd.isLoaded());
    }
}
