package com.free.games.tongits;

import android.view.View;

/**
 * Click on a bottom pile image: targets selfSeat while a bottom hit image is shown.
 */
final class BottomPileClickListener implements View.OnClickListener {
    final Playingtwo playingtwo;
    final int index;

    BottomPileClickListener(Playingtwo table, final int n) {
        playingtwo = table;
        index = n;
    }

    public final void onClick(View view) {
        // Unlike the other card clicks, this does not reset the table cards.
        if (view == playingtwo.bottomSpreadViews[index] && playingtwo.isEitherVisible(playingtwo.bottomHit1Aagal, playingtwo.bottomHit1Pachal)) {
            playingtwo.resetTableCards();
            playingtwo.sendCardsTo(playingtwo.selfSeat);
        }
    }
}
