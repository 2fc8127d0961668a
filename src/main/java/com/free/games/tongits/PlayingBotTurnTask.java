package com.free.games.tongits;

   /**
    * Deferred call to revealBottom with the index captured when it was built.
    */
   class PlayingBotTurnTask
 implements Runnable {
	final Playing playing;
	final int index;

	PlayingBotTurnTask(Playing playing, int index) {
		this.playing = playing;
		this.index = index;
	}

	public void run() {
		Playing.revealBottom(playing, index);
	}
}
