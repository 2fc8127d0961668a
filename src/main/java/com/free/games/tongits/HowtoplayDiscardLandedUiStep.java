/*
 * Finishes a discard on the UI thread. It shows the pile's top card, hides the flying card and
 * lays the hand out again. Then it either passes the turn to seat 1 or ends the player's turn with
 * endTurn(true).
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

final class HowtoplayDiscardLandedUiStep
  implements Runnable
{
  final HowtoplayDiscardLandedTask task;

  HowtoplayDiscardLandedUiStep(HowtoplayDiscardLandedTask outer)
  {
    this.task = outer;
  }

  @Override
  public final void run()
  {
    // The top card is the pile's last element; an empty pile leaves discardView as it was.
    if (this.task.howtoplay.discardPile.size() > 0)
    {
      this.task.howtoplay.discardView.setBackgroundResource(Howtoplay.getCardDrawable(this.task.howtoplay, this.task.howtoplay.discardPile.get(-1 + this.task.howtoplay.discardPile.size())));
      this.task.howtoplay.discardView.setVisibility(View.VISIBLE);
    }
    this.task.howtoplay.singleCard.setVisibility(View.GONE);
    Howtoplay.placeCard(this.task.howtoplay, 0, false);
    this.task.howtoplay.updateHand();
    // Handing the turn to seat 1 takes precedence and returns without ending the turn.
    if ((this.task.howtoplay.selectedCards.size() > 0) && (this.task.howtoplay.handCards.size() > 0))
    {
      Howtoplay.handTurnTo(this.task.howtoplay, 1);
      return;
    }
    // With discards this round (none skipped), handSize becomes the discard count.
    if ((this.task.howtoplay.playerDiscards.size() > 0) && (!this.task.howtoplay.discardSkipped))
    {
      DebugLog.log("<< startusercardsize bottomSpreadArray1 >> " + this.task.howtoplay.handSize);
      this.task.howtoplay.handSize = this.task.howtoplay.playerDiscards.size();
      DebugLog.log("<< startusercardsize bottomSpreadArray1 2222 >> " + this.task.howtoplay.handSize);
    }
    // Reached only when the turn did not go to seat 1 above, with handSize possibly replaced by
    // the discard count.
    this.task.howtoplay.endTurn(true);
  }
}
