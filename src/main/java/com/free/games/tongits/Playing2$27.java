package com.free.games.tongits;

/**
 * Posts the discard completion to the UI thread.
 */
final class Playing2$27
  implements Runnable
{
  final Playing2 playing;

  Playing2$27(Playing2 playing)
  {
    this.playing = playing;
  }

  @Override
  public final void run()
  {
    playing.runOnUiThread(new Playing2$27$1(this));
  }
}
