// Stand-in for the support library's local broadcaster that com/google/android/gms/internal/f/gg.java calls; no registry serves it. It hands the Intent to Context.sendBroadcast.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public final class c {
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    public void a(Intent intent) {
        context.sendBroadcast(intent);
    }
}
