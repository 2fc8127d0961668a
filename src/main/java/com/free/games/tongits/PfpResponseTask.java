/*
 * Runnable that, when run, passes its stored JSON object and the string PFPRESP to putJsonEntry,
 * on whichever thread runs it.
 */
package com.free.games.tongits;

import android.os.Handler;

import org.json.JSONObject;

final class PfpResponseTask implements Runnable {
    final Handler handler;
    final JSONObject object;

    PfpResponseTask(final Handler networkMessageHandler, final JSONObject json) {
        handler = networkMessageHandler;
        object = json;
    }

    public void run() {
        Playingtwo.putJsonEntry(object, "PFPRESP");
    }
}
