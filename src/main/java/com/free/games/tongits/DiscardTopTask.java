/*
 * Runnable that, on the UI thread, shows the last element of discardCards as the face of
 * bunchOpenCards, hides bunchFaceupCards, lays out the hand from index 0 with false and refreshes
 * the pile count.
 */
package com.free.games.tongits;

import android.view.View;

final class DiscardTopTask implements Runnable {
    final Playingtwo playingtwo;
    DiscardTopTask(final Playingtwo playingtwo) {
        this.playingtwo = playingtwo;
    }

    public final void run() {
        this.playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                // With an empty discard list bunchOpenCards is left as it was.
                if (playingtwo.discardCards.size() > 0) {
                    playingtwo.bunchOpenCards.setBackgroundResource(playingtwo.getCardResourceId(playingtwo.discardCards.get(playingtwo.discardCards.size() - 1)));
                    playingtwo.bunchOpenCards.setVisibility(View.VISIBLE);
                }
                playingtwo.bunchFaceupCards.setVisibility(View.GONE);
                playingtwo.layoutHand(0, false);
                playingtwo.updatePileCount();
            }
        });
    }
}
