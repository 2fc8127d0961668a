package com.free.games.tongits;

final class HowtoplayTakeDiscardUiStep
  implements Runnable
{
  final HowtoplayTakeDiscardTask this$0;

  HowtoplayTakeDiscardUiStep(HowtoplayTakeDiscardTask outer)
  {
    this.this$0 = outer;
  }

  @Override
  public final void run()
  {
    if (this.this$0.howtoplay.singleCard.getAnimation() != null)
      this.this$0.howtoplay.singleCard.clearAnimation();
    // Unlike the pile pick, the card is not added to handCards here, so getCardIndex must find it
    // already there.
    this.this$0.howtoplay.cardPicked = true;
    this.this$0.howtoplay.singleCard.setVisibility(8);
    Howtoplay.placeCard(this.this$0.howtoplay, Howtoplay.getCardIndex(this.this$0.howtoplay, this.this$0.card), true);
    this.this$0.howtoplay.updateHand();
    this.this$0.howtoplay.turnReady = true;
  }
}
