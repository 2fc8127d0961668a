/*
 * Runnable that moves to the UI thread, clears any animation on doublePay so its end state no
 * longer applies, and makes doublePay INVISIBLE while keeping its layout space.
 */
package com.free.games.tongits;

import android.view.View;

final class HideBadgeImageTask implements Runnable {
    final Playingtwo playingtwo;
    HideBadgeImageTask(Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (playingtwo.doublePay.getAnimation() != null) {
                    playingtwo.doublePay.clearAnimation();
                }
                playingtwo.doublePay.setVisibility(View.INVISIBLE);
            }
        });
    }
}
