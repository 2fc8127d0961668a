package com.free.games.tongits;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import utils.PrefKeys;
import utils.PreferenceManager;
import utils.Ports;

final class HowtoplayHandlerCallback
  implements Handler.Callback
{
  final Howtoplay this$0;

  HowtoplayHandlerCallback(Howtoplay howtoplay)
  {
    this.this$0 = howtoplay;
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    // Each code is checked with its own if, not else-if. Any code that matches is handled.
    if (paramMessage.what == 1013)
    {
      this.this$0.clearTable();
      // Refill the chips of a player who has 1000 or fewer left
      HashMap localHashMap = new HashMap();
      localHashMap = this.this$0.dbHelper.getUserData(this.this$0.playerA.id);
      // Integer.valueOf throws if "chips" is missing or not numeric.
      if (Integer.valueOf((String)localHashMap.get("chips")).intValue() <= 1000)
        this.this$0.dbHelper.updateChips(this.this$0.playerA.id, 200000L, true);
      localHashMap = new HashMap();
      localHashMap = this.this$0.dbHelper.getUserData(this.this$0.playerB.id);
      if (Integer.valueOf((String)localHashMap.get("chips")).intValue() <= 1000)
        this.this$0.dbHelper.updateChips(this.this$0.playerB.id, 200000L, true);
      this.this$0.showingResult = false;
      this.this$0.resultView.setVisibility(8);
    }
    // Closes the screen with the exit transition.
    if (paramMessage.what == 147852)
    {
      this.this$0.finish();
      this.this$0.overridePendingTransition(R.anim.none, R.anim.activity_gone);
    }
    if (paramMessage.what == Ports.secondaryPort)
    {
      this.this$0.clearTable();
      // In game type 1, chips are reset only when pendingChips is positive. In other types they
      // are always reset.
      if (PreferenceManager.getTypeGame() == 1)
      {
        if ((0L < this.this$0.pendingChips) && (0L < this.this$0.pendingChips))
        {
          this.this$0.pendingChips = 0L;
          this.this$0.userInfo.chips = 0L;
          // valueMode picks which stored value, NK3 or K3, is zeroed.
          if (this.this$0.valueMode != 0)
            PreferenceManager.setValueNK3(0L);
          else
            PreferenceManager.setValueK3(0L);
        }
      }
      else
      {
        this.this$0.pendingChips = 0L;
        this.this$0.userInfo.chips = 0L;
        if (this.this$0.valueMode != 0)
          PreferenceManager.setValueNK3(0L);
        else
          PreferenceManager.setValueK3(0L);
      }
    }
    // Opens the Profile screen for the user id carried in msg.obj, so obj must not be null.
    if (paramMessage.what == 1004)
    {
      Intent localIntent = new Intent(this.this$0, Profile.class);
      localIntent.putExtra(PrefKeys.uiKey, paramMessage.obj.toString());
      localIntent.putExtra("FromDashboard", false);
      this.this$0.startActivity(localIntent);
      this.this$0.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
