/*
 * Follows the first-run tutorial from its deal to the Winner screen and into a real game. start
 * reaches the tutorial through Splash and the lobby, shortens its countdown and waits until it
 * leaves the DEAL step. playTheTurn then makes the moves the hints ask for, using
 * PlayingTest.select to tap cards by name. Each move changes the step and the hint. The tutorial's
 * fixed deal gives the same hands, the same deck count of 37 and the same final totals on every
 * run, and nothing is bet: the pot shows 0 and the chips stay at 10000.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HowtoplayTest {

    /** The first start: Splash opens the lobby, which opens the tutorial; its deal is waited out. */
    private static Howtoplay start() throws InterruptedException {
        AppRunner.launchSplash();
        AppRunner.idle(300);
        AppRunner.follow();
        // Launches the tutorial intent the lobby recorded. countdownSeconds is lowered before the
        // Timer countdown can end, so the deal starts after one second.
        Howtoplay tutorial = (Howtoplay) AppRunner.launch(ChooseGameTest.started(Howtoplay.class));
        tutorial.countdownSeconds = 1;
        // The countdown before the deal runs on a Timer thread, in real time.
        for (int i = 0; i < 80 && tutorial.step == Howtoplay.DEAL; i++) {
            Thread.sleep(50);
            AppRunner.idle(50);
        }
        return tutorial;
    }

    private static String hint(Howtoplay tutorial) {
        // A hint is read only while its view is visible, so a hidden, stale text fails the test.
        assertEquals(View.VISIBLE, tutorial.hintView.getVisibility());
        return tutorial.hintView.getText().toString();
    }

    /** Draws, spreads three 7s, lays the fourth off and discards the 2, as the hints say. */
    private static void playTheTurn(Howtoplay tutorial) {
        tutorial.deckView.performClick();
        AppRunner.idle(400);
        // Three of the four 7s; the fourth, l-7, is the card just drawn from the deck.
        PlayingTest.select(tutorial, "c-7", "f-7", "k-7");
        tutorial.spreadButton.performClick();
        PlayingTest.select(tutorial, "l-7");
        // The fourth 7 is laid off on the spread. Discarding l-2 then leaves only c-1, worth 1
        // point.
        tutorial.firstSpreadViews[0].performClick();
        PlayingTest.select(tutorial, "l-2");
        tutorial.discardButton.performClick();
        AppRunner.idle(400);
    }

    @Test
    public void theFirstStartOpensTheTutorialDealtFromItsScript() throws Exception {
        Howtoplay tutorial = start();
        assertEquals(Howtoplay.DRAW, tutorial.step);
        assertEquals("Tap the deck to draw a card", hint(tutorial));
        assertEquals(Arrays.asList("c-1", "l-2", "c-7", "f-7", "k-7"), tutorial.userHand);
        assertEquals(Arrays.asList("k-13", "f-12", "c-10", "l-9", "k-8"), tutorial.leftHand);
        assertEquals(5, tutorial.rightHand.size());
        // 52 cards less 15 dealt to three seats leaves 37.
        assertEquals("37", tutorial.deckCountText.getText().toString());
        assertEquals("nothing is at stake", "0", tutorial.potButton.getText().toString());
        assertEquals(View.GONE, tutorial.knockButton.getVisibility());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, tutorial.userCardViews[i].getVisibility());
            assertEquals(View.VISIBLE, tutorial.rightHandViews[i].getVisibility());
        }

        // A bot's avatar opens its profile through the tutorial's handler.
        tutorial.avatars[2].performClick();
        AppRunner.idle(0);
        Intent profile = ChooseGameTest.started(Profile.class);
        assertEquals(tutorial.playerB.id, profile.getStringExtra(PrefKeys.uiKey));
    }

    @Test
    public void theDrawTheSpreadTheLayOffAndTheDiscardEachMoveTheTutorialOn() throws Exception {
        Howtoplay tutorial = start();
        tutorial.deckView.performClick();
        AppRunner.idle(400);
        assertEquals(Arrays.asList("c-1", "l-2", "c-7", "f-7", "k-7", "l-7"), tutorial.userHand);
        assertEquals("Select three 7s, then tap Spread", hint(tutorial));

        // The tutorial refuses a spread of all four 7s. Tapping l-7 again deselects it, which
        // leaves the three the hint asks for.
        PlayingTest.select(tutorial, "c-7", "f-7", "k-7", "l-7");
        tutorial.spreadButton.performClick();
        assertTrue("the spread is three of the 7s", tutorial.tableSpreads.get(0).isEmpty());
        PlayingTest.select(tutorial, "l-7");
        tutorial.spreadButton.performClick();
        assertEquals(Arrays.asList("c-7", "f-7", "k-7"), tutorial.tableSpreads.get(0));
        assertEquals("Select the last 7 and tap your spread", hint(tutorial));

        PlayingTest.select(tutorial, "l-7");
        // Selecting the last 7 shows the drop target on the player's spread.
        assertEquals(View.VISIBLE, tutorial.firstSpreadLast.getVisibility());
        tutorial.firstSpreadViews[1].performClick();
        assertEquals(Arrays.asList("c-7", "f-7", "k-7", "l-7"), tutorial.tableSpreads.get(0));
        assertEquals(Howtoplay.DISCARD, tutorial.step);
        assertEquals("Select a card, then tap Discard", hint(tutorial));

        PlayingTest.select(tutorial, "l-2");
        tutorial.discardButton.performClick();
        AppRunner.idle(400);
        // Six cards less three spread, one laid off and one discarded leaves c-1, and the tutorial
        // reaches DONE with isWaiting set.
        assertEquals(Arrays.asList("c-1"), tutorial.userHand);
        assertEquals(Arrays.asList("l-2"), tutorial.discardPile);
        assertEquals(Howtoplay.DONE, tutorial.step);
        assertTrue(tutorial.isWaiting);
    }

    @Test
    public void itsEndOpensWinnerInTutorialModeWhosePlayNowStartsTheGameAgainstOneBot() throws Exception {
        Howtoplay tutorial = start();
        playTheTurn(tutorial);
        // Two seconds let the round's end run until Winner is started. The tutorial finishes, but
        // its static mode flag stays set for Winner.
        AppRunner.idle(2000);
        Intent winner = ChooseGameTest.started(Winner.class);
        assertTrue(tutorial.isFinishing());
        assertTrue(Howtoplay.tutorialMode);
        JSONArray results = new JSONArray(winner.getStringExtra(PrefKeys.dataKey));
        assertTrue("the player wins with the lowest hand", results.getJSONObject(0).getBoolean("w"));
        // The player's single point, from c-1, is the lowest total and wins, and no chips change
        // hands.
        assertEquals(1, results.getJSONObject(0).getInt("points"));
        assertEquals(10000, PreferenceManager.getChips());

        // Launching Winner clears both tutorial flags and hides Continue. After three seconds it
        // offers a game, whose second button starts Playing2 with Type 0 and ends the first run.
        Activity result = AppRunner.launch(winner);
        assertFalse(Howtoplay.tutorialMode);
        assertFalse(GameSession.tutorialEnded);
        assertEquals(View.GONE, result.findViewById(R.id.continue_game).getVisibility());
        AppRunner.idle(3000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.dialog_btn2).performClick();
        Intent game = ChooseGameTest.started(Playing2.class);
        assertEquals(0, game.getIntExtra("Type", -1));
        assertTrue(result.isFinishing());
        assertFalse("the first run is over", PreferenceManager.getIsFirstTime());
    }

    @Test
    public void theHowToPlayButtonOpensTheTutorialAgain() {
        Dashboard lobby = DashboardTest.openLobby();
        // Drains every intent the lobby started on opening, so the next intent found is the one
        // from the button.
        while (AppRunner.nextStarted() != null) {
        }
        lobby.findViewById(R.id.how_to_play_btn).performClick();
        Howtoplay tutorial = (Howtoplay) AppRunner.launch(ChooseGameTest.started(Howtoplay.class));
        assertEquals("Learn to play: watch the deal", hint(tutorial));
    }
}
