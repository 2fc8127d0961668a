/*
 * Click listener for one of leftMeld1Views, chosen by index: while leftHit1Aagal or leftHit1Pachal
 * is visible it resets table cards and calls sendCardsTo with leftSeat.
 */
package com.free.games.tongits;

import android.view.View;

final class LeftCardClickListener implements View.OnClickListener {
    final Playingtwo playingtwo;
    final int index;

    LeftCardClickListener(final Playingtwo table, final int n) {
        playingtwo = table;
        index = n;
    }

    @Override
    public final void onClick(final View view) {
        // Clicks from any other view are ignored.
        if (view == playingtwo.leftMeld1Views[index]) {
            // A shown spread button means table cards are reset first.
            if (playingtwo.spreadButton.getVisibility() == View.VISIBLE) {
                playingtwo.resetTableCards();
            }
            // If the spread button was also shown, resetTableCards runs twice on this click.
            if (playingtwo.isEitherVisible(playingtwo.leftHit1Aagal, playingtwo.leftHit1Pachal)) {
                playingtwo.resetTableCards();
                playingtwo.sendCardsTo(playingtwo.leftSeat);
            }
        }
    }
}
