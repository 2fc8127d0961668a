package com.free.games.tongits;

   class Playing$24
 implements Runnable {
	final Playing playing;
	final String card;

	Playing$24(Playing playing, String card) {
		this.playing = playing;
		this.card = card;
	}

	/**
	 * Runs the draw on the UI thread through Playing$24$1.
	 */
	public void run() {
		playing.runOnUiThread(new Playing$24$1(this));
	}
}
