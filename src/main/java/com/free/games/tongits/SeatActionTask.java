/*
 * Runnable that calls endTurn with the seat number fixed at construction, on whichever thread runs
 * it.
 */
package com.free.games.tongits;

final class SeatActionTask implements Runnable {
    final Playingtwo playingtwo;
    final int seat;

    SeatActionTask(Playingtwo table, final int n) {
        playingtwo = table;
        seat = n;
    }

    @Override
    public final void run() {
        playingtwo.endTurn(seat);
    }
}
