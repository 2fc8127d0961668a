package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Chains the deal animation: each end shows the next card and restarts the animation until
 * animatedCount reaches totalAnimations.
 */
final class CardAnimationListener implements Animation.AnimationListener {

	final Playing playing;

	CardAnimationListener(Playing playing) {
		this.playing = playing;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!playing.isRoundActive()) {
			playing.exitRound();
			return;
		}
		// Returning here skips the count and starts no new animation, so the deal chain stops.
		if (playing.isPaused) return;

		playing.animatedCount++;

		if (playing.cardView.getAnimation() != null) {
			playing.cardView.clearAnimation();
		}
		playing.cardIndex++;
		playing.showCard(playing.cardList, playing.cardIndex);

		if (playing.animatedCount >= playing.totalAnimations) {
			if (playing.cardView.getAnimation() != null) {
				playing.cardView.clearAnimation();
			}
			playing.cardView.setVisibility(View.GONE);
			if (playing.dealToPlayer) {
				playing.playerPanel.setVisibility(View.VISIBLE);
				playing.showPlayerCards();
			}
			if (playing.dealToOpponent) {
				playing.opponentPanel.setVisibility(View.VISIBLE);
				playing.showOpponentCards();
			}
			playing.finishDealing();
			playing.afterDeal();
		} else {
			// When both flags are set, only the player animation is restarted.
			if (playing.dealToPlayer) {
				if (playing.playerAnimation != null) {
					playing.cardView.startAnimation(playing.playerAnimation);
				}
				if (playing.isRoundActive()) playing.soundManager.playCardDealing();
			} else if (playing.dealToOpponent) {
				if (playing.opponentAnimation != null) {
					playing.cardView.startAnimation(playing.opponentAnimation);
				}
				if (playing.isRoundActive()) playing.soundManager.playCardDealing();
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (!playing.isRoundActive()) {
			playing.exitRound();
			return;
		}
		// Counts down once for every card animation that starts.
		playing.pendingCount--;
		playing.updatePendingCount(playing.pendingCount);
		if (playing.isRoundActive()) playing.soundManager.playCardDealing();
	}
}
