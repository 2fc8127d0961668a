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
        if (view == playingtwo.playerTwoCardViews[index]) {
            DebugLog.log(">>>>>>>>rightSpreadCards onclick");
            if (playingtwo.spreadButton.getVisibility() == 0) {
                playingtwo.resetTableCards();
            }
            // The target is chosen only while meld slot 5 or 6 is shown.
            if (playingtwo.isEitherVisible(playingtwo.rightHit1Aagal, playingtwo.rightHit1Pachal)) {
                playingtwo.resetTableCards();
                playingtwo.showTopCards(playingtwo.rightSeat);
            }
        }
    }
}
