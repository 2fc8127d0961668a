/*
 * Handles a tap on one card of the left spread. It closes an open hint, and when canSelect accepts
 * leftSpreadFrom and leftSpreadTo it clears the current selection and lays off to that spread.
 */
package com.free.games.tongits;

import android.view.View;

   class PlayingLeftSpreadClickListener
 implements View.OnClickListener {
	final Playing playing;
	final int index;

	PlayingLeftSpreadClickListener(Playing playing, int index) {
		this.playing = playing;
		this.index = index;
	}

	public void onClick(View view) {
		// Only the left spread card at the captured index reacts. The hint closes even if the
		// selection is refused.
		if (view == playing.leftSpreadCards[index]) {
			if (playing.hintView.getVisibility() == View.VISIBLE)
			{
				Playing.hideHint(playing);
			}
			if (Playing.canSelect(playing.leftSpreadFrom, playing.leftSpreadTo))
			{
				playing.clearSelection();
				// Pick code 1 means the left spread.
				playing.layOffSelected(1);
			}
		}
	}
}
