package com.free.games.tongits;

final class HowtoplayDealtTotalsTask
  implements Runnable
{
  final Howtoplay this$0;

  HowtoplayDealtTotalsTask(Howtoplay howtoplay)
  {
    this.this$0 = howtoplay;
  }

  @Override
  public final void run()
  {
    int i;
    int j;
    int k;
    // An empty group totals 0, which never matches a trigger total.
    if (this.this$0.groupA.size() > 0)
    {
      i = 0;
      // cardValue must give a non-null value for every card, since intValue is called on it.
      for (int m = 0; m < this.this$0.groupA.size(); m++)
        i += Howtoplay.cardValue(this.this$0.groupA.get(m)).intValue();
    }
    else
    {
      i = 0;
    }
    if (this.this$0.groupB.size() > 0)
    {
      j = 0;
      for (int n = 0; n < this.this$0.groupB.size(); n++)
        j += Howtoplay.cardValue(this.this$0.groupB.get(n)).intValue();
    }
    else
    {
      j = 0;
    }
    if (this.this$0.handCards.size() > 0)
    {
      k = 0;
      for (int i1 = 0; i1 < this.this$0.handCards.size(); i1++)
        k += Howtoplay.cardValue(this.this$0.handCards.get(i1)).intValue();
    }
    else
    {
      k = 0;
    }
    // Any group whose total is 49, 50 or 11 ends the round
    boolean bool = false;
    if (k == 49)
      bool = true;
    if (k == 50)
      bool = true;
    if (k == 11)
      bool = true;
    if (i == 49)
      bool = true;
    if (i == 50)
      bool = true;
    if (i == 11)
      bool = true;
    if (j == 49)
      bool = true;
    if (j == 50)
      bool = true;
    if (j == 11)
      bool = true;
    if (bool)
    {
      // Set first, so roundOver is already true when endTurn(false) runs.
      this.this$0.roundOver = true;
      this.this$0.endTurn(false);
    }
    else
    {
      this.this$0.selectedCards.size();
    }
  }
}
