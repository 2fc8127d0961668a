/*
 * Hides the banner view from any thread: run posts the work to the UI thread, where any running
 * animation is cleared before the view becomes invisible.
 */
package com.free.games.tongits;

import android.view.View;

   class PlayingHideBannerTask
 implements Runnable {
	final Playing playing;

	PlayingHideBannerTask(Playing playing) {
		this.playing = playing;
	}

	public void run() {
		
		playing.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Clearing a running animation first lets the visibility change take effect at
				// once.
				if (playing.bannerView.getAnimation() != null) {
					playing.bannerView.clearAnimation();
				}
				playing.bannerView.setVisibility(View.INVISIBLE);
			}
		});
	}
}
