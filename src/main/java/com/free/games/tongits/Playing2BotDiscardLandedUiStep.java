/*
 * Runs on the UI thread after a bot's discard animation. It removes the flying card and shows the
 * pile's last card as the top card. Only when the captured seat still equals turnIndex does it go
 * on to pass play or run the game-end check. The view updates happen outside the try block.
 * Exceptions from the turn logic are printed and not rethrown.
 */
package com.free.games.tongits;

import android.view.View;

/**
 * Finishes another player's discard. The turn logic runs only when seat equals turnIndex.
 */
final class Playing2BotDiscardLandedUiStep
  implements Runnable
{

  final Playing2BotDiscardLandedTask task;

  Playing2BotDiscardLandedUiStep(Playing2BotDiscardLandedTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    // Clearing the animation first stops a running animation from drawing the card after it is
    // hidden.
    if (task.playing.discardFlyingCard.getAnimation() != null) {
      task.playing.discardFlyingCard.clearAnimation();
    }

    task.playing.discardFlyingCard.setVisibility(View.GONE);
    // On an empty pile the top view is left as it was.
    if (task.playing.discardPile.size() > 0)
    {
      task.playing.discardTopView.setBackgroundResource(Playing.cardDrawable(task.playing, task.playing.discardPile.get(task.playing.discardPile.size() - 1)));
      task.playing.discardTopView.setVisibility(View.VISIBLE);
    }

    try
    {
      if (task.seat == task.playing.turnIndex)
      {
        Playing2.showName(task.playing.opponentNameText, task.playing.opponent.userName);
        // While the deck holds cards and the opponent still holds cards, play goes to passTurn
        // with 0 and the game-end check is skipped.
        if ((task.playing.deckCards.size() > 0) && (task.playing.opponentCards.size() > 0))
        {
          Playing2.passTurn(task.playing, 0);
          return;
        }
        if ((task.playing.otherSpreadCards.size() > 0) && (!task.playing.hasSpread))
        {
			task.playing.startUserCardSize = task.playing.otherSpreadCards.size();
        }
        task.playing.checkGameEnd(true, false);
      }
      return;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
