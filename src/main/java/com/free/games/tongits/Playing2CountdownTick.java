/*
 * Countdown tick run on the UI thread, one per Playing2CountdownTask firing. It decrements the
 * shared countdownSeconds, refreshes the countdown text and copies the value into remainingTime.
 * When the count reaches zero, it also stops the timer, marks countdownFinished and calls
 * startGame with bootValue.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

/**
 * One timer tick. It lowers countdownSeconds by one, and at zero it stops the timer and starts the
 * next game at the current boot.
 */
final class Playing2CountdownTick
  implements Runnable
{
  final Playing2CountdownTask countdownTask ;

  Playing2CountdownTick(Playing2CountdownTask countdownTask)
  {
    this.countdownTask = countdownTask;
  }

  @Override
  public final void run()
  {
    // Starting from 10, ten ticks bring the count to 0, and the tenth one starts the game.
    this.countdownTask.playing.countdownSeconds -= 1;
    // At zero or below, the timer is cancelled and nulled so no further ticks arrive.
    if (this.countdownTask.playing.countdownSeconds <= 0)
    {
      if (this.countdownTask.playing.countdownTimer != null) {
    	  this.countdownTask.playing.countdownTimer.cancel();
    	  this.countdownTask.playing.countdownTimer = null;
      }
      this.countdownTask.playing.countdownFinished = true;
      this.countdownTask.playing.countdownText.setVisibility(View.GONE);
      Playing2.startGame(this.countdownTask.playing, this.countdownTask.playing.bootValue);
    }
    // This line still runs at zero, but the text was hidden just above.
    this.countdownTask.playing.countdownText.setText("");
    // The text shows the count after the decrement, so the first tick from 10 reads 9.
    this.countdownTask.playing.countdownText.setText(this.countdownTask.playing.getResources().getString(R.string.NewGamestartsin) + this.countdownTask.playing.countdownSeconds + this.countdownTask.playing.getResources().getString(R.string.seconds));
    // remainingTime mirrors the countdown so the exit dialog's resume can restart from it.
    this.countdownTask.playing.remainingTime = this.countdownTask.playing.countdownSeconds;
    DebugLog.log(">>>> Remaining Time >>> " + this.countdownTask.playing.remainingTime);
  }
}
