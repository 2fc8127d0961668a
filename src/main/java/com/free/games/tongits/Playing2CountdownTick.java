package com.free.games.tongits;

import utils.DebugLog;

/**
 * One timer tick. It lowers countdownSeconds by one, and at zero it stops the timer and starts the
 * next game at the current boot.
 */
final class Playing2CountdownTick
  implements Runnable
{
  final Playing2CountdownTask timeOut ;

  Playing2CountdownTick(Playing2CountdownTask timeOut)
  {
    this.timeOut = timeOut;
  }

  @Override
  public final void run()
  {
    this.timeOut.playing.countdownSeconds -= 1;
    // At zero or below, the timer is cancelled and nulled so no further ticks arrive.
    if (this.timeOut.playing.countdownSeconds <= 0)
    {
      if (this.timeOut.playing.countdownTimer != null) {
    	  this.timeOut.playing.countdownTimer.cancel();
    	  this.timeOut.playing.countdownTimer = null;
      }
      this.timeOut.playing.countdownFinished = true;
      this.timeOut.playing.countdownText.setVisibility(8);
      Playing2.startGame(this.timeOut.playing, this.timeOut.playing.bootValue);
    }
    // This line still runs at zero, but the text was hidden just above.
    this.timeOut.playing.countdownText.setText("");
    this.timeOut.playing.countdownText.setText(this.timeOut.playing.getResources().getString(R.string.NewGamestartsin) + this.timeOut.playing.countdownSeconds + this.timeOut.playing.getResources().getString(R.string.seconds));
    // remainingTime mirrors the countdown so the exit dialog's resume can restart from it.
    this.timeOut.playing.remainingTime = this.timeOut.playing.countdownSeconds;
    DebugLog.log(">>>> Remaining Time >>> " + this.timeOut.playing.remainingTime);
  }
}
