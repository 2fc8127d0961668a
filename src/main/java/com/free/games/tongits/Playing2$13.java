package com.free.games.tongits;

/**
 * Runs botTurn with the index captured when the task was created.
 */
final class Playing2$13
  implements Runnable
{
  final Playing2 playing;
  final int index;

  Playing2$13(Playing2 playing, int index)
  {
	  this.playing = playing;
	  this.index = index;
  }
  
  @Override
  public final void run()
  {
    Playing2.botTurn(playing, index);
  }
}
