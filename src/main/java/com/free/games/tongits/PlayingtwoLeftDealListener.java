/*
 * Handles the card flights toward the left seat in Playingtwo's deal. Each start lowers deckCount;
 * each end adds one to animStepCount and leftDealt, shows the left seat's cards, then starts the
 * next flight on the same flyingCard. The three seat listeners hand off in a ring, left to right
 * to self and back, skipping a seat whose flight flag is off. When animStepCount reaches
 * totalDealCards, the last end starts no flight. Instead it shows the side hands, calls
 * dealBottomCards and refreshes the pile count.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Drives the deal as a chain of animations on flyingCard. Each end counts a step and starts the
 * next leg until animStepCount reaches totalDealCards.
 */
final class PlayingtwoLeftDealListener implements Animation.AnimationListener {
   /**
    * The table whose counters and views all three seat listeners share.
    */
   final Playingtwo playingtwo;

    PlayingtwoLeftDealListener(Playingtwo playingtwo) {
        this.playingtwo = playingtwo;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Outside the foreground the layout is restored and no counter moves, so the chain stops
        // here.
        if(!playingtwo.isAppForeground()) {
            // Neither counter moves here, and in the foreground with isRoundOver set the end does
            // nothing at all; either way no next flight starts.
            playingtwo.restoreLayout();
        } else if(!playingtwo.isRoundOver) {
            // animStepCount is the step total shared by every seat, so the deal ends at the same
            // count whichever seat lands last.
            playingtwo.animStepCount = playingtwo.animStepCount + 1;
            if(playingtwo.flyingCard.getAnimation() != null) {
                playingtwo.flyingCard.clearAnimation();
            }

            playingtwo.leftDealt = playingtwo.leftDealt + 1;
            // Clamped so the value passed on never exceeds 5, however many steps run.
            if(playingtwo.leftDealt >= 5) {
                playingtwo.leftDealt = 5;
            }

            Playingtwo.showDealtCards(playingtwo, playingtwo.leftSeat,playingtwo.leftDealt);
            // Final step: the banner is hidden and no animation is restarted, which ends the
            // chain. The side layouts appear only for the flight flags that are set.
            if(playingtwo.animStepCount >= playingtwo.totalDealCards) {
                if(playingtwo.flyingCard.getAnimation() != null) {
                    playingtwo.flyingCard.clearAnimation();
                }

                playingtwo.flyingCard.setVisibility(View.GONE);
                if(playingtwo.hasLeftFlight) {
                    playingtwo.leftUserCard.setVisibility(View.VISIBLE);
                    playingtwo.renderPlayerCards();
                }
                if(playingtwo.hasRightFlight) {
                    playingtwo.rightUserCard.setVisibility(View.VISIBLE);
                    playingtwo.renderOpponentCards();
                }

                // Reached by whichever listener sees the final step, after the side hands are
                // shown.
                Playingtwo.dealBottomCards(playingtwo);

                playingtwo.updatePileCount();
            } else {
                playingtwo.leftUserCard.setVisibility(View.VISIBLE);
                // A right flight takes priority over the centre one. If neither flag is set,
                // nothing is restarted here.
                if(playingtwo.hasRightFlight) {
                    if(playingtwo.rightFlyAnimation != null) {
                        playingtwo.flyingCard.startAnimation(playingtwo.rightFlyAnimation);
                    }

                    if(playingtwo.isAppForeground()) {
                        playingtwo.soundPlayer.playCardDealing();
                    }
                } else if(playingtwo.hasSelfFlight) {
                    if(playingtwo.selfFlyAnimation != null) {
                        playingtwo.flyingCard.startAnimation(playingtwo.selfFlyAnimation);
                    }

                    if(playingtwo.isAppForeground()) {
                        playingtwo.soundPlayer.playCardDealing();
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
            playingtwo.showDeckCount(playingtwo.deckCount);
            if(playingtwo.isAppForeground()) {
                playingtwo.soundPlayer.playCardDealing();
            }
        }

    }
}
