/*
 * Robolectric tests that play the Playingtwo table against a local TableServer, which each test
 * starts with short timings and stops afterwards. The open helpers pass through the lobby, mark
 * the app as the foreground task, give the server a fixed deck and follow the started table until
 * the player must draw. The table is then driven by taps, and waitFor advances its clock in step
 * with real time while the server's threads deal, play the robots and send results. result() reads
 * the Winnertwo intent's JSON array, in which entry 0 is the player and entry 1 the winner when a
 * robot wins.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.TableServer;
import utils.CardDataSource;
import utils.GameSession;
import utils.PreferenceManager;

/**
 * The table is laid out on a landscape 1280 by 720 dp screen at mdpi for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayingtwoTest {
    /** Dealt in turn to the player, the left and the right robot; then the draws. The player holds 9 points. */
    static final String[] LOW_HAND = {"c-1", "c-10", "l-10", "l-1", "l-11", "f-11", "c-2", "f-12", "k-12", "l-2", "k-13",
            "c-13", "k-4", "c-8", "l-8", "f-3", "f-9", "k-9"};

    @Before
    public void startServer() throws Exception {
        // These delays are shortened so that a whole round and the next deal fit inside waitFor's
        // 20 second limit.
        TableServer.pause = 200;
        TableServer.nextRoundDelay = 1000;
        TableServer.countdown = 200;
        // The server starts before each test and stops after it, so each test's deck and requests
        // belong to that test alone.
        TableServer.start(22222);
    }

    @After
    public void stopServer() {
        TableServer.stop();
    }

    /**
     * Runs the table until the condition holds (at most 20 s), its clock running twenty times as
     * fast as the server's, so that each animation ends before the server's next event.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The clock advances by the real time that passed since the last step, not by a fixed
        // amount, so the table keeps pace with the server however slowly the test thread runs.
        long last = System.nanoTime();
        // The deadline is 20,000,000,000 ns, which is 20 s of real time.
        for (long end = last + 20_000_000_000L; !condition.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(5);
            long now = System.nanoTime();
            // A real millisecond of 1,000,000 ns divided by 50,000 gives 20 units of idle time, so
            // a 5 ms sleep advances the table by about 100.
            AppRunner.idle((now - last) / 50_000);
            last = now;
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning quietly.
        assertTrue("the table did not get there", condition.getAsBoolean());
    }

    /** The table that the lobby's "Play on table" opens through the given button, dealt from deck and at the player's turn. */
    static Playingtwo open(int button, String... deck) throws InterruptedException {
        // The default of 10000 chips is the balance that later tests add to or take bets from.
        return open(10000, button, deck);
    }

    static Playingtwo open(long chips, int button, String... deck) throws InterruptedException {
        Dashboard2 choice = ChooseGameTest.open(1, chips);
        inTheForeground();
        // The deck must be set before the click that makes the server deal; with no cards given it
        // is null.
        TableServer.nextDeck = deck.length > 0 ? Arrays.asList(deck) : null;
        choice.findViewById(button).performClick();
        Playingtwo table = (Playingtwo) AppRunner.follow();
        // Every test therefore starts at the player's first turn, with the player still to draw.
        waitFor(() -> table.currentTurn == 0 && table.cardPending);
        return table;
    }

    /** The device's task list with the app on top, which the table reads before it animates. */
    static void inTheForeground() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), Playingtwo.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** A tap on a view of the table, past the table's one-second guard against double taps. */
    static void click(View view) {
        // The 1100 ms before the click clears the double-tap guard, and the 100 ms after it lets
        // the tap's own work run.
        AppRunner.idle(1100);
        view.performClick();
        AppRunner.idle(100);
    }

    static void tapCard(Playingtwo table, String card) {
        AppRunner.idle(500);
        // The card must be in the hand, or indexOf returns -1 and the array lookup throws.
        table.bottomCards[table.handCards.indexOf(card)].performClick();
        AppRunner.idle(100);
    }

    /** Draws from the deck and throws the card given, then waits for the player's next turn. */
    static void drawAndDiscard(Playingtwo table, String card) throws InterruptedException {
        // The deck is tapped, the card is selected and the discard pile is tapped to throw it.
        click(table.deckButton);
        waitFor(() -> table.discardPending);
        tapCard(table, card);
        click(table.bunchOpenCards);
        // The test waits for the left robot's turn first, because the player's next turn is
        // recognised only after the turn has left seat 0.
        waitFor(() -> table.currentTurn == 1);
        waitFor(() -> table.currentTurn == 0 && table.cardPending);
    }

    static JSONArray result() throws Exception {
        // The table starts Winnertwo when a round ends, and this waits for that start rather than
        // for any table state.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = AppRunner.nextStarted();
        assertEquals(Winnertwo.class.getName(), next.getComponent().getClassName());
        // The "data" extra holds one JSON object per seat, which the tests read for "un", "uid",
        // "w", "points", "knocker" and "penalty".
        return new JSONArray(next.getStringExtra("data"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theTableOpensWithThePlayerAndTwoRobotsDealtFiveCardsEach() throws Exception {
        Playingtwo table = open(R.id.da_play_now);
        // A table opened with the play-now button has game state 0, and a no-knock table has game
        // state 1.
        assertEquals(0, table.gameState);
        assertEquals(Arrays.asList(5, 5, 5), Arrays.asList(table.handCards.size(), table.leftCards.size(), table.rightCards.size()));
        assertEquals(View.VISIBLE, table.bottomCards[4].getVisibility());
        assertEquals(View.VISIBLE, table.leftHandViews[4].getVisibility());
        assertEquals(View.VISIBLE, table.rightHandViews[4].getVisibility());
        assertEquals("Guest", table.bottomUserName.getText().toString());
        assertNotEquals("Invite", table.leftUserName.getText().toString());
        assertNotEquals("Invite", table.rightUserName.getText().toString());
        // Dealing five cards to each of three seats leaves 37 cards, so the deck holds 52.
        assertEquals("37", table.deckButton.getText().toString());
        assertEquals(View.VISIBLE, table.knockFrame.getVisibility());
    }

    @Test
    public void theNoKnockTableHidesTheKnock() throws Exception {
        Playingtwo table = open(R.id.da_no_knock);
        assertEquals(1, table.gameState);
        assertEquals(5, table.handCards.size());
        assertEquals(View.INVISIBLE, table.knockFrame.getVisibility());
    }

    @Test
    public void aCardTurnedUpAtTheDealIsTheFirstDiscardWhichThePlayerTakes() throws Exception {
        // With upcard set, the 16th card of the deck, f-3, is turned up, leaving 36 in the deck.
        TableServer.upcard = true;
        Playingtwo table = open(R.id.da_play_now, LOW_HAND);
        assertEquals(Arrays.asList("f-3"), table.discardCards);
        assertEquals("36", table.deckButton.getText().toString());
        click(table.bunchOpenCards);
        waitFor(() -> table.handCards.size() == 6 && table.discardPending);
        assertTrue(table.handCards.contains("f-3"));
        assertTrue(table.discardCards.isEmpty());
    }

    @Test
    public void thePlayerDrawsSpreadsLaysOffDiscardsAndTakesTheDiscard() throws Exception {
        // The deal gives the player c-3, k-2... no, cards 0, 3, 6, 9 and 12: c-3, c-4, c-5, l-2
        // and f-2, and the player's draw is card 15, c-6.
        Playingtwo table = open(R.id.da_play_now, "c-3", "k-2", "f-9", "c-4", "l-6", "f-7", "c-5", "c-11", "l-9", "l-2", "k-13",
                "k-7", "f-2", "f-13", "k-5", "c-6", "l-12", "k-12");
        click(table.deckButton);
        waitFor(() -> table.discardPending);
        // The drawn card c-6 is already selected when the draw ends.
        assertEquals(Arrays.asList("c-6"), table.selectedCards);
        assertEquals("36", table.deckButton.getText().toString());

        tapCard(table, "c-3");
        tapCard(table, "c-4");
        tapCard(table, "c-5");
        assertEquals(View.VISIBLE, table.yellowBorder.getVisibility());
        click(table.yellowBorder);
        waitFor(() -> table.selfMeld1.size() == 3 && table.handCards.size() == 3);
        AppRunner.idle(1000);
        assertEquals(3, table.bottomSpreadCardLinear1.getChildCount());

        tapCard(table, "f-2");
        // f-2 cannot be laid off on any spread, so no table card is shown as a target.
        assertFalse(table.isAnyTableCardVisible());
        tapCard(table, "c-6");
        assertEquals(View.VISIBLE, table.bottomHit1Pachal.getVisibility());
        click(table.bottomHit1Pachal);
        waitFor(() -> table.selfMeld1.size() == 4);
        // Laying c-6 onto the c-3 to c-5 spread leaves only the two deuces.
        assertEquals(Arrays.asList("l-2", "f-2"), table.handCards);

        tapCard(table, "l-2");
        click(table.bunchOpenCards);
        waitFor(() -> table.currentTurn == 1);
        assertEquals(Arrays.asList("l-2"), table.discardCards);
        waitFor(() -> table.currentTurn == 0 && table.cardPending);
        // The left robot throws k-13 and the right robot throws k-12, and the newest discard comes
        // last.
        assertEquals(Arrays.asList("l-2", "k-13", "k-12"), table.discardCards);
        click(table.bunchOpenCards);
        waitFor(() -> table.handCards.size() == 2 && table.discardPending);
        assertTrue(table.handCards.contains("k-12"));
    }

    @Test
    public void twoSpreadsThatEmptyTheHandBeforeAnyDiscardWinTheRoundUnderThePlayersName() throws Exception {
        // The player is dealt c-3, c-4, c-5, k-9 and l-9 and then draws f-9, so two spreads use
        // all six cards.
        Playingtwo table = open(R.id.da_play_now, "c-3", "k-2", "f-10", "c-4", "l-6", "f-7", "c-5", "c-11", "l-10", "k-9", "k-13",
                "k-7", "l-9", "f-13", "k-5", "f-9");
        click(table.deckButton);
        waitFor(() -> table.discardPending);
        for (String[] spread : new String[][] {{"c-3", "c-4", "c-5"}, {"k-9", "l-9", "f-9"}}) {
            for (String card : spread) {
                tapCard(table, card);
            }
            click(table.yellowBorder);
            // The test waits until the spread's first card has left the hand before it taps the
            // next spread.
            waitFor(() -> !table.handCards.contains(spread[0]));
        }
        JSONArray result = result();
        assertEquals("Guest", result.getJSONObject(0).getString("un"));
        assertTrue(result.getJSONObject(0).getBoolean("w"));
    }

    @Test
    public void theRobotsDrawSpreadAndDiscardInTurn() throws Exception {
        // The left robot is dealt k-10, k-11, k-12, l-13 and f-13 and draws k-2, so it spreads the
        // three clubs... the three k cards, holds f-13 and k-2 and throws l-13.
        Playingtwo table = open(R.id.da_play_now, "c-1", "k-10", "f-9", "l-1", "k-11", "f-7", "c-2", "k-12", "l-9", "l-2", "l-13",
                "k-7", "k-4", "f-13", "k-5", "f-3", "k-2", "c-8");
        drawAndDiscard(table, "k-4");
        assertEquals(Arrays.asList("k-10", "k-11", "k-12"), table.leftMeld1);
        assertEquals(3, table.leftSpreadCardLinear1.getChildCount());
        assertEquals(Arrays.asList("f-13", "k-2"), table.leftCards);
        // The right robot draws c-8 and throws f-9, keeping five cards, and three draws bring the
        // deck from 37 to 34.
        assertEquals(Arrays.asList("k-4", "l-13", "f-9"), table.discardCards);
        assertEquals(5, table.rightCards.size());
        assertEquals("34", table.deckButton.getText().toString());
    }

    @Test
    public void aKnockIsAllowedOnlyWithoutDotsAndTheLowestHandWins() throws Exception {
        Playingtwo table = open(R.id.da_play_now, LOW_HAND);
        AppRunner.idle(1000);
        // The knock is not yet allowed at the player's first turn.
        assertFalse(table.knockButton.isEnabled());
        drawAndDiscard(table, "k-4");
        AppRunner.idle(1000);
        assertTrue(table.knockButton.isEnabled());
        click(table.knockButton);
        waitFor(() -> table.isWaiting);
        assertEquals(0, table.knockerSeat);
        JSONArray result = result();
        assertTrue(result.getJSONObject(0).getBoolean("knocker"));
        assertTrue(result.getJSONObject(0).getBoolean("w"));
        // After drawing f-3 and throwing k-4 the player holds c-1, l-1, c-2, l-2 and f-3, and
        // 1+1+2+2+3 gives 9 points.
        assertEquals(9, result.getJSONObject(0).getInt("points"));
        assertFalse(result.getJSONObject(1).getBoolean("w"));
    }

    @Test
    public void aRoundPlayedToItsEndShowsTheWinnerAndTheirRewardAndTheChipsAndSavesThem() throws Exception {
        Playingtwo table = open(R.id.da_play_now, LOW_HAND);
        long bet = GameSession.getInstance().bootAmount;
        drawAndDiscard(table, "k-4");
        click(table.knockButton);
        JSONArray result = result();
        // The winner collects the bet from both robots, so 10000 chips become 10000 + 2 × bet, and
        // the same value is written to the user's database row.
        assertEquals(10000 + 2 * bet, PreferenceManager.getChips());
        assertEquals(String.valueOf(10000 + 2 * bet), new CardDataSource(table).getUserData(PreferenceManager.getStoredUserId()).get("chips"));

        Intent intent = new Intent(table, Winnertwo.class).putExtra("data", result.toString());
        Winnertwo winner = (Winnertwo) AppRunner.launch(intent);
        View screen = winner.getWindow().getDecorView();
        assertEquals("Guest", text(screen, R.id.name2));
        assertEquals("You Won", text(screen, R.id.activity_wt_ctitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.crown2).getVisibility());
        assertEquals(GameSession.getInstance().formatter.format(2 * bet), text(screen, R.id.chip2));
        // chip2 shows the player's gain of 2 × bet, and chip3 shows a robot's loss of one bet.
        assertEquals("- " + GameSession.getInstance().formatter.format(bet), text(screen, R.id.chip3));

        click(winner.findViewById(R.id.continue_game));
        assertTrue(winner.isFinishing());
        // Continue returns to the table, which deals the next round and starts it at the player's
        // turn again.
        waitFor(() -> table.handCards.size() == 5 && table.currentTurn == 0 && table.cardPending);
    }

    @Test
    public void aRoundThePlayerLosesWithoutKnockingTakesTheBetOnceAndWinnertwoSaysYouLostAndCloses() throws Exception {
        // The left robot holds k-9, k-10, k-11, f-5 and l-5 and draws c-5, which makes two spreads
        // of six cards and empties its hand, so the player loses only one bet.
        Playingtwo table = open(R.id.da_play_now, "c-1", "k-9", "l-10", "l-1", "k-10", "f-11", "c-2", "k-11", "c-9", "l-2", "f-5",
                "c-13", "k-4", "l-5", "l-8", "f-3", "c-5");
        long bet = GameSession.getInstance().bootAmount;
        click(table.deckButton);
        waitFor(() -> table.discardPending);
        tapCard(table, "k-4");
        click(table.bunchOpenCards);
        JSONArray result = result();
        assertTrue(result.getJSONObject(1).getBoolean("w"));
        assertEquals(10000 - bet, PreferenceManager.getChips());

        Winnertwo winner = (Winnertwo) AppRunner.launch(new Intent(table, Winnertwo.class).putExtra("data", result.toString()));
        View screen = winner.getWindow().getDecorView();
        assertEquals("You Lost", text(screen, R.id.activity_wt_ctitle));
        assertEquals("- " + GameSession.getInstance().formatter.format(bet), text(screen, R.id.chip3));
        // The close button shows and closes the result as Continue does.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close).getVisibility());
        click(screen.findViewById(R.id.close));
        assertTrue(winner.isFinishing());
    }

    @Test
    public void winnertwosExitClosesTheTableWhoseChipsThenStay() throws Exception {
        Playingtwo table = open(R.id.da_play_now, LOW_HAND);
        drawAndDiscard(table, "k-4");
        click(table.knockButton);
        Winnertwo winner = (Winnertwo) AppRunner.launch(new Intent(table, Winnertwo.class).putExtra("data", result().toString()));
        // The balance is read after the round's result is known, and it must not change once the
        // table has closed.
        long chips = PreferenceManager.getChips();
        click(winner.findViewById(R.id.exit_game));
        assertEquals(Dashboard.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        // The lobby hands the exit on to the table, which sends the leave and closes.
        assertTrue(table.isFinishing());
        // Past the server's next round.
        Thread.sleep(2000);
        // The 2000 ms sleep outlasts the server's shortened next-round delay of 1000, and the idle
        // lets any late message reach the table.
        AppRunner.idle(2000);
        assertEquals(chips, PreferenceManager.getChips());
    }

    @Test
    public void leavingTheTableReturnsToTheLobbyWhichCountsTheGameLeft() throws Exception {
        Playingtwo table = open(R.id.da_play_now);
        // The lobby's count is read before leaving, and confirming the dialog raises it by one
        // while starting no other activity.
        int left = PreferenceManager.getGcnt();
        click(table.backButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit Table", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        click(dialog.findViewById(R.id.dialog_btn1));
        assertTrue(table.isFinishing());
        assertNull(AppRunner.nextStarted());
        assertEquals(left + 1, PreferenceManager.getGcnt());
    }

    @Test
    public void aKnockerWithoutTheLowestHandPaysTheBetAndWithoutChipsForTheNextRoundLeaves() throws Exception {
        // With 1000 chips the player knocks without the lowest hand, so the knocker pays one bet
        // as a penalty and the right... the robot in entry 1 wins.
        Playingtwo table = open(1000, R.id.da_play_now, "k-13", "c-1", "l-10", "l-13", "l-1", "f-11", "f-12", "c-2", "c-9", "c-12", "l-2",
                "c-13", "k-4", "k-3", "l-8", "f-3", "f-9", "k-9");
        long bet = GameSession.getInstance().bootAmount;
        drawAndDiscard(table, "k-4");
        click(table.knockButton);
        JSONArray result = result();
        assertEquals(bet, result.getJSONObject(0).getLong("penalty"));
        assertTrue(result.getJSONObject(1).getBoolean("w"));
        assertEquals(1000 - bet, PreferenceManager.getChips());
        // After the penalty the remaining balance cannot cover the next round, so the table closes
        // by itself.
        waitFor(table::isFinishing);
    }

    @Test
    public void aRobotLayingOffItsLastCardMakesTheTableDeclareTheWinner() throws Exception {
        // The left robot holds k-9 to k-13 and draws k-8, so it lays down all six cards and scores
        // 0, while the player's 9 points come from c-1, l-1, c-2, l-2 and f-3.
        Playingtwo table = open(R.id.da_play_now, "c-1", "k-9", "l-10", "l-1", "k-10", "f-11", "c-2", "k-11", "c-9", "l-2", "k-12",
                "c-13", "k-4", "k-13", "l-8", "f-3", "k-8");
        click(table.deckButton);
        waitFor(() -> table.discardPending);
        tapCard(table, "k-4");
        click(table.bunchOpenCards);
        JSONArray result = result();
        assertTrue(table.leftCards.isEmpty());
        assertEquals(table.leftPlayer.id, result.getJSONObject(1).getString("uid"));
        assertTrue(result.getJSONObject(1).getBoolean("w"));
        assertEquals(0, result.getJSONObject(1).getInt("points"));
        assertEquals(9, result.getJSONObject(0).getInt("points"));
    }

    @Test
    public void theRightRobotLayingOffItsLastCardOnItsOwnSpreadMakesTheTableDeclareTheWinnerOnce() throws Exception {
        // The right robot holds k-5 to k-9 and draws k-4, and its last card goes onto its own
        // spread.
        Playingtwo table = open(R.id.da_play_now, "c-1", "l-10", "k-5", "l-1", "f-11", "k-6", "c-2", "c-9", "k-7", "l-2", "c-13",
                "k-8", "f-13", "l-8", "k-9", "f-3", "f-6", "k-4");
        click(table.deckButton);
        waitFor(() -> table.discardPending);
        tapCard(table, "f-13");
        click(table.bunchOpenCards);
        JSONArray result = result();
        assertTrue(table.rightCards.isEmpty());
        assertEquals(table.rightPlayer.id, result.getJSONObject(1).getString("uid"));
        assertTrue(result.getJSONObject(1).getBoolean("w"));
        // The server records the WDREQ request exactly once, so the winner is not declared twice.
        assertEquals(1, Collections.frequency(TableServer.requests, "WDREQ"));
    }

    @Test
    public void aLostConnectionShowsTheConnectionDialogWhoseOkLeavesTheTable() throws Exception {
        Playingtwo table = open(R.id.da_play_now);
        // Stopping the server mid-round drops the table's connection, which is what opens the
        // dialog.
        TableServer.stop();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Server client connection lost..", text(dialog.getWindow().getDecorView(), R.id.dialog_message));
        dialog.findViewById(R.id.dialog_btn1).performClick();
        assertTrue(table.isFinishing());
    }
}
