/*
 * Chains the deal's card flights for flights that end at the bottom seat. Each ending counts into
 * the shared animCount, raises bottomDealtCount and passes deckCards with that count to
 * showDealtCard. It then flies the next card: to the right seat when rightSeatActive, else to the
 * bottom seat again when bottomSeatActive. Once animCount reaches animTotal it instead hides
 * movingCard, reveals the active bots' rows, and closes the deal with finishAnimation and
 * updateHand. animCount, animTotal and remainingCount live on the Howtoplay screen, so the left
 * and right listeners advance the same totals.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a move to the bottom seat. It either starts the next move or, after animTotal moves,
 * finishes the deal.
 */
final class HowtoplayBottomDealListener
  implements Animation.AnimationListener
{
  final Howtoplay howtoplay;

  HowtoplayBottomDealListener(Howtoplay howtoplay)
  {
    this.howtoplay = howtoplay;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // When isActive is false the chain stops here and no further flight is started.
    if (!this.howtoplay.isActive())
    {
      this.howtoplay.stopAnimation();
      return;
    }
    // With dealingStopped set, the flight is neither counted nor followed by another.
    if (this.howtoplay.dealingStopped)
      return;
    this.howtoplay.animCount = (1 + this.howtoplay.animCount);
    if (this.howtoplay.movingCard.getAnimation() != null)
      this.howtoplay.movingCard.clearAnimation();
    // The count is raised first, so showDealtCard gets the new total.
    this.howtoplay.bottomDealtCount = (1 + this.howtoplay.bottomDealtCount);
    Howtoplay.showDealtCard(this.howtoplay, this.howtoplay.deckCards, this.howtoplay.bottomDealtCount);
    // Example: with animTotal 15 and animCount raised to 15 just above, this branch ends the deal
    // instead of starting a flight.
    if (this.howtoplay.animCount >= this.howtoplay.animTotal)
    {
      if (this.howtoplay.movingCard.getAnimation() != null)
        this.howtoplay.movingCard.clearAnimation();
      this.howtoplay.movingCard.setVisibility(View.GONE);
      if (this.howtoplay.leftSeatActive)
      {
        this.howtoplay.leftHandRow.setVisibility(View.VISIBLE);
        this.howtoplay.showLeftBotHand();
      }
      if (this.howtoplay.rightSeatActive)
      {
        this.howtoplay.rightHandRow.setVisibility(View.VISIBLE);
        this.howtoplay.showRightHand();
      }
      Howtoplay.finishAnimation(this.howtoplay);
      this.howtoplay.updateHand();
      return;
    }
    this.howtoplay.leftHandRow.setVisibility(View.VISIBLE);
    if (this.howtoplay.rightSeatActive)
    {
      if (this.howtoplay.rightAnim != null)
        this.howtoplay.movingCard.startAnimation(this.howtoplay.rightAnim);
      if (this.howtoplay.isActive())
        SoundManager.playCardDealing();
    }
    else if (this.howtoplay.bottomSeatActive)
    {
      if (this.howtoplay.bottomAnim != null)
        this.howtoplay.movingCard.startAnimation(this.howtoplay.bottomAnim);
      if (this.howtoplay.isActive())
        SoundManager.playCardDealing();
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    if (!this.howtoplay.isActive())
    {
      this.howtoplay.stopAnimation();
      return;
    }
    // Each start takes one off remainingCount, so 15 flights lower it by 15.
    this.howtoplay.remainingCount = (-1 + this.howtoplay.remainingCount);
    Howtoplay.updateRemaining(this.howtoplay, this.howtoplay.remainingCount);
    if (this.howtoplay.isActive())
      SoundManager.playCardDealing();
  }
}
