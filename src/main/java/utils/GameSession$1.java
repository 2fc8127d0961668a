package utils;

import com.free.games.tongits.AdListener;

/**
 * Holds the session passed in and declares no listener methods of its own.
 */
public final class GameSession$1 implements AdListener {
    final GameSession session;

    public GameSession$1(GameSession session) {
        this.session = session;
    }
}
