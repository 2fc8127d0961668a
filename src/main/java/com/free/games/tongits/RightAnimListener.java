package com.free.games.tongits;

import android.view.animation.Animation;

/**
 * Drives the dealing animation chain for the right side.
 */
final class RightAnimListener implements Animation.AnimationListener {
    final Playingtwo playingtwo;

    RightAnimListener(final Playingtwo playingfour) {
        playingtwo = playingfour;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // When the app is in the background, the layout is restored and the chain stops.
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
            return;
        }
        if (playingtwo.isRoundOver) {
            return;
        }
        playingtwo.animStepCount++;
        if (playingtwo.bannerImage.getAnimation() != null) {
            playingtwo.bannerImage.clearAnimation();
        }
        playingtwo.rightAnimDone++;
        // Caps the raised-card count at 5; a count of 5 or more is set back to 5.
        if (playingtwo.rightAnimDone >= 5) {
            playingtwo.rightAnimDone = 5;
        }
        Playingtwo.showDealtCards(playingtwo, playingtwo.activeSeat2, playingtwo.rightAnimDone);
        // Dealing ends once the step count reaches totalDelay: the deck image is hidden, flying
        // hands are rendered, and the pile count is refreshed.
        if (playingtwo.animStepCount >= playingtwo.totalDelay) {
            if (playingtwo.bannerImage.getAnimation() != null) {
                playingtwo.bannerImage.clearAnimation();
            }
            playingtwo.bannerImage.setVisibility(8);
            if (playingtwo.hasLeftFlight) {
                playingtwo.layoutTopPlayer.setVisibility(0);
                playingtwo.renderPlayerCards();
            }
            if (playingtwo.hasRightFlight) {
                playingtwo.layoutRightPlayer.setVisibility(0);
                playingtwo.renderOpponentCards();
            }
            Playingtwo.dealBottomCards(playingtwo);
            playingtwo.updatePileCount();
        } else {
            // Otherwise the left flight is chained first, and the right flight only if there is no
            // left flight.
            if (playingtwo.hasLeftFlight) {
                if (playingtwo.leftFlyAnimation != null) {
                    playingtwo.bannerImage.startAnimation(playingtwo.leftFlyAnimation);
                }
                if (playingtwo.isAppForeground()) {
                    playingtwo.cardGroupSorter.playCardDealing();
                }
            } else if (playingtwo.hasRightFlight) {
                if (playingtwo.rightFlyAnimation != null) {
                    playingtwo.bannerImage.startAnimation(playingtwo.rightFlyAnimation);
                }
                if (playingtwo.isAppForeground()) {
                    playingtwo.cardGroupSorter.playCardDealing();
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
            return;
        }
        // Each new flight moves the highlight down one seat, then plays the dealing sound.
        playingtwo.deckCount--;
        playingtwo.setKnockCount(playingtwo.deckCount);
        if (playingtwo.isAppForeground()) {
            playingtwo.cardGroupSorter.playCardDealing();
        }
    }
}
