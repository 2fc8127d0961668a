/*
 * Listens to the flight animation of pot chip index. When the animation ends the chip is hidden.
 * For chip 0 only, the winnings count up by payoutMultiplier times currentBet and the results
 * open.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

   class PlayingChipFlightListener
 implements Animation.AnimationListener {
	final Playing playing;
	final int index;

	PlayingChipFlightListener(Playing playing, int index) {
		this.playing = playing;
		this.index = index;
	}
	
	public void onAnimationEnd(Animation animation) {
		playing.potChips[index].setVisibility(View.GONE);
		// Only index 0 pays out and advances the turn. The cast truncates, so 1.5 × 301 gives 451.
		if (index == 0)
		{
			Playing.countUpWinnings(playing, (int)(playing.payoutMultiplier * playing.currentBet));
			playing.openResults();
		}
	}

	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationStart(Animation animation) {}
}
