/*
 * Moves the end of a discard onto the UI thread by posting a PlayingDiscardLandedUiStep built
 * around this task.
 */
package com.free.games.tongits;

   class PlayingDiscardLandedTask
 implements Runnable {
	final Playing playing;

	PlayingDiscardLandedTask(Playing playing) {
		this.playing = playing;
	}

	/**
	 * Runs the discard update on the UI thread through PlayingDiscardLandedUiStep.
	 */
	public void run() {
		playing.runOnUiThread(new PlayingDiscardLandedUiStep(this));
	}
}
