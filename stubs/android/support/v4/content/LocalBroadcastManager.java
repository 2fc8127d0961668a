// Stand-in for the support library's local broadcaster that com/google/android/gms/internal/f/gg.java calls; no registry serves it. It hands the Intent to Context.sendBroadcast.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public final class LocalBroadcastManager {
    private final Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public void sendBroadcast(Intent intent) {
        // The library delivers only to receivers registered with this manager.
        context.sendBroadcast(intent);
    }
}
