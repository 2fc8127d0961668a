/*
 * Runnable that moves to the UI thread, clears any animation on timeoutImage so a held end state
 * is dropped, then makes timeoutImage INVISIBLE while keeping its layout space.
 */
package com.free.games.tongits;

import android.view.View;

final class HideHighlightTask implements Runnable {
    final Playingtwo playingtwo;

    HideHighlightTask(Playingtwo table) {
        this.playingtwo = table;
    }

    public final void run() {
        this.playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                if (playingtwo.timeoutImage.getAnimation() != null) {
                    playingtwo.timeoutImage.clearAnimation();
                }
                playingtwo.timeoutImage.setVisibility(View.INVISIBLE);
            }
        });
    }
}
