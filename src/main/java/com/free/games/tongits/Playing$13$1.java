package com.free.games.tongits;

  /**
   * UI-thread step posted by Playing$13. Its body changes no state.
   */
  class Playing$13$1
 implements Runnable {
	final Playing$13 parent;

	Playing$13$1(Playing$13 parent) {
		this.parent = parent;
	}

	public void run() {
		
	}
}
