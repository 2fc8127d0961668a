/*
 * Finishes a card move on the UI thread. It stops and hides myFlyingCard, sets cardPicked, redraws
 * the hand around the index of the task's cardCode, refreshes the UI and finally sets pickDone.
 */
package com.free.games.tongits;

import android.view.View;

/**
 * Completes another player's pick on the UI thread. myCards is not touched, only the display and
 * flags.
 */
final class Playing2TakeDiscardUiStep
  implements Runnable
{
  final Playing2TakeDiscardTask pickTask;

  Playing2TakeDiscardUiStep(Playing2TakeDiscardTask pickTask)
  {
    this.pickTask = pickTask;
  }

  @Override
  public final void run()
  {
    if (this.pickTask.playing.myFlyingCard.getAnimation() != null)
    	this.pickTask.playing.myFlyingCard.clearAnimation();
    this.pickTask.playing.cardPicked = true;
    this.pickTask.playing.myFlyingCard.setVisibility(View.GONE);
    // Unlike Playing2DrawUiStep, nothing is added to myCards first, so cardIndex works on the hand
    // as it stands.
    Playing2.layoutHand(this.pickTask.playing, Playing2.cardIndex(this.pickTask.playing, this.pickTask.cardCode), true);
    this.pickTask.playing.updateUi();
    // Set last, so a waiter sees the redrawn UI.
    this.pickTask.playing.pickDone = true;
  }
}
