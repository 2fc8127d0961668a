/*
 * Receives each frame of a ValueAnimator and writes the current animated value on
 * playing.potButton, so the pot counts through the values as the animation runs.
 */
package com.free.games.tongits;

import android.animation.ValueAnimator;

/**
 * Copies each animated value onto the pot button.
 */
final class Playing2PotCountListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final Playing2 playing;
  Playing2PotCountListener(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
	    // String concatenation shows the value without number formatting.
	    playing.potButton.setText("" + animator.getAnimatedValue());
  }
}
