/*
 * Listens to the card flight toward the left seat while Playing deals. Each start lowers
 * deckCount, and each end counts one landed card and starts the next flight on the same
 * movingCard. That next flight goes toward the right seat, or the bottom one when there is none.
 * cardsMoved is shared with the other seats' listeners, so whichever listener counts the last card
 * ends the deal.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

   class PlayingLeftDealListener
 implements Animation.AnimationListener {
	final Playing playing;

	PlayingLeftDealListener(Playing playing) {
		this.playing = playing;
	}

	/**
	 * Called when one card flight ends. If the screen is inactive it returns to the menu. If
	 * paused it returns before counting, so the deal chain stops.
	 */
	public void onAnimationEnd(Animation anim) {
		if (!playing.isActive()) {
			playing.stopDeal();
			return;
		}
		if (playing.isPaused) return;
		// Shared total across all seats; leftCardsDealt below counts only this seat, and both rise
		// only on ends that are active and unpaused.
		playing.cardsMoved = (playing.cardsMoved + 1);
		if (playing.movingCard.getAnimation() != null) {
			playing.movingCard.clearAnimation();
		}
		playing.leftCardsDealt = (playing.leftCardsDealt + 1);
		Playing.showLandedCard(playing, playing.leftDealSeat, playing.leftCardsDealt);
		// Once cardsMoved reaches cardsTotal the deal is done: the mover is hidden, the spreads
		// are shown and the round is finished.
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
			return;
		}
		// Set on every landing, so the left row shows from the first card on.
		playing.leftHandRow.setVisibility(View.VISIBLE);
		// Otherwise the next flight goes to the right spread, or to the bottom spread when there
		// is no right one.
		if (playing.hasRight) {
			// With a null flight nothing is started, so no further end arrives and the deal chain
			// stops.
			if (playing.rightDealFlight != null) {
				playing.movingCard.startAnimation(playing.rightDealFlight);
			}
			if (playing.isActive()) {
				SoundManager.playCardDealing();
			}
		} else if (playing.hasBottom) {
			if (playing.userDealFlight != null) {
				playing.movingCard.startAnimation(playing.userDealFlight);
			}
			if (playing.isActive()) {
				SoundManager.playCardDealing();
			}
		}
	}

	public void onAnimationRepeat(Animation anim) {}

	public void onAnimationStart(Animation anim) {
		if (!playing.isActive()) {
			playing.stopDeal();
			return;
		}
		// Each flight lowers the countdown by one, starting from the 52 set by the handler.
		playing.deckCount--;
		Playing.showDeckCount(playing, playing.deckCount);
		if (playing.isActive()) {
			SoundManager.playCardDealing();
		}
	}
}
