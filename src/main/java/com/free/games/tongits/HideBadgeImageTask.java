package com.free.games.tongits;

/**
 * Hides the badge image, clearing its animation first so it stops being drawn.
 */
final class HideBadgeImageTask implements Runnable {
    final Playingtwo playingtwo;
    HideBadgeImageTask(Playingtwo playingfour) {
        playingtwo = playingfour;
    }

    @Override
    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (playingtwo.badgeImage.getAnimation() != null) {
                    playingtwo.badgeImage.clearAnimation();
                }
                playingtwo.badgeImage.setVisibility(4);
            }
        });
    }
}
