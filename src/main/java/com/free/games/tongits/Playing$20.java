package com.free.games.tongits;

   class Playing$20
 implements Runnable {
	final Playing playing;
	final String card;

	Playing$20(Playing playing, String card) {
		this.playing = playing;
		this.card = card;
	}

	/**
	 * Moves the draw into the UI thread, since views may only change there.
	 */
	public void run() {
		playing.runOnUiThread(new Playing$20$1(this));
	}
}
