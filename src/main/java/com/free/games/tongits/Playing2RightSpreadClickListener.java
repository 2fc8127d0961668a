/*
 * Reacts to a click on the right spread card view at index. It logs the click and hides the hint
 * through Playing2.hideHint when hintText is visible. If Playing.canSelect accepts
 * rightSpreadFirst and rightSpreadSecond, it then clears the selection and selects spread 1.
 */
package com.free.games.tongits;

import android.view.View;

import utils.DebugLog;

/**
 * Click handler for the right spread card at index.
 */
final class Playing2RightSpreadClickListener
  implements View.OnClickListener
{
  final Playing2 playing;
  final int index;
  Playing2RightSpreadClickListener(Playing2 playing,int index)
  {
    this.playing = playing;
    this.index = index;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Only a click on this index's own view acts.
    if (view == playing.rightSpreadViews[index])
    {
      DebugLog.log(">>>>>>>>rightSpreadCards onclick");
      // The hint is hidden even when canSelect later refuses the selection.
      if (playing.hintText.getVisibility() == View.VISIBLE)
    	  Playing2.hideHint(playing);
      // Selection changes only if canSelect accepts rightSpreadFirst and rightSpreadSecond. The
      // old selection is cleared before spread 1 is selected.
      if (Playing.canSelect(playing.rightSpreadFirst, playing.rightSpreadSecond))
      {
    	  playing.clearSelection();
    	  playing.selectSpread(1);
      }
    }
  }
}
