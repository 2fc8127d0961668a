/*
 * Takes a drawn card into the player's hand on the UI thread. It records the draw and the new hand
 * size, places the card by its index in the hand, and sets turnReady for the next move.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

final class HowtoplayDrawUiStep
  implements Runnable
{
  final HowtoplayDrawTask task;

  HowtoplayDrawUiStep(HowtoplayDrawTask outer)
  {
    this.task = outer;
  }

  @Override
  public final void run()
  {
    if (this.task.howtoplay.movingCard.getAnimation() != null)
      this.task.howtoplay.movingCard.clearAnimation();
    DebugLog.log(">>>> pickFromPileBottomUser: card: 111 ");
    this.task.howtoplay.cardPicked = true;
    this.task.howtoplay.handCards.add(this.task.card);
    this.task.howtoplay.handSize = this.task.howtoplay.handCards.size();
    if (this.task.howtoplay.handCards.size() == 6)
      this.task.howtoplay.hasSixCards = true;
    this.task.howtoplay.movingCard.setVisibility(View.GONE);
    // The index is looked up only after the card was added to handCards above.
    Howtoplay.placeCard(this.task.howtoplay, Howtoplay.getCardIndex(this.task.howtoplay, this.task.card), true);
    this.task.howtoplay.updateHand();
    this.task.howtoplay.turnReady = true;
  }
}
