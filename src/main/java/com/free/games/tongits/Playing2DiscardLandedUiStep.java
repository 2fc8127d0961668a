/*
 * UI-thread completion of the user's own discard. It shows the pile's last card and hides the
 * user's flying card. It re-lays the hand through layoutHand and refreshes the screen before any
 * turn logic, so the hand is redrawn whether play passes on or the game ends. There is no seat
 * check here: the turn logic always runs.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

/**
 * Finishes the user's discard: it shows the new top of the pile, then either passes play on or
 * checks for game end.
 */
final class Playing2DiscardLandedUiStep
  implements Runnable
{

  final Playing2DiscardLandedTask task;

  Playing2DiscardLandedUiStep(Playing2DiscardLandedTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    // An empty pile leaves the top view unchanged.
    if (task.playing.discardPile.size() > 0)
    {
      // The last element of discardPile is the visible top card.
      task.playing.discardTopView.setBackgroundResource(Playing.cardDrawable(task.playing, task.playing.discardPile.get(task.playing.discardPile.size() - 1)));
      task.playing.discardTopView.setVisibility(View.VISIBLE);
    }
    task.playing.myFlyingCard.setVisibility(View.GONE);
    Playing2.layoutHand(task.playing, 0, false);
    task.playing.updateUi();
    // While the deck holds cards and the user still holds cards, play goes to passTurn with 1 and
    // the game-end check is skipped.
    if ((task.playing.deckCards.size() > 0) && (task.playing.myCards.size() > 0))
    {
      Playing2.passTurn(task.playing, 1);
      return;
    }
    if ((task.playing.bottomSpreadCards.size() > 0) && (!task.playing.hasSpread))
    {
      DebugLog.log("<<< startusercardsize bottomSpreadArray1 >>> " + task.playing.startUserCardSize);
      // If the user has not spread, startUserCardSize is taken from bottomSpreadCards.
      task.playing.startUserCardSize = task.playing.bottomSpreadCards.size();
      DebugLog.log("<<< startusercardsize bottomSpreadArray1 222 >>> " + task.playing.startUserCardSize);
    }
    // Reached when either the deck or the user's hand is empty. checkGameEnd gets the same
    // arguments as after a bot discard.
    task.playing.checkGameEnd(true, false);
  }
}
