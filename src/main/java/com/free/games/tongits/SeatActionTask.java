package com.free.games.tongits;

/**
 * Ends the turn for the given seat on whatever thread runs this task.
 */
final class SeatActionTask implements Runnable {
    final Playingtwo playingtwo;
    final int seat;

    SeatActionTask(Playingtwo playingfour, final int n) {
        playingtwo = playingfour;
        seat = n;
    }

    @Override
    public final void run() {
        playingtwo.endTurn(seat);
    }
}
