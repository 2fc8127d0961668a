/*
 * Runnable that, from any thread, switches to the Playingtwo UI thread to finish a face-up card
 * pickup: it stops any animation on bunchFaceupCards, hides that view, lays out the hand around
 * the card's index and refreshes the pile count.
 */
package com.free.games.tongits;

import android.view.View;

final class AddFaceupCardTask implements Runnable {
    final Playingtwo playingtwo;
    private final String card;

    AddFaceupCardTask(Playingtwo playingtwo, String card) {
        this.playingtwo = playingtwo;
        this.card = card;
    }

    @Override
    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                if (playingtwo.bunchFaceupCards.getAnimation() != null) {
                    playingtwo.bunchFaceupCards.clearAnimation();
                }
                // cardPending is raised before the layout call and discardPending after the pile
                // count is refreshed.
                playingtwo.cardPending = true;
                playingtwo.bunchFaceupCards.setVisibility(View.GONE);
                playingtwo.layoutHand(playingtwo.findCardIndex(card), true);
                playingtwo.updatePileCount();
                playingtwo.discardPending = true;
            }
        });
    }
}
