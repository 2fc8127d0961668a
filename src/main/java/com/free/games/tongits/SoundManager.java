/*
 * Plays the game's sound effects and looping background music through static SoundPool and
 * MediaPlayer fields. getInstance creates the single instance; its constructor stores the
 * application context, reads the mute preference, frees any earlier players and starts
 * SoundLoadTask. That task builds the pool on a background thread and then loads every clip in
 * onPostExecute on the main thread. The static play methods do nothing until the pool exists, and
 * most of them read the mute preference on each call. releaseSounds and stopBackgroundMusic free
 * the players.
 */
package com.free.games.tongits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;

import utils.PreferenceManager;

public final class SoundManager {

    /**
     * Needed because the singleton sits in a static field; the only context kept statically is the
     * application one.
     */
    @SuppressLint("StaticFieldLeak")
    private static SoundManager instance = null;
    /**
     * Both players are shared statically; setting them to null makes the play methods skip them.
     */
    private static MediaPlayer mediaPlayer;
    private static SoundPool soundPool;
    /**
     * Used by MediaPlayer.create and SoundPool.load, which both need a context after construction.
     */
    static Context appContext;
    /**
     * Read once in the constructor; only playButtonClick consults it, so later preference changes
     * do not reach that sound.
     */
    static Boolean muted = false;

    /**
     * Sample IDs returned by SoundPool.load; they keep the default 0 until onPostExecute assigns
     * them.
     */
    static int sndCardDealing, sndTimeout, sndUserTurn, sndWinner, sndChaal, sndHit, sndHit1, sndKnock, sndKnock1, sndTonk,
            sndSpread, sndSpread1, sndButtonClick, sndDoublePay, sndMagicFull, sndMagicCollect;

    private SoundManager(Context context) {
        try {
            if (instance != null) {
                releaseSounds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appContext = context;
        // The application context outlives any activity, so keeping it statically does not hold a
        // screen in memory.
        appContext = context.getApplicationContext();

        muted = PreferenceManager.isMute();

        try {
            // Frees players left from an earlier setup; soundPool is reassigned by the load task
            // and mediaPlayer by playBackgroundMusic.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (soundPool != null) {
                soundPool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs asynchronously, so clips may not be ready when getInstance returns; play calls made
        // before then may be silent.
        new SoundLoadTask().execute();
    }

    /**
     * Lazy and unsynchronized; the first caller's context is used and later context arguments are
     * ignored.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    public static void playButtonClick() {
        if(!muted) {
            if (soundPool != null) {
                soundPool.play(sndButtonClick, 0.99f, 0.99f, 1, 0, 1f);
            }
            }
    }

    /**
     * Same pattern as the other play methods: near-full volume on both channels, priority 1, no
     * loop (0) and normal rate (1f).
     */
    public static void playChaal() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndChaal, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playCardDealing() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndCardDealing, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playUserTurn() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndUserTurn, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playWinner() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndWinner, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playHit() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndHit, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playKnock1() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndKnock1, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playDoublePay() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndDoublePay, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playTimeout() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndTimeout, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playSpread() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndSpread, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playSpread1() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndSpread1, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playHit1() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndHit1, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    public static void playTonk() {
        if(!PreferenceManager.isMute()) {
            if (soundPool != null) {
                soundPool.play(sndTonk, 0.99f, 0.99f, 1, 0, 1f);
            }
        }
    }

    /**
     * After this the play methods do nothing until a new pool is built, and playBackgroundMusic
     * creates a fresh player.
     */
    public static void releaseSounds() {
        try {
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any existing player is released first, so calling this twice does not layer two tracks.
     */
    public static void playBackgroundMusic() {
        if(!PreferenceManager.isMute()) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(appContext, R.raw.last_ten_second);
            // Looping keeps the track playing until stopBackgroundMusic or releaseSounds releases
            // it.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    public static void stopBackgroundMusic() {
        // Only a playing player is released; one that is paused or finished stays referenced.
        if(mediaPlayer != null && mediaPlayer.isPlaying()  ){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Static nested class, so it holds no reference to the singleton and writes only static
     * fields.
     */
    static final class SoundLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // SoundPool.Builder needs API 21; older devices use the legacy constructor, which
            // allows up to 10 streams on the music stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Game usage with sonification content lets the system treat these clips as short
                // game sound effects.
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                SoundPool.Builder poolBuilder = new SoundPool.Builder();
                poolBuilder.setAudioAttributes(attributes);
                soundPool = poolBuilder.build();
            } else {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground has set soundPool; each load call
            // returns an ID at once while the sample decodes in the background.
            try {
                sndChaal = soundPool.load(appContext, R.raw.chaal, 1);
                sndCardDealing = soundPool.load(appContext, R.raw.carddealing, 1);
                sndUserTurn = soundPool.load(appContext, R.raw.userturn, 1);
                sndWinner = soundPool.load(appContext, R.raw.winner, 1);
                sndButtonClick = soundPool.load(appContext, R.raw.button_click, 1);
                sndHit = soundPool.load(appContext, R.raw.hit, 1);
                sndKnock = soundPool.load(appContext, R.raw.knock, 1);
                sndSpread = soundPool.load(appContext, R.raw.spread, 1);
                sndSpread1 = soundPool.load(appContext, R.raw.spread1, 1);
                sndHit1 = soundPool.load(appContext, R.raw.hit1, 1);
                sndKnock1 = soundPool.load(appContext, R.raw.knock1, 1);
                sndTimeout = soundPool.load(appContext, R.raw.timeout, 1);
                sndDoublePay = soundPool.load(appContext, R.raw.double_pay, 1);
                sndTonk = soundPool.load(appContext, R.raw.tonk, 1);
                sndMagicFull = soundPool.load(appContext, R.raw.magic_full, 1);
                sndMagicCollect = soundPool.load(appContext, R.raw.magic_collect, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
