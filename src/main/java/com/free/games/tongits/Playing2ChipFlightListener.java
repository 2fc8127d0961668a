/*
 * Animation listener attached per chip view. Every chip hides when its flight ends, and the chip
 * at index 0 alone settles the pot and opens the result.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides chip view index when its animation ends.
 */
final class Playing2ChipFlightListener
  implements Animation.AnimationListener
{
  final Playing2 playing;
  final int index;
  Playing2ChipFlightListener(Playing2 playing,int index)
  {
    this.playing = playing;
    this.index = index;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // index must be a valid position in chipViews, or this throws before the pot is counted.
    playing.chipViews[index].setVisibility(View.GONE);
    // Only the index 0 animation updates the pot and shows the result, so both happen once.
    if (index == 0)
    {
      // The result is cast to int, so a potMultiplier of 2.0 with a boot of 500 gives 1000.
      Playing2.countPot(playing, (int)(playing.potMultiplier * playing.bootValue));
      playing.showResult();
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
