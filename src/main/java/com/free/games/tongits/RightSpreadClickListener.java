package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

/**
 * Click on one of the right player's spread cards: targets rightSeat.
 */
final class RightSpreadClickListener implements View.OnClickListener {
    final Playingtwo playingtwo;
    final int index;

    RightSpreadClickListener(final Playingtwo table, final int n) {
        playingtwo = table;
        index = n;
    }

    @Override
    public final void onClick(final View view) {
        if (view == playingtwo.rightMeld1Views[index]) {
            DebugLog.log(">>>>>>>>rightSpreadCards onclick");
            if (playingtwo.spreadButton.getVisibility() == View.VISIBLE) {
                playingtwo.resetTableCards();
            }
            // The target is chosen only while rightHit1Aagal or rightHit1Pachal is shown.
            if (playingtwo.isEitherVisible(playingtwo.rightHit1Aagal, playingtwo.rightHit1Pachal)) {
                playingtwo.resetTableCards();
                playingtwo.sendCardsTo(playingtwo.rightSeat);
            }
        }
    }
}
