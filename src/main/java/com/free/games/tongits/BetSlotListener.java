/*
 * Animation listener that hides one of bottomCardSlots when its animation ends; for slot 0 it also
 * writes the total boot, bootAmount times betMultiplier, into totalBoot.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

final class BetSlotListener implements Animation.AnimationListener {
    final Playingtwo playingtwo;
    final int index;

    BetSlotListener(Playingtwo table, final int n) {
        playingtwo = table;
        index = n;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        playingtwo.bottomCardSlots[index].setVisibility(View.GONE);
        // Only slot 0 writes the total, so it is written by one listener however many slots
        // animate.
        if (index == 0) {
            // Amounts below one million use the plain number format, larger ones the short form
            if (playingtwo.gameSession.bootAmount * playingtwo.betMultiplier < 1000000L) {
                // For example bootAmount 500 with betMultiplier 4 gives 2000 and goes through
                // formatter, while 400000 with 4 gives 1600000 and goes through formatChips.
                playingtwo.totalBoot.setText("" + playingtwo.gameSession.formatter.format(playingtwo.gameSession.bootAmount * playingtwo.betMultiplier));
            } else {
                playingtwo.totalBoot.setText("" + playingtwo.gameSession.formatChips(playingtwo.gameSession.bootAmount * playingtwo.betMultiplier));
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
