/*
 * Wraps one bot turn as a Runnable so it can be deferred. The seat is fixed at construction and
 * never changes.
 */
package com.free.games.tongits;

/**
 * Runs botTurn with the seat captured when the task was created.
 */
final class Playing2BotTurnTask
  implements Runnable
{
  final Playing2 playing;
  final int seat;

  Playing2BotTurnTask(Playing2 playing, int seat)
  {
	  this.playing = playing;
	  this.seat = seat;
  }
  
  @Override
  public final void run()
  {
    Playing2.botTurn(playing, seat);
  }
}
