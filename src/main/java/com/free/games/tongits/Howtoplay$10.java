package com.free.games.tongits;

final class Howtoplay$10
  implements Runnable
{
  final Howtoplay howtoplay;
  final String card;

  Howtoplay$10(Howtoplay howtoplay, String card)
  {
    this.howtoplay = howtoplay;
    this.card = card;
  }

  @Override
  public final void run()
  {
    // Hands the work to the UI thread, because the nested runnable touches views.
    this.howtoplay.runOnUiThread(new Howtoplay$10$1(this));
  }
}
