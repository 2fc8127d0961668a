/*
 * Handles the cancel button of the exit dialog. After a click sound it either restarts the
 * countdown from playing.remainingTime through Playing2ResumedCountdown, or marks the countdown
 * finished when no seconds remain. The dialog is dismissed in both cases.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

/**
 * Cancel button of the exit dialog. It resumes the countdown where it stopped.
 */
final class Playing2ExitCancelListener
  implements View.OnClickListener
{
  /**
   * The resumed timer reaches the screen's fields through this reference.
   */
  final Playing2 playing;
  
  Playing2ExitCancelListener(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void onClick(View view)
  {
    SoundManager.playButtonClick();
    DebugLog.log(">>>> Timeeeeeeeee >>>> " + playing.remainingTime);
    if (playing.remainingTime != 0) {
 
      // Seconds are converted to milliseconds, so 7 remaining seconds gives a 7000 ms timer.
      new Playing2ResumedCountdown(this, 1000 * playing.remainingTime).start();
    }
    else {
    	// With no time left, the countdown is marked finished instead of restarted.
    	playing.countdownFinished = true;
    	playing.countdownText.setVisibility(View.GONE);
    }
    playing.exitDialog.dismiss();
  }
}
