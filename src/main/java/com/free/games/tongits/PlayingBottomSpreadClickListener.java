/*
 * Click handler for the bottom spread card at index. A click on that exact view, when
 * Playing.canSelect allows bottomSpreadFrom and bottomSpreadTo, clears the selection and lays off
 * onto spread 0.
 */
package com.free.games.tongits;

import android.view.View;

   class PlayingBottomSpreadClickListener
 implements View.OnClickListener {
	final Playing playing;
	final int index;

	PlayingBottomSpreadClickListener(Playing playing, int index) {
		this.playing = playing;
		this.index = index;
	}

	public void onClick(View view) {
		// Only the bottom spread card at the captured index reacts, and only if canSelect allows
		// it.
		if (view == playing.bottomSpreadCards[index] && Playing.canSelect(playing.bottomSpreadFrom, playing.bottomSpreadTo))
		{
			playing.clearSelection();
			// Pick code 0 means the bottom spread.
			playing.layOffSelected(0);
		}
	}
}
