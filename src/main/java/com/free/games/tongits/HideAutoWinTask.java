/*
 * Runnable that moves to the UI thread, clears any animation still attached to autoWin, including
 * a held end state, and sets the view INVISIBLE.
 */
package com.free.games.tongits;

import android.view.View;

final class HideAutoWinTask implements Runnable {
    final Playingtwo playingtwo;

    HideAutoWinTask(Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                if (playingtwo.autoWin.getAnimation() != null) {
                    playingtwo.autoWin.clearAnimation();
                }
                // INVISIBLE keeps the view's layout space.
                playingtwo.autoWin.setVisibility(View.INVISIBLE);
            }
        });
    }
}
