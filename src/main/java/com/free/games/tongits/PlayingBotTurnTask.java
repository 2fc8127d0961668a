/*
 * When run, calls Playing.playBotTurn for the stored screen and the seat fixed at construction.
 */
package com.free.games.tongits;

   /**
    * Deferred call to playBotTurn with the seat captured when it was built.
    */
   class PlayingBotTurnTask
 implements Runnable {
	final Playing playing;
	final int seat;

	PlayingBotTurnTask(Playing playing, int seat) {
		this.playing = playing;
		this.seat = seat;
	}

	public void run() {
		Playing.playBotTurn(playing, seat);
	}
}
