package com.free.games.tongits;

   /**
    * Deferred call to revealBottom with the index captured when it was built.
    */
   class Playing$15
 implements Runnable {
	final Playing playing;
	final int index;

	Playing$15(Playing playing, int index) {
		this.playing = playing;
		this.index = index;
	}

	public void run() {
		Playing.revealBottom(playing, index);
	}
}
