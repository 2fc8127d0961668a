/*
 * Runs when a discard lands and passes the work, through runOnUiThread, to
 * HowtoplayDiscardLandedUiStep on the UI thread.
 */
package com.free.games.tongits;

final class HowtoplayDiscardLandedTask
  implements Runnable
{
  final Howtoplay howtoplay;

  HowtoplayDiscardLandedTask(Howtoplay howtoplay)
  {
    this.howtoplay = howtoplay;
  }

  @Override
  public final void run()
  {
    this.howtoplay.runOnUiThread(new HowtoplayDiscardLandedUiStep(this));
  }
}
