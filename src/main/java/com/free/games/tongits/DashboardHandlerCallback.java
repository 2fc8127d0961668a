/*
 * Handles the dashboard's UI messages by message.what: opening a game screen, starting the tooltip
 * after a first run, counting games, forwarding a result-screen exit, the out-of-chips and rate-us
 * dialogs, refreshing the chip display after a reward, and the daily reward. Each code is tested
 * by its own if. The callback always returns false, so the Handler's own handleMessage is also
 * called.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import utils.PreferenceManager;

final class DashboardHandlerCallback implements android.os.Handler.Callback {
    final Dashboard dashboard;

    DashboardHandlerCallback(Dashboard owner) {
        dashboard = owner;
    }

    public final boolean handleMessage(Message message) {
        // 1007 brings the dashboard to the front, then starts Playingtwo with message.obj as the
        // DATA extra; obj must be non-null or toString throws.
        if (message.what == 1007) {
            Intent intent = new Intent(dashboard.getApplicationContext(), Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            dashboard.startActivity(intent);
            dashboard.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            Intent playIntent = new Intent(dashboard.getApplicationContext(), Playingtwo.class);
            playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            playIntent.putExtra("DATA", message.obj.toString());
            dashboard.startActivity(playIntent);
            dashboard.overridePendingTransition(R.anim.actanim, R.anim.none);
        }
        if (message.what == 23395) {
            // The first-time flag is cleared here, and the tooltip animation starts 300 ms later
            // on a new Handler.
            PreferenceManager.setIsFirstTime(false);
            (new Handler()).postDelayed(new TooltipAnimationRunnable(this), 300L);
        }
        // Games left (8888) are counted; at 8 the daily bonus is offered again.
        if (message.what == 8888)
            PreferenceManager.setGcnt(PreferenceManager.getGcnt() + 1);
        if (message.what == 8888 && PreferenceManager.getGcnt() == 8)
            dashboard.resetDailyBonus();
        // A result screen's exit (1165) is handed on to the open game, which leaves and closes.
        if (message.what == 1165) {
            // Each game handler that is non-null gets its own copy of the message from
            // Message.obtain, because a message cannot be sent twice.
            for (Handler game : new Handler[]{Playing2.gameHandler, Playingtwo.handler}) {
                if (game != null)
                    game.sendMessage(Message.obtain(message));
            }
        }
        // 1065 shows the out-of-chips dialog with the insufficient-chips string resource.
        if (message.what == 1065) {
            dashboard.showOutOfChipsDialog(dashboard.getResources().
                    getString(R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
        }
        long reward;
        // For 1043, arg2 is the reward amount shown to the user, while the displayed total is
        // reread from preferences rather than computed from arg2.
        if (message.what == 1043) {
            reward = message.arg2;
            dashboard.appState.totalChips = PreferenceManager.getChips();

            // Counts below 1000000 use formatter, and larger counts use formatChips.
            if (dashboard.appState.totalChips < 1000000L) {
                dashboard.chipsText.
                        setText((new StringBuilder()).append
                                (dashboard.appState.formatter.format(dashboard.appState.totalChips)).toString());
            } else {
                dashboard.chipsText.setText((new StringBuilder()).append
                        (dashboard.appState.formatChips(dashboard.appState.totalChips)).toString());
            }
            // The snapshot is uploaded after the chip text is updated, and then the award dialog
            // shows the reward, e.g. arg2 500 shows "500".
            Dashboard.uploadSnapshot();
            dashboard.showChipsAwarded(String.valueOf(reward));
        }
        if (message.what == 8000 && !PreferenceManager.isRateUs())
            dashboard.showRateUsDialog();
        if (message.what == 7777) {
            // A non-null obj queues code 8000, which in turn shows the rate-us dialog only if the
            // user has not rated yet.
            if (message.obj != null && Dashboard.uiHandler != null) {
                Message rateUsMessage = new Message();
                rateUsMessage.what = 8000;
                Dashboard.uiHandler.sendMessage(rateUsMessage);
            }
            // arg1 is the collected amount; for example, arg1 of 200 gives "You Have Collect 200
            // Chips. Come Back Tomorrow For More..!".
            dashboard.showMessageDialog(false, (new StringBuilder("You Have Collect ")).append(String.valueOf(message.arg1)).append(" Chips. Come Back Tomorrow For More..!").toString(), "Daily Reward", "OK");
            dashboard.new DailyRecordTask().execute(new String[0]);
        }
        return false;
    }
}
