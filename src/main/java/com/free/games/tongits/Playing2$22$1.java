package com.free.games.tongits;

/**
 * Completes another player's pick on the UI thread. myCards is not touched, only the display and
 * flags.
 */
final class Playing2$22$1
  implements Runnable
{
  final Playing2$22 pickTask;

  Playing2$22$1(Playing2$22 pickTask)
  {
    this.pickTask = pickTask;
  }

  @Override
  public final void run()
  {
    if (this.pickTask.playing.otherFlyingCard.getAnimation() != null)
    	this.pickTask.playing.otherFlyingCard.clearAnimation();
    this.pickTask.playing.cardPicked = true;
    this.pickTask.playing.otherFlyingCard.setVisibility(8);
    Playing2.layoutHand(this.pickTask.playing, Playing2.cardIndex(this.pickTask.playing, this.pickTask.cardCode), true);
    this.pickTask.playing.updateUi();
    // Set last, so a waiter sees the redrawn UI.
    this.pickTask.playing.pickDone = true;
  }
}
