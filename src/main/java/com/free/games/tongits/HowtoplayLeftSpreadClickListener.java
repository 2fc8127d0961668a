package com.free.games.tongits;

import android.view.View;

final class HowtoplayLeftSpreadClickListener
  implements View.OnClickListener
{
  final Howtoplay this$0;
  final int val$index;

  HowtoplayLeftSpreadClickListener(Howtoplay howtoplay, int index)
  {
    this.this$0 = howtoplay;
    this.val$index = index;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Reacts only to its own view. A tap does nothing until the second spread passes
    // isSpreadReady. It then picks spread 1.
    if (paramView == this.this$0.secondSpreadViews[this.val$index])
    {
      if (this.this$0.selectHint.getVisibility() == 0)
        Howtoplay.hideSelection(this.this$0);
      if (Howtoplay.isSpreadReady(this.this$0.secondSpreadFirst, this.this$0.secondSpreadLast))
      {
        this.this$0.clearSelection();
        Howtoplay.pickSpread(this.this$0, 1);
      }
    }
  }
}
