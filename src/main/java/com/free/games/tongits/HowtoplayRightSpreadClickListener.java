/*
 * Handles a tap on one card view of the third spread row and logs it. It hides a showing step
 * hint, and when isSpreadReady accepts the row's first and last values, it clears the selection
 * and picks spread 2.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

final class HowtoplayRightSpreadClickListener
  implements View.OnClickListener
{
  final Howtoplay howtoplay;
  final int index;

  HowtoplayRightSpreadClickListener(Howtoplay howtoplay, int index)
  {
    this.howtoplay = howtoplay;
    this.index = index;
  }

  @Override
  public final void onClick(View view)
  {
    if (view == this.howtoplay.thirdSpreadViews[this.index])
    {
      DebugLog.log(">>>>>>>>rightSpreadCards onclick");
      // The hint is hidden even when the spread is not ready to be picked.
      if (this.howtoplay.selectHint.getVisibility() == View.VISIBLE)
        Howtoplay.hideStepHint(this.howtoplay);
      if (Howtoplay.isSpreadReady(this.howtoplay.thirdSpreadFirst, this.howtoplay.thirdSpreadLast))
      {
        this.howtoplay.clearSelection();
        Howtoplay.pickSpread(this.howtoplay, 2);
      }
    }
  }
}
