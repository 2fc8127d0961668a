/*
 * Handles the screen's Handler messages by their what code. One code clears the table, refills low
 * chip counts for playerA and playerB and hides the result view. Another finishes the screen.
 * Ports.nextRound clears the table and zeroes the pending chips, and 1004 opens Profile for the id
 * in message.obj. Each code is checked on its own, and every message then goes on to the Handler.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

import utils.PrefKeys;
import utils.PreferenceManager;
import utils.Ports;

final class HowtoplayHandlerCallback
  implements Handler.Callback
{
  final Howtoplay howtoplay;

  HowtoplayHandlerCallback(Howtoplay howtoplay)
  {
    this.howtoplay = howtoplay;
  }

  @Override
  public final boolean handleMessage(Message message)
  {
    if (message.what == 1013)
    {
      this.howtoplay.clearTable();
      // Refill the chips of a player who has 1000 or fewer left
      HashMap userData = new HashMap();
      userData = this.howtoplay.dbHelper.getUserData(this.howtoplay.playerA.id);
      // chips is stored as a String and parsed here, so a missing or non-numeric value throws
      // NumberFormatException. A count of 1000 gets the refill; 1001 does not.
      if (Integer.valueOf((String)userData.get("chips")).intValue() <= 1000)
        this.howtoplay.dbHelper.updateChips(this.howtoplay.playerA.id, 200000L, true);
      userData = new HashMap();
      userData = this.howtoplay.dbHelper.getUserData(this.howtoplay.playerB.id);
      if (Integer.valueOf((String)userData.get("chips")).intValue() <= 1000)
        this.howtoplay.dbHelper.updateChips(this.howtoplay.playerB.id, 200000L, true);
      this.howtoplay.showingResult = false;
      this.howtoplay.resultView.setVisibility(View.GONE);
    }
    if (message.what == 147852)
    {
      this.howtoplay.finish();
      this.howtoplay.overridePendingTransition(R.anim.none, R.anim.activity_gone);
    }
    if (message.what == Ports.nextRound)
    {
      this.howtoplay.clearTable();
      // Game type 1 clears the pending chips only when they are above 0; any other type always
      // clears them. valueMode picks which stored value, NK3 or K3, is zeroed with them.
      if (PreferenceManager.getTypeGame() == 1)
      {
        if ((0L < this.howtoplay.pendingChips) && (0L < this.howtoplay.pendingChips))
        {
          this.howtoplay.pendingChips = 0L;
          this.howtoplay.userInfo.chips = 0L;
          if (this.howtoplay.valueMode != 0)
            PreferenceManager.setValueNK3(0L);
          else
            PreferenceManager.setValueK3(0L);
        }
      }
      else
      {
        this.howtoplay.pendingChips = 0L;
        this.howtoplay.userInfo.chips = 0L;
        if (this.howtoplay.valueMode != 0)
          PreferenceManager.setValueNK3(0L);
        else
          PreferenceManager.setValueK3(0L);
      }
    }
    if (message.what == 1004)
    {
      Intent intent = new Intent(this.howtoplay, Profile.class);
      intent.putExtra(PrefKeys.uiKey, message.obj.toString());
      intent.putExtra("FromDashboard", false);
      this.howtoplay.startActivity(intent);
      this.howtoplay.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }
    // Returning false lets the Handler also run its own handleMessage for every message.
    return false;
  }
}
