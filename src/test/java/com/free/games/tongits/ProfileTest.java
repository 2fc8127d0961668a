/*
 * Robolectric tests of the Profile screen. Profile is reached either from the lobby's avatar or
 * from a game's intent that carries a player id under PrefKeys.uiKey. Each test seeds
 * PreferenceManager and opens Profile through AppRunner. It then reads the views through the text
 * and avatar helpers and checks three things: what the screen shows, what edits it stores back
 * into PreferenceManager, and whether it finishes. Before every test the setup fixes a 1280 by 720
 * screen in both PreferenceManager and the shared GameSession, matching the Config qualifiers.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ProfileTest {

    /**
     * Both stores are set so that any screen size the activities read agrees with the landscape
     * qualifier of the test configuration.
     */
    @Before
    public void knowTheScreen() {
        PreferenceManager.setWidthM(1280);
        PreferenceManager.setHeightM(720);
        GameSession.getInstance().screenWidth = 1280;
        GameSession.getInstance().screenHeight = 720;
    }

    /**
     * Forces the component to Profile, so callers only supply the extras.
     */
    private static Activity open(Intent intent) {
        return AppRunner.launch(intent.setClass(RuntimeEnvironment.getApplication(), Profile.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reports which drawable resource the avatar image was created from, read through its
     * Robolectric shadow. Tests can then compare resource ids such as R.drawable.u5 instead of
     * bitmaps.
     */
    private static int avatar(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.image_avatar)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theLobbysAvatarOpensThePlayersProfileWhoseNewNameAndAvatarTheLobbyShows() {
        PreferenceManager.setUserName("Nena");
        Dashboard lobby = DashboardTest.openLobby();
        // Takes the intent the lobby started while opening, so that follow below reaches the one
        // started by the avatar click.
        AppRunner.nextStarted();
        lobby.findViewById(R.id.profile_image).performClick();
        Activity profile = AppRunner.follow();
        assertTrue(profile instanceof Profile);
        assertEquals("Nena", text(profile, R.id.edit_name));
        assertEquals(R.drawable.menew, avatar(profile));
        // A fresh player's balance is shown with a thousands separator.
        assertEquals("10,000", text(profile, R.id.text_chips));

        ((TextView) profile.findViewById(R.id.edit_name)).setText("Kuya Ben");
        profile.findViewById(R.id.btn_avatar).performClick();
        GridView grid = profile.findViewById(R.id.grid_avatars);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Lets the grid lay out its children before getChildAt(4) is used.
        AppRunner.idle(0);
        // Position 4 is the fifth avatar, which is expected to be R.drawable.u5. It is stored in
        // PreferenceManager and shown in the profile straight away, before the profile closes.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(R.drawable.u5, PreferenceManager.getProfilePic());
        assertEquals(R.drawable.u5, avatar(profile));

        // Back both finishes the profile and stores the edited name, so the name is only checked
        // after it.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        assertEquals("Kuya Ben", PreferenceManager.getUserName());
        // Back in the lobby, which resumes.
        new Instrumentation().callActivityOnResume(lobby);
        assertEquals("Kuya Ben", text(lobby, R.id.user_name));
        assertEquals(R.drawable.u5, shadowOf(((ImageView) lobby.findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBotsProfileFromAGameShowsTheBotWithoutEditing() {
        // As PlayingHandlerCallback builds it for message 1004: the bot's id under PrefKeys.uiKey.
        Activity profile = open(new Intent().putExtra(PrefKeys.uiKey, "2005").putExtra("FromDashboard", false));
        assertEquals("Emil", text(profile, R.id.text_name));
        assertEquals(R.drawable.u5, avatar(profile));
        assertEquals("200,000", text(profile, R.id.text_chips));
        // Another player's profile hides the name editor and shows the name in text_name instead.
        assertEquals(View.GONE, profile.findViewById(R.id.edit_name).getVisibility());

        // Clicking the avatar must not open the grid, and closing must leave the player's own
        // stored avatar, the default R.drawable.menew, unchanged.
        profile.findViewById(R.id.image_avatar).performClick();
        assertEquals(View.GONE, profile.findViewById(R.id.grid_avatars).getVisibility());
        profile.findViewById(R.id.btn_close).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(R.drawable.menew, PreferenceManager.getProfilePic());
    }

    @Test
    public void thePlayersOwnIdFromAGameShowsThePlayerReadOnlyAndAnUnknownIdCloses() {
        PreferenceManager.setUserName("Nena");
        // The player's own id, without a FromDashboard extra, opens a read-only view with no
        // avatar button.
        Activity profile = open(new Intent().putExtra(PrefKeys.uiKey, PreferenceManager.getStoredUserId()));
        assertEquals("Nena", text(profile, R.id.text_name));
        assertEquals(View.GONE, profile.findViewById(R.id.btn_avatar).getVisibility());
        profile.onBackPressed();
        // Back from the read-only view leaves the stored name as it was.
        assertEquals("Nena", PreferenceManager.getUserName());

        // An id that matches no player makes Profile finish while it opens.
        assertTrue(open(new Intent().putExtra(PrefKeys.uiKey, "9999")).isFinishing());
    }
}
