package com.free.games.tongits;

/**
 * Posts the discard completion for player index to the UI thread.
 */
final class Playing2BotDiscardLandedTask
  implements Runnable
{
  final Playing2 playing;
  final int index;

  Playing2BotDiscardLandedTask(Playing2 playing,int index)
  {
    this.playing = playing;
    this.index = index;
  }

  @Override
  public final void run()
  {
 
    playing.runOnUiThread(new Playing2BotDiscardLandedUiStep(this));
  }
}
