/*
 * When an earlier animation ends, reveals the user's hand on the UI thread. Each view in
 * userCardViews up to userHand.size() is made visible, given its card's drawable and started on
 * the shared dealAnim. When dealAnim ends, Playing.layOutUserHand lays the hand out again. Repeat
 * and start events are ignored.
 */
package com.free.games.tongits;

import android.view.View;
import android.view.animation.Animation;

   class PlayingHandRevealListener
 implements Animation.AnimationListener {
	final Playing playing;

	PlayingHandRevealListener(Playing playing) {
		this.playing = playing;
	}

	public void onAnimationEnd(Animation animation) {
		playing.runOnUiThread(new Runnable()
		{
			// Assumes userCardViews has at least as many entries as userHand.
			public void run() {
				for (int i = 0; i < playing.userHand.size(); i++)
				{
					playing.userCardViews[i].setVisibility(View.VISIBLE);
					// Through Playing.cardDrawable, view i always shows userHand entry i.
					playing.userCardViews[i].setBackgroundResource(Playing.cardDrawable(playing, playing.userHand.get(i)));
					playing.userCardViews[i].startAnimation(playing.dealAnim);
				}
				// One dealAnim is shared by every card view. Its listener is attached after the
				// starts, before any frame runs, and at the end it adds card 0 without animation.
				playing.dealAnim.setAnimationListener(new Animation.AnimationListener()
				{
					public void onAnimationEnd(Animation animation) {
						// The final layout is posted with runOnUiThread rather than run in place.
						playing.runOnUiThread(new Runnable()
						{
							public void run() {
								Playing.layOutUserHand(playing, 0, false);
							}
						});
					}

					public void onAnimationRepeat(Animation animation) {}

					public void onAnimationStart(Animation animation) {}
				});
			}
		});
	}

	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationStart(Animation animation) {}
}
