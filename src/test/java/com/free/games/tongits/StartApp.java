package com.free.games.tongits;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.GridView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
    private PrintWriter log;
    private int count;

    @Test
    public void start() throws IOException {
        new File("target/screens").mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter("target/screens/started.txt"))) {
            log = out;
            Activity screen = shot(AppRunner.launchSplash());
            AppRunner.idle(1000);
            Activity lobby = null;
            Intent next;
            while (count < 20 && (next = AppRunner.nextStarted()) != null) {
                log.println(screen.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
                screen = shot(AppRunner.launch(next));
                if (screen instanceof Dashboard) {
                    lobby = screen;
                }
                AppRunner.idle(1000);
            }
            // The first run's tutorial ends back in the lobby, where the start ends.
            if (lobby != null && screen != lobby) {
                log.println(screen.getClass().getSimpleName() + " finished, back to Dashboard");
                screen.finish();
            }
            // The lobby's daily bonus: the claim (past its 2 s guard) closes it on the lobby.
            if (lobby != null) {
                lobby.findViewById(R.id.daily_bonus_btn).performClick();
                if ((next = AppRunner.nextStarted()) != null) {
                    log.println("Dashboard started " + next.getComponent().getShortClassName());
                    Activity bonus = shot(AppRunner.launch(next));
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
                    AppRunner.idle(0);
                    shot(profile);
                    GridView avatars = profile.findViewById(R.id.grid_avatars);
                    avatars.performItemClick(avatars.getChildAt(4), 4, 4);
                    profile.onBackPressed();
                    log.println("Profile: avatar 5 chosen, finished, back to Dashboard");
                    new Instrumentation().callActivityOnResume(lobby);
                    shot(lobby);
                }
            }
        }
    }

    private Activity shot(Activity activity) throws IOException {
        File file = AppRunner.screenshot(activity, String.format("%02d-%s", ++count, activity.getClass().getSimpleName()));
        log.println("screen " + activity.getClass().getSimpleName() + ": " + file);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + file);
        return activity;
    }
}
