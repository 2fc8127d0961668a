package com.free.games.tongits;

import java.util.TimerTask;

/**
 * TimerTask that runs on a timer thread. It only posts the tick to the UI thread.
 */
final class Playing2$32 extends TimerTask
{
  final Playing2 playing;
  Playing2$32(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void run()
  {
	  playing.runOnUiThread(new Playing2$32$1(this));
  }
}
