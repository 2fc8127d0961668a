/*
 * Finishes taking the top discard on the UI thread. It stops and hides the flying card, places the
 * card by its index with true, and sets turnReady.
 */
package com.free.games.tongits;

import android.view.View;

final class HowtoplayTakeDiscardUiStep
  implements Runnable
{
  final HowtoplayTakeDiscardTask task;

  HowtoplayTakeDiscardUiStep(HowtoplayTakeDiscardTask outer)
  {
    this.task = outer;
  }

  @Override
  public final void run()
  {
    if (this.task.howtoplay.singleCard.getAnimation() != null)
      this.task.howtoplay.singleCard.clearAnimation();
    this.task.howtoplay.cardPicked = true;
    this.task.howtoplay.singleCard.setVisibility(View.GONE);
    // Unlike the draw step, this step adds nothing to handCards.
    Howtoplay.placeCard(this.task.howtoplay, Howtoplay.getCardIndex(this.task.howtoplay, this.task.card), true);
    this.task.howtoplay.updateHand();
    this.task.howtoplay.turnReady = true;
  }
}
