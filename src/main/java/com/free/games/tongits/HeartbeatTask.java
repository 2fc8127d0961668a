/*
 * Timer task that clears the leftPlayed and rightPlayed flags according to getHandSize, then
 * passes an ISconneted entry to putJsonEntry and calls sendRts. Any exception is caught and
 * printed, so it does not escape run.
 */
package com.free.games.tongits;

import java.util.TimerTask;

import org.json.JSONObject;

final class HeartbeatTask extends TimerTask {
    final Playingtwo playingtwo;

    HeartbeatTask(final Playingtwo table) {
        playingtwo = table;
    }

    public final void run() {
        Playingtwo table;
        try {
            // A size of 1 clears each flag only when that player is non-null; 2 clears both
            // without checks; any other size clears neither.
            if (playingtwo.getHandSize() == 1) {
                if (playingtwo.leftPlayer != null) {
                    playingtwo.leftPlayed = false;
                }
                if (playingtwo.rightPlayer != null) {
                    table = playingtwo;
                    table.rightPlayed = false;
                }
            } else if (playingtwo.getHandSize() == 2) {
                playingtwo.leftPlayed = false;
                table = playingtwo;
                table.rightPlayed = false;
            }
            Playingtwo.putJsonEntry(new JSONObject(), "ISconneted");
            playingtwo.sendRts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
