package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

final class HowtoplayRightSpreadClickListener
  implements View.OnClickListener
{
  final Howtoplay this$0;
  final int val$index;

  HowtoplayRightSpreadClickListener(Howtoplay howtoplay, int index)
  {
    this.this$0 = howtoplay;
    this.val$index = index;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Reacts only to its own view and hides the selection hint first. It picks spread 2 only when
    // the third spread passes isSpreadReady.
    if (paramView == this.this$0.thirdSpreadViews[this.val$index])
    {
      DebugLog.log(">>>>>>>>rightSpreadCards onclick");
      if (this.this$0.selectHint.getVisibility() == 0)
        Howtoplay.hideSelection(this.this$0);
      if (Howtoplay.isSpreadReady(this.this$0.thirdSpreadFirst, this.this$0.thirdSpreadLast))
      {
        this.this$0.clearSelection();
        Howtoplay.pickSpread(this.this$0, 2);
      }
    }
  }
}
