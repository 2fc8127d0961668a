/*
 * Deferred draw completion. It stores the screen and the drawn card code so Playing2DrawUiStep can
 * read them from this task on the UI thread.
 */
package com.free.games.tongits;

/**
 * Carries the picked card code and hands the completion to the UI thread.
 */
final class Playing2DrawTask
  implements Runnable
{

  final Playing2 playing;
  final String cardCode;

  Playing2DrawTask(Playing2 playing,String cardCode)
  {
	this.playing = playing;  
    this.cardCode = cardCode;
    
  }
  
  @Override
  public final void run()
  {
    playing.runOnUiThread(new Playing2DrawUiStep(this));
 }
}
