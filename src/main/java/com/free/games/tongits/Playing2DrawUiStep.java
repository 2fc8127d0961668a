/*
 * Finishes a card draw on the UI thread, using the screen and card code held by its
 * Playing2DrawTask. It stops the flying card's animation, appends the card to playing.myCards and
 * records the new hand size. It then hides the flying card, redraws the hand around the new card's
 * index, and refreshes the UI.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

/**
 * Completes the user's pick on the UI thread: the card joins myCards, the hand is redrawn and
 * pickDone is set.
 */
final class Playing2DrawUiStep
  implements Runnable
{
  /**
   * The task that supplies both the Playing2 screen and the card code read in run.
   */
  final Playing2DrawTask pickTask;

  Playing2DrawUiStep(Playing2DrawTask pickTask)
  {
    this.pickTask = pickTask;
  }

  @Override
  public final void run()
  {
    if (pickTask.playing.deckFlyingCard.getAnimation() != null)
    	pickTask.playing.deckFlyingCard.clearAnimation();
    // cardPicked is raised before the hand changes. pickDone is raised only at the very end.
    pickTask.playing.cardPicked = true;
    pickTask.playing.myCards.add(pickTask.cardCode);
    // The size is taken after the add, so a five-card hand records 6.
    pickTask.playing.startUserCardSize = pickTask.playing.myCards.size();
    // Only a hand of exactly six sets sixCardsReached. The flag is never cleared here.
    if (pickTask.playing.myCards.size() == 6)
    	pickTask.playing.sixCardsReached = true;
    DebugLog.log("<<< startusercardsize >>> " + pickTask.playing.startUserCardSize);
    pickTask.playing.deckFlyingCard.setVisibility(View.GONE);
    // cardIndex is looked up after the add, so it sees the hand that already holds the new card.
    Playing2.layoutHand(pickTask.playing, Playing2.cardIndex(pickTask.playing, pickTask.cardCode), true);
    DebugLog.log("<<<< pickFromPileBottomUser Mycard Array 2222:" + pickTask.playing.myCards.toString());
    pickTask.playing.updateUi();
    // Set last, so anything checking pickDone sees the updated hand and UI.
    pickTask.playing.pickDone = true;
  }
}
