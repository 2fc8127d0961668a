/*
 * Shows each frame of a pot animation on potButton; the animated value becomes text by string
 * concatenation, without the chip formatting PlayingShowPotTask uses.
 */
package com.free.games.tongits;

import android.animation.ValueAnimator;

   class PlayingPotCountListener
 implements ValueAnimator.AnimatorUpdateListener {
	final Playing playing;

	PlayingPotCountListener(Playing playing) {
		this.playing = playing;
	}
	
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// Shows the animated pot value as plain text on each frame.
		playing.potButton.setText(valueAnimator.getAnimatedValue() + "");
	}
}
