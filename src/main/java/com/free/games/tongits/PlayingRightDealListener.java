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
			playing.returnToMenu();
			return;
		}
		if (playing.isPaused) return;
		playing.cardsMoved = (playing.cardsMoved + 1);
		if (playing.movingCard.getAnimation() != null) {
			playing.movingCard.clearAnimation();
		}
		playing.rightCardsDealt = (playing.rightCardsDealt + 1);
		Playing.animateCard(playing, playing.rightDealSeat, playing.rightCardsDealt);
		// After cardsTotal flights the mover is hidden, the spreads are shown and the round is
		// finished.
		if (playing.cardsMoved >= playing.cardsTotal) {
			if (playing.movingCard.getAnimation() != null) {
				playing.movingCard.clearAnimation();
			}
			playing.movingCard.setVisibility(View.GONE);
			if (playing.hasLeft) {
				playing.leftSpreadView.setVisibility(View.VISIBLE);
				playing.showBottomSpread();
			}
			if (playing.hasRight) {
				playing.rightSpreadView.setVisibility(View.VISIBLE);
				playing.showRightSpread();
			}
			Playing.finishRound(playing);
			playing.refreshLayout();
			return;
		}
		playing.rightSpreadView.setVisibility(View.VISIBLE);
		
		// The next flight goes to the bottom spread, or to the left spread when there is no bottom
		// one.
		if (playing.hasBottom) {
			if (playing.bottomSpreadAnim != null) {
				playing.movingCard.startAnimation(playing.bottomSpreadAnim);
			}
			if (playing.isActive()) {
				SoundManager.playCardDealing();
			}
		} else if (playing.hasLeft) {
			if (playing.leftSpreadAnim != null) {
				playing.movingCard.startAnimation(playing.leftSpreadAnim);
			}
			if (playing.isActive()) {
				SoundManager.playCardDealing();
			}
		}
	}

	public void onAnimationRepeat(Animation anim) {}

	public void onAnimationStart(Animation anim) {
		if (!playing.isActive()) {
			playing.returnToMenu();
			return;
		}
		// Each flight lowers the shared deal countdown by one and shows the new value.
		playing.deckCount--;
		Playing.showCountdown(playing, playing.deckCount);
		if (playing.isActive()) {
			SoundManager.playCardDealing();
		}
	}
}
