/*
 * Tracks live activity controllers in static state, which is reset whenever the test application
 * changes. launch builds and fully sets up an activity, and follow launches whatever the app last
 * asked to start. idle advances the main looper; then, like launch, it destroys any screen that
 * has finished, so lifecycle callbacks run as on a device. screenshot renders a view into a PNG
 * file.
 */
package com.free.games.tongits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs screens as the host does: starts an activity from its intent, lets the main looper run,
 * follows the activities that a screen starts, destroys the screens that finish, and draws a screen
 * into a PNG.
 */
final class AppRunner {
    /** The screens started here in this test's application, oldest first, until destroyed. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * The application the screens list belongs to; a different one means a new test has started.
     */
    private static Application application;

    private AppRunner() {
    }

    /** Starts Splash as the launcher does. */
    static Activity launchSplash() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Splash.class.getName()));
    }

    /**
     * Starts the activity that the intent names, through its whole start-up. With CLEAR_TOP, as
     * Android does, the newest screen of that kind and the screens above it finish first.
     */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) {
        try {
            // The class comes from the intent's component name. An unknown name becomes an
            // AssertionError, and an intent without a component throws NullPointerException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Called first so that screens left over from an earlier test are dropped before the
            // CLEAR_TOP search.
            running();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                // Searches from the newest screen down for one of the same class; top ends at -1
                // when there is none.
                int top = screens.size() - 1;
                while (top >= 0 && screens.get(top).get().getClass() != type) {
                    top--;
                }
                // With no match, top is -1 and the i >= 0 guard skips the loop. For example, with
                // [Splash, Dashboard, Dashboard2] and launching Dashboard, top is 1, so Dashboard
                // and Dashboard2 finish.
                for (int i = top; i >= 0 && i < screens.size(); i++) {
                    screens.get(i).get().finish();
                }
                destroyFinished();
            }
            // setup runs the activity through create, start, post-create, resume and becoming
            // visible before it is recorded.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            // Runs work that start-up posted for now, so the caller sees the screen after those
            // tasks.
            idle(0);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that anything in the app started, or null. */
    static Intent nextStarted() {
        // Each call consumes the intent it returns, so repeated calls drain the queue one intent
        // at a time.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity that the app asked for; fails when it asked for none. */
    static Activity follow() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return launch(intent);
    }

    /** Runs the main looper's tasks that are due within the given time; finished screens end. */
    static void idle(long millis) {
        // Advances the looper clock by millis and runs every task due by then; 0 runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        destroyFinished();
    }

    /**
     * The screens of this test's application: those of an earlier test are forgotten. As on
     * Android, unbinding a service that a screen never bound throws.
     */
    private static List<ActivityController<? extends Activity>> running() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            screens.clear();
            // This is set once per application, before any screen of that test can unbind.
            shadowOf(application).setUnbindServiceShouldThrowIllegalArgument(true);
        }
        return screens;
    }

    /** As Android does, a screen that finishes is paused, stopped and destroyed. */
    private static void destroyFinished() {
        // Iterates over a copy so that removing screens does not break the loop.
        for (ActivityController<? extends Activity> screen : new ArrayList<>(running())) {
            if (screen.get().isFinishing()) {
                screens.remove(screen);
                // Pause, stop and destroy run in the order Android uses for a finishing activity.
                screen.pause().stop().destroy();
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    static File screenshot(Activity activity, String name) throws IOException {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Draws a window's view (an activity's or a dialog's) into target/screens/NAME.png. */
    static File screenshot(View view, String name) throws IOException {
        // Bitmap.createBitmap rejects a zero size, so a view not yet laid out, at 0 x 0, is drawn
        // as 1 x 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // The path is relative to the working directory, and the folder is created when missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
