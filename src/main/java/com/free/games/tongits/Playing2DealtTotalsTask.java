/*
 * Checks both hands after the deal. Each card's value from Playing.cardValue is added into a total
 * per side. If either side's total hits a listed value, it sets instantWin and calls checkGameEnd
 * instead of passing the turn to nextPlayer.
 */
package com.free.games.tongits;

/**
 * Sums the card values of both hands and ends the round at once on a special total. Otherwise it
 * passes play on.
 */
final class Playing2DealtTotalsTask
  implements Runnable
{
  final Playing2 playing;
  Playing2DealtTotalsTask(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void run()
  {
    int botTotal = 0;
    // An empty hand leaves its total at 0, which matches none of the special values.
    if (playing.opponentCards.size() > 0) {
      for (int k = 0; k < playing.opponentCards.size(); k++)
      {
        botTotal += Playing.cardValue(playing.opponentCards.get(k)).intValue();
      }
    }
    int myTotal = 0;
    if (playing.myCards.size() > 0) {
      for (int k = 0; k < playing.myCards.size(); k++)
      {
        myTotal += Playing.cardValue(playing.myCards.get(k)).intValue();
      }
    }
    // hand totals of 11, 49 or 50 end the round at once
    if ((myTotal == 49) || (myTotal == 50) || (myTotal == 11) || (botTotal == 49) || (botTotal == 50) || (botTotal == 11))
    {
      playing.instantWin = true;
      playing.checkGameEnd(false, false);
      return;
    }
    // passTurn is called only while the deck holds cards. With none left, nothing happens.
    if (playing.deckCards.size() > 0)
      Playing2.passTurn(playing, playing.nextPlayer);
  }
}
