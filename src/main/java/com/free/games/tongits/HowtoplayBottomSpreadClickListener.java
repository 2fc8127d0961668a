package com.free.games.tongits;

import android.view.View;

final class HowtoplayBottomSpreadClickListener
  implements View.OnClickListener
{
  final Howtoplay this$0;
  final int val$index;

  HowtoplayBottomSpreadClickListener(Howtoplay howtoplay, int index)
  {
    this.this$0 = howtoplay;
    this.val$index = index;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Picks spread 0, but only for its own view and once the first spread is ready.
    if ((paramView == this.this$0.firstSpreadViews[this.val$index]) && (Howtoplay.isSpreadReady(this.this$0.firstSpreadFirst, this.this$0.firstSpreadLast)))
    {
      this.this$0.clearSelection();
      Howtoplay.pickSpread(this.this$0, 0);
    }
  }
}
