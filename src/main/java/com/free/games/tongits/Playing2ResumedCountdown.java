/*
 * A CountDownTimer that Playing2ExitCancelListener builds with the remaining milliseconds. Each
 * one-second tick rewrites countdownText. On finish it zeroes remainingTime, sets
 * countdownFinished, hides the text and calls Playing2.startGame with the current bootValue.
 */
package com.free.games.tongits;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Resumes the new-game countdown from the saved seconds, ticking once a second.
 */
final class Playing2ResumedCountdown extends CountDownTimer
{

  /**
   * Kept only to reach the listener's playing field.
   */
  final Playing2ExitCancelListener listener;

  Playing2ResumedCountdown(Playing2ExitCancelListener listener, long millis)
  {
    // The one-second interval matches the whole seconds that onTick shows.
    super(millis, 1000L);
    this.listener = listener;
  }

  @Override
  public final void onFinish()
  {
    // On finish, remainingTime is zeroed and the next game starts at the current boot.
    this.listener.playing.remainingTime = 0;
    this.listener.playing.countdownFinished = true;
    this.listener.playing.countdownText.setVisibility(View.GONE);
    Playing2.startGame(this.listener.playing, this.listener.playing.bootValue);
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
    this.listener.playing.countdownText.setText("");
    this.listener.playing.countdownText.setVisibility(View.VISIBLE);
    // Integer division truncates, so 6980 ms left is shown as 6.
    this.listener.playing.countdownText.setText(this.listener.playing.getResources().getString(R.string.NewGamestartsin) + (int)(millisUntilFinished / 1000L) + this.listener.playing.getResources().getString(R.string.seconds));
  }
}
