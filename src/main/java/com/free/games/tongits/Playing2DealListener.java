/*
 * Listener for the deck-to-hand flying-card animation, which deals the opening hands one card per
 * animation cycle. onAnimationStart lowers the displayed deck count. onAnimationEnd counts the
 * card, advances dealIndex and calls dealCard for dealPlayer. Until dealtCount reaches dealTotal,
 * it restarts dealAnimation on the same view. At the last card it hides the flying card, shows the
 * action panel if dealing is still active, then calls finishDeal and then updateUi.
 * dealingStopped, dealingActive, dealtCount and dealIndex are fields on Playing2 shared with the
 * rest of the screen.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

/**
 * Drives the deal as a chain: each time the flying-card animation ends, the next card is dealt and
 * the animation starts again until dealTotal is reached.
 */
final class Playing2DealListener
  implements Animation.AnimationListener
{
  final Playing2 playing;
  Playing2DealListener(Playing2 playing)
  {
    this.playing = playing;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    if (playing.isActive())
    {
      // If dealing has stopped, the chain ends here. No further card is dealt and no UI is
      // finalised.
      if (playing.dealingStopped) {
        return;
      }
      // dealtCount is raised before the check below, so with dealTotal 10 the tenth animation end
      // is the one that finishes the deal.
      playing.dealtCount++;
      // Clearing the finished animation lets startAnimation below start it fresh on the same view.
      if (playing.deckFlyingCard.getAnimation() != null){
        playing.deckFlyingCard.clearAnimation();
      }
      // dealIndex is advanced before dealCard, so each call gets the next position.
      playing.dealIndex = (1 + playing.dealIndex);
      
      Playing2.dealCard(playing, playing.dealPlayer, playing.dealIndex);

      // Once dealtCount reaches dealTotal, the flying card is hidden and the chain stops
      // restarting.
      if (playing.dealtCount >= playing.dealTotal) {

        if (playing.deckFlyingCard.getAnimation() != null)
        	playing.deckFlyingCard.clearAnimation();
        playing.deckFlyingCard.setVisibility(View.GONE);
      
        // The action panel is shown only if dealing is still active when the last card lands.
        if (playing.dealingActive) {
          playing.actionPanel.setVisibility(View.VISIBLE);
          
          playing.showActions();
        }
        // finishDeal runs whether or not the action panel was shown, and always before updateUi.
        Playing2.finishDeal(playing);
        
        playing.updateUi();
      }
      else {
    	  // When dealingActive is false, the animation is not restarted and the deal stalls short
    	  // of dealTotal.
    	  if (playing.dealingActive) {
        	  if (playing.dealAnimation != null){
                  playing.deckFlyingCard.startAnimation(playing.dealAnimation);
        	  }
            if (playing.isActive())
            {
              SoundManager.playCardDealing();
              return;
            }
          }
      }
    }
    else
    {
    	// An inactive screen gets onInactive() instead of any deal step.
    	playing.onInactive();
    }
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation)
  {
    if (playing.isActive())
    {
      // Each deal animation that starts takes one card off the displayed deck count, so dealing 10
      // cards from 52 leaves 42.
      playing.deckCount -= 1;
      Playing2.showDeckCount(playing, playing.deckCount);
      if (playing.isActive())
      {
        SoundManager.playCardDealing();
      }
    }
    else
    {
      playing.onInactive();
    }
  }
}
