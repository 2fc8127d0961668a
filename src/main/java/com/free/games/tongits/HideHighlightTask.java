package com.free.games.tongits;

/**
 * Hides the highlight image, clearing its animation first so it stops being drawn.
 */
final class HideHighlightTask implements Runnable {
    final Playingtwo playingtwo;

    HideHighlightTask(Playingtwo playingfour) {
        this.playingtwo = playingfour;
    }

    public final void run() {
        this.playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                if (playingtwo.highlightImage.getAnimation() != null) {
                    playingtwo.highlightImage.clearAnimation();
                }
                playingtwo.highlightImage.setVisibility(4);
            }
        });
    }
}
