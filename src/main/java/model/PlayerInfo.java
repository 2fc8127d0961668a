/*
 * A plain data holder with public mutable fields and no logic. Every field starts at its Java
 * default (null, 0 or false) until a caller sets it.
 */
package model;

/**
 * A player at a table: who it is, its seat, its avatar and its running counts. type is "p" for a
 * player in the round, and dotCount the knock dots its seat shows.
 */
public class PlayerInfo {
    public String id;
    public String userName;
    public String type;
    public int seatIndex;
    public int imageRes;
    public int score;
    public long chips;
    public int dotCount;
    public boolean isRobot;
}
