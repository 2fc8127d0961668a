/*
 * Collects the string keys used in stored preferences and in the table's JSON messages, as mutable
 * public static fields. The upper-case names at the end are aliases that copy a lower-case key's
 * value when the class initialises. Several names therefore share one string, and reassigning a
 * lower-case field later does not change an alias that was already copied from it.
 */
package utils;

public final class PrefKeys {
    public static String avKey = "av";
    public static String ipKey = "ip";
    /**
     * PreferenceManager stores the user id under this key.
     */
    public static String idKey = "_id";
    public static String unKey = "un";
    public static String ppKey = "pp";
    /**
     * Upper-case "Chips"; the key that PreferenceManager uses for the chip balance is the literal
     * "chips", the same string as coinsKey below, and keys are case-sensitive.
     */
    public static String chipsKey = "Chips";
    public static String uNameKey = "uName";
    public static String knockdotKey = "knockdot";

    public static String tfKey = "_tf";
    public static String flKey = "_fl";
    public static String iarKey = "_iar";
    public static String ftpKey = "_ftp";
    public static String noKnockKey = "no_knock";
    public static String tunKey = "tun";
    public static String tuKey = "tu";
    public static String thpKey = "thp";
    public static String apKey = "ap";
    public static String ifeatureKey = "_ifeature";
    public static String anKey = "_an";
    public static String tsKey = "TS";

    public static String capKey = "cap";
    public static String prmsKey = "prms";
    public static String cdKey = "cd";
    public static String sipKey = "SIP";
    public static String bootValueKey = "bootValue";
    public static String minbvKey = "minbv";
    public static String maxbvKey = "maxbv";
    public static String pointsKey = "points";
    /**
     * PreferenceManager reads this key, defaulting to true while it is unset.
     */
    public static String isFirstTimeKey = "isFirstTime";

    public static String noupKey = "NOUP";
    public static String rwKey = "rw";
    public static String cardsKey = "cards";
    public static String autoKey = "auto";
    public static String fbKey = "FB";
    public static String sKey = "s";
    public static String wKey = "w";
    public static String bvKey = "bv";
    /**
     * Holds the same text as GameSession.bigWon.
     */
    public static String bigWonKey = "big_won";
    public static String cnKey = "cn";
    public static String rifcKey = "rifc";
    public static String penaltyKey = "penalty";
    public static String siKey = "si";
    public static String fuKey = "fu";
    public static String deckKey = "deck";
    public static String sendKey = "send";
    /**
     * The single letter "c" is shared by CARD and HAND_CARDS below.
     */
    public static String coKey = "c";
    public static String hpwKey = "hpw";
    public static String hclKey = "hcl";
    public static String icKey = "ic";
    public static String hwKey = "hw";
    public static String thcCardArrayKey = "ThcCardArray";
    public static String winKey = "win";
    public static String tnKey = "tn";
    public static String spreadcardKey = "Spreadcard";
    public static String achivementKey = "Achivement";
    public static String questKey = "Quest";
    public static String playedKey = "played";
    public static String lvcKey = "lvc";
    public static String countersKey = "counters";

    public static String flagsKey = "flags";
    public static String ueKey = "ue";

    public static String syncKey = "sync";
    public static String knockKey = "knock";
    public static String isdrawKey = "isdraw";
    public static String friendKey = "friend";
    public static String ultKey = "ult";

    public static String fstdKey = "FSTD";
    public static String fidKey = "fid";
    public static String oftKey = "oft";
    public static String detKey = "det";
    public static String psKey = "PS";
    public static String mKey = "m";

    public static String msgKey = "msg";
    public static String dataKey = "data";
    public static String isrobotKey = "isrobot";
    public static String smcKey = "smc";
    public static String toKey = "to";
    public static String acceptedKey = "accepted";
    public static String openCardKey = "OpenCard";
    public static String plcntKey = "PLcnt";

    public static String pperKey = "pper";
    public static String uiKey = "ui";

    public static String nameKey = "name";
    /**
     * Lower-case "chips", which differs from chipsKey's "Chips".
     */
    public static String coinsKey = "chips";
    public static String pictureKey = "image";
    public static String botKey = "bot";
    public static String typeKey = "type";

    /**
     * The table's messages: each one carries its body under DATA. A player entry holds the seat,
     * the cards in hand and the spread cards under the same keys as the players in GameSession's
     * state.
     */
    public static String DATA = dataKey;
    /**
     * Each alias gets the lower-case key's value at that moment, e.g. SEAT is "si" and PLAYERS is
     * "s".
     */
    public static String SEAT = siKey;
    /**
     * CARD and HAND_CARDS both hold "c", so a reader cannot tell a single card from a hand by key
     * alone.
     */
    public static String CARD = coKey;
    public static String PLAYERS = sKey;
    public static String HAND_CARDS = coKey;
    public static String MELD_CARDS = spreadcardKey;
    public static String TOP_DISCARD = openCardKey;
    /**
     * TURN_SEAT, KNOCK_CARD, BET_MULTIPLIER, SEAT_NOTICE and READY are literals with no lower-case
     * twin.
     */
    public static String TURN_SEAT = "turn";
    public static String FROM_SEAT = fuKey;
    public static String TO_SEAT = tuKey;
    public static String DECK_COUNT = deckKey;
    public static String KNOCK = knockKey;
    public static String KNOCK_CARD = "knockCard";
    public static String IS_WINNER = wKey;
    public static String USER_ID = idKey;
    public static String USER_NAME = uNameKey;
    public static String IMAGE = ppKey;
    /**
     * CHIPS is "Chips", copied from chipsKey rather than coinsKey.
     */
    public static String CHIPS = chipsKey;
    public static String SCORE = pointsKey;
    public static String PLAYER_FLAG = isrobotKey;
    public static String BET_MULTIPLIER = "betMultiplier";
    public static String AUTO_WIN_FLAG = autoKey;
    public static String SEAT_NOTICE = "seatNotice";
    public static String READY = "ready";
}
