/*
 * Runnable that, on the UI thread, stops any flyingCard animation, appends the card to handCards,
 * hides flyingCard, lays out the hand around the new card's index and refreshes the pile count.
 */
package com.free.games.tongits;

import android.view.View;

final class AddHandCardTask implements Runnable {
    final Playingtwo playingtwo;
    final String card;

    AddHandCardTask(Playingtwo table, final String card) {
        playingtwo = table;
        this.card = card;
    }

    @Override
    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                if (playingtwo.flyingCard.getAnimation() != null) {
                    playingtwo.flyingCard.clearAnimation();
                }
                playingtwo.cardPending = true;
                playingtwo.handCards.add(card);
                // gamePhase takes the hand size after the add, e.g. 12 cards before the add give
                // 13.
                playingtwo.gamePhase = playingtwo.handCards.size();
                playingtwo.flyingCard.setVisibility(View.GONE);
                playingtwo.layoutHand(playingtwo.findCardIndex(card),
                        true);
                playingtwo.updatePileCount();
                playingtwo.discardPending = true;
            }
        });
    }
}
