/*
 * Checks that SoundManager's effects respect the Mute preference. The loadedPool helper resets the
 * singleton through reflection, rebuilds it for the test application and polls until the sounds
 * are loaded. It then returns Robolectric's shadow of the private pool, so the test can ask which
 * raw resources were played.
 */
package com.free.games.tongits;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    /** A SoundManager built for this test's application, once its pool has loaded. */
    static ShadowSoundPool loadedPool() throws Exception {
        // Releases the previous pool and clears the private static instance. getInstance then
        // builds a new manager for this test's application instead of reusing an earlier one.
        SoundManager.releaseSounds();
        Field instance = SoundManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Zeroing sndChaal lets the loop below use it as the loaded signal, by waiting for it to
        // become non-zero.
        SoundManager.sndChaal = 0;
        SoundManager.getInstance(RuntimeEnvironment.getApplication());
        // Polls at most 250 times, each a 20 ms sleep plus a main-looper idle, so about 5 s in
        // all.
        for (int i = 0; i < 250 && SoundManager.sndChaal == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(null));
    }

    @Test
    public void muteSilencesTheEffects() throws Exception {
        ShadowSoundPool pool = loadedPool();
        SoundManager.playChaal();
        assertTrue(pool.wasResourcePlayed(R.raw.chaal));

        pool.clearPlayed();
        RuntimeEnvironment.getApplication().getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("Mute", true).apply();
        SoundManager.playChaal();
        SoundManager.playCardDealing();
        assertFalse(pool.wasResourcePlayed(R.raw.chaal));
        assertFalse(pool.wasResourcePlayed(R.raw.carddealing));
    }
}
