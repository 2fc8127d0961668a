/*
 * Robolectric tests of two behaviours. A bet passed to setValueK3 is held back until setBoot saves
 * it. An activity created while GameSession has no screen width is sent back to Dashboard with its
 * task cleared. The second test builds a plain Activity, so the redirect is expected for any
 * activity, not one screen of the app.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.free.games.tongits.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void aStagedBetIsSavedWithTheNextApply() {
        PreferenceManager.setValueK3(2000);
        // The staged 2000 is not read back yet; the old 500 stays until setBoot(2000) saves it,
        // and then 2000 is read.
        assertEquals(500, PreferenceManager.getValueK3());
        PreferenceManager.setBoot(2000);
        assertEquals(2000, PreferenceManager.getValueK3());
    }

    @Test
    public void aScreenCreatedBeforeTheSizeIsKnownRestartsAtTheLobby() {
        // With screenWidth at 0, creating any activity is expected to start Dashboard with
        // FLAG_ACTIVITY_CLEAR_TASK, which drops the task's other activities.
        GameSession.getInstance().screenWidth = 0;
        Robolectric.buildActivity(Activity.class).create();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // getNextStartedActivity removes the intent it returns, so the Dashboard intent above is
        // not seen again. Once width and height are set, nothing new should start.
        GameSession.getInstance().screenWidth = 1280;
        GameSession.getInstance().screenHeight = 720;
        Robolectric.buildActivity(Activity.class).create();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
