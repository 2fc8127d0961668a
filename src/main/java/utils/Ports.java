/*
 * Holds four int codes parsed from string literals when the class loads; they are plain static
 * fields, so any code can reassign them.
 */
package utils;

public final class Ports {
    /**
     * The string concatenation gives 22222; reconnection likewise gives 11111.
     */
    public static int startNoKnockGame = Integer.parseInt("2" + "2222");

    public static int nextRound = Integer.parseInt("8889");
    public static int backToLobby = Integer.parseInt("8899");
    public static int reconnection = Integer.parseInt("1" + "1111");
}
