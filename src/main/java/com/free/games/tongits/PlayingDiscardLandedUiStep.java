/*
 * Finishes a discard on the UI thread. It shows the pile's last card on topDiscard, hides
 * drawnCard, lays out userHand and refreshes the layout. It then passes the turn to seat 1 while
 * both the deck and the hand still have cards, and otherwise ends the round with endRound(true,
 * false).
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

   class PlayingDiscardLandedUiStep
 implements Runnable {
	final PlayingDiscardLandedTask parent;

	PlayingDiscardLandedUiStep(PlayingDiscardLandedTask parent) {
		this.parent = parent;
	}

	public void run() {
		// The pile's last element is the visible top card. An empty pile leaves topDiscard as it
		// was.
		if (parent.playing.discardPile.size() > 0)
		{
			parent.playing.topDiscard.setBackgroundResource(Playing.cardDrawable(parent.playing, parent.playing.discardPile.get(parent.playing.discardPile.size() - 1)));
			parent.playing.topDiscard.setVisibility(View.VISIBLE);
		}
		parent.playing.drawnCard.setVisibility(View.GONE);
		Playing.layOutUserHand(parent.playing, 0, false);
		parent.playing.refreshLayout();
		// With a bottom spread and a non-empty hand the bottom spread is laid out. Otherwise the
		// win check runs.
		if ((parent.playing.deckCards.size() > 0) && parent.playing.userHand.size() > 0)
		{
			Playing.giveTurn(parent.playing, 1);
		}
		else {
			// Unless the discard was skipped, userCardCount takes the discard list size before the
			// win check.
			if (parent.playing.discardList.size() > 0 && !parent.playing.discardTimedOut) {
				DebugLog.log("<< startusercardsize bottomSpreadArray1 >> " + parent.playing.userCardCount);
				parent.playing.userCardCount = parent.playing.discardList.size();
				DebugLog.log("<< startusercardsize bottomSpreadArray1 2222 >> " + parent.playing.userCardCount);
			}
			parent.playing.endRound(true,false);
		}
	}
}
