package com.free.games.tongits;

import utils.PreferenceManager;

final class ConnectionCheckRunnable implements Runnable {
    final Dashboard dashboard;

    ConnectionCheckRunnable(Dashboard owner) {
        dashboard = owner;
    }

    /**
     * Dismisses any progress dialog first, then loads user data only when a connect is pending,
     * the first-time flag is set and both checks pass. A first run that is not signed in ends
     * here (23395: the flag is cleared, the tooltip shown); the lobby has opened the tutorial.
     */
    public final void run() {
        if (dashboard.progressHelper != null) {
            dashboard.progressHelper.dismiss();
        }
        if (dashboard.pendingConnect && Dashboard.googleApiClient.isConnected()
                && dashboard.pendingConnect && PreferenceManager.getIsFirstTime()) {
            dashboard.loadUserData();
        } else if (dashboard.pendingConnect && PreferenceManager.getIsFirstTime()) {
            Dashboard.uiHandler.sendEmptyMessage(23395);
        }
    }
}
