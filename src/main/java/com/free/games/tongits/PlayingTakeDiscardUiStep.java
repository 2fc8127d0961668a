/*
 * Finishes taking a card on the UI thread. It stops and hides drawnCard, lays out the user's hand
 * again around the taken card's index, and marks that the player may play and has drawn.
 */
package com.free.games.tongits;

import android.view.View;

  class PlayingTakeDiscardUiStep
 implements Runnable {
	final PlayingTakeDiscardTask parent;

	PlayingTakeDiscardUiStep(PlayingTakeDiscardTask parent) {
		this.parent = parent;
	}

	public void run() {
		if (parent.playing.drawnCard.getAnimation() != null) {
			parent.playing.drawnCard.clearAnimation();
		}
		
		// Same step as PlayingDrawUiStep, but it uses drawnCard and leaves the hand size and six-card
		// flag alone.
		parent.playing.canPlay = true;
		parent.playing.drawnCard.setVisibility(View.GONE);
		Playing.layOutUserHand(parent.playing, Playing.cardIndex(parent.playing, parent.card), true);
		parent.playing.refreshLayout();
		parent.playing.hasDrawn = true;
	}
}
