/*
 * Hides playing.bannerText. run posts a step to the UI thread that stops any running animation on
 * the banner and then makes it invisible.
 */
package com.free.games.tongits;

import android.view.View;

/**
 * Hides the banner text on the UI thread, so it can be posted from any thread.
 */
final class Playing2HideBannerTask
  implements Runnable
{
  final Playing2 playing;
  
  Playing2HideBannerTask(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void run()
  {
	 this.playing.runOnUiThread(new Runnable() {
       @Override
       public final void run() {
         // Clearing first stops a running animation before the visibility changes.
         if (playing.bannerText.getAnimation() != null)
        	 playing.bannerText.clearAnimation();
         // INVISIBLE rather than GONE, so the highlight keeps its layout space.
         playing.bannerText.setVisibility(View.INVISIBLE);
       }
     });
  }
}
