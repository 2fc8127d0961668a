/*
 * Shows the pot, three times currentBet, on potButton: below 1000000 with the session's formatter,
 * from 1000000 up with formatChips.
 */
package com.free.games.tongits;

   class PlayingShowPotTask
 implements Runnable {
	final Playing playing;

	PlayingShowPotTask(Playing playing) {
		this.playing = playing;
	}
	
	public void run() {
		// The pot is three times the bet. A bet of 400000 gives 1200000, which uses formatChips.
		if (playing.currentBet * 3L < 1000000L) {
			playing.potButton.setText(playing.gameSession.formatter.format(playing.currentBet * 3L) + "");
		}
		else {
			playing.potButton.setText(playing.gameSession.formatChips(playing.currentBet * 3L) + "");
		}
	}
}
