/*
 * Sums Playing.cardValue over leftHand, rightHand and userHand. If any total is 49, 50 or 11, it
 * ends the round. Otherwise it gives the turn to turnSeat while deckCards still holds cards.
 */
package com.free.games.tongits;

   class PlayingDealtTotalsTask
 implements Runnable {
	final Playing playing;

	PlayingDealtTotalsTask(Playing playing) {
		this.playing = playing;
	}

	public void run() {
		// Empty lists leave a sum at 0.
		int leftSum = 0;
		int rightSum = 0;
		int bottomSum = 0;
		int i;
		
		if (playing.leftHand.size() > 0) {
			for (int i2 = 0; i2 < playing.leftHand.size(); i2++) {
				// Example: card values 10, 20 and 19 give a total of 49, which ends the game.
				leftSum += Playing.cardValue(playing.leftHand.get(i2)).intValue();
			}
		}
		
		if (playing.rightHand.size() > 0) {
			for (int i2 = 0; i2 < playing.rightHand.size(); i2++) {
				rightSum += Playing.cardValue(playing.rightHand.get(i2)).intValue();
			}
		}
		
		if (playing.userHand.size() > 0) {
			for (i = 0; i < playing.userHand.size(); i++) {
				bottomSum += Playing.cardValue(playing.userHand.get(i)).intValue();
			}
		}
		
		// A total of 49, 50 or 11 in the hand or either side spread ends the game. Otherwise the
		// bottom spread is laid out if it holds cards.
		if ((bottomSum == 49 || bottomSum == 50 || bottomSum == 11) || ((leftSum == 49 || leftSum == 50 || leftSum == 11) || (rightSum == 49 || rightSum == 50 || rightSum == 11))) {
			playing.isGameOver = true;
			playing.endRound(false, false);
		}
		else {
			// With an empty deck and no matching total, this task does nothing further.
			if (playing.deckCards.size() > 0) {
				Playing.giveTurn(playing, playing.turnSeat);
			}
		}
	}
}
