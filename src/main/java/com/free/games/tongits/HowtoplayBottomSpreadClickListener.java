/*
 * Handles a tap on one card view of the first spread row. When the tapped view is the one this
 * listener was built for and isSpreadReady accepts the row's first and last values, it clears the
 * selection and picks spread 0.
 */
package com.free.games.tongits;

import android.view.View;

final class HowtoplayBottomSpreadClickListener
  implements View.OnClickListener
{
  final Howtoplay howtoplay;
  final int index;

  HowtoplayBottomSpreadClickListener(Howtoplay howtoplay, int index)
  {
    this.howtoplay = howtoplay;
    this.index = index;
  }

  @Override
  public final void onClick(View view)
  {
    if ((view == this.howtoplay.firstSpreadViews[this.index]) && (Howtoplay.isSpreadReady(this.howtoplay.firstSpreadFirst, this.howtoplay.firstSpreadLast)))
    {
      this.howtoplay.clearSelection();
      Howtoplay.pickSpread(this.howtoplay, 0);
    }
  }
}
