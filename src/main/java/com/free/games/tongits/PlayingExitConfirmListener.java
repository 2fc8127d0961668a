/*
 * Handles the confirm button of the Playing exit dialog. Each click plays a sound, increments the
 * DbCount5 preference, sends 777 to Dashboard.uiHandler, finishes the activity, dismisses
 * exitDialog and applies a slide transition. When newGameReady is set, it first animates
 * yesButton, cancels and clears countdownTimer, and clears isGameStarted. It then sends 8888,
 * 12121212 and 777, and sets GameSession.leftGameForLobby and gameSession.exitRequested.
 */
package com.free.games.tongits;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import utils.GameSession;
import utils.PreferenceManager;

   class PlayingExitConfirmListener
 implements View.OnClickListener {
	final Playing playing;
	final TextView yesButton;

	PlayingExitConfirmListener(Playing playing, TextView yesButton) {
		this.playing = playing;
		this.yesButton = yesButton;
	}

	public void onClick(View view) {
		SoundManager.playButtonClick();
		// The counter is raised on every click, whether or not a new game is ready.
		PreferenceManager.setDbCount5(PreferenceManager.getDbCount5() + 1);
		if (playing.newGameReady) {
			yesButton.startAnimation(playing.buttonClickAnim);
			// Stops the new-game countdown so no tick runs after the activity closes.
			if (playing.countdownTimer != null) {
				playing.countdownTimer.cancel();
				// Nulling the field lets the null check in PlayingCountdownTick skip a second
				// cancel.
				playing.countdownTimer = null;
				playing.countdownText.setText("");
				playing.countdownText.setVisibility(View.GONE);
			}
			playing.isGameStarted = false;
			// Every message is sent only while Dashboard.uiHandler exists.
			if (Dashboard.uiHandler != null) {
				Message message = new Message();
				message.what = 8888;
				Dashboard.uiHandler.sendMessage(message);
			}
			if (Dashboard.uiHandler != null) {
				Message message = new Message();
				message.what = 12121212;
				Dashboard.uiHandler.sendMessage(message);
			}
			if (Dashboard.uiHandler != null) {
				Message message = new Message();
				message.what = 777;
				Dashboard.uiHandler.sendMessage(message);
			}
			GameSession.leftGameForLobby = true;
			// exitRequested is set on this screen's gameSession, while leftGameForLobby is set
			// through the GameSession class name.
			playing.gameSession.exitRequested = true;
		}
		// Sent on every click, so when a new game was ready 777 arrives twice.
		if (Dashboard.uiHandler != null) {
			Message message = new Message();
			message.what = 777;
			Dashboard.uiHandler.sendMessage(message);
		
		}
		// Finishes the activity before dismissing the exit dialog.
		playing.finish();
		playing.exitDialog.dismiss();
		playing.overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
	}
}
