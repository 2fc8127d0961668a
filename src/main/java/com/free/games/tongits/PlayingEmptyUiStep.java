/*
 * Holds a reference to its PlayingEmptyTask parent, but run reads neither it nor anything else.
 */
package com.free.games.tongits;

  /**
   * UI-thread step posted by PlayingEmptyTask. Its body changes no state.
   */
  class PlayingEmptyUiStep
 implements Runnable {
	final PlayingEmptyTask parent;

	PlayingEmptyUiStep(PlayingEmptyTask parent) {
		this.parent = parent;
	}

	public void run() {
		
	}
}
