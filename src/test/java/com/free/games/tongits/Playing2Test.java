/*
 * Plays the two-seat table, Playing2, against one bot: from the lobby's choice of game through the
 * deal, turns, knocks and an emptied deck to the Winner2 result screen. open fixes the Random seed
 * and a one-second countdown on the new table, and start waits until play begins. setCards then
 * replaces the dealt hands and stacks the deck so that draws are known, while select, drawAndThrow
 * and winnerOpened drive a turn and collect the result intent. With a 500 boot the pot holds
 * 1,000, so a win leaves 10,500 chips and a loss 9,500, and the database records the change for
 * both seats. Waiting, stored chips and result seats come from the PlayingTest and ChooseGameTest
 * helpers.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.PrefKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Playing2Test {

    /** Opens the table from the lobby's "Vs 1 Bot" and "Play now" with the chips, before its countdown ends. */
    private static Playing2 open(long chips) {
        // The choice screen opens with the given chips. Its "Play now" starts Playing2, which is
        // launched here from the recorded intent.
        Dashboard2 choice = ChooseGameTest.open(2, chips);
        choice.findViewById(R.id.da_play_now).performClick();
        Playing2 playing = (Playing2) AppRunner.launch(ChooseGameTest.started(Playing2.class));
        // Seed 3 makes shuffles and bot choices repeat between runs. The countdown runs on a Timer
        // thread, and the seconds are set before it can end.
        playing.random = new Random(3);
        playing.countdownSeconds = 1;
        return playing;
    }

    /** Opens the table with 10000 chips and waits out its countdown and deal, up to the first turn. */
    private static Playing2 start() throws InterruptedException {
        Playing2 playing = open(10000);
        PlayingTest.waitFor(() -> playing.isPlaying);
        return playing;
    }

    /** Sets both hands and puts the given cards on top of the deck, the first drawn first. */
    private static void setCards(Playing2 playing, List<String> hand, List<String> bot, String... deckTop) {
        // The lists are changed in place, because the table keeps references to them.
        playing.myCards.clear();
        playing.myCards.addAll(hand);
        playing.opponentCards.clear();
        playing.opponentCards.addAll(bot);
        List<String> top = Arrays.asList(deckTop);
        // Draws come from the end of the deck, so the given cards are reversed before they are
        // appended. For "l-7", "c-10" the list ends c-10, l-7, and l-7 comes first.
        Collections.reverse(top);
        playing.deckCards.addAll(top);
        // Lays out the new hand and refreshes the labels, so the card views match the lists before
        // any tap.
        Playing2.layoutHand(playing, 0, false);
        playing.updateUi();
    }

    private static void select(Playing2 playing, String... cards) {
        for (String card : cards) {
            // Taps the view at the card's current index, and a second tap on a selected card
            // deselects it. A card missing from the hand gives index -1 and fails the test with an
            // index error.
            playing.myCardViews[playing.myCards.indexOf(card)].performClick();
        }
    }

    private static void drawAndThrow(Playing2 playing, String card) {
        playing.deckView.performClick();
        // 400 ms of scheduler time let the draw finish before the select, and the discard finish
        // before the next step.
        AppRunner.idle(400);
        select(playing, card);
        playing.discardButton.performClick();
        AppRunner.idle(400);
    }

    /** Lets the chips fly and returns the Winner2 that the table opens, with its results. */
    private static Intent winnerOpened() {
        // Two seconds of scheduler time let the round's end run until Winner2 is started.
        AppRunner.idle(2000);
        return ChooseGameTest.started(Winner2.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoundIsDealtToTwoSeats() throws Exception {
        Playing2 playing = start();
        assertEquals(500, playing.bootValue);
        assertEquals(5, playing.myCards.size());
        assertEquals(5, playing.opponentCards.size());
        // 52 cards less 10 dealt leaves 42, and the pot holds two boots of 500.
        assertEquals(42, playing.deckCards.size());
        assertEquals("42", playing.deckCountText.getText().toString());
        assertEquals("the pot holds two boots", "1,000", playing.potButton.getText().toString());
        assertEquals(View.GONE, playing.countdownText.getVisibility());
        assertEquals(View.VISIBLE, playing.actionPanel.getVisibility());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, playing.myCardViews[i].getVisibility());
            assertEquals(View.VISIBLE, playing.opponentCardViews[i].getVisibility());
        }
        // The sixth card slot stays hidden until a draw fills it.
        assertEquals(View.GONE, playing.myCardViews[5].getVisibility());
        assertEquals("the player plays first", 0, playing.turnIndex);

        playing.avatars[1].performClick();
        AppRunner.idle(0);
        Intent profile = AppRunner.nextStarted();
        assertEquals(Profile.class.getName(), profile.getComponent().getClassName());
        assertEquals(playing.opponent.id, profile.getStringExtra(PrefKeys.uiKey));
    }

    @Test
    public void thePlayerDrawsSpreadsLaysOffOnTheBotsSpreadAndDiscards() throws Exception {
        Playing2 playing = start();
        setCards(playing, Arrays.asList("c-5", "f-5", "k-5", "c-9", "k-13"), Arrays.asList("c-2", "f-8", "k-10", "l-11", "c-13"), "f-12");
        // The bot's run f-9, f-10, f-11 is set directly, so the drawn f-12 can extend it.
        playing.otherSpreadCards.addAll(Arrays.asList("f-9", "f-10", "f-11"));
        playing.deckView.performClick();
        AppRunner.idle(400);
        assertEquals(Arrays.asList("c-5", "f-5", "k-5", "c-9", "k-13", "f-12"), playing.myCards);

        select(playing, "c-5", "f-5", "k-5");
        playing.spreadButton.performClick();
        assertEquals(Arrays.asList("c-5", "f-5", "k-5"), playing.bottomSpreadCards);
        select(playing, "f-12");
        // Selecting f-12 shows the target on the bot's spread. Tapping the spread's second view
        // lays the card off at the run's end.
        assertEquals(View.VISIBLE, playing.rightSpreadSecond.getVisibility());
        playing.rightSpreadViews[1].performClick();
        assertEquals(Arrays.asList("f-9", "f-10", "f-11", "f-12"), playing.otherSpreadCards);

        select(playing, "k-13");
        playing.discardButton.performClick();
        AppRunner.idle(400);
        // Six cards less three spread, one laid off and one discarded leaves c-9, and the turn
        // passes to the bot.
        assertEquals(Arrays.asList("c-9"), playing.myCards);
        assertEquals(Arrays.asList("k-13"), playing.discardPile);
        assertEquals(View.VISIBLE, playing.discardTopView.getVisibility());
        assertEquals("the bot plays next", 1, playing.turnIndex);
    }

    @Test
    public void theBotDrawsLaysDownItsSpreadAndThrowsItsHighestCard() throws Exception {
        Playing2 playing = start();
        setCards(playing, Arrays.asList("c-6", "f-7", "k-9", "l-11", "k-12"), Arrays.asList("c-2", "c-3", "c-4", "k-13", "l-10"), "l-7", "c-10");
        // The player draws l-7 and throws k-12; the bot's turn then runs within three seconds of
        // scheduler time.
        drawAndThrow(playing, "k-12");
        AppRunner.idle(3000);

        // The king of the pile makes nothing for the bot: it draws c-10, lays down its run and
        // throws its king.
        assertEquals(Arrays.asList("c-2", "c-3", "c-4"), playing.otherSpreadCards);
        assertEquals(Arrays.asList("l-10", "c-10"), playing.opponentCards);
        assertEquals(Arrays.asList("k-12", "k-13"), playing.discardPile);
        assertEquals("the turn is back with the player", 0, playing.turnIndex);
        assertTrue(playing.roundActive);
    }

    @Test
    public void anEmptyDeckEndsTheRoundAndWinner2ShowsTheLowerTotalWinning() throws Exception {
        Playing2 playing = start();
        String userId = PreferenceManager.getStoredUserId();
        long botChips = PlayingTest.storedChips(playing.opponent.id);
        setCards(playing, Arrays.asList("k-13", "l-12", "c-11", "f-10", "k-9"), Arrays.asList("c-1", "f-2", "k-3", "l-4", "c-5"));
        // Clears all but the deck's last card, so the next draw empties the deck; drawn is that
        // remaining card.
        playing.deckCards.subList(0, playing.deckCards.size() - 1).clear();
        String drawn = playing.deckCards.get(0);
        drawAndThrow(playing, "k-13");

        Intent winner = winnerOpened();
        assertFalse(PlayingTest.seat(winner, 0).getBoolean("w"));
        // The player's 13+12+11+10+9 = 55 less the discarded k-13 is 42, plus the drawn card. The
        // bot's 1+2+3+4+5 = 15 is lower and wins.
        assertEquals(42 + Playing.cardValue(drawn), PlayingTest.seat(winner, 0).getInt("points"));
        assertTrue(PlayingTest.seat(winner, 1).getBoolean("w"));
        assertEquals(15, PlayingTest.seat(winner, 1).getInt("points"));
        // Losing the 500 boot: 10000 − 500 = 9500 in preferences and in the database, while the
        // bot's stored chips rise by 500.
        assertEquals(9500, PreferenceManager.getChips());
        assertEquals(9500, PlayingTest.storedChips(userId));
        assertEquals(botChips + 500, PlayingTest.storedChips(playing.opponent.id));

        PlayingTest.savePhoto();
        Activity result = AppRunner.launch(winner);
        assertEquals("You Lost", text(result, R.id.activity_wt_ctitle));
        // The 3000x2000 photo has 6,000,000 pixels; showing at most 300,000 means its area was
        // reduced at least twentyfold.
        int photo = PlayingTest.largestAvatar(result);
        assertTrue("the loser's photo is shown scaled down, not at full size: " + photo, photo > 0 && photo <= 300000);
        assertEquals(playing.opponent.userName, text(result, R.id.name2));
        assertEquals("500", text(result, R.id.chip2));
        // chip2 shows the bot's 500 won and chip1 the player's loss.
        assertEquals("- 500", text(result, R.id.chip1));
        result.findViewById(R.id.exit_game).performClick();
        // Exit starts the lobby and closes Winner2.
        Intent lobby = AppRunner.nextStarted();
        assertEquals(Dashboard.class.getName(), lobby.getComponent().getClassName());
        assertTrue(result.isFinishing());
        // The lobby hands the exit on to the game, which closes and plays no more.
        AppRunner.idle(60000);
        assertTrue(playing.isFinishing());
        assertEquals(9500, PreferenceManager.getChips());
    }

    @Test
    public void aKnockWithTheLowerTotalWinsAndWinner2sContinueDealsAgain() throws Exception {
        Playing2 playing = start();
        // The player's 1+1+2+2+3 = 9 against the bot's 9+8+10+11+13 = 51, so the player's knock
        // wins.
        setCards(playing, Arrays.asList("c-1", "f-1", "k-2", "l-2", "c-3"), Arrays.asList("c-9", "f-8", "k-10", "l-11", "c-13"));
        playing.knockButton.performClick();

        Intent winner = winnerOpened();
        assertTrue(winner.getBooleanExtra("isKnock", false));
        assertTrue(PlayingTest.seat(winner, 0).getBoolean("knocker"));
        assertTrue(PlayingTest.seat(winner, 0).getBoolean("w"));
        // 10000 + 500 from the bot.
        assertEquals(10500, PreferenceManager.getChips());
        Activity result = AppRunner.launch(winner);
        assertEquals("You Won", text(result, R.id.activity_wt_ctitle));

        // Continue closes Winner2, and the table deals again: five cards each, 42 in the deck, and
        // the winner plays first.
        result.findViewById(R.id.continue_game).performClick();
        assertTrue(result.isFinishing());
        PlayingTest.waitFor(() -> playing.isPlaying);
        assertEquals(5, playing.myCards.size());
        assertEquals(5, playing.opponentCards.size());
        assertEquals(42, playing.deckCards.size());
        assertEquals("the winner plays first", 0, playing.turnIndex);
    }

    @Test
    public void theRatePromptKeepsWinner2OpenUntilItIsAnsweredThenTheNextGameComes() throws Exception {
        Playing2 playing = start();
        // The preset win count makes this win show the rate prompt. Winner2 then stays open past
        // three seconds until the prompt's close is tapped, after which the next deal comes.
        PreferenceManager.setWinCount(2);
        setCards(playing, Arrays.asList("c-1", "f-1", "k-2", "l-2", "c-3"), Arrays.asList("c-9", "f-8", "k-10", "l-11", "c-13"));
        playing.knockButton.performClick();
        Activity result = AppRunner.launch(winnerOpened());
        Dialog prompt = ShadowDialog.getLatestDialog();
        AppRunner.idle(3000);
        assertTrue(prompt.isShowing());
        assertFalse(result.isFinishing());

        prompt.findViewById(R.id.close).performClick();
        AppRunner.idle(0);
        assertTrue(result.isFinishing());
        PlayingTest.waitFor(() -> playing.isPlaying);
        assertEquals(5, playing.myCards.size());
    }

    @Test
    public void leavingReturnsToTheLobby() throws Exception {
        Playing2 playing = start();
        playing.backButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
        assertTrue(playing.isFinishing());
        assertNull(AppRunner.nextStarted());
        AppRunner.idle(0);
        assertEquals("the lobby counts the game left", 1, PreferenceManager.getGcnt());
    }

    @Test
    public void theExitDialogsCancelResumesTheCountdownToTheFirstGame() throws Exception {
        Playing2 playing = open(10000);
        playing.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        // 3.5 seconds of scheduler time after Cancel, then waitFor lets the Timer countdown and
        // the deal finish in real time.
        AppRunner.idle(3500);
        PlayingTest.waitFor(() -> playing.isPlaying);
        assertEquals(5, playing.myCards.size());
    }

    @Test
    public void lowChipsStepTheBootDownAndItIsSavedForTheGameAgainstOneBot() throws Exception {
        // The boot stored for this game makes the table's boot 5000.
        PreferenceManager.setValueK2(5000);
        Playing2 playing = open(10000);
        // Waits until all 10 cards are dealt but before play starts, so setCards swaps the hands
        // before the totals are checked.
        PlayingTest.waitFor(() -> playing.dealtCount == 10 && !playing.isDealing);
        assertEquals(5000, playing.bootValue);
        // The bot's dealt 50 wins at once: the player has 5000 chips left, enough for a boot of 2000.
        setCards(playing, Arrays.asList("c-1", "f-2", "k-3", "l-4", "c-6"), Arrays.asList("c-13", "f-13", "k-12", "l-10", "c-2"));
        Activity result = AppRunner.launch(winnerOpened());
        // 10000 − 5000 = 5000.
        assertEquals(5000, PreferenceManager.getChips());
        result.findViewById(R.id.continue_game).performClick();
        PlayingTest.waitFor(() -> playing.isPlaying);
        // The next deal steps the boot down to 2000, and the pot shows two boots, 4,000.
        assertEquals(2000, playing.bootValue);
        assertEquals("4,000", playing.potButton.getText().toString());

        playing.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
        // Leaving saves the stepped-down boot under K2, while the K3 value stays at 500.
        assertEquals(2000, PreferenceManager.getValueK2());
        assertEquals("the game against two bots keeps its bet", 500, PreferenceManager.getValueK3());
    }

    @Test
    public void winner2sCloseButtonClosesItAndTheNextGameStillComes() throws Exception {
        Playing2 playing = start();
        setCards(playing, Arrays.asList("c-1", "f-1", "k-2", "l-2", "c-3"), Arrays.asList("c-9", "f-8", "k-10", "l-11", "c-13"));
        playing.knockButton.performClick();
        Activity result = AppRunner.launch(winnerOpened());
        // Close ends Winner2 just as Continue does, and the table still deals again.
        result.findViewById(R.id.close).performClick();
        assertTrue(result.isFinishing());
        PlayingTest.waitFor(() -> playing.isPlaying);
        assertEquals(5, playing.myCards.size());
    }
}
