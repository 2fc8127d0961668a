/*
 * Runnable whose run does nothing; the stored table is never read.
 */
package com.free.games.tongits;

final class NoOpTask implements Runnable {
    final Playingtwo playingtwo;

    NoOpTask(Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public void run() {
    }
}
