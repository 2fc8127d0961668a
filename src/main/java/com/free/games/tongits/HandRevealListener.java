/*
 * Animation listener whose end, on the UI thread, shows one bottomCards view per entry in
 * handCards, sets each view to its card image and starts flip2Anim on all of them. It then
 * attaches a listener to flip2Anim that lays out the hand from index 0 with false once that flip
 * ends. bottomCards must hold at least as many views as handCards has entries.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

final class HandRevealListener implements Animation.AnimationListener {
    final Playingtwo playingtwo;
    HandRevealListener(Playingtwo playingtwo) {
        this.playingtwo = playingtwo;
    }

    public void onAnimationEnd(Animation animation) {
        playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                int i = 0;
                // With 3 cards, views 0 to 2 are shown and flipped; views from 3 on are left
                // untouched.
                while (i < playingtwo.handCards.size()) {
                    playingtwo.bottomCards[i].setVisibility(View.VISIBLE);
                    playingtwo.bottomCards[i].setBackgroundResource(playingtwo.getCardResourceId(playingtwo.handCards.get(i)));
                    playingtwo.bottomCards[i].startAnimation(playingtwo.flip2Anim);
                    i++;
                }
                // flip2Anim is one shared object, so setting this listener replaces any listener
                // set on it earlier.
                playingtwo.flip2Anim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        playingtwo.runOnUiThread(
                                new Runnable() {
                                    public final void run() {
                                        playingtwo.layoutHand(0, false);
                                    }
                                });

                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        });
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
