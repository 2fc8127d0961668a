/*
 * When run, posts a PlayingEmptyUiStep to the UI thread of the stored Playing screen.
 */
package com.free.games.tongits;

   class PlayingEmptyTask
 implements Runnable {
	final Playing playing;

	PlayingEmptyTask(Playing playing) {
		this.playing = playing;
	}

	/**
	 * Hands the work to the UI thread through PlayingEmptyUiStep.
	 */
	public void run() {
		playing.runOnUiThread(new PlayingEmptyUiStep(this));
	}
}
