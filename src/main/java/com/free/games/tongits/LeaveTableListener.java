/*
 * Click listener for leaving the table: plays the click sound, passes an LTREQ entry holding
 * selfSeat under siKey to putJsonEntry, marks the table inactive and out of game, then finishes
 * the activity and dismisses the dialog.
 */
package com.free.games.tongits;

import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import utils.PrefKeys;

final class LeaveTableListener implements View.OnClickListener {
    final Playingtwo playingtwo;

    LeaveTableListener(final Playingtwo table) {
        playingtwo = table;
    }

    @Override
    public final void onClick(final View view) {
        playingtwo.soundPlayer.playButtonClick();
        // A JSON failure is only printed, so leaving still goes ahead.
        try {
            final JSONObject json = new JSONObject();
            json.put(PrefKeys.siKey, playingtwo.selfSeat);
            Playingtwo.putJsonEntry(json, "LTREQ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        playingtwo.activeFlag = false;
        // Message code 8888 goes out only when Dashboard.uiHandler is set.
        if (Dashboard.uiHandler != null) {
            final Message message = new Message();
            message.what = 8888;
            Dashboard.uiHandler.sendMessage(message);
        }
        playingtwo.gameSession.isInGame = false;
        playingtwo.finish();
        playingtwo.alertDialog.dismiss();
    }
}
