package com.free.games.tongits;

/**
 * Runs access$3400, then plays the chaal sound only while the screen is active.
 */
final class Playing2$43
  implements Runnable
{

  final Playing2 playing;

  Playing2$43(Playing2 playing)
  {
    this.playing = playing;
  }

  @Override
  public final void run()
  {
    Playing2.access$3400(this.playing);
    if (this.playing.isActive())
    {
      SoundManager soundManager = this.playing.soundManager;
      SoundManager.playChaal();
    }
  }
}
