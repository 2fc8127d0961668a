/*
 * A TimerTask that, each time the timer fires, posts a PlayingCountdownTick to the UI thread of
 * the stored Playing screen.
 */
package com.free.games.tongits;

import java.util.TimerTask;

   class PlayingCountdownTask
  extends TimerTask {
	final Playing playing;

	PlayingCountdownTask(Playing playing) {
		this.playing = playing;
	}

	/**
	 * TimerTask runs off the UI thread, so the tick is posted to it.
	 */
	public void run() {
		playing.runOnUiThread(new PlayingCountdownTick(this));
	}
}
