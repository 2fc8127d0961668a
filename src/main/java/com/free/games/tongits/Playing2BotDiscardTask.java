/*
 * Wraps one bot discard as a Runnable. The active check comes after botDiscards, so the discard
 * itself runs even on an inactive screen.
 */
package com.free.games.tongits;

/**
 * Runs botDiscards, then plays the chaal sound only while the screen is active.
 */
final class Playing2BotDiscardTask
  implements Runnable
{

  final Playing2 playing;

  Playing2BotDiscardTask(Playing2 playing)
  {
    this.playing = playing;
  }

  @Override
  public final void run()
  {
    Playing2.botDiscards(this.playing);
    if (this.playing.isActive())
    {
      SoundManager.playChaal();
    }
  }
}
