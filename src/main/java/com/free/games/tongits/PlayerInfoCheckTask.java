/*
 * Timer task that, each time it fires, reads the leftPlayer and rightPlayer entries of the table
 * inside a try block that prints any exception.
 */
package com.free.games.tongits;

import java.util.TimerTask;

import model.PlayerInfo;

final class PlayerInfoCheckTask extends TimerTask {
    final Playingtwo playingtwo;
    PlayerInfoCheckTask(final Playingtwo table) {
        playingtwo = table;
    }

    public final void run() {
        try {
            // Both entries are only read; nothing is done with them
            PlayerInfo bottomInfo = playingtwo.leftPlayer;
            PlayerInfo inviteInfo = playingtwo.rightPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
