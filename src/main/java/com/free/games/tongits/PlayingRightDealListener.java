/*
 * Mirror of the left deal listener for the right seat. Starts lower deckCount, and ends count one
 * card for rightDealSeat through rightCardsDealt. Each end then passes movingCard on to the bottom
 * seat, or to the left one when there is no bottom. It shares cardsMoved and cardsTotal with the
 * other listeners, so any of them may finish the deal.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

   class PlayingRightDealListener
 implements Animation.AnimationListener {
	final Playing playing;

	PlayingRightDealListener(Playing playing) {
		this.playing = playing;
	}

	/**
	 * Mirror of PlayingLeftDealListener using rightDealSeat and rightCardsDealt. It returns to the menu when inactive and
	 * stops the chain when paused.
	 */
	public void onAnimationEnd(Animation anim) {
		if (!playing.isActive()) {
			playing.stopDeal();
			return;
		}
		if (playing.isPaused) return;
		// Counted only after the active and paused checks, so a paused end adds nothing and starts
		// no new flight.
		playing.cardsMoved = (playing.cardsMoved + 1);
		if (playing.movingCard.getAnimation() != null) {
			playing.movingCard.clearAnimation();
		}
		playing.rightCardsDealt = (playing.rightCardsDealt + 1);
		Playing.showLandedCard(playing, playing.rightDealSeat, playing.rightCardsDealt);
		// After cardsTotal flights the mover is hidden, the spreads are shown and the round is
		// finished.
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
		// Set on every landing so the right row shows from its first card.
		playing.rightHandRow.setVisibility(View.VISIBLE);
		
		// The next flight goes to the bottom spread, or to the left spread when there is no bottom
		// one.
		if (playing.hasBottom) {
			// A null flight starts nothing, which ends the chain with no further callbacks.
			if (playing.userDealFlight != null) {
				playing.movingCard.startAnimation(playing.userDealFlight);
			}
			if (playing.isActive()) {
				SoundManager.playCardDealing();
			}
		} else if (playing.hasLeft) {
			if (playing.leftDealFlight != null) {
				playing.movingCard.startAnimation(playing.leftDealFlight);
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
		// Each flight lowers the shared deal countdown by one and shows the new value.
		playing.deckCount--;
		Playing.showDeckCount(playing, playing.deckCount);
		if (playing.isActive()) {
			SoundManager.playCardDealing();
		}
	}
}
