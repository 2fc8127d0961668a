/*
 * Holds process-wide game state: one lazily created instance carries screen size, bets, chips,
 * turn and JSON table state, while static fields hold the socket, connection flag, message list
 * and ad object that every screen shares. Screens reach the instance through getInstance and scale
 * layout values from a 1280×720 reference through the scale methods, which return 0 until
 * screenWidth and screenHeight are set. formatChips turns chip counts into short labels such as
 * "1.5M". showFullScreenDialog shows a dialog that keeps the activity's system UI visibility.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Window;
import android.view.WindowManager;

import com.free.games.tongits.InterstitialAds;

import java.net.Socket;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameSession {
    @SuppressLint("StaticFieldLeak")
    public static InterstitialAds interstitialAds;
    /**
     * Null until the first getInstance call; after that, every caller shares this one object.
     */
    private static GameSession instance = null;
    public static boolean tutorialEnded = false;
    public static boolean started = false;
    /**
     * Set when a screen leaves a game for the lobby (Winner, Playing, Playing2), cleared when the
     * choice of a game is left (Dashboard2). Nothing reads it.
     */
    public static boolean leftGameForLobby = false;
    public static int counter = 0;
    public static ArrayList<String> messages = new ArrayList<>();
    public static Socket socket;
    public static boolean connected = true;
    public String label;
    public Context context;
    public int screenHeight;
    public int screenWidth;
    /**
     * Set in the constructor to a US-locale number format, so formatChips groups small counts with
     * commas, e.g. 12345 becomes "12,345".
     */
    public NumberFormat formatter;
    public long bootAmount = 0L;
    public String message;
    public int chipLevel = 0;
    public boolean exitRequested = false;
    public boolean continuedShortOfChips = false;
    public int delay = 0;
    public int playerCount = 0;
    public int phase;
    public boolean muted = false;
    public boolean finished;
    public int turn;
    public JSONArray players = new JSONArray();
    public long totalChips = 0L;
    public long total = 0L;
    public JSONObject state = new JSONObject();
    public int index = 0;
    public boolean dirty = false;
    public boolean shown = false;
    public boolean locked = false;
    public String status = "";
    public boolean active = false;
    public boolean busy = false;
    public int selected = -1;
    public int pending = 0;
    public boolean synced = false;
    public String lastText = "";
    public long normalBoot;
    public long noKnockBoot;
    public long timerStartTime;
    public long timerDuration;
    public int bet;
    public int score;
    public int tableType;
    public int dayOfYear;
    public int dailyBonusCount;
    public String bigWon = "big_won";
    // The table game's settings and the server's answers about the table.
    public boolean showHitButton = false;
    public int betMultiplier;
    public long minChips;
    public boolean reconnectEnabled = false;
    public boolean isInGame;
    public boolean leftTable;
    public int leaveResult;

    public static Typeface typeface;

    public GameSession() {
        new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
        this.formatter = DecimalFormat.getInstance(Locale.US);
    }

    /**
     * Creates the session on the first call and returns that same object on every later call.
     */
    public static GameSession getInstance() {
        if (instance == null) {
            if (instance == null) {
                instance = new GameSession();
            }
        }
        return instance;
    }

    /**
     * Splits on runs of whitespace and returns the first piece. Leading whitespace makes that
     * piece empty, e.g. "  hi there" gives "", and "" also gives "". A null sentence throws.
     */
    public static String firstWord(String sentence) {
        String[] words = sentence.split("\\s+");
        return (words.length >= 2) ? words[0] : words[0];
    }


    /**
     * Does nothing when the dialog has no window.
     */
    public static void showFullScreenDialog(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog is shown unfocusable,
            // takes the activity's system UI visibility, then becomes focusable again. context
            // must be an Activity, or the cast throws.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Multiplies before dividing so integer truncation happens once, e.g. width 1920 and val 100
     * gives 192000 / 1280 = 150. Returns 0 while screenWidth is still 0.
     */
    public final int scaleWidth(int val) {
        return screenWidth * val / 1280;
    }

    public final int scaleHeight(int val) {
        return screenHeight * val / 720;
    }

    /**
     * Same formula as scaleHeight.
     */
    public final int scaleHeightAlt(int val) {
        return screenHeight * val / 720;
    }

    /**
     * Same formula as the int scaleWidth.
     */
    public final int scaleWidthAlt(int val) {
        return screenWidth * val / 1280;
    }

    /**
     * A zero width is replaced with 1280 in the field itself, so this returns val unchanged, and
     * the int scalers then also work from 1280.
     */
    public final float scaleWidth(float val) {
        if (screenWidth == 0) {
            screenWidth = 1280;
        }
        return screenWidth * val / 1280;
    }


    /**
     * Below one million, the count goes through the US formatter, e.g. 999999 gives "999,999";
     * negative counts always take this branch. Larger counts are divided down to millions,
     * billions or trillions.
     */
    public final String formatChips(long chips) {
        try {
            if (chips < 1000000) {
                return formatter.format(chips);
            } else {
                String suffix;
                double reduce;
                if (chips >= 1000000000000L) {
                    suffix = "T";
                    reduce = chips / 1e12;
                } else if (chips >= 1000000000) {
                    suffix = "B";
                    reduce = chips / 1e9;
                } else {
                    suffix = "M";
                    reduce = (double) chips / 1e6;
                }

                double tenths = 10 * reduce;
                // A whole reduced value still prints through double concatenation, e.g. 2,000,000
                // gives reduce 2.0, tenths 20.0, and "2.0M".
                if (tenths % 10 == 0) {
                    return tenths / 10 + suffix;
                } else {
                    // Keeps at most two decimals, with '.' forced as the separator so
                    // Double.valueOf can parse the text back, e.g. 1,234,567 gives "1.23" and then
                    // "1.23M"; 2,500,000 gives "2.5M".
                    DecimalFormat formatter = new DecimalFormat("###.##");
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');
                    formatter.setDecimalFormatSymbols(symbols);
                    return Double.valueOf(formatter.format(reduce)) + suffix;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when formatting threw, and returns the plain digits.
        return String.valueOf(chips);
    }


}
