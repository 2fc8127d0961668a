package model;

/**
 * A player at a table: who it is, its seat, its avatar and its running counts.
 */
public class PlayerInfo {
    public String id;
    public String userId;
    public String name;
    public String userName;
    public String playerId;
    public String type;
    public String status;
    public int seatIndex;
    public int imageRes;
    public int score;
    public long chips;
    public int dotCount;
    public int cardCount;
    public int count;
    public int markerCount;
    public int meldCount;
    public boolean playerFlag;
}
