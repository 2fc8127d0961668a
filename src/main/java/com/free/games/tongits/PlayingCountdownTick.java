/*
 * Performs one countdown step on the UI thread by lowering countdownSeconds by one. At zero or
 * below it stops the timer, sets newGameReady, hides countdownText and deals the next game at
 * currentBet. It then writes the remaining seconds to countdownText and copies them to
 * countdownValue.
 */
package com.free.games.tongits;

import android.view.View;

   class PlayingCountdownTick
 implements Runnable {
	final PlayingCountdownTask parent;

	PlayingCountdownTick(PlayingCountdownTask parent) {
		this.parent = parent;
	}

	public void run() {
		// One tick per timer run.
		parent.playing.countdownSeconds = (parent.playing.countdownSeconds - 1);
		// At zero the timer is cancelled and nulled, so PlayingExitConfirmListener will not cancel it again, and a
		// new game is allowed.
		if (parent.playing.countdownSeconds <= 0)
		{
			if (parent.playing.countdownTimer != null)
			{
				parent.playing.countdownTimer.cancel();
				parent.playing.countdownTimer = null;
			}
			parent.playing.newGameReady = true;
			parent.playing.countdownText.setVisibility(View.GONE);
			// Example: countdownSeconds 1 becomes 0 on this tick, so dealNextGame runs now.
			Playing.dealNextGame(parent.playing, parent.playing.currentBet);
		}
		// The text is updated even at zero, though it is already hidden.
		parent.playing.countdownText.setText(parent.playing.getResources().getString(R.string.NewGamestartsin) + parent.playing.countdownSeconds + parent.playing.getResources().getString(R.string.seconds));
		parent.playing.countdownValue = parent.playing.countdownSeconds;
	}
}
