/*
 * Captures the screen for the user's discard. When run, it posts Playing2DiscardLandedUiStep to
 * the UI thread to finish it.
 */
package com.free.games.tongits;

/**
 * Posts the discard completion to the UI thread.
 */
final class Playing2DiscardLandedTask
  implements Runnable
{
  final Playing2 playing;

  Playing2DiscardLandedTask(Playing2 playing)
  {
    this.playing = playing;
  }

  @Override
  public final void run()
  {
    playing.runOnUiThread(new Playing2DiscardLandedUiStep(this));
  }
}
