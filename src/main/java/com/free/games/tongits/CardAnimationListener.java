/*
 * Advances a card deal one card per animation cycle by reacting to the moving card view's
 * animation callbacks and updating counters and views on the shared Playing object. A start lowers
 * the shown deck count and plays the deal sound. An end records the landed card, then either
 * starts the next seat flight or hides the moving card and finishes the deal. Both callbacks stop
 * the deal once Playing is inactive.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Chains the deal animation: each end shows the next card and restarts the animation until
 * cardsMoved reaches cardsTotal.
 */
final class CardAnimationListener implements Animation.AnimationListener {

	final Playing playing;

	CardAnimationListener(Playing playing) {
		this.playing = playing;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!playing.isActive()) {
			playing.stopDeal();
			return;
		}
		// While paused, the end changes no counter and starts no flight, so the chain halts here.
		if (playing.isPaused) return;

		playing.cardsMoved++;

		if (playing.movingCard.getAnimation() != null) {
			playing.movingCard.clearAnimation();
		}
		playing.userCardsDealt++;
		Playing.showLandedCard(playing, playing.userDealSeat, playing.userCardsDealt);

		// With cardsTotal at 12, the twelfth end takes this branch.
		if (playing.cardsMoved >= playing.cardsTotal) {
			if (playing.movingCard.getAnimation() != null) {
				playing.movingCard.clearAnimation();
			}
			playing.movingCard.setVisibility(View.GONE);
			if (playing.hasLeft) {
				playing.leftHandRow.setVisibility(View.VISIBLE);
				playing.showLeftHand();
			}
			if (playing.hasRight) {
				playing.rightHandRow.setVisibility(View.VISIBLE);
				playing.showRightHand();
			}
			Playing.finishDeal(playing);
			playing.refreshLayout();
		} else {
			// When both flags are set, only the left seat's flight is started.
			if (playing.hasLeft) {
				if (playing.leftDealFlight != null) {
					playing.movingCard.startAnimation(playing.leftDealFlight);
				}
				if (playing.isActive()) playing.soundManager.playCardDealing();
			} else if (playing.hasRight) {
				if (playing.rightDealFlight != null) {
					playing.movingCard.startAnimation(playing.rightDealFlight);
				}
				if (playing.isActive()) playing.soundManager.playCardDealing();
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (!playing.isActive()) {
			playing.stopDeal();
			return;
		}
		// The count drops as each flight begins, before the card lands.
		playing.deckCount--;
		Playing.showDeckCount(playing, playing.deckCount);
		if (playing.isActive()) playing.soundManager.playCardDealing();
	}
}
