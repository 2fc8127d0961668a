/*
 * Runs later as a task that hands the stored Playingtwo, seat list and first seat to
 * Playingtwo.startDeal, so the deal starts when the task runs, not when it is created.
 */
package com.free.games.tongits;

import java.util.ArrayList;

/**
 * Starts the deal of the round once the hands of the seats in play have been read, beginning
 * with firstSeat.
 */
final class ResultDelayTask implements Runnable {
    final Playingtwo playingtwo;
    final ArrayList<Integer> seats;
    final int firstSeat;

    ResultDelayTask(Playingtwo playingtwo, ArrayList<Integer> seats, int firstSeat) {
        this.playingtwo = playingtwo;
        this.seats = seats;
        this.firstSeat = firstSeat;
    }

    @Override
    public final void run() {
        Playingtwo.startDeal(playingtwo, seats, firstSeat);
    }
}
