/*
 * Robolectric tests of the Splash launcher screen. Splash stores the screen size with the longer
 * side as the width and loads the shared typeface. After a delay it starts Dashboard and finishes.
 * A Splash that is not its task's root only finishes and starts nothing.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import utils.GameSession;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SplashTest {

    @Test
    public void startsTheLobbyAfterStoringTheScreenAndLoadingTheFont() {
        Activity splash = AppRunner.launchSplash();
        assertEquals(1280, PreferenceManager.getWidthM());
        assertEquals(720, PreferenceManager.getHeightM());
        assertNotNull(GameSession.typeface);
        assertNull("the lobby waits for the splash delay", AppRunner.nextStarted());

        // 300 ms of looper time passes the splash delay.
        AppRunner.idle(300);
        Intent next = AppRunner.nextStarted();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    public void storesTheLongerSideAsTheWidth() {
        AppRunner.launchSplash();
        assertEquals(1280, PreferenceManager.getWidthM());
        assertEquals(720, PreferenceManager.getHeightM());
    }

    @Test
    public void aSplashThatIsNotTheTaskRootOnlyFinishes() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class);
        // Set before create, so the task-root state is already false while Splash is being
        // created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        AppRunner.idle(300);
        assertTrue(controller.get().isFinishing());
        assertNull(AppRunner.nextStarted());
    }
}
