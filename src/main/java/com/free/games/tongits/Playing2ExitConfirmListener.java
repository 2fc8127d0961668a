/*
 * Handles the confirm button of the Playing2 exit dialog. Every click plays a sound, increments
 * the DbCount5 preference, sends 777 to Dashboard.uiHandler when it exists, finishes the activity,
 * dismisses exitDialog and applies a slide transition. When countdownFinished is set, it first
 * animates yesButton, cancels and clears any countdownTimer, and clears isPlaying. It then sends
 * 8888 and 777, and sets GameSession.leftGameForLobby and gameData.exitRequested.
 */
package com.free.games.tongits;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import utils.GameSession;
import utils.PreferenceManager;

/**
 * Confirm button of the exit dialog. It always finishes the screen, and it does more cleanup only
 * once the countdown has finished.
 */
final class Playing2ExitConfirmListener
  implements View.OnClickListener
{
  final Playing2 playing;
  /**
   * The dialog's yes view, which is animated on a confirmed exit.
   */
  final TextView yesButton ;
  Playing2ExitConfirmListener(Playing2 playing,TextView yesButton)
  {
    this.playing = playing;
    this.yesButton = yesButton;
  }
  
  @Override
  public final void onClick(View view)
  {
    SoundManager.playButtonClick();
    // The counter goes up on every click, before any state check.
    PreferenceManager.setDbCount5(PreferenceManager.getDbCount5() + 1);
    // The countdown timer is cancelled and the session is marked as ended only when
    // countdownFinished is set.
    if (playing.countdownFinished)
    {
      yesButton.startAnimation(playing.clickAnimation);
      if (playing.countdownTimer != null)
      {
    	  playing.countdownTimer.cancel();
    	  // Nulling the field marks the timer as gone, so later null checks skip it.
    	  playing.countdownTimer = null;
    	  playing.countdownText.setText("");
    	  playing.countdownText.setVisibility(View.GONE);
      }
      playing.isPlaying = false;
      if (Dashboard.uiHandler != null)
      {
        // Dashboard receives 8888 and then 777. Each send is skipped when uiHandler is null.
        Message message = new Message();
        message.what = 8888;
        Dashboard.uiHandler.sendMessage(message);
      }
      if (Dashboard.uiHandler != null)
      {
        Message message = new Message();
        message.what = 777;
        Dashboard.uiHandler.sendMessage(message);
      }
      GameSession.leftGameForLobby = true;
      playing.gameData.exitRequested = true;
    }

    // Message 777 is sent on every click, whatever the countdown state.
    if (Dashboard.uiHandler != null)
    {
      Message message = new Message();
      message.what = 777;
      Dashboard.uiHandler.sendMessage(message);
    }


    // finish() runs before the dialog is dismissed.
    playing.finish();
    playing.exitDialog.dismiss();
    // Called after finish, so the closing activity takes this enter and exit animation pair.
    playing.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
  }
}
