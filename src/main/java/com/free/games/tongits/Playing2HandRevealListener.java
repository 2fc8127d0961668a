/*
 * Reveals the player's hand once an earlier animation ends. On the UI thread, each card view up to
 * myCards.size() is made visible, given the drawable for its card code, and started on the shared
 * cardShowAnimation. When that animation ends, the hand is laid out again through
 * Playing2.layoutHand. Repeat and start events are ignored.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the first animation ends, every card in myCards is revealed with cardShowAnimation.
 */
final class Playing2HandRevealListener
  implements Animation.AnimationListener
{
  final Playing2 playing;
  Playing2HandRevealListener(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // All view changes are posted through runOnUiThread.
    playing.runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        // myCardViews must hold at least myCards.size() views, or this loop runs past the end of
        // the array.
        for (int i = 0; i < playing.myCards.size(); i++)
        {
          playing.myCardViews[i].setVisibility(View.VISIBLE);
          // Playing.cardDrawable maps the card code at the same index to a resource, so view i
          // always shows myCards entry i.
          playing.myCardViews[i].setBackgroundResource(Playing.cardDrawable(playing, playing.myCards.get(i)));
          playing.myCardViews[i].startAnimation(playing.cardShowAnimation);
        }
        // cardShowAnimation is shared by all card views. The listener is attached after the starts
        // above, and when it ends it calls layoutHand with 0 and false.
        playing.cardShowAnimation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public final void onAnimationEnd(Animation showAnimation) {
            // The final layout is posted again with runOnUiThread rather than run in place.
            playing
                    .runOnUiThread(new Runnable() {
                      @Override
                      public final void run() {
                        Playing2.layoutHand(playing, 0, false);
                      }
                    });

          }

          @Override
          public final void onAnimationRepeat(Animation showAnimation) {
          }

          @Override
          public final void onAnimationStart(Animation showAnimation) {
          }
        });
      }

    });

  }

  @Override
  public final void onAnimationRepeat(Animation animation) {}

  @Override
  public final void onAnimationStart(Animation animation) {}
}
