/*
 * Splits the "referrer" extra of a broadcast into &-separated key=value pairs and URL-decodes each
 * part into a local map, e.g. "a=1&b=x%20y" gives a→1 and b→"x y". The map is discarded when
 * onReceive returns.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ReferrerReceiver extends BroadcastReceiver {
    GameSession session;
    Context context;

    public ReferrerReceiver() {
        this.session = GameSession.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Map<String, String> referrerParams = new HashMap();
        try {
            if (intent.hasExtra("referrer")) {
                for (String param : intent.getStringExtra("referrer").split("&")) {
                    String[] val = param.split("=");
                    // A pair without '=' throws at val[1], and the catch then ends the parsing,
                    // keeping only the pairs before it.
                    referrerParams.put(URLDecoder.decode(val[0]), URLDecoder.decode(val[1]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
