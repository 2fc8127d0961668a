/*
 * Handles a tap on one card view of the second spread row. It hides a showing step hint, and when
 * isSpreadReady accepts the row's first and last values, it clears the selection and picks spread
 * 1.
 */
package com.free.games.tongits;

import android.view.View;

final class HowtoplayLeftSpreadClickListener
  implements View.OnClickListener
{
  final Howtoplay howtoplay;
  final int index;

  HowtoplayLeftSpreadClickListener(Howtoplay howtoplay, int index)
  {
    this.howtoplay = howtoplay;
    this.index = index;
  }

  @Override
  public final void onClick(View view)
  {
    if (view == this.howtoplay.secondSpreadViews[this.index])
    {
      if (this.howtoplay.selectHint.getVisibility() == View.VISIBLE)
        Howtoplay.hideStepHint(this.howtoplay);
      if (Howtoplay.isSpreadReady(this.howtoplay.secondSpreadFirst, this.howtoplay.secondSpreadLast))
      {
        this.howtoplay.clearSelection();
        Howtoplay.pickSpread(this.howtoplay, 1);
      }
    }
  }
}
