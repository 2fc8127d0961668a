/*
 * Robolectric tests of the table list. open() walks from the lobby's game choice to Tables through
 * ChooseGameTest and AppRunner, checking the hand-off on the way. Each test then acts on the grid
 * or a button and reads AppRunner.nextStarted to see which screen was started. That is the game,
 * with the picked boot and type recorded in GameSession and PreferenceManager, the Store when the
 * chips fall short, or nothing on back.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.GameSession;
import utils.PreferenceManager;

/**
 * The qualifiers fix a 1280 by 720 dp landscape screen. texts() reads only the child views the
 * grid has made for visible positions, so the six expected labels depend on this screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TablesTest {

    /** Opens the tables through the lobby and Dashboard2's "Play on table". */
    static Tables open(int openType, long chips) {
        Dashboard2 choice = ChooseGameTest.open(openType, chips);
        choice.findViewById(R.id.da_play_on_table).performClick();
        Intent intent = ChooseGameTest.started(Tables.class);
        // A missing extra reads as -1, so a dropped "opentype" fails here instead of passing as
        // type 0.
        assertEquals(openType, intent.getIntExtra("opentype", -1));
        assertTrue(choice.isFinishing());
        // Under Robolectric the click only records the intent, so AppRunner.launch builds Tables
        // from it.
        Tables tables = (Tables) AppRunner.launch(intent);
        // Taps within a second of the last one are ignored.
        AppRunner.idle(1000);
        return tables;
    }

    /**
     * Joins, with single spaces, the text of the view with this id in each child. A child without
     * that view throws NullPointerException, and a view that is not a TextView throws
     * ClassCastException.
     */
    static String texts(GridView grid, int id) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            text.append(i == 0 ? "" : " ").append(((TextView) grid.getChildAt(i).findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void theGridShowsTheTablesAndAPickedTableStartsTheGame() {
        Tables tables = open(0, 20000);
        GridView grid = tables.findViewById(R.id.activity_table_list);
        assertEquals("500 1,000 5,000 10,000 50,000 100,000", texts(grid, R.id.table_boot));

        // The no-knock option is chosen first, and the game intent's "Type" extra and
        // PreferenceManager.getTypeGame() are both expected to be 1 after it.
        tables.findViewById(R.id.noknock_text).performClick();
        // Position 3 is the fourth label, 10,000, which is why bootAmount is expected to be 10000
        // below.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent game = AppRunner.nextStarted();
        assertEquals(Playing.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("Type", -1));
        assertEquals(10000, GameSession.getInstance().bootAmount);
        assertEquals(1, PreferenceManager.getTypeGame());
        assertTrue(tables.isFinishing());
    }

    @Test
    public void aTableTheChipsDoNotCoverOffersTheStore() {
        Tables tables = open(2, 20000);
        GridView grid = tables.findViewById(R.id.activity_table_list);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        // This is the last dialog Robolectric recorded as shown; it should be open, and no
        // activity should have started.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(AppRunner.nextStarted());

        // dialog_btn1 is expected to open the Store, dismiss the dialog and leave Tables
        // unfinished.
        dialog.findViewById(R.id.dialog_btn1).performClick();
        assertEquals(Store.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertFalse(tables.isFinishing());
    }

    @Test
    public void backReturnsToTheLobby() {
        Tables tables = open(0, 20000);
        // Back is expected to finish Tables without starting another screen.
        tables.findViewById(R.id.activity_table_backbtn).performClick();
        assertTrue(tables.isFinishing());
        assertNull(AppRunner.nextStarted());
    }
}
