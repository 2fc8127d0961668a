package com.free.games.tongits;

import org.json.JSONObject;

/**
 * Passes the held JSON object under the "PFPRESP" tag; the handler field is not read here.
 */
final class PfpResponseTask implements Runnable {
    final Playingtwo.NetworkMessageHandler handler;
    final JSONObject object;

    PfpResponseTask(final Playingtwo.NetworkMessageHandler networkMessageHandler, final JSONObject json) {
        handler = networkMessageHandler;
        object = json;
    }

    public void run() {
        Playingtwo.putJsonEntry(object, "PFPRESP");
    }
}
