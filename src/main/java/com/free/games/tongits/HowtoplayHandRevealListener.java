package com.free.games.tongits;

import android.view.animation.Animation;

/**
 * When the prior animation ends, every hand card is shown and dealt with dealAnimation. Card 0 is
 * placed when that animation ends.
 */
final class HowtoplayHandRevealListener
  implements Animation.AnimationListener
{
  final Howtoplay this$0;

  HowtoplayHandRevealListener(Howtoplay howtoplay)
  {
    this.this$0 = howtoplay;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.this$0.runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        // handViews must have at least handCards.size() entries, or this index goes out of bounds.
        for (int i = 0; i < HowtoplayHandRevealListener.this.this$0.handCards.size(); i++)
        {
          HowtoplayHandRevealListener.this.this$0.handViews[i].setVisibility(0);
          HowtoplayHandRevealListener.this.this$0.handViews[i].setBackgroundResource(Howtoplay.getCardDrawable(HowtoplayHandRevealListener.this.this$0, HowtoplayHandRevealListener.this.this$0.handCards.get(i)));
          HowtoplayHandRevealListener.this.this$0.handViews[i].startAnimation(HowtoplayHandRevealListener.this.this$0.dealAnimation);
        }
        // The listener is set after the starts. This whole block runs on the UI thread, so the
        // listener is in place before any end callback arrives.
        HowtoplayHandRevealListener.this.this$0.dealAnimation.setAnimationListener(new Animation.AnimationListener()
        {
          @Override
          public final void onAnimationEnd(Animation paramAnimation)
          {
            HowtoplayHandRevealListener.this.this$0.runOnUiThread(new Runnable()
            {
              @Override
              public final void run()
              {
                Howtoplay.placeCard(HowtoplayHandRevealListener.this.this$0, 0, false);
              }
            });
          }

          @Override
          public final void onAnimationRepeat(Animation paramAnimation)
          {
          }

          @Override
          public final void onAnimationStart(Animation paramAnimation)
          {
          }
        });
      }
    });
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
