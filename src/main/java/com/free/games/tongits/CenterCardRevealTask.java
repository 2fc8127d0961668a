/*
 * Runnable that moves to the UI thread, clears effectView and its cardAnimation reference, then
 * shows knockImage and plays the supplied scale and translate animations on it as one set. The set
 * lasts 1000 ms and keeps its end state. A delayed job posted on the shared Playingtwo.handler
 * hides knockImage 1500 ms after the start, which leaves 500 ms after the animation ends.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

final class CenterCardRevealTask implements Runnable {
    final Playingtwo playingtwo;
    final AnimationSet animSet;
    final ScaleAnimation scaleAnim;
    final TranslateAnimation translateAnim;
    CenterCardRevealTask(Playingtwo table, final AnimationSet animationSet, final ScaleAnimation scaleAnimation, final TranslateAnimation translateAnimation) {
        playingtwo = table;
        animSet = animationSet;
        scaleAnim = scaleAnimation;
        translateAnim = translateAnimation;
    }

    @Override
    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Resource 0 removes the background drawable from effectView.
                playingtwo.effectView.setBackgroundResource(0);
                playingtwo.cardAnimation = null;
                playingtwo.effectView.setVisibility(View.GONE);
                playingtwo.knockImage.setVisibility(View.VISIBLE);
                animSet.addAnimation(scaleAnim);
                animSet.addAnimation(translateAnim);
                // fillAfter holds knockImage at its scaled and moved end position until the
                // delayed job clears the animation.
                animSet.setFillAfter(true);
                animSet.setDuration(1000L);
                playingtwo.knockImage.startAnimation(animSet);
                // Hide the center card once the reveal animation has played out
                Playingtwo.handler.postDelayed(
                        new Runnable() {
                            public final void run() {
                                playingtwo.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Clearing the animation drops the held end state before
                                        // the view is hidden.
                                        if (playingtwo.knockImage.getAnimation() != null) {
                                            playingtwo.knockImage.clearAnimation();
                                        }
                                        playingtwo.knockImage.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        }, 1500L);
            }
        });
    }
}
