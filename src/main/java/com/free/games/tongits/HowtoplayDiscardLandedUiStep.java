package com.free.games.tongits;

import utils.DebugLog;

final class HowtoplayDiscardLandedUiStep
  implements Runnable
{
  final HowtoplayDiscardLandedTask this$0;

  HowtoplayDiscardLandedUiStep(HowtoplayDiscardLandedTask outer)
  {
    this.this$0 = outer;
  }

  @Override
  public final void run()
  {
    // The top of the discard pile is its last element. The size check keeps the index from being
    // -1.
    if (this.this$0.howtoplay.discardPile.size() > 0)
    {
      this.this$0.howtoplay.discardView.setBackgroundResource(Howtoplay.getCardDrawable(this.this$0.howtoplay, this.this$0.howtoplay.discardPile.get(-1 + this.this$0.howtoplay.discardPile.size())));
      this.this$0.howtoplay.discardView.setVisibility(0);
    }
    this.this$0.howtoplay.singleCard.setVisibility(8);
    Howtoplay.placeCard(this.this$0.howtoplay, 0, false);
    this.this$0.howtoplay.updateHand();
    // Opening a group takes precedence and returns without ending the turn.
    if ((this.this$0.howtoplay.selectedCards.size() > 0) && (this.this$0.howtoplay.handCards.size() > 0))
    {
      Howtoplay.openGroup(this.this$0.howtoplay, 1);
      return;
    }
    // While the bottom spread is unfinished, handSize becomes the bottom spread count.
    if ((this.this$0.howtoplay.bottomSpreadCards.size() > 0) && (!this.this$0.howtoplay.bottomSpreadDone))
    {
      DebugLog.log("<< startusercardsize bottomSpreadArray1 >> " + this.this$0.howtoplay.handSize);
      this.this$0.howtoplay.handSize = this.this$0.howtoplay.bottomSpreadCards.size();
      DebugLog.log("<< startusercardsize bottomSpreadArray1 2222 >> " + this.this$0.howtoplay.handSize);
    }
    this.this$0.howtoplay.endTurn(true);
  }
}
