package com.free.games.tongits;

import android.view.animation.Animation;

/**
 * Ends a move to the left spread. It either starts the next move or, after animTotal moves,
 * finishes the deal.
 */
final class HowtoplayLeftDealListener
  implements Animation.AnimationListener
{
  final Howtoplay this$0;

  HowtoplayLeftDealListener(Howtoplay howtoplay)
  {
    this.this$0 = howtoplay;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    if (!this.this$0.isActive())
    {
      this.this$0.stopAnimation();
      return;
    }
    // Returning here starts no further move, so the chain of animations stops.
    if (this.this$0.roundEnded)
      return;
    this.this$0.animCount = (1 + this.this$0.animCount);
    if (this.this$0.movingCard.getAnimation() != null)
      this.this$0.movingCard.clearAnimation();
    // The count is raised first, so setSpreadCard gets the new total.
    this.this$0.leftSpreadCount = (1 + this.this$0.leftSpreadCount);
    Howtoplay.setSpreadCard(this.this$0, this.this$0.leftSpreadList, this.this$0.leftSpreadCount);
    // For example, with animTotal 6, the sixth end runs this branch instead of starting another
    // move.
    if (this.this$0.animCount >= this.this$0.animTotal)
    {
      if (this.this$0.movingCard.getAnimation() != null)
        this.this$0.movingCard.clearAnimation();
      this.this$0.movingCard.setVisibility(8);
      if (this.this$0.leftSpreadActive)
      {
        this.this$0.leftSpreadView.setVisibility(0);
        this.this$0.showLeftSpread();
      }
      if (this.this$0.rightSpreadActive)
      {
        this.this$0.rightSpreadView.setVisibility(0);
        this.this$0.showRightSpread();
      }
      Howtoplay.finishAnimation(this.this$0);
      this.this$0.updateHand();
      return;
    }
    this.this$0.rightSpreadView.setVisibility(0);
    // Bottom is preferred over left. If neither flag is set, no next move starts.
    if (this.this$0.bottomSpreadActive)
    {
      if (this.this$0.bottomAnim != null)
        this.this$0.movingCard.startAnimation(this.this$0.bottomAnim);
      if (this.this$0.isActive())
        SoundManager.playCardDealing();
    }
    else if (this.this$0.leftSpreadActive)
    {
      if (this.this$0.leftAnim != null)
        this.this$0.movingCard.startAnimation(this.this$0.leftAnim);
      if (this.this$0.isActive())
        SoundManager.playCardDealing();
    }
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    if (!this.this$0.isActive())
    {
      this.this$0.stopAnimation();
      return;
    }
    // Each move's start takes one card off the remaining count.
    this.this$0.remainingCount = (-1 + this.this$0.remainingCount);
    Howtoplay.updateRemaining(this.this$0, this.this$0.remainingCount);
    if (this.this$0.isActive())
      SoundManager.playCardDealing();
  }
}
