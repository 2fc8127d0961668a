package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Drives the deal as a chain of animations on bannerImage. Each end counts a step and starts the
 * next leg until animStepCount reaches totalDelay.
 */
final class Playingtwo$6 implements Animation.AnimationListener {
   final Playingtwo playingtwo;

    Playingtwo$6(Playingtwo playingtwo) {
        this.playingtwo = playingtwo;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Outside the foreground the layout is restored and no counter moves, so the chain stops
        // here.
        if(!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
        } else if(!playingtwo.isRoundOver) {
            playingtwo.animStepCount = playingtwo.animStepCount + 1;
            if(playingtwo.bannerImage.getAnimation() != null) {
                playingtwo.bannerImage.clearAnimation();
            }

            playingtwo.selfAnimDone = playingtwo.selfAnimDone + 1;
            // Clamped so the value passed on never exceeds 5, however many steps run.
            if(playingtwo.selfAnimDone >= 5) {
                playingtwo.selfAnimDone = 5;
            }

            Playingtwo.showDealtCards(playingtwo, playingtwo.playerOneSeat,playingtwo.selfAnimDone);
            // Final step: the banner is hidden and no animation is restarted, which ends the
            // chain. The side layouts appear only for the flight flags that are set.
            if(playingtwo.animStepCount >= playingtwo.totalDelay) {
                if(playingtwo.bannerImage.getAnimation() != null) {
                    playingtwo.bannerImage.clearAnimation();
                }

                playingtwo.bannerImage.setVisibility(View.GONE);
                if(playingtwo.hasLeftFlight) {
                    playingtwo.layoutTopPlayer.setVisibility(View.VISIBLE);
                    playingtwo.renderPlayerCards();
                }
                if(playingtwo.hasRightFlight) {
                    playingtwo.layoutRightPlayer.setVisibility(View.VISIBLE);
                    playingtwo.renderOpponentCards();
                }

                Playingtwo.dealBottomCards(playingtwo);

                playingtwo.updatePileCount();
            } else {
                playingtwo.layoutTopPlayer.setVisibility(View.VISIBLE);
                // A right flight takes priority over the centre one. If neither flag is set,
                // nothing is restarted here.
                if(playingtwo.hasRightFlight) {
                    if(playingtwo.rightFlyAnimation != null) {
                        playingtwo.bannerImage.startAnimation(playingtwo.rightFlyAnimation);
                    }

                    if(playingtwo.isAppForeground()) {
                        playingtwo.cardGroupSorter.playCardDealing();
                    }
                } else if(playingtwo.centerReady) {
                    if(playingtwo.selfFlyAnimation != null) {
                        playingtwo.bannerImage.startAnimation(playingtwo.selfFlyAnimation);
                    }

                    if(playingtwo.isAppForeground()) {
                        playingtwo.cardGroupSorter.playCardDealing();
                    }
                }
            }
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if(!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
        } else {
            // Every start decrements deckCount before it is passed on.
            playingtwo.deckCount = playingtwo.deckCount - 1;
            playingtwo.setKnockCount(playingtwo.deckCount);
            if(playingtwo.isAppForeground()) {
                playingtwo.cardGroupSorter.playCardDealing();
            }
        }

    }
}
