/*
 * Carries the card to take and, when run, hands the UI work to PlayingTakeDiscardUiStep on the UI
 * thread.
 */
package com.free.games.tongits;

   class PlayingTakeDiscardTask
 implements Runnable {
	final Playing playing;
	final String card;

	PlayingTakeDiscardTask(Playing playing, String card) {
		this.playing = playing;
		this.card = card;
	}

	/**
	 * Runs the draw on the UI thread through PlayingTakeDiscardUiStep.
	 */
	public void run() {
		playing.runOnUiThread(new PlayingTakeDiscardUiStep(this));
	}
}
