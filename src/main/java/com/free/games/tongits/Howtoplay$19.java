package com.free.games.tongits;

final class Howtoplay$19
  implements Runnable
{
  final Howtoplay howtoplay;

  Howtoplay$19(Howtoplay howtoplay)
  {
    this.howtoplay = howtoplay;
  }

  @Override
  public final void run()
  {
    // Hands the work to the UI thread, because the nested runnable touches views.
    this.howtoplay.runOnUiThread(new Howtoplay$19$1(this));
  }
}
