package com.free.games.tongits;

import android.os.Handler;

/**
 * The lobby. Bare declaration until "The lobby: Dashboard, written from its callers" writes it.
 */
public class Dashboard extends BaseActivity {
    public static Handler uiHandler;
    public static boolean resumed;

    public static void uploadSnapshot() {
    }
}
