/*
 * Sums cardValue over each of the three hands (left bot, right bot, player). When any sum hits one
 * of the round-ending totals, it sets roundOver and calls endTurn(false); otherwise it changes no
 * state.
 */
package com.free.games.tongits;

final class HowtoplayDealtTotalsTask
  implements Runnable
{
  final Howtoplay howtoplay;

  HowtoplayDealtTotalsTask(Howtoplay howtoplay)
  {
    this.howtoplay = howtoplay;
  }

  @Override
  public final void run()
  {
    int leftTotal;
    int rightTotal;
    int playerTotal;
    // An empty hand keeps its total at 0, which matches none of the values checked below.
    if (this.howtoplay.leftBotCards.size() > 0)
    {
      leftTotal = 0;
      for (int m = 0; m < this.howtoplay.leftBotCards.size(); m++)
        leftTotal += Howtoplay.cardValue(this.howtoplay.leftBotCards.get(m)).intValue();
    }
    else
    {
      leftTotal = 0;
    }
    if (this.howtoplay.rightBotCards.size() > 0)
    {
      rightTotal = 0;
      for (int n = 0; n < this.howtoplay.rightBotCards.size(); n++)
        rightTotal += Howtoplay.cardValue(this.howtoplay.rightBotCards.get(n)).intValue();
    }
    else
    {
      rightTotal = 0;
    }
    if (this.howtoplay.handCards.size() > 0)
    {
      playerTotal = 0;
      for (int i1 = 0; i1 < this.howtoplay.handCards.size(); i1++)
        playerTotal += Howtoplay.cardValue(this.howtoplay.handCards.get(i1)).intValue();
    }
    else
    {
      playerTotal = 0;
    }
    // Any group whose total is 49, 50 or 11 ends the round
    boolean endsRound = false;
    // Example: a hand valued 10, 10, 10, 10 and 9 sums to 49 and sets endsRound, while 10, 10, 10,
    // 10 and 8 (48) does not.
    if (playerTotal == 49)
      endsRound = true;
    if (playerTotal == 50)
      endsRound = true;
    if (playerTotal == 11)
      endsRound = true;
    if (leftTotal == 49)
      endsRound = true;
    if (leftTotal == 50)
      endsRound = true;
    if (leftTotal == 11)
      endsRound = true;
    if (rightTotal == 49)
      endsRound = true;
    if (rightTotal == 50)
      endsRound = true;
    if (rightTotal == 11)
      endsRound = true;
    if (endsRound)
    {
      // roundOver is set before endTurn(false) is called, so the flag is already in place during
      // that call.
      this.howtoplay.roundOver = true;
      this.howtoplay.endTurn(false);
    }
    else
    {
      this.howtoplay.selectedCards.size();
    }
  }
}
