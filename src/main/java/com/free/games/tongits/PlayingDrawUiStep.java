/*
 * Finishes a draw on the UI thread. It clears the moving card's animation, sets canPlay, adds the
 * card to userHand and hides the moving card. It then lays out the hand around the new card before
 * hasDrawn is set.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

  class PlayingDrawUiStep
 implements Runnable {
	final PlayingDrawTask parent;

	PlayingDrawUiStep(PlayingDrawTask parent) {
		this.parent = parent;
	}

	public void run() {
		if (parent.playing.movingCard.getAnimation() != null) {
			parent.playing.movingCard.clearAnimation();
		}
		DebugLog.log(">>>> pickFromPileBottomUser: card: 111 ");
		// The drawn card joins the hand, and userCardCount is kept equal to the hand size.
		parent.playing.canPlay = true;
		parent.playing.userHand.add(parent.card);
		parent.playing.userCardCount = parent.playing.userHand.size();
		
		// The flag is set only when the hand holds exactly six cards.
		if (parent.playing.userHand.size() == 6)
		{
			// hasSixCards is never cleared here, so a later draw past six leaves it set.
			parent.playing.hasSixCards = true;
		}
		parent.playing.movingCard.setVisibility(View.GONE);
		Playing.layOutUserHand(parent.playing, Playing.cardIndex(parent.playing, parent.card), true);
		parent.playing.refreshLayout();
		// hasDrawn is set only after the card is drawn and the layout refreshed.
		parent.playing.hasDrawn = true;
	}
}
