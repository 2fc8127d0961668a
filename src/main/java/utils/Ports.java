package utils;

public final class Ports {
    /**
     * The string concatenation gives 22222; quaternaryPort likewise gives 11111.
     */
    public static int primaryPort = Integer.parseInt("2" + "2222");

    public static int secondaryPort = Integer.parseInt("8889");
    public static int tertiaryPort = Integer.parseInt("8899");
    public static int quaternaryPort = Integer.parseInt("1" + "1111");
}
