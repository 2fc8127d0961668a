/*
 * Keeps the GameSession it is given in the package-visible field session.
 */
package utils;

import com.free.games.tongits.AdListener;

/**
 * Holds the session passed in and declares no listener methods of its own.
 */
public final class SessionAdListener implements AdListener {
    final GameSession session;

    public SessionAdListener(GameSession session) {
        this.session = session;
    }
}
