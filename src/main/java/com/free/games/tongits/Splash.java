/*
 * Entry screen that records the screen size with the longer side as width, loads the shared
 * typeface and sound manager, and after 300 ms opens Dashboard and closes itself. PrivateTable and
 * Tables read this saved width and height back in their own onCreate and use GameSession.typeface
 * for their text. If the activity is not the root of its task it closes at once and none of this
 * setup runs.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import utils.GameSession;
import utils.PreferenceManager;

public class Splash extends BaseActivity {
    int pendingCount = 0;
    GameSession gameState = GameSession.getInstance();
    SoundManager soundManager;

    public Splash() {
    }

    private void openDashboard() {
        Intent intent = new Intent(this, Dashboard.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.from_righttoleft, 0);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login);
        // Only the first activity of a task does the setup below; any other Splash instance
        // finishes immediately.
        if (!this.isTaskRoot()) {
            this.finish();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.gameState.screenHeight = metrics.heightPixels;
            this.gameState.screenWidth = metrics.widthPixels;
            // Swaps the values so width is the longer side, e.g. a 1080x2340 portrait reading
            // becomes width 2340 and height 1080.
            if (this.gameState.screenHeight > this.gameState.screenWidth) {
                this.gameState.screenWidth = metrics.heightPixels;
                this.gameState.screenHeight = metrics.widthPixels;
            }

            PreferenceManager.setWidthM(this.gameState.screenWidth);
            PreferenceManager.setHeightM(this.gameState.screenHeight);
            GameSession.typeface = Typeface.createFromAsset(this.getAssets(), "font/PoetsenOne-Regular.ttf");
            this.soundManager = SoundManager.getInstance(this.getApplicationContext());
            SoundManager.stopBackgroundMusic();
            this.gameState.shown = false;
            ((ImageView)this.findViewById(R.id.splash)).setVisibility(View.VISIBLE);
            // The delayed task runs on the main thread after onCreate returns, so totalChips below
            // is already set when Dashboard opens.
            new Handler().postDelayed(()->{
                this.openDashboard();
            }, 300L);
            gameState.totalChips = PreferenceManager.getChips();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
