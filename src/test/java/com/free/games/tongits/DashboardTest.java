/*
 * Exercises the lobby (Dashboard) under Robolectric: first and later starts, the exit and purchase
 * dialogs, messages posted to its static uiHandler, the rate prompt and the sound toggle. Tests
 * reach the lobby through Splash with openLobby, post numbered messages with send and read labels
 * with text. The expected dialog texts show what each message code makes the lobby display.
 * Preferences and the user database are read back to check what a step saved.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import utils.CardDataSource;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DashboardTest {

    /** The lobby as Splash opens it, after the first run. */
    static Dashboard openLobby() {
        AppRunner.launchSplash();
        AppRunner.idle(300);
        // Splash first gets 300 ms of scheduler time. The first-run flag is cleared before follow
        // creates the lobby, so the lobby opens as a later run and does not start the tutorial.
        PreferenceManager.setIsFirstTime(false);
        return (Dashboard) AppRunner.follow();
    }

    private static void send(int what, int arg1, int arg2) {
        // Built by hand so that both arguments travel with the code.
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        Dashboard.uiHandler.sendMessage(message);
        // One idle pass runs the handler and any dialog it shows before the test reads the views.
        AppRunner.idle(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstRunOpensTheTutorialAndShowsThePlayer() {
        AppRunner.launchSplash();
        AppRunner.idle(300);
        // The flag is left as a fresh install sets it, so the lobby starts the tutorial and shows
        // a guest with 10,000 chips.
        Activity lobby = AppRunner.follow();
        assertEquals(Howtoplay.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertEquals("Guest", text(lobby, R.id.user_name));
        assertEquals("10,000", text(lobby, R.id.chips_text));
    }

    @Test
    public void aFirstRunWhoseTutorialIsLeftEndsAndTheNextStartOffersTheBonus() {
        AppRunner.launchSplash();
        AppRunner.idle(300);
        AppRunner.follow();
        // The second follow launches the tutorial that the lobby started.
        Activity tutorial = AppRunner.follow();
        // Sign-in answers "not signed in" after a second.
        AppRunner.idle(1000);
        // Back and then the first dialog button leave the tutorial and clear the first-run flag,
        // so the next Splash start is an ordinary one and offers the daily bonus.
        tutorial.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
        assertTrue(tutorial.isFinishing());
        assertFalse(PreferenceManager.getIsFirstTime());

        AppRunner.launchSplash();
        AppRunner.idle(300);
        AppRunner.follow();
        assertEquals(DailyBonus.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Dashboard lobby = openLobby();
        lobby.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The second button only dismisses the dialog and keeps the lobby; the first button,
        // pressed below, closes it.
        dialog.findViewById(R.id.dialog_btn2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(lobby.isFinishing());

        lobby.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
        assertTrue(lobby.isFinishing());
    }

    @Test
    public void theChipOfferFailsUnpaidAndLeavesTheChips() {
        Dashboard lobby = openLobby();
        // The pack is not paid for, so the lobby shows its purchase-problem message, and neither
        // the chips nor the ad flag change in preferences or the database.
        lobby.findViewById(R.id.buy_chips).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(lobby.getString(R.string.There_is_some_problem_purchasing_this_pack), text(dialog, R.id.dialog_message));
        assertEquals(10000, PreferenceManager.getChips());
        assertEquals("10000", new CardDataSource(lobby).getUserData(PreferenceManager.getStoredUserId()).get("chips"));
        assertFalse(PreferenceManager.isAd());
    }

    @Test
    public void theDailyRewardMessageShowsItsAmount() {
        openLobby();
        // Code 7777 carries the reward in arg1, and the lobby shows it in the Daily Reward dialog.
        send(7777, 250, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Daily Reward", text(dialog, R.id.dialog_title));
        assertEquals("You Have Collect 250 Chips. Come Back Tomorrow For More..!", text(dialog, R.id.dialog_message));
    }

    @Test
    public void awardedChipsShowWithTheNewTotal() {
        Dashboard lobby = openLobby();
        PreferenceManager.setChips(1500000);
        // Code 1043 carries the award in arg2. With 1,500,000 chips stored, the chips label
        // shortens to "1.5M".
        send(1043, 0, 500);
        assertEquals("1.5M", text(lobby, R.id.chips_text));
        assertEquals("You Have Got 500 Chips.", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
    }

    @Test
    public void tooFewChipsShowTheOutOfChipsDialog() {
        Dashboard lobby = openLobby();
        // Code 1065 shows the out-of-chips dialog, whose title and message both come from string
        // resources.
        send(1065, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(lobby.getString(R.string.OutOfChips), text(dialog, R.id.dialog_title));
        assertEquals(lobby.getString(R.string.You_dont_have_sufficient_chips_to_play_on_this_table), text(dialog, R.id.dialog_message));
    }

    @Test
    public void rateUsShowsUntilRated() {
        openLobby();
        // Code 8000 shows the rate dialog. Its ok button sets the rated flag, after which the same
        // code shows no new dialog: the latest dialog is still the same object.
        send(8000, 0, 0);
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertNotNull(rateUs.findViewById(R.id.okk));
        rateUs.findViewById(R.id.okk).performClick();
        assertTrue(PreferenceManager.isRateUs());

        send(8000, 0, 0);
        assertSame(rateUs, ShadowDialog.getLatestDialog());
    }

    @Test
    public void soundOffSilencesTheButtonClicks() throws Exception {
        Dashboard lobby = openLobby();
        // The pool of the sound manager, whose plays are recorded; a click is heard before the
        // toggle.
        ShadowSoundPool pool = SoundManagerTest.loadedPool();
        SoundManager.playButtonClick();
        assertTrue(pool.wasResourcePlayed(R.raw.button_click));

        lobby.findViewById(R.id.settings_btn).performClick();
        lobby.findViewById(R.id.sound_toggle).performClick();
        // Forgets the first click, so the check after muting sees only the new one.
        pool.clearPlayed();
        SoundManager.playButtonClick();
        assertFalse(pool.wasResourcePlayed(R.raw.button_click));
        assertTrue(PreferenceManager.isMute());
    }
}
