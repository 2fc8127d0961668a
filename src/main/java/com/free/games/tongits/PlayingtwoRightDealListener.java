/*
 * Handles the card flights toward the right seat in Playingtwo's deal, counting and ending the
 * deal the same way as the left and self listeners. Each start lowers deckCount, and each end
 * raises animStepCount and rightDealt and shows rightSeat's cards. Until totalDealCards steps are
 * done, each end also passes flyingCard on to the self seat, or to the left seat when there is no
 * self flight. From here the ring runs right, self, left.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Drives the dealing animation chain for the right seat.
 */
final class PlayingtwoRightDealListener implements Animation.AnimationListener {
    final Playingtwo playingtwo;
    PlayingtwoRightDealListener(Playingtwo table) {
        this.playingtwo = table;
    }

    public void onAnimationEnd(Animation animation) {
        // When the app is in the background, the layout is restored and the chain stops here.
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
        } else if (!this.playingtwo.isRoundOver) {
            // Counted only in the foreground with the round still open; otherwise the end returns
            // without starting another flight.
            playingtwo.animStepCount++;
            if (playingtwo.flyingCard.getAnimation() != null) {
                playingtwo.flyingCard.clearAnimation();
            }
            playingtwo.rightDealt++;
            // Caps the raised-card count at 5, for example 5 + 1 = 6 is clamped back to 5.
            if (playingtwo.rightDealt > 5) {
                playingtwo.rightDealt = 5;
            }
            // The seat is drawn with the clamped count, so a sixth right step still shows 5.
            Playingtwo.showDealtCards(playingtwo, playingtwo.rightSeat, playingtwo.rightDealt);
            // Dealing ends once the step count reaches totalDealCards; the deck image is hidden and
            // any flying hands are rendered.
            if (playingtwo.animStepCount >= playingtwo.totalDealCards) {
                if (playingtwo.flyingCard.getAnimation() != null) {
                    playingtwo.flyingCard.clearAnimation();
                }
                playingtwo.flyingCard.setVisibility(View.GONE);
                if (playingtwo.hasLeftFlight) {
                    playingtwo.leftUserCard.setVisibility(View.VISIBLE);
                    playingtwo.renderPlayerCards();
                }
                if (playingtwo.hasRightFlight) {
                    playingtwo.rightUserCard.setVisibility(View.VISIBLE);
                    playingtwo.renderOpponentCards();
                }
                // Run last, after both side hands are shown.
                Playingtwo.dealBottomCards(playingtwo);
                playingtwo.updatePileCount();
            } else {
                // Otherwise the next flight starts: the center flight if it is ready, else the
                // left one.
                playingtwo.rightUserCard.setVisibility(View.VISIBLE);
                // If hasSelfFlight is set but selfFlyAnimation is null, no flight starts and the
                // chain stops, though the sound still plays.
                if (playingtwo.hasSelfFlight) {
                    if (playingtwo.selfFlyAnimation != null) {
                        playingtwo.flyingCard.startAnimation(playingtwo.selfFlyAnimation);
                    }
                    if (playingtwo.isAppForeground()) {
                        playingtwo.soundPlayer.playCardDealing();
                    }
                } else if (playingtwo.hasLeftFlight) {
                    if (playingtwo.leftFlyAnimation != null) {
                        playingtwo.flyingCard.startAnimation(playingtwo.leftFlyAnimation);
                    }
                    if (playingtwo.isAppForeground()) {
                        playingtwo.soundPlayer.playCardDealing();
                    }
                }
            }
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Each new flight moves the highlight down one seat.
     */
    public void onAnimationStart(Animation animation) {
        // In the background the countdown stays as is and restoreLayout runs instead.
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
            return;
        }
        // Lowered once per flight start, so after 21 flights the counter ends 21 below where it
        // began.
        playingtwo.deckCount--;
        playingtwo.showDeckCount(playingtwo.deckCount);
        if (playingtwo.isAppForeground()) {
            playingtwo.soundPlayer.playCardDealing();
        }
    }
}
