/*
 * Plays the three-seat table, Playing, against two bots. open picks "Play now" or the no-knock
 * game on the choice screen with 10000 chips, then fixes the Random seed and a one-second
 * countdown; start waits for isGameStarted. setCards replaces the three dealt hands and stacks the
 * deck, and select taps cards by name. winnerOpened, seat and storedChips read the Winner intent,
 * its per-seat JSON and the chips saved in the user database. With a 500 bet the pot is 1,500, so
 * a player's win takes 500 from each bot. Several helpers here are package-visible and also serve
 * the tests of the tutorial and the two-seat table.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.CardDataSource;
import utils.PrefKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayingTest {

    /** Starts a table and waits out its countdown and deal, up to the first turn. */
    private Playing start(int type) throws InterruptedException {
        Playing playing = open(type);
        waitFor(() -> playing.isGameStarted);
        return playing;
    }

    /** Opens the table from the choice of a game (the lobby's "Vs 2 Bots") with 10000 chips. */
    private Playing open(int type) {
        Dashboard2 choice = ChooseGameTest.open(0, 10000);
        // Type 0 presses "Play now"; any other value presses the no-knock button.
        choice.findViewById(type == 0 ? R.id.da_play_now : R.id.da_no_knock).performClick();
        Playing playing = (Playing) AppRunner.launch(ChooseGameTest.started(Playing.class));
        // Seed 3 keeps shuffles and bot moves the same between runs, and the seconds are set
        // before the Timer countdown can end.
        playing.random = new Random(3);
        playing.countdownSeconds = 1;
        return playing;
    }

    // The countdown before the first deal runs on a Timer thread, in real time.
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep plus 50 ms of scheduler time, about ten seconds of
        // real time. The final assert fails if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            AppRunner.idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Sets the hands and puts the given cards on top of the deck, the first drawn first. */
    private static void setCards(Playing playing, List<String> hand, List<String> left, List<String> right, String... deckTop) {
        playing.userHand.clear();
        playing.userHand.addAll(hand);
        playing.leftHand.clear();
        playing.leftHand.addAll(left);
        playing.rightHand.clear();
        playing.rightHand.addAll(right);
        // Draws come from the end of the deck, so the cards are appended last first. For "l-7",
        // "c-10", "f-2" the list ends f-2, c-10, l-7, and l-7 is drawn first.
        for (int i = deckTop.length - 1; i >= 0; i--) {
            playing.deckCards.add(deckTop[i]);
        }
        // Redraws the hand views and the labels, so taps land on the right cards.
        Playing.layOutUserHand(playing, 0, false);
        playing.refreshLayout();
    }

    static void select(Playing playing, String... cards) {
        for (String card : cards) {
            // Each tap toggles the card at its current index, so tapping a selected card again
            // deselects it.
            playing.userCardViews[playing.userHand.indexOf(card)].performClick();
        }
    }

    static long storedChips(String userId) {
        // Reads the "chips" column of the user's stored row as a long.
        return Long.parseLong(new CardDataSource(RuntimeEnvironment.getApplication()).getUserData(userId).get("chips"));
    }

    /** Lets the chips fly and returns the Winner that the table opens, with its results. */
    private static Intent winnerOpened() {
        AppRunner.idle(2000);
        // The next started intent must be Winner, or the test fails here.
        Intent intent = AppRunner.nextStarted();
        assertEquals(Winner.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static JSONObject seat(Intent winner, int seat) throws Exception {
        // The results are a JSON array in the data extra, one object per seat, with the player at
        // index 0.
        return new JSONArray(winner.getStringExtra(PrefKeys.dataKey)).getJSONObject(seat);
    }

    /** Saves a camera-sized photo (3000x2000) as the player's picture. */
    static void savePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // 3000 × 2000 = 6,000,000 pixels, stored as the path of the player's picture.
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "png", photo);
        PreferenceManager.setPickPath(photo.getPath());
    }

    /** The pixels of the largest picture that a result screen's players show. */
    static int largestAvatar(Activity result) {
        int largest = 0;
        for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3}) {
            View avatar = result.findViewById(id);
            // Missing views and drawables that are not bitmaps are skipped, so the result is 0
            // when no avatar holds a bitmap.
            if (avatar != null && ((ImageView) avatar).getDrawable() instanceof BitmapDrawable) {
                Bitmap picture = ((BitmapDrawable) ((ImageView) avatar).getDrawable()).getBitmap();
                largest = Math.max(largest, picture.getWidth() * picture.getHeight());
            }
        }
        return largest;
    }

    @Test
    public void aRoundIsDealtToThreeSeats() throws Exception {
        Playing playing = start(0);
        assertEquals(500, playing.currentBet);
        assertEquals(5, playing.userHand.size());
        assertEquals(5, playing.leftHand.size());
        assertEquals(5, playing.rightHand.size());
        // 52 cards less 15 dealt to three seats leaves 37, and the pot is 3 × 500.
        assertEquals(37, playing.deckCards.size());
        assertEquals("37", playing.deckCountText.getText().toString());
        assertEquals("1,500", playing.potButton.getText().toString());
        assertEquals(View.GONE, playing.countdownText.getVisibility());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, playing.userCardViews[i].getVisibility());
            assertEquals(View.VISIBLE, playing.leftHandViews[i].getVisibility());
            assertEquals(View.VISIBLE, playing.rightHandViews[i].getVisibility());
        }
        assertEquals("the player plays first", 0, playing.turnSeat);

        playing.avatars[1].performClick();
        AppRunner.idle(0);
        Intent profile = AppRunner.nextStarted();
        assertEquals(Profile.class.getName(), profile.getComponent().getClassName());
        assertEquals(playing.botOne.id, profile.getStringExtra(PrefKeys.uiKey));
    }

    @Test
    public void whenTheTurnTimeRunsOutTheGameDrawsAndThrowsTheHighestCard() throws Exception {
        Playing playing = start(0);
        setCards(playing, Arrays.asList("c-4", "c-5", "f-13", "k-9", "f-2"), Arrays.asList("c-10", "f-8", "k-10", "l-11", "c-13"),
                Arrays.asList("f-1", "k-8", "l-12", "f-10", "k-11"), "k-2");
        // 30.5 seconds of scheduler time pass without a tap. The game then draws k-2, throws f-13
        // (the highest card, at 13), marks the discard as timed out and passes the turn to seat 1.
        AppRunner.idle(30500);
        assertEquals(Arrays.asList("c-4", "c-5", "k-9", "f-2", "k-2"), playing.userHand);
        assertEquals(Arrays.asList("f-13"), playing.discardPile);
        assertTrue(playing.discardTimedOut);
        assertEquals(1, playing.turnSeat);
    }

    @Test
    public void thePlayerDrawsSpreadsThreeOfARankLaysOffAndDiscards() throws Exception {
        Playing playing = start(0);
        setCards(playing, Arrays.asList("c-5", "f-5", "k-5", "c-9", "f-12"), Arrays.asList("c-2", "f-8", "k-10", "l-11", "c-13"),
                Arrays.asList("f-1", "k-8", "l-12", "f-9", "k-11"), "l-5");
        playing.deckView.performClick();
        AppRunner.idle(400);
        assertEquals(Arrays.asList("c-5", "f-5", "k-5", "c-9", "f-12", "l-5"), playing.userHand);

        select(playing, "c-5", "f-5", "k-5");
        playing.spreadButton.performClick();
        assertEquals(Arrays.asList("c-5", "f-5", "k-5"), playing.tableSpreads.get(0));
        assertEquals(Arrays.asList("c-9", "f-12", "l-5"), playing.userHand);

        select(playing, "l-5");
        // Selecting l-5 shows the target beside the player's own spread. Tapping its first card
        // adds l-5 to the end of that spread.
        assertEquals(View.VISIBLE, playing.bottomSpreadTo.getVisibility());
        playing.bottomSpreadCards[0].performClick();
        assertEquals(Arrays.asList("c-5", "f-5", "k-5", "l-5"), playing.tableSpreads.get(0));

        select(playing, "f-12");
        playing.discardButton.performClick();
        AppRunner.idle(400);
        // Six cards less three spread, one laid off and one discarded leaves c-9.
        assertEquals(Arrays.asList("c-9"), playing.userHand);
        assertEquals("f-12", playing.discardPile.get(playing.discardPile.size() - 1));
        assertEquals(View.VISIBLE, playing.topDiscard.getVisibility());
        assertEquals("the left bot plays next", 1, playing.turnSeat);
    }

    @Test
    public void eachBotTakesItsTurn() throws Exception {
        Playing playing = start(0);
        setCards(playing, Arrays.asList("c-6", "f-7", "k-9", "l-11", "k-12"), Arrays.asList("c-2", "c-3", "c-4", "k-13", "l-10"),
                Arrays.asList("f-1", "k-8", "l-12", "f-9", "k-11"), "l-7", "c-10", "f-2");
        playing.deckView.performClick();
        AppRunner.idle(400);
        select(playing, "k-12");
        playing.discardButton.performClick();
        // Six seconds of scheduler time cover both bots' turns, described below.
        AppRunner.idle(6000);

        // The left bot draws c-10, lays down its run and throws its king; the right bot finds no use
        // for the king, draws f-2 and throws its queen.
        assertEquals(Arrays.asList("c-2", "c-3", "c-4"), playing.tableSpreads.get(1));
        assertEquals(Arrays.asList("l-10", "c-10"), playing.leftHand);
        assertEquals(Arrays.asList("k-12", "k-13", "l-12"), playing.discardPile);
        assertEquals(5, playing.rightHand.size());
        assertEquals("the turn is back with the player", 0, playing.turnSeat);
        assertFalse(playing.isWaiting);
    }

    @Test
    public void aKnockWithTheLowestTotalWinsAndWinnersNextGameDealsAgain() throws Exception {
        Playing playing = start(0);
        String userId = PreferenceManager.getStoredUserId();
        long botChips = storedChips(playing.botOne.id);
        setCards(playing, Arrays.asList("c-1", "f-1", "k-2", "l-2", "c-3"), Arrays.asList("c-9", "f-8", "k-10", "l-11", "c-13"),
                Arrays.asList("f-4", "k-8", "l-12", "f-9", "k-11"));
        playing.knockButton.performClick();

        // Seat 0 knocked with 1+1+2+2+3 = 9, and seat 1 holds 9+8+10+11+13 = 51.
        Intent winner = winnerOpened();
        assertTrue(winner.getBooleanExtra("isKnock", false));
        assertTrue(seat(winner, 0).getBoolean("w"));
        assertTrue(seat(winner, 0).getBoolean("knocker"));
        assertEquals(9, seat(winner, 0).getInt("points"));
        assertFalse(seat(winner, 1).getBoolean("w"));
        assertEquals(51, seat(winner, 1).getInt("points"));
        // 10000 + 500 from each bot = 11000, and the first bot's stored chips drop by 500.
        assertEquals(11000, PreferenceManager.getChips());
        assertEquals(11000, storedChips(userId));
        assertEquals(botChips - 500, storedChips(playing.botOne.id));

        Activity result = AppRunner.launch(winner);
        assertEquals("You Won", ((TextView) result.findViewById(R.id.activity_wt_ctitle)).getText().toString());
        assertEquals("1,000", ((TextView) result.findViewById(R.id.chip2)).getText().toString());
        result.findViewById(R.id.continue_game).performClick();
        // Continue closes Winner. Within three seconds the countdown timer is cleared and a new
        // deal leaves five cards in hand and 37 in the deck.
        AppRunner.idle(3000);
        assertTrue(result.isFinishing());
        assertNull("Continue cuts the countdown to the next game short", playing.countdownTimer);
        assertFalse(playing.isWaiting);
        assertEquals(5, playing.userHand.size());
        assertEquals(37, playing.deckCards.size());
    }

    @Test
    public void aWinnerClosedFromItsRatePromptIsFollowedByTheNextDealWhenTheCountdownRunsOut() throws Exception {
        // A preset win count of 1 makes the coming win show the rate prompt on Winner. Closing it
        // ends Winner and leaves the table counting down to the next deal.
        PreferenceManager.setWinCount(1);
        Playing playing = start(0);
        setCards(playing, Arrays.asList("c-1", "f-1", "k-2", "l-2", "c-3"), Arrays.asList("c-9", "f-8", "k-10", "l-11", "c-13"),
                Arrays.asList("f-4", "k-8", "l-12", "f-9", "k-11"));
        playing.knockButton.performClick();
        Activity result = AppRunner.launch(winnerOpened());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(result.isFinishing());
        assertEquals(View.VISIBLE, playing.countdownText.getVisibility());

        // Shortened again, since the new countdown starts from the full length.
        playing.countdownSeconds = 1;
        waitFor(() -> playing.isGameStarted);
        assertEquals(5, playing.userHand.size());
        assertEquals(View.GONE, playing.countdownText.getVisibility());
    }

    @Test
    public void aLostKnockThatCostsEveryChipLeavesZeroSavedAndShownInTheLobby() throws Exception {
        Dashboard lobby = DashboardTest.openLobby();
        // Drains the intents the lobby started on opening, so follow below reaches the choice
        // screen.
        while (AppRunner.nextStarted() != null) {
        }
        // With only 1000 chips the player knocks holding 51 against the left bot's 9 and loses.
        // The chips fall to 0 in preferences, in the database and on the lobby label.
        PreferenceManager.setChips(1000);
        lobby.findViewById(R.id.play_two_bots).performClick();
        AppRunner.follow().findViewById(R.id.da_play_now).performClick();
        // Reached through the lobby rather than open, so the lobby stays behind and its label can
        // be checked.
        Playing playing = (Playing) AppRunner.follow();
        playing.countdownSeconds = 1;
        waitFor(() -> playing.isGameStarted);
        setCards(playing, Arrays.asList("c-9", "f-8", "k-10", "l-11", "c-13"), Arrays.asList("c-1", "f-1", "k-2", "l-2", "c-3"),
                Arrays.asList("f-4", "k-8", "l-12", "f-9", "k-11"));
        playing.knockButton.performClick();

        AppRunner.launch(winnerOpened());
        assertEquals(0, PreferenceManager.getChips());
        assertEquals(0, storedChips(PreferenceManager.getStoredUserId()));
        assertEquals("0", ((TextView) lobby.findViewById(R.id.chips_text)).getText().toString());
    }

    @Test
    public void anEmptyDeckEndsTheRoundAndTheLowestTotalWins() throws Exception {
        Playing playing = start(0);
        setCards(playing, Arrays.asList("k-13", "l-12", "c-11", "f-10", "k-9"), Arrays.asList("c-1", "f-2", "k-3", "l-4", "c-5"),
                Arrays.asList("f-4", "k-8", "l-12", "f-9", "k-11"));
        // Only the deck's last card remains, so the draw below empties it and ends the round after
        // the discard.
        playing.deckCards.subList(0, playing.deckCards.size() - 1).clear();
        playing.deckView.performClick();
        AppRunner.idle(400);
        select(playing, "k-13");
        playing.discardButton.performClick();

        Intent winner = winnerOpened();
        assertFalse(winner.getBooleanExtra("isKnock", true));
        // The left bot's 1+2+3+4+5 = 15 is the lowest total; the player loses the 500 bet, leaving
        // 9500.
        assertTrue(seat(winner, 1).getBoolean("w"));
        assertEquals(15, seat(winner, 1).getInt("points"));
        assertFalse(seat(winner, 0).getBoolean("w"));
        assertEquals(9500, PreferenceManager.getChips());
        assertEquals(9500, storedChips(PreferenceManager.getStoredUserId()));
        savePhoto();
        Activity result = AppRunner.launch(winner);
        assertEquals("You Lost", ((TextView) result.findViewById(R.id.activity_wt_ctitle)).getText().toString());
        int photo = largestAvatar(result);
        // 6,000,000 pixels saved, at most 300,000 shown.
        assertTrue("the loser's photo is shown scaled down, not at full size: " + photo, photo > 0 && photo <= 300000);
    }

    @Test
    public void aDealtTotalOfFiftyWinsAtOnce() throws Exception {
        Playing playing = open(0);
        // 15 cards moved and dealing done, but play not started. In that window setCards swaps the
        // hands before the totals are checked.
        waitFor(() -> playing.cardsMoved == 15 && !playing.isDealing);
        assertFalse("the totals are checked a moment after the deal", playing.isGameStarted);
        setCards(playing, Arrays.asList("c-1", "f-2", "k-3", "l-4", "c-6"), Arrays.asList("c-13", "f-13", "k-12", "l-10", "c-2"),
                Arrays.asList("f-4", "k-8", "l-12", "f-9", "k-11"));
        Intent winner = winnerOpened();
        assertTrue(seat(winner, 1).getBoolean("w"));
        assertEquals(1, seat(winner, 1).getInt("autoWin"));
        // The left bot's dealt 13+13+12+10+2 = 50 wins at once with autoWin set, and the player
        // loses the 500 bet.
        assertEquals(50, seat(winner, 1).getInt("points"));
        assertEquals(9500, PreferenceManager.getChips());
    }

    @Test
    public void layingOffOnTheBotsSpreadsToAnEmptyHandTonksOutForDouble() throws Exception {
        Playing playing = start(0);
        setCards(playing, Arrays.asList("c-4", "c-5", "c-6", "k-9", "f-2"), Arrays.asList("c-10", "f-8", "k-10", "l-11", "c-13"),
                Arrays.asList("f-1", "k-8", "l-12", "f-10", "k-11"), "k-2");
        // Bot spreads are set directly: three 9s for the left bot and the run f-3, f-4, f-5 for
        // the right bot.
        playing.tableSpreads.get(1).addAll(Arrays.asList("l-9", "f-9", "c-9"));
        playing.tableSpreads.get(2).addAll(Arrays.asList("f-3", "f-4", "f-5"));
        playing.deckView.performClick();
        AppRunner.idle(400);
        select(playing, "c-4", "c-5", "c-6");
        playing.spreadButton.performClick();
        select(playing, "k-9");
        // k-9 joins the left bot's 9s. f-2 then joins the right bot's run at its front, as the
        // following assert shows.
        playing.leftSpreadCards[1].performClick();
        select(playing, "f-2");
        assertEquals(View.VISIBLE, playing.rightSpreadFrom.getVisibility());
        playing.rightSpreadCards[2].performClick();
        assertEquals(Arrays.asList("f-2", "f-3", "f-4", "f-5"), playing.tableSpreads.get(2));
        // Six cards: three spread, two laid off and one discarded leave none, so the player tonks
        // out. The reward doubles to 2000, and 10000 + 2000 = 12000.
        select(playing, "k-2");
        playing.discardButton.performClick();
        AppRunner.idle(400);

        Intent winner = winnerOpened();
        assertTrue(seat(winner, 0).getBoolean("w"));
        assertEquals(1, seat(winner, 0).getInt("tonkingOUT"));
        assertEquals(2000, seat(winner, 0).getLong("rw"));
        assertEquals(12000, PreferenceManager.getChips());
    }

    @Test
    public void anIllegalSpreadIsRefused() throws Exception {
        Playing playing = start(0);
        setCards(playing, Arrays.asList("c-12", "c-13", "f-5", "c-7", "f-6"), Arrays.asList("c-9", "f-8", "k-10", "l-11", "c-13"),
                Arrays.asList("f-4", "k-8", "l-12", "f-9", "k-11"), "c-1");
        playing.deckView.performClick();
        AppRunner.idle(400);

        // f-5, f-6, c-7 mixes suits, so the spread is refused. Selecting the same three again
        // deselects them, so that only the next three cards are chosen.
        select(playing, "f-5", "f-6", "c-7");
        playing.spreadButton.performClick();
        select(playing, "f-5", "f-6", "c-7");
        assertTrue("a run needs one suit", playing.tableSpreads.get(0).isEmpty());
        assertEquals(6, playing.userHand.size());

        // c-1 was just drawn. Queen, king, ace is accepted as a run, while a run through king to
        // ace to 2 is not.
        select(playing, "c-12", "c-13", "c-1");
        playing.spreadButton.performClick();
        assertEquals("the ace runs after the king", Arrays.asList("c-12", "c-13", "c-1"), playing.tableSpreads.get(0));
        assertTrue(Playing.isRun(Arrays.asList("c-1", "c-2", "c-3")));
        assertFalse("no run goes round the corner", Playing.isRun(Arrays.asList("c-13", "c-1", "c-2")));
    }

    @Test
    public void aNoKnockGameOffersNoKnock() throws Exception {
        Playing playing = start(1);
        assertEquals(View.GONE, playing.knockButton.getVisibility());
        // The hidden knock does nothing when clicked: the table is not left waiting.
        playing.knockButton.performClick();
        assertFalse(playing.isWaiting);
    }

    @Test
    public void leavingReturnsToTheLobby() throws Exception {
        Playing playing = start(0);
        playing.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
        assertTrue(playing.isFinishing());
        // No new intent is started, because leaving returns to the lobby already open. After one
        // idle pass the lobby's left-game count is 1.
        assertNull(AppRunner.nextStarted());
        AppRunner.idle(0);
        assertEquals("the lobby counts the game left", 1, PreferenceManager.getGcnt());
    }
}
