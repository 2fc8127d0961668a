/*
 * Runnable that passes the stored card list and index to moveCards, on whichever thread runs it,
 * without switching to the UI thread.
 */
package com.free.games.tongits;

import java.util.ArrayList;

final class MoveCardsTask implements Runnable {
    final Playingtwo playingtwo;
    final ArrayList cards;
    final int index;

    MoveCardsTask(Playingtwo table, final ArrayList arrayList, final int n) {
        playingtwo = table;
        cards = arrayList;
        index = n;
    }

    @Override
    public final void run() {
        playingtwo.moveCards(cards, index);
    }
}
