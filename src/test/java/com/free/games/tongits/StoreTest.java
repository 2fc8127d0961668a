/*
 * Robolectric tests of the Store screen's chip packs and purchases. Setup launches the app from
 * Splash, follows it to the lobby and drops any other started intents. It then records the
 * player's chips, checks that the database row agrees, and opens the Store from the lobby.
 * Purchases fail unless a test turns on BillingHelper's test switch, which is reset after each
 * test. Each test compares the chips in PreferenceManager with the database row read through
 * CardDataSource.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.billing.util.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.CardDataSource;
import utils.GameSession;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StoreTest {
    /**
     * Both are set in openStore before every test.
     */
    private Activity lobby, store;
    private long chipsBefore;

    @Before
    public void openStore() {
        AppRunner.launchSplash();
        AppRunner.idle(300);
        lobby = AppRunner.follow();
        // the first run's tutorial is left unopened
        while (AppRunner.nextStarted() != null) {
        }
        // chipsBefore is the baseline that every test compares against after its taps.
        chipsBefore = PreferenceManager.getChips();
        // the player's row exists before the Store opens, as the lobby has read it by then
        assertEquals(String.valueOf(chipsBefore), databaseChips());
        lobby.findViewById(R.id.store_btn).performClick();
        store = AppRunner.follow();
    }

    @After
    public void unpaidAgain() {
        // Turns the billing switch off again, so a test that made purchases succeed does not
        // affect the next one.
        BillingHelper.succeedPurchasesInTests(false);
    }

    private String databaseChips() {
        // Reads the chips column of the player's row as text, which is why callers compare it with
        // String.valueOf.
        return new CardDataSource(RuntimeEnvironment.getApplication()).getUserData(PreferenceManager.getStoredUserId()).get("chips");
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void opensShowingItsChipPacks() {
        int[] chipTexts = {R.id.text_chips1, R.id.text_chips2, R.id.text_chips3, R.id.text_chips4};
        int[] packButtons = {R.id.button_pack1, R.id.button_pack2, R.id.button_pack3, R.id.button_pack4};
        String[] chips = {"750,000", "250,000", "100,000", "25,000"};
        String[] prices = {"$9.99", "$4.99", "$2.99", "$0.99"};
        // The packs are listed dearest first: pack1 is 750,000 chips at $9.99 and pack4 is 25,000
        // at $0.99.
        for (int i = 0; i < 4; i++) {
            assertEquals(chips[i], ((TextView) store.findViewById(chipTexts[i])).getText().toString());
            assertEquals(prices[i], ((TextView) store.findViewById(packButtons[i])).getText().toString());
        }
    }

    @Test
    public void aTappedPackFailsUnpaidAndLeavesTheChips() {
        store.findViewById(R.id.button_pack2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Purchased Failed", text(dialog, R.id.dialog_title));
        assertEquals(store.getString(R.string.There_is_some_problem_purchasing_this_pack), text(dialog, R.id.dialog_message));
        // A failed purchase changes neither the preference nor the database.
        assertEquals(chipsBefore, PreferenceManager.getChips());
        assertEquals(String.valueOf(chipsBefore), databaseChips());

        dialog.findViewById(R.id.dialog_btn1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoNetworkATappedPackSaysSoAndBuysNothing() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Marks every network as disconnected, so the Store sees no connection even with purchases
        // set to succeed.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        BillingHelper.succeedPurchasesInTests(true);
        // Tapping a pack's frame starts a purchase, as its button does in the test above.
        store.findViewById(R.id.frame_pack1).performClick();
        assertEquals("No Internet Available", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        assertEquals(chipsBefore, PreferenceManager.getChips());
    }

    @Test
    public void aPaidPackCreditsItsChipsAndTheTwoDearestRemoveAds() {
        BillingHelper.succeedPurchasesInTests(true);
        store.findViewById(R.id.frame_pack3).performClick();
        assertEquals("Purchase Successful", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        // Pack 3 adds 100,000; pack 1 later adds 750,000, for 850,000 over the baseline.
        assertEquals(chipsBefore + 100000, PreferenceManager.getChips());
        assertEquals(String.valueOf(chipsBefore + 100000), databaseChips());
        // isAdd stays true after pack 3, which is not one of the two dearest packs; pack 1 turns
        // it off.
        assertTrue(PreferenceManager.isAdd());

        store.findViewById(R.id.button_pack1).performClick();
        assertEquals(chipsBefore + 850000, PreferenceManager.getChips());
        assertFalse(PreferenceManager.isAdd());
    }

    @Test
    public void closeFinishesTheStoreAndTellsTheLobbyWhoseDialogsScaleAsBefore() {
        // Set first, so the assertion after closing shows that closing the Store clears it.
        Dashboard.resumed = true;
        store.findViewById(R.id.image_close).performClick();
        assertTrue(store.isFinishing());
        assertFalse(Dashboard.resumed);
        // The Store swapped the shared size; the lobby takes its own again when it comes back.
        new Instrumentation().callActivityOnResume(lobby);
        assertEquals(1280, GameSession.getInstance().screenWidth);
    }
}
