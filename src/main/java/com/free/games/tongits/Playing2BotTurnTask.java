package com.free.games.tongits;

/**
 * Runs botTurn with the index captured when the task was created.
 */
final class Playing2BotTurnTask
  implements Runnable
{
  final Playing2 playing;
  final int index;

  Playing2BotTurnTask(Playing2 playing, int index)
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
