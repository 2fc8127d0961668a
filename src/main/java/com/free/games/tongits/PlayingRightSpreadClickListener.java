/*
 * Handles a tap on one card of the right spread. It logs the tap, closes an open hint, and lays
 * off to the right spread when canSelect accepts rightSpreadFrom and rightSpreadTo.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

   class PlayingRightSpreadClickListener
 implements View.OnClickListener {
	final Playing playing;
	/**
	 * Position in rightSpreadCards this listener answers for.
	 */
	final int index;

	PlayingRightSpreadClickListener(Playing playing, int index) {
		this.playing = playing;
		this.index = index;
	}

	public void onClick(View view) {
		// Only the right spread card at the captured index reacts. The hint closes even when
		// canSelect refuses.
		if (view == playing.rightSpreadCards[index]) {
			DebugLog.log(">>>>>>>>rightSpreadCards onclick");
			if (playing.hintView.getVisibility() == View.VISIBLE)
			{
				Playing.hideHint(playing);
			}
			if (Playing.canSelect(playing.rightSpreadFrom, playing.rightSpreadTo))
			{
				playing.clearSelection();
				// Pick code 2 means the right spread.
				playing.layOffSelected(2);
			}
		}
	}
}
