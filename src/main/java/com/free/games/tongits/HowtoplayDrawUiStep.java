package com.free.games.tongits;

import utils.DebugLog;

final class HowtoplayDrawUiStep
  implements Runnable
{
  final HowtoplayDrawTask this$0;

  HowtoplayDrawUiStep(HowtoplayDrawTask outer)
  {
    this.this$0 = outer;
  }

  @Override
  public final void run()
  {
    if (this.this$0.howtoplay.movingCard.getAnimation() != null)
      this.this$0.howtoplay.movingCard.clearAnimation();
    DebugLog.log(">>>> pickFromPileBottomUser: card: 111 ");
    this.this$0.howtoplay.cardPicked = true;
    this.this$0.howtoplay.handCards.add(this.this$0.card);
    this.this$0.howtoplay.handSize = this.this$0.howtoplay.handCards.size();
    // Only an exact count of six sets the flag. Nothing here ever clears it.
    if (this.this$0.howtoplay.handCards.size() == 6)
      this.this$0.howtoplay.hasSixCards = true;
    this.this$0.howtoplay.movingCard.setVisibility(8);
    Howtoplay.placeCard(this.this$0.howtoplay, Howtoplay.getCardIndex(this.this$0.howtoplay, this.this$0.card), true);
    this.this$0.howtoplay.updateHand();
    this.this$0.howtoplay.turnReady = true;
  }
}
