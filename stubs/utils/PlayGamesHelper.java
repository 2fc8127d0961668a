package utils;

/**
 * Stand-in for the Play Games achievements and leaderboard, which no registry serves: nobody is
 * signed in, so nothing is unlocked or submitted.
 */
public class PlayGamesHelper {
    public void unlockAchievements(String account) {
    }

    public void submitScore(String account, long score, boolean submit) {
    }
}
