/*
 * Runnable that moves to the UI thread, resets the table with false and, unless the activity is
 * finishing, opens Winnertwo with the results array as a string under dataKey and the winner name
 * under sipKey. It then clears dataLoaded and isWaiting in either case.
 */
package com.free.games.tongits;

import android.content.Intent;

import org.json.JSONArray;

import utils.PrefKeys;

final class WinnerLaunchTask
        implements Runnable {
    final Playingtwo playingtwo;
    final JSONArray resultsArray;
    final String winnerName;

    WinnerLaunchTask(Playingtwo playingtwo2, final JSONArray jsonArray, final String str) {
        playingtwo = playingtwo2;
        resultsArray = jsonArray;
        winnerName = str;
    }

    public final void run() {
        playingtwo.runOnUiThread(new Runnable() {
            public final void run() {
                playingtwo.resetTable(false);
                // No screen is started from an activity that is going away, but the flags below
                // are still cleared.
                if (!playingtwo.isFinishing()) {
                    Intent intent = new Intent(playingtwo, Winnertwo.class);
                    intent.putExtra(PrefKeys.dataKey, resultsArray.toString());
                    intent.putExtra(PrefKeys.sipKey, winnerName);
                    playingtwo.startActivity(intent);
                    // The new screen slides in with from_righttoleft while this one leaves with
                    // the none animation.
                    playingtwo.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                }
                playingtwo.dataLoaded = false;
                playingtwo.isWaiting = false;
            }
        });
    }
}
