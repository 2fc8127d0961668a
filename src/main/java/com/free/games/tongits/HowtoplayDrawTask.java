/*
 * Runs when a drawn card has landed and carries that card to HowtoplayDrawUiStep, which adds it to
 * the hand on the UI thread.
 */
package com.free.games.tongits;

final class HowtoplayDrawTask
  implements Runnable
{
  final Howtoplay howtoplay;
  final String card;

  HowtoplayDrawTask(Howtoplay howtoplay, String card)
  {
    this.howtoplay = howtoplay;
    this.card = card;
  }

  @Override
  public final void run()
  {
    this.howtoplay.runOnUiThread(new HowtoplayDrawUiStep(this));
  }
}
