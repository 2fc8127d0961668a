package com.free.games.tongits;

import java.util.TimerTask;

   class Playing$33
  extends TimerTask {
	final Playing playing;

	Playing$33(Playing playing) {
		this.playing = playing;
	}

	/**
	 * TimerTask runs off the UI thread, so the tick is posted to it.
	 */
	public void run() {
		playing.runOnUiThread(new Playing$33$1(this));
	}
}
