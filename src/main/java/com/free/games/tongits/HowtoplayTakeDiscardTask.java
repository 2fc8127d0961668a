/*
 * Runs when a taken discard has landed and passes that card to HowtoplayTakeDiscardUiStep, which
 * lays it out on the UI thread.
 */
package com.free.games.tongits;

final class HowtoplayTakeDiscardTask
  implements Runnable
{
  final Howtoplay howtoplay;
  final String card;

  HowtoplayTakeDiscardTask(Howtoplay howtoplay, String card)
  {
    this.howtoplay = howtoplay;
    this.card = card;
  }

  @Override
  public final void run()
  {
    this.howtoplay.runOnUiThread(new HowtoplayTakeDiscardUiStep(this));
  }
}
