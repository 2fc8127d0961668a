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
			playing.returnToMenu();
			return;
		}
		if (playing.isPaused) return;
		playing.cardsMoved = (playing.cardsMoved + 1);
		if (playing.movingCard.getAnimation() != null) {
			playing.movingCard.clearAnimation();
		}
		playing.leftCardsDealt = (playing.leftCardsDealt + 1);
		Playing.animateCard(playing, playing.leftDealSeat, playing.leftCardsDealt);
		// Once cardsMoved reaches cardsTotal the deal is done: the mover is hidden, the spreads
		// are shown and the round is finished.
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
		playing.leftSpreadView.setVisibility(View.VISIBLE);
		// Otherwise the next flight goes to the right spread, or to the bottom spread when there
		// is no right one.
		if (playing.hasRight) {
			if (playing.rightSpreadAnim != null) {
				playing.movingCard.startAnimation(playing.rightSpreadAnim);
			}
			if (playing.isActive()) {
				SoundManager.playCardDealing();
			}
		} else if (playing.hasBottom) {
			if (playing.bottomSpreadAnim != null) {
				playing.movingCard.startAnimation(playing.bottomSpreadAnim);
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
		// Each flight lowers the countdown by one, starting from the 52 set by the handler.
		playing.deckCount--;
		Playing.showCountdown(playing, playing.deckCount);
		if (playing.isActive()) {
			SoundManager.playCardDealing();
		}
	}
}
