/*
 * Checks CardDataSource's chip bookkeeping. updateChips adds to the balance when its flag is true
 * and replaces it when false, and getUserData reports the chips as a string. An id with no record
 * gives an empty map until updateChips creates one starting from nothing.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardDataSourceTest {

    @Test
    public void chipsAreAddedOrSetAndAnUnknownUserStartsFromNothing() {
        CardDataSource store = new CardDataSource(RuntimeEnvironment.getApplication());
        String player = PreferenceManager.getStoredUserId();
        store.updateChips(player, 100, true);
        // The stored player is expected to start at 10000, so adding 100 gives "10100", and the
        // later set replaces it with "700".
        assertEquals("10100", store.getUserData(player).get("chips"));
        store.updateChips(player, 700, false);
        assertEquals("700", store.getUserData(player).get("chips"));

        assertTrue(store.getUserData("4242").isEmpty());
        store.updateChips("4242", 300, true);
        assertEquals("300", store.getUserData("4242").get("chips"));
    }
}
