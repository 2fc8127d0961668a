package com.free.games.tongits;

   class Playing$13
 implements Runnable {
	final Playing playing;

	Playing$13(Playing playing) {
		this.playing = playing;
	}

	/**
	 * Hands the work to the UI thread through Playing$13$1.
	 */
	public void run() {
		playing.runOnUiThread(new Playing$13$1(this));
	}
}
