/*
 * Timer task that counts countdownSeconds down by one on the timer thread each time it fires, then
 * shows the new-game countdown in messageText on the UI thread.
 */
package com.free.games.tongits;

import android.view.View;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final Playingtwo playingtwo;

    CountdownTask(Playingtwo table) {
        playingtwo = table;
    }

    public final void run() {
        playingtwo.countdownSeconds--;
        playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                // At zero or below, the timer is cancelled and nulled so it stops firing and
                // messageText is hidden; the text is still set on that tick, e.g. 1 becomes 0.
                if (playingtwo.countdownSeconds <= 0) {
                    if (playingtwo.countdownTimer != null) {
                        playingtwo.countdownTimer.cancel();
                        playingtwo.countdownTimer = null;
                    }
                    playingtwo.messageText.setVisibility(View.GONE);
                }
                playingtwo.messageText.setText(playingtwo.getResources().getString(R.string.NewGamestartsin) + playingtwo.countdownSeconds + playingtwo.getResources().getString(R.string.seconds));
            }
        });
    }
}
