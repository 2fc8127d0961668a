/*
 * Drives Dashboard2, the screen behind the lobby's play buttons, through AppRunner under
 * Robolectric on a 1280 x 720 landscape screen. Each test opens it with an open type and a chip
 * balance, clicks a control and checks which screen the app asks for. It also checks that screen's
 * Type extra and what was stored in PreferenceManager or GameSession. Since nextStarted consumes
 * each intent, every check reads the one intent its click produced.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.GameSession;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ChooseGameTest {

    /**
     * The index is the open type: 0 plays two bots, 1 the table game and 2 one bot, as the tests
     * below confirm.
     */
    private static final int[] PLAY_BUTTONS = {R.id.play_two_bots, R.id.play_table, R.id.play_one_bot};

    /** Opens the lobby with the given chips and, through its play button, the choice of a game. */
    static Dashboard2 open(int openType, long chips) {
        // Opening the lobby queues intents; the empty loop below drains them all so that started()
        // later reads the play button's own intent.
        Dashboard lobby = DashboardTest.openLobby();
        // The day's bonus, which the lobby offers as it opens.
        while (AppRunner.nextStarted() != null) {
        }
        // The balance is set after the lobby opens and before the click, so Dashboard2 sees this
        // amount.
        PreferenceManager.setChips(chips);
        lobby.findViewById(PLAY_BUTTONS[openType]).performClick();
        Intent intent = started(Dashboard2.class);
        // The -1 default makes the check fail when the extra is missing.
        assertEquals(openType, intent.getIntExtra("opentype", -1));
        return (Dashboard2) AppRunner.launch(intent);
    }

    static Intent started(Class<?> screen) {
        Intent next = AppRunner.nextStarted();
        // When nothing was started, next is null and the test fails with NullPointerException
        // here.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void playNowStoresTheBetTheChipsCoverAndStartsTheGameAgainstTwoBots() {
        // With this value and 10000 chips, the screen is expected to show and store 5,000 as the
        // bet.
        PreferenceManager.setValueK3(20000);
        Dashboard2 screen = open(0, 10000);
        assertEquals("5,000", ((TextView) screen.findViewById(R.id.da_entry_chips_value)).getText().toString());
        // Opening the screen leaves the first-time chips flag false.
        assertFalse(PreferenceManager.isFirstTimeChips());

        screen.findViewById(R.id.da_play_now).performClick();
        // Open type 0 starts Playing with Type 0, and the boot is written to both preferences and
        // the session.
        assertEquals(0, started(Playing.class).getIntExtra("Type", -1));
        assertEquals(5000, PreferenceManager.getBoot());
        assertEquals(5000, GameSession.getInstance().bootAmount);
        assertEquals(0, PreferenceManager.getTypeGame());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noKnockStartsTheGameAgainstOneBotWithType1() {
        // Open type 2 with no-knock starts Playing2 with Type 1 and stores game type 3.
        Dashboard2 screen = open(2, 10000);
        screen.findViewById(R.id.da_no_knock).performClick();
        assertEquals(1, started(Playing2.class).getIntExtra("Type", -1));
        assertEquals(3, PreferenceManager.getTypeGame());
    }

    @Test
    public void theTableGameStartsFromItsOwnStateWithoutBetChoices() throws Exception {
        Dashboard2 screen = open(1, 10000);
        // For the table game, both bet-choice controls are hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.da_play_now_setting).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.da_play_on_table).getVisibility());

        screen.findViewById(R.id.da_play_now).performClick();
        assertEquals(0, started(Playingtwo.class).getIntExtra("Type", -1));
        // Seat 0 of the session's "ui" array is the player: Chips equals the balance and the "c"
        // array starts empty.
        JSONObject player = GameSession.getInstance().state.getJSONArray("ui").getJSONObject(0);
        assertEquals(10000, player.getLong("Chips"));
        assertEquals(0, player.getJSONArray("c").length());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooFewChipsShowTheOutOfChipsDialogWhoseButtonOpensTheStore() {
        // 800 chips do not cover the bet, so a dialog opens and no game starts.
        Dashboard2 screen = open(0, 800);
        screen.findViewById(R.id.da_play_now).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Out Of Chips", text(dialog, R.id.dialog_title));
        assertNull(AppRunner.nextStarted());

        // The first button opens Store and closes the dialog, while Dashboard2 stays open.
        dialog.findViewById(R.id.dialog_btn1).performClick();
        started(Store.class);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void freeChipsWithoutANetworkKeepsTheNoNetworkDialogShown() {
        Dashboard2 screen = open(0, 800);
        // Every network is marked disconnected before the click, so the free-chips path finds no
        // connection.
        ConnectivityManager network = (ConnectivityManager) PreferenceManager.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        screen.findViewById(R.id.da_play_now).performClick();
        // The second button of the out-of-chips dialog asks for free chips, which opens a new
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Internet Available", text(dialog, R.id.dialog_title));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aPlayNowBetPickedInPrivateTableStartsThatGameThroughDashboard2() {
        Dashboard2 screen = open(0, 10000);
        screen.findViewById(R.id.da_play_now_setting).performClick();
        PrivateTable bets = (PrivateTable) AppRunner.launch(started(PrivateTable.class));
        GridView grid = bets.findViewById(R.id.gridView1);
        // TablesTest.texts joins the grid's chip values with spaces, one per cell in order.
        assertEquals("500 1,000 1,500 2,000 3,000 4,000 5,000", TablesTest.texts(grid, R.id.chip_value1));

        // Cell 4 is the 3,000 bet, which is why 3000 is expected as the boot below.
        grid.getChildAt(4).findViewById(R.id.create1).performClick();
        assertTrue(bets.isFinishing());
        // idle(0) destroys the finished PrivateTable and runs posted work, letting Dashboard2
        // start the game.
        AppRunner.idle(0);
        assertEquals(0, started(Playing.class).getIntExtra("Type", -1));
        assertEquals(3000, PreferenceManager.getBoot());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNoKnockBetPickedInPrivateTableStartsThatGameThroughDashboard2() {
        Dashboard2 screen = open(2, 10000);
        screen.findViewById(R.id.da_no_knock_setting).performClick();
        PrivateTable bets = (PrivateTable) AppRunner.launch(started(PrivateTable.class));
        ((GridView) bets.findViewById(R.id.gridView1)).getChildAt(1).findViewById(R.id.create1).performClick();
        // Cell 1 is the 1,000 bet, stored as the no-knock boot. idle(0) lets the finished
        // PrivateTable end so that Dashboard2 starts Playing2.
        AppRunner.idle(0);
        assertEquals(1, started(Playing2.class).getIntExtra("Type", -1));
        assertEquals(1000, PreferenceManager.getBootNoKnock2());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReturnsToTheLobby() {
        Dashboard2 screen = open(0, 10000);
        // Back only finishes the screen, leaving the lobby beneath it, and starts nothing.
        screen.findViewById(R.id.da_two_backbtn).performClick();
        assertTrue(screen.isFinishing());
        assertNull(AppRunner.nextStarted());
    }
}
