/*
 * Handles the card flights toward the player's own seat in Playingtwo's deal. Starts lower
 * deckCount, and ends raise animStepCount and selfDealt and show selfSeat's cards. Until
 * animStepCount reaches totalDealCards, each end passes flyingCard to the left seat, or to the
 * right one when there is no left flight. This closes the left, right, self ring. The final step
 * renders the side hands and calls dealBottomCards and updatePileCount.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Drives the dealing animation chain for the player's own seat.
 */
final class PlayingtwoSelfDealListener implements Animation.AnimationListener {
    final Playingtwo playingtwo;

    PlayingtwoSelfDealListener(final Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // When the app is in the background, the layout is restored and the chain stops.
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
            return;
        }
        // With the round over the end returns silently: nothing is counted and no flight starts,
        // so the deal stops.
        if (playingtwo.isRoundOver) {
            return;
        }
        // Shared step total; it decides when the deal ends no matter which seat's listener counts
        // the last step.
        playingtwo.animStepCount++;
        if (playingtwo.flyingCard.getAnimation() != null) {
            playingtwo.flyingCard.clearAnimation();
        }
        playingtwo.selfDealt++;
        // Caps the raised-card count at 5; a count of 5 or more is set back to 5.
        if (playingtwo.selfDealt >= 5) {
            playingtwo.selfDealt = 5;
        }
        // Shown with the clamped count: after 7 self steps selfDealt is still 5.
        Playingtwo.showDealtCards(playingtwo, playingtwo.selfSeat, playingtwo.selfDealt);
        // Dealing ends once the step count reaches totalDealCards: the deck image is hidden, flying
        // hands are rendered, and the pile count is refreshed.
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
            Playingtwo.dealBottomCards(playingtwo);
            // The pile count is refreshed after dealBottomCards, as the last step of the deal.
            playingtwo.updatePileCount();
        } else {
            // Otherwise the left flight is chained first, and the right flight only if there is no
            // left flight.
            if (playingtwo.hasLeftFlight) {
                // A left flag with a null animation starts nothing, which ends the chain here.
                if (playingtwo.leftFlyAnimation != null) {
                    playingtwo.flyingCard.startAnimation(playingtwo.leftFlyAnimation);
                }
                if (playingtwo.isAppForeground()) {
                    playingtwo.soundPlayer.playCardDealing();
                }
            } else if (playingtwo.hasRightFlight) {
                if (playingtwo.rightFlyAnimation != null) {
                    playingtwo.flyingCard.startAnimation(playingtwo.rightFlyAnimation);
                }
                if (playingtwo.isAppForeground()) {
                    playingtwo.soundPlayer.playCardDealing();
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Foreground is checked first, so a flight starting in the background leaves deckCount
        // untouched.
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
            return;
        }
        // Each new flight moves the highlight down one seat, then plays the dealing sound.
        playingtwo.deckCount--;
        playingtwo.showDeckCount(playingtwo.deckCount);
        if (playingtwo.isAppForeground()) {
            playingtwo.soundPlayer.playCardDealing();
        }
    }
}
