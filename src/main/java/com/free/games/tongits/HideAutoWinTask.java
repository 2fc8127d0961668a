package com.free.games.tongits;

/**
 * Hides the auto-win image.
 */
final class HideAutoWinTask implements Runnable {
    final Playingtwo playingtwo;

    HideAutoWinTask(Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                if (playingtwo.autoWin.getAnimation() != null) {
                    playingtwo.autoWin.clearAnimation();
                }
                // 4 is INVISIBLE, so the view keeps its layout space.
                playingtwo.autoWin.setVisibility(4);
            }
        });
    }
}
