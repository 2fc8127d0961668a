/*
 * Runnable that calls startTurnTimer on the table, on whichever thread runs it.
 */
package com.free.games.tongits;

final class StartTurnTimerTask implements Runnable {
    final Playingtwo playingtwo;
    StartTurnTimerTask(Playingtwo playingtwo) {
        this.playingtwo = playingtwo;
    }

    public void run() {
        playingtwo.startTurnTimer();
    }
}
