/*
 * Timer-thread side of the new-game countdown. Views cannot be touched here, so each firing posts
 * a Playing2CountdownTick to the UI thread.
 */
package com.free.games.tongits;

import java.util.TimerTask;

/**
 * TimerTask that runs on a timer thread. It only posts the tick to the UI thread.
 */
final class Playing2CountdownTask extends TimerTask
{
  final Playing2 playing;
  Playing2CountdownTask(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void run()
  {
	  playing.runOnUiThread(new Playing2CountdownTick(this));
  }
}
