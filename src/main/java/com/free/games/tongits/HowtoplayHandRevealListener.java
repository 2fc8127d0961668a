/*
 * Once the hand's turning animation ends, shows each card of handCards on its view and starts
 * dealAnimation on each. When dealAnimation ends, it lays the hand out through placeCard(0,
 * false). Both steps run through runOnUiThread.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

final class HowtoplayHandRevealListener
  implements Animation.AnimationListener
{
  final Howtoplay howtoplay;

  HowtoplayHandRevealListener(Howtoplay howtoplay)
  {
    this.howtoplay = howtoplay;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.howtoplay.runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        // View i always gets card i of handCards, so the views follow the hand's order.
        for (int i = 0; i < HowtoplayHandRevealListener.this.howtoplay.handCards.size(); i++)
        {
          HowtoplayHandRevealListener.this.howtoplay.handViews[i].setVisibility(View.VISIBLE);
          HowtoplayHandRevealListener.this.howtoplay.handViews[i].setBackgroundResource(Howtoplay.getCardDrawable(HowtoplayHandRevealListener.this.howtoplay, HowtoplayHandRevealListener.this.howtoplay.handCards.get(i)));
          HowtoplayHandRevealListener.this.howtoplay.handViews[i].startAnimation(HowtoplayHandRevealListener.this.howtoplay.dealAnimation);
        }
        // setAnimationListener replaces any listener dealAnimation had before, so each reveal
        // installs its own end step.
        HowtoplayHandRevealListener.this.howtoplay.dealAnimation.setAnimationListener(new Animation.AnimationListener()
        {
          @Override
          public final void onAnimationEnd(Animation animation)
          {
            HowtoplayHandRevealListener.this.howtoplay.runOnUiThread(new Runnable()
            {
              @Override
              public final void run()
              {
                // Unlike a draw, which passes the new card's index and true, this layout passes 0
                // and false.
                Howtoplay.placeCard(HowtoplayHandRevealListener.this.howtoplay, 0, false);
              }
            });
          }

          @Override
          public final void onAnimationRepeat(Animation animation)
          {
          }

          @Override
          public final void onAnimationStart(Animation animation)
          {
          }
        });
      }
    });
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
