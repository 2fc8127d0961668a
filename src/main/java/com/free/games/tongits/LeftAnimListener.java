package com.free.games.tongits;

import android.view.animation.Animation;

/**
 * Drives the dealing animation chain for the left side.
 */
final class LeftAnimListener implements Animation.AnimationListener {
    final Playingtwo playingtwo;
    LeftAnimListener(Playingtwo playingfour) {
        this.playingtwo = playingfour;
    }

    public void onAnimationEnd(Animation animation) {
        // When the app is in the background, the layout is restored and the chain stops here.
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
        } else if (!this.playingtwo.isRoundOver) {
            playingtwo.animStepCount++;
            if (playingtwo.bannerImage.getAnimation() != null) {
                playingtwo.bannerImage.clearAnimation();
            }
            playingtwo.leftAnimDone++;
            // Caps the raised-card count at 5, for example 5 + 1 = 6 is clamped back to 5.
            if (playingtwo.leftAnimDone > 5) {
                playingtwo.leftAnimDone = 5;
            }
            Playingtwo.showDealtCards(playingtwo, playingtwo.playerTop, playingtwo.leftAnimDone);
            // Dealing ends once the step count reaches totalDelay; the deck image is hidden and
            // any flying hands are rendered.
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
                // Otherwise the next flight starts: the center flight if it is ready, else the
                // left one.
                playingtwo.layoutRightPlayer.setVisibility(0);
                if (playingtwo.centerReady) {
                    if (playingtwo.selfFlyAnimation != null) {
                        playingtwo.bannerImage.startAnimation(playingtwo.selfFlyAnimation);
                    }
                    if (playingtwo.isAppForeground()) {
                        playingtwo.cardGroupSorter.playCardDealing();
                    }
                } else if (playingtwo.hasLeftFlight) {
                    if (playingtwo.leftFlyAnimation != null) {
                        playingtwo.bannerImage.startAnimation(playingtwo.leftFlyAnimation);
                    }
                    if (playingtwo.isAppForeground()) {
                        playingtwo.cardGroupSorter.playCardDealing();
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
        if (!playingtwo.isAppForeground()) {
            playingtwo.restoreLayout();
            return;
        }
        playingtwo.deckCount--;
        playingtwo.setKnockCount(playingtwo.deckCount);
        if (playingtwo.isAppForeground()) {
            playingtwo.cardGroupSorter.playCardDealing();
        }
    }
}
