/*
 * Carries a drawn card code. When run, it posts a PlayingDrawUiStep to the UI thread, which adds
 * that card to the hand.
 */
package com.free.games.tongits;

   class PlayingDrawTask
 implements Runnable {
	final Playing playing;
	final String card;

	PlayingDrawTask(Playing playing, String card) {
		this.playing = playing;
		this.card = card;
	}

	/**
	 * Moves the draw into the UI thread, since views may only change there.
	 */
	public void run() {
		playing.runOnUiThread(new PlayingDrawUiStep(this));
	}
}
