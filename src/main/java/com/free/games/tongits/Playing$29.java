package com.free.games.tongits;

   class Playing$29
 implements Runnable {
	final Playing playing;

	Playing$29(Playing playing) {
		this.playing = playing;
	}

	/**
	 * Runs the discard update on the UI thread through Playing$29$1.
	 */
	public void run() {
		playing.runOnUiThread(new Playing$29$1(this));
	}
}
