/*
 * Drives the lobby's daily bonus under Robolectric. Each test seeds the bonus preferences before
 * the lobby opens, lets the lobby start the bonus screen, claims the offered reward and checks the
 * chips in preferences, in the user database and on screen. The helpers must run in order, because
 * claim follows the screen that the lobby from openLobby started. The rewards traced here are 100
 * on the first day, 250 on the second and 1500 on the fifth, after which the count wraps to 0.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import utils.CardDataSource;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DailyBonusTest {

    /** The lobby on a later run; it opens the bonus screen when the day's bonus is due. */
    private static Dashboard openLobby(int daysClaimedUpToYesterday) {
        AppRunner.launchSplash();
        AppRunner.idle(300);
        PreferenceManager.setIsFirstTime(false);
        // With 0 the bonus state is left as the fresh run made it, so day one is offered. Any
        // other value stores a count, yesterday's day of year and yesterday's date, so that today
        // is the next day of the cycle.
        if (daysClaimedUpToYesterday > 0) {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            // The modulo keeps the count in 0..4: 4 seeds the fifth day, while 5 would wrap to 0,
            // which is day one again.
            PreferenceManager.setDbCount(daysClaimedUpToYesterday % 5);
            PreferenceManager.setDbLastDay(yesterday.get(Calendar.DAY_OF_YEAR));
            PreferenceManager.setDbDate(yesterday.get(Calendar.DATE));
        }
        return (Dashboard) AppRunner.follow();
    }

    /** Opens the bonus screen the lobby started, checks the reward it offers and claims it. */
    private static void claim(long reward) {
        // follow turns the screen the lobby started into a running activity, whose reward label
        // must show the expected amount before it is collected.
        Activity bonus = AppRunner.follow();
        assertEquals(String.valueOf(reward), ((TextView) bonus.findViewById(R.id.text_chipsdaily)).getText().toString());
        // Two seconds of scheduled work run before the collect press and one second after it,
        // before the screen is expected to be finishing.
        AppRunner.idle(2000);
        bonus.findViewById(R.id.frame_regularcollect).performClick();
        AppRunner.idle(1000);
        assertTrue(bonus.isFinishing());
    }

    private static String message(Dashboard lobby) {
        return ((TextView) lobby.serverDialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void dayOneAddsAHundredChipsSavedAndShownInTheLobby() {
        Dashboard lobby = openLobby(0);
        claim(100);
        // 10000 starting chips plus the 100 reward, the same in preferences, in the database row
        // and, formatted with a comma, on the lobby label.
        assertEquals(10100, PreferenceManager.getChips());
        assertEquals("10100", new CardDataSource(lobby).getUserData(PreferenceManager.getStoredUserId()).get("chips"));
        assertEquals("You Have Collect 100 Chips. Come Back Tomorrow For More..!", message(lobby));
        assertEquals("10,100", ((TextView) lobby.findViewById(R.id.chips_text)).getText().toString());
    }

    @Test
    public void theNextDayGivesTheNextReward() {
        Dashboard lobby = openLobby(1);
        claim(250);
        assertEquals(10250, PreferenceManager.getChips());
        assertEquals(2, PreferenceManager.getDbCount());
        assertEquals("You Have Collect 250 Chips. Come Back Tomorrow For More..!", message(lobby));
    }

    @Test
    public void aClaimedDayOffersNoSecondClaim() {
        Dashboard lobby = openLobby(0);
        claim(100);
        // With today's bonus already claimed, opening the lobby again starts no screen, and
        // neither does its bonus button.
        Activity again = AppRunner.launch(new Intent(lobby, Dashboard.class));
        assertNull(AppRunner.nextStarted());
        again.findViewById(R.id.daily_bonus_btn).performClick();
        assertNull(AppRunner.nextStarted());
        assertEquals(10100, PreferenceManager.getChips());
    }

    @Test
    public void theEighthGameLeftOffersTheUnclaimedBonusAgain() {
        openLobby(0);
        // Takes the bonus intent without launching it, so today's bonus stays unclaimed.
        AppRunner.nextStarted();
        // Seven messages start nothing; only the eighth one, sent below, starts DailyBonus again.
        for (int game = 1; game < 8; game++) {
            Dashboard.uiHandler.sendEmptyMessage(8888);
        }
        AppRunner.idle(0);
        assertNull(AppRunner.nextStarted());
        Dashboard.uiHandler.sendEmptyMessage(8888);
        AppRunner.idle(0);
        assertEquals(DailyBonus.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void afterDayFiveTheCycleStartsAgain() {
        Dashboard lobby = openLobby(4);
        // One claim short of the cycle's end, so the fifth reward of 1500 is offered and the count
        // wraps back to 0.
        claim(1500);
        assertEquals(0, PreferenceManager.getDbCount());

        // Moving the last claim back to yesterday makes a new day without waiting for one, so the
        // button offers day one's 100 again.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        PreferenceManager.setDbLastDay(yesterday.get(Calendar.DAY_OF_YEAR));
        PreferenceManager.setDbDate(yesterday.get(Calendar.DATE));
        lobby.findViewById(R.id.daily_bonus_btn).performClick();
        claim(100);
        // 10000 + 1500 + 100 = 11600, and the lobby stays open throughout.
        assertEquals(11600, PreferenceManager.getChips());
        assertFalse(lobby.isFinishing());
    }
}
