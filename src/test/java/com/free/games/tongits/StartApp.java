/*
 * Drives the whole app under Robolectric from the launcher, writing a numbered screenshot for each
 * screen and a log line for each transition. start follows started intents from Splash, then
 * finishes the tutorial or whatever other screen is on top so it is back at the lobby. From the
 * lobby it visits the daily bonus, the profile, the store and the game choice, plays two rounds
 * against bots and plays one networked table round. Every step shares the log writer and the
 * screen counter, so the helpers only run while start's writer is open. Each step clicks a view,
 * takes the intent from AppRunner.nextStarted, launches it itself and idles the clock so posted
 * work runs.
 */
package com.free.games.tongits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.TableServer;

/**
 * The README's start: launches Splash from the launcher under Robolectric, follows each activity
 * that it starts, and saves a screenshot of each screen under target/screens/, with the list of
 * screens in target/screens/started.txt. Not part of `mvn -B test`: run it with
 * `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Open only inside start; every helper writes through it.
     */
    private PrintWriter log;
    /**
     * Numbers the screenshots and also caps the follow loop in start at 20.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // Creates the output folder before the writer opens the list file inside it.
        new File("target/screens").mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter("target/screens/started.txt"))) {
            log = out;
            Activity screen = shot(AppRunner.launchSplash());
            // Lets Splash's delayed start of the lobby run.
            AppRunner.idle(1000);
            Activity lobby = null;
            Intent next;
            // Follows each newly started activity in turn until none is pending. count rises with
            // each shot, so at most 20 screens are followed.
            while (count < 20 && (next = AppRunner.nextStarted()) != null) {
                log.println(screen.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
                screen = shot(AppRunner.launch(next));
                // Remembers the lobby so that the later steps can click on it after other screens
                // have been launched on top of it.
                if (screen instanceof Dashboard) {
                    lobby = screen;
                }
                AppRunner.idle(1000);
            }
            // The first run's tutorial is played to its Winner screen, which closes on the lobby.
            if (screen instanceof Howtoplay) {
                walkTutorial((Howtoplay) screen);
            } else if (lobby != null && screen != lobby) {
                log.println(screen.getClass().getSimpleName() + " finished, back to Dashboard");
                screen.finish();
            }
            // The lobby's daily bonus: the claim (past its 2 s guard) closes it on the lobby.
            if (lobby != null) {
                lobby.findViewById(R.id.daily_bonus_btn).performClick();
                // Each lobby step is skipped if its click started nothing.
                if ((next = AppRunner.nextStarted()) != null) {
                    log.println("Dashboard started " + next.getComponent().getShortClassName());
                    Activity bonus = shot(AppRunner.launch(next));
                    // The 2000 ms idle comes before the claim click, to pass the guard named
                    // above.
                    AppRunner.idle(2000);
                    bonus.findViewById(R.id.frame_regularcollect).performClick();
                    AppRunner.idle(1000);
                    log.println("DailyBonus claimed and finished, back to Dashboard");
                }
                shot(lobby);
                // The lobby's avatar opens the player's profile; back returns to the lobby.
                lobby.findViewById(R.id.profile_image).performClick();
                if ((next = AppRunner.nextStarted()) != null) {
                    log.println("Dashboard started " + next.getComponent().getShortClassName());
                    Activity profile = shot(AppRunner.launch(next));
                    profile.findViewById(R.id.btn_avatar).performClick();
                    // Lets the grid that has just been shown lay out, so its fifth child exists
                    // for the click below.
                    AppRunner.idle(0);
                    shot(profile);
                    GridView avatars = profile.findViewById(R.id.grid_avatars);
                    avatars.performItemClick(avatars.getChildAt(4), 4, 4);
                    profile.onBackPressed();
                    log.println("Profile: avatar 5 chosen, finished, back to Dashboard");
                    // Calls onResume on the lobby directly, so it shows the chosen avatar and name
                    // before the shot.
                    new Instrumentation().callActivityOnResume(lobby);
                    shot(lobby);
                }
                // The lobby's store shows its packs; a tapped pack fails unpaid, and the close icon
                // returns to the lobby.
                lobby.findViewById(R.id.store_btn).performClick();
                if ((next = AppRunner.nextStarted()) != null) {
                    log.println("Dashboard started " + next.getComponent().getShortClassName());
                    Activity store = shot(AppRunner.launch(next));
                    store.findViewById(R.id.button_pack2).performClick();
                    AppRunner.idle(1000);
                    // The failure is a dialog rather than an activity. It is shot from its
                    // window's decor view and numbered by hand with ++count.
                    Dialog failure = ShadowDialog.getLatestDialog();
                    log.println("screen Store's purchase failure: " + AppRunner.screenshot(failure.getWindow().getDecorView(), String.format("%02d-StoreFailure", ++count)));
                    failure.findViewById(R.id.dialog_btn1).performClick();
                    store.findViewById(R.id.image_close).performClick();
                    log.println("Store: a pack failed unpaid, closed, back to Dashboard");
                }
                // The lobby's "Vs 2 Bots" opens the choice of a game; its bet button opens the
                // bets, closed again; "Play on table" opens the tables, whose back returns to the
                // lobby.
                lobby.findViewById(R.id.play_two_bots).performClick();
                if ((next = AppRunner.nextStarted()) != null) {
                    log.println("Dashboard started " + next.getComponent().getShortClassName());
                    Activity choice = shot(AppRunner.launch(next));
                    choice.findViewById(R.id.da_play_now_setting).performClick();
                    if ((next = AppRunner.nextStarted()) != null) {
                        log.println("Dashboard2 started " + next.getComponent().getShortClassName());
                        Activity bets = shot(AppRunner.launch(next));
                        bets.findViewById(R.id.close_btn).performClick();
                        log.println("PrivateTable closed, back to Dashboard2");
                    }
                    choice.findViewById(R.id.da_play_on_table).performClick();
                    if ((next = AppRunner.nextStarted()) != null) {
                        log.println("Dashboard2 started " + next.getComponent().getShortClassName());
                        Activity tables = shot(AppRunner.launch(next));
                        tables.findViewById(R.id.activity_table_backbtn).performClick();
                        log.println("Tables finished, back to Dashboard");
                    }
                }
                // The bot rounds each end back at the lobby, and the table round runs last, with
                // its server started inside table.
                playRound(lobby, R.id.play_two_bots);
                playRound(lobby, R.id.play_one_bot);
                table(lobby);
            }
        }
    }

    /**
     * The lobby's "Play on table" and "Play now" open the table game, served by the table-server
     * stand-in: the player draws from the deck and throws a card, the robots play, the player
     * knocks on the next turn and wins; the result screen's Continue returns to the table for the
     * next round, and the exit button leaves the table for the lobby.
     */
    private void table(Activity lobby) throws Exception {
        // Starts the server on the port taken from the app's table_port string. The finally block
        // stops it even if a wait below fails.
        TableServer.start(Integer.parseInt(lobby.getString(R.string.table_port)));
        try {
            // Shortens the server's pause, next-round delay and countdown so the round fits the
            // waits below. nextDeck fixes the deal to PlayingtwoTest.LOW_HAND, so the hand,
            // including k-4, is the same on every run.
            TableServer.pause = 200;
            TableServer.nextRoundDelay = 1000;
            TableServer.countdown = 200;
            TableServer.nextDeck = Arrays.asList(PlayingtwoTest.LOW_HAND);
            PlayingtwoTest.inTheForeground();
            lobby.findViewById(R.id.play_table).performClick();
            Intent next = AppRunner.nextStarted();
            log.println("Dashboard started " + next.getComponent().getShortClassName());
            Activity choice = shot(AppRunner.launch(next));
            choice.findViewById(R.id.da_play_now).performClick();
            next = AppRunner.nextStarted();
            log.println("Dashboard2 started " + next.getComponent().getShortClassName());
            Playingtwo table = (Playingtwo) AppRunner.launch(next);
            // Waits for the player's turn with a draw pending, which only comes after the
            // countdown and the deal.
            PlayingtwoTest.waitFor(() -> table.currentTurn == 0 && table.cardPending);
            shot(table);
            PlayingtwoTest.click(table.deckButton);
            PlayingtwoTest.waitFor(() -> table.discardPending);
            shot(table);
            // Selects k-4 and throws it on the open cards, ending the turn.
            PlayingtwoTest.tapCard(table, "k-4");
            PlayingtwoTest.click(table.bunchOpenCards);
            // Waits for the turn to pass to seat 1 and come back to seat 0, so the knock falls on
            // the player's next turn.
            PlayingtwoTest.waitFor(() -> table.currentTurn == 1);
            PlayingtwoTest.waitFor(() -> table.currentTurn == 0 && table.cardPending);
            AppRunner.idle(1000);
            shot(table);
            PlayingtwoTest.click(table.knockButton);
            PlayingtwoTest.waitFor(() -> table.isWaiting);
            shot(table);
            // Polls with peek, which leaves the started result intent queued for nextStarted to
            // take below.
            PlayingtwoTest.waitFor(() -> shadowOf(table).peekNextStartedActivity() != null);
            next = AppRunner.nextStarted();
            log.println("Playingtwo started " + next.getComponent().getShortClassName());
            Activity result = shot(AppRunner.launch(next));
            PlayingtwoTest.click(result.findViewById(R.id.continue_game));
            log.println("Winnertwo continued, back to Playingtwo");
            // Five cards in hand with the player to draw marks the next round as dealt.
            PlayingtwoTest.waitFor(() -> table.handCards.size() == 5 && table.currentTurn == 0 && table.cardPending);
            shot(table);
            PlayingtwoTest.click(table.backButton);
            // dialog_btn1 confirms leaving the table.
            PlayingtwoTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1));
            log.println("Playingtwo left, back to Dashboard");
            shot(lobby);
        } finally {
            TableServer.stop();
        }
    }

    /**
     * After the tutorial's countdown and deal the player does what its hints say: draws, spreads
     * three 7s, lays the fourth off on them and discards. Winner opens in tutorial mode and, 3 s
     * later, offers the game against one bot; its "Play Now!" starts Playing2, which the start does
     * not follow, and closes on the lobby.
     */
    private void walkTutorial(Howtoplay tutorial) throws IOException, InterruptedException {
        // The countdown before the deal runs on a Timer thread, in real time.
        for (int i = 0; i < 100 && tutorial.step != Howtoplay.DRAW; i++) {
            // Each pass sleeps 50 ms of real time for the Timer thread, then idles 50 ms of looper
            // time. It gives up after about 5 s.
            Thread.sleep(50);
            AppRunner.idle(50);
        }
        shot(tutorial);
        tutorial.deckView.performClick();
        AppRunner.idle(400);
        // PlayingTest.select taps the named cards; these three make the spread that spreadButton
        // lays down.
        PlayingTest.select(tutorial, "c-7", "f-7", "k-7");
        shot(tutorial);
        tutorial.spreadButton.performClick();
        PlayingTest.select(tutorial, "l-7");
        AppRunner.idle(100);
        shot(tutorial);
        // Tapping the first spread lays the selected fourth 7 off on it.
        tutorial.firstSpreadViews[0].performClick();
        PlayingTest.select(tutorial, "l-2");
        AppRunner.idle(100);
        shot(tutorial);
        tutorial.discardButton.performClick();
        // 2500 ms lets the tutorial end and start Winner.
        AppRunner.idle(2500);
        Intent next = AppRunner.nextStarted();
        log.println("Howtoplay: drew, spread, laid off, discarded and finished; it started " + next.getComponent().getShortClassName());
        Activity result = shot(AppRunner.launch(next));
        // The clock passes the 3 s before Winner's offer, so the latest dialog is the offer.
        AppRunner.idle(3000);
        Dialog offer = ShadowDialog.getLatestDialog();
        log.println("screen Winner's offer: " + AppRunner.screenshot(offer.getWindow().getDecorView(), String.format("%02d-WinnerOffer", ++count)));
        // dialog_btn2 is the offer's Play Now!; the intent it starts is logged but never launched.
        offer.findViewById(R.id.dialog_btn2).performClick();
        log.println("Winner: Play Now! started " + AppRunner.nextStarted().getComponent().getShortClassName()
                + " (not followed) and finished, back to Dashboard");
    }

    /**
     * "Vs 2 Bots" (or "Vs 1 Bot") and "Play now" open the table (Playing, or Playing2); after its
     * countdown and deal the player draws and throws the highest card each turn until the round
     * ends and the result (Winner, or Winner2) opens. Continue deals the next game, which the
     * player leaves for the lobby.
     */
    private void playRound(Activity lobby, int playButton) throws IOException, InterruptedException {
        lobby.findViewById(playButton).performClick();
        Intent next = AppRunner.nextStarted();
        // A button that starts nothing ends this walk early, leaving the lobby as it was.
        if (next == null) {
            return;
        }
        Activity choice = AppRunner.launch(next);
        choice.findViewById(R.id.da_play_now).performClick();
        // The intent taken here is kept in next and used below to launch the table.
        log.println("Dashboard started Dashboard2, which started " + (next = AppRunner.nextStarted()).getComponent().getShortClassName());
        Activity table = shot(AppRunner.launch(next));
        String name = table.getClass().getSimpleName();
        // The countdown before the first deal runs on a Timer thread, in real time.
        for (int i = 0; i < 100 && !started(table); i++) {
            Thread.sleep(50);
            AppRunner.idle(50);
        }
        shot(table);
        // Plays at most 400 steps of 500 ms each, stopping when an activity is started. next then
        // holds that intent, which opens the result screen.
        for (int step = 0; step < 400 && (next = AppRunner.nextStarted()) == null; step++) {
            if (myTurn(table)) {
                table.findViewById(R.id.deck).performClick();
                AppRunner.idle(500);
                // Playing and Playing2 keep the hand and its card views in differently named
                // fields, chosen by the table's class. The list and the array share indexes, so
                // the highest card's index in the hand picks its view.
                List<String> hand = table instanceof Playing ? ((Playing) table).userHand : ((Playing2) table).myCards;
                ImageView[] cards = table instanceof Playing ? ((Playing) table).userCardViews : ((Playing2) table).myCardViews;
                cards[hand.indexOf(Playing.highest(hand))].performClick();
                table.findViewById(R.id.discard_btn).performClick();
            }
            AppRunner.idle(500);
        }
        shot(table);
        log.println(name + " started " + next.getComponent().getShortClassName());
        Activity result = shot(AppRunner.launch(next));
        result.findViewById(R.id.continue_game).performClick();
        AppRunner.idle(3000);
        log.println(result.getClass().getSimpleName() + ": Continue, back to " + name + ", which deals again");
        shot(table);
        // Back asks whether to exit; dialog_btn1 is the Yes that the log records.
        table.onBackPressed();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
        AppRunner.idle(1000);
        log.println(name + ": Exit, Yes, back to Dashboard");
        shot(lobby);
    }

    /**
     * Any activity that is not a Playing is cast to Playing2, so only these two tables may be
     * passed in.
     */
    private static boolean started(Activity table) {
        return table instanceof Playing ? ((Playing) table).isGameStarted : ((Playing2) table).isPlaying;
    }

    /**
     * The player may act when at seat or index 0, with the game running and no card drawn yet this
     * turn.
     */
    private static boolean myTurn(Activity table) {
        if (table instanceof Playing) {
            Playing playing = (Playing) table;
            return playing.turnSeat == 0 && playing.isGameStarted && !playing.hasDrawn;
        }
        Playing2 playing = (Playing2) table;
        return playing.turnIndex == 0 && playing.isPlaying && !playing.pickDone;
    }

    /**
     * Increments count before naming, so the files are numbered in order from 01 with two digits.
     * The line also goes to standard output, and the activity is returned so calls can wrap
     * launch.
     */
    private Activity shot(Activity activity) throws IOException {
        File file = AppRunner.screenshot(activity, String.format("%02d-%s", ++count, activity.getClass().getSimpleName()));
        log.println("screen " + activity.getClass().getSimpleName() + ": " + file);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + file);
        return activity;
    }
}
