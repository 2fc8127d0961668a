/*
 * Reacts to a click on the left spread card view at index. If the clicked view is that view and
 * Playing.canSelect accepts leftSpreadFirst and leftSpreadSecond, the current selection is cleared
 * and spread 0 is selected. Unlike the right listener, it does not hide the hint.
 */
package com.free.games.tongits;

import android.view.View;

/**
 * Click handler for the left spread card at index. It selects spread 0 under the same canSelect
 * check as the right side.
 */
final class Playing2LeftSpreadClickListener
  implements View.OnClickListener
{
  final Playing2 playing;
  final int index;
  
  Playing2LeftSpreadClickListener(Playing2 playing,int index)
  {
    this.playing = playing;
    this.index = index;
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((view == playing.leftSpreadViews[index]) && 
      (Playing.canSelect(playing.leftSpreadFirst, playing.leftSpreadSecond)))
    {
        playing.clearSelection();
        playing.selectSpread(0);
    }
  }
}
