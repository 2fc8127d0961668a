/*
 * Captures the game screen and a seat, then posts a Playing2BotDiscardLandedUiStep, which reads
 * both fields from this task, to the UI thread.
 */
package com.free.games.tongits;

/**
 * Posts the discard completion for player seat to the UI thread.
 */
final class Playing2BotDiscardLandedTask
  implements Runnable
{
  final Playing2 playing;
  final int seat;

  Playing2BotDiscardLandedTask(Playing2 playing,int seat)
  {
    this.playing = playing;
    this.seat = seat;
  }

  @Override
  public final void run()
  {
 
    playing.runOnUiThread(new Playing2BotDiscardLandedUiStep(this));
  }
}
