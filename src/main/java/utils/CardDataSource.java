/*
 * Keeps users and their chip balances in a SQLite users table opened through DatabaseHelper. On
 * the first open the table is built with the player's row and 60 bots. Rows are then read by id,
 * or as the bot roster, and each is copied into a string map by read. Chip writes go through
 * updateChips, which first creates a missing row and then adds or sets chips in SQL, so the
 * arithmetic runs in the database.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The local store of users and their chips: the player's own row and the roster of bots that
 * fill the game tables. Rows are read as maps with the keys "_id", "name", "chips" and "image"
 * (a bot's avatar, 1 to 60 for u1..u60; 0 for the player).
 */
public class CardDataSource {
    static final String DATABASE_NAME = "cards.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_USERS = "users";
    /**
     * It must not exceed BOT_NAMES.length, because onCreate takes name i - 1 for bot i; the array
     * holds exactly 60 names.
     */
    static final int BOT_COUNT = 60;
    /**
     * Every bot starts with this balance when the table is created; nothing shown resets it later.
     */
    static final long BOT_CHIPS = 200000;
    static final String[] BOT_NAMES = {"Andres", "Bea", "Carlo", "Dina", "Emil", "Flor", "Gabby", "Hector",
            "Isa", "Jojo", "Karla", "Lito", "Mara", "Nonoy", "Oscar", "Pia", "Quino", "Rosa", "Sonny",
            "Tess", "Ulysses", "Vilma", "Wally", "Xena", "Yoyong", "Zeny", "Abet", "Bong", "Cora", "Dodong",
            "Elsa", "Fely", "Gina", "Herbert", "Inday", "Jun", "Kiko", "Lorna", "Manny", "Nena", "Ofelia",
            "Pepe", "Rey", "Sally", "Tonyo", "Uding", "Vic", "Weng", "Yolly", "Ziggy", "Amy", "Ben", "Cielo",
            "Dante", "Ester", "Fidel", "Gloria", "Henry", "Ike", "Joy"};

    private final DatabaseHelper helper;

    /**
     * Opens the store at once, so the player's first row holds the balance from before any credit
     * that follows.
     */
    public CardDataSource(Context context) {
        this.helper = new DatabaseHelper(context.getApplicationContext());
        // getWritableDatabase runs onCreate when the database file does not exist yet, which
        // copies the balance from preferences at that moment.
        helper.getWritableDatabase();
    }

    /**
     * The user's row, or an empty map when the store has none.
     */
    public HashMap<String, String> getUserData(String userId) {
        HashMap<String, String> row = new HashMap<>();
        // userId is bound as a query argument, and _id is the primary key, so at most one row can
        // match.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_USERS, null, "_id = ?",
                new String[]{userId}, null, null, null)) {
            // When no row matches, the map stays empty; updateChips treats that as "not stored".
            if (cursor.moveToFirst()) {
                row = read(cursor);
            }
        }
        return row;
    }

    /**
     * Every bot of the roster.
     */
    public ArrayList<HashMap<String, String>> getBots() {
        ArrayList<HashMap<String, String>> bots = new ArrayList<>();
        // Bots have bot = 1 and are ordered by _id. The ids run from "2001" to "2060", all four
        // digits, so text order matches numeric order.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_USERS, null, "bot = ?",
                new String[]{"1"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                bots.add(read(cursor));
            }
        }
        return bots;
    }

    /**
     * With add, the amount is added to the user's chips; otherwise it becomes the user's chips.
     * A user the store does not hold yet starts from 0.
     */
    public void updateChips(String userId, long amount, boolean add) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A missing row is created at 0 first, so adding to an unknown user gives just the amount:
        // adding 500 gives 0 + 500 = 500.
        if (getUserData(userId).isEmpty()) {
            // The new row takes the player's name from preferences, with image 0 and bot 0,
            // whatever id was passed.
            insertChips(userId, 0);
        }
        if (add) {
            // The sum is computed by SQLite on the stored value, so no stale balance is read back
            // into Java first.
            db.execSQL("UPDATE " + TABLE_USERS + " SET chips = chips + ? WHERE _id = ?", new Object[]{amount, userId});
        } else {
            db.execSQL("UPDATE " + TABLE_USERS + " SET chips = ? WHERE _id = ?", new Object[]{amount, userId});
        }
    }

    /**
     * Stores a row for the player with the given chips, replacing any row it had.
     */
    public void insertChips(String userId, int chips) {
        ContentValues values = new ContentValues();
        values.put("_id", userId);
        values.put("name", PreferenceManager.getUserName());
        // The int is widened to long to match the chips column, which read returns as a long.
        values.put("chips", (long) chips);
        values.put("image", 0);
        values.put("bot", 0);
        // CONFLICT_REPLACE deletes any row with the same _id before inserting, so the old name and
        // chips are replaced, not merged.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_USERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removePlayer(String userId) {
        // Deleting an id with no row changes nothing; a later updateChips recreates the row at 0.
        helper.getWritableDatabase().delete(TABLE_USERS, "_id = ?", new String[]{userId});
    }

    /**
     * Copies four columns as strings, so a bot's 200000 chips becomes "200000". The bot flag is
     * not copied, so callers cannot tell a bot row from the map alone.
     */
    private static HashMap<String, String> read(Cursor cursor) {
        HashMap<String, String> row = new HashMap<>();
        row.put("_id", cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        row.put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")));
        row.put("chips", String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("chips"))));
        row.put("image", String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("image"))));
        return row;
    }

    /**
     * Creates the users table with the player's row (the balance in preferences) and the bots.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is TEXT, so both the player id and the bot ids are stored and compared as
            // strings.
            db.execSQL("CREATE TABLE " + TABLE_USERS + " (_id TEXT PRIMARY KEY, name TEXT NOT NULL, "
                    + "chips INTEGER NOT NULL, image INTEGER NOT NULL, bot INTEGER NOT NULL)");
            // The player's row is seeded from preferences with image 0 and bot 0, matching what
            // insertChips writes.
            db.execSQL("INSERT INTO " + TABLE_USERS + " VALUES (?, ?, ?, 0, 0)",
                    new Object[]{PreferenceManager.getStoredUserId(), PreferenceManager.getUserName(), PreferenceManager.getChips()});
            for (int i = 1; i <= BOT_COUNT; i++) {
                // Bot i gets id 2000 + i, name BOT_NAMES[i - 1] and image i; for example, bot 1 is
                // "2001", "Andres", image 1.
                db.execSQL("INSERT INTO " + TABLE_USERS + " VALUES (?, ?, ?, ?, 1)",
                        new Object[]{String.valueOf(2000 + i), BOT_NAMES[i - 1], BOT_CHIPS, i});
            }
        }

        /**
         * At version 1 this is never reached. Raising DATABASE_VERSION would call it and leave the
         * existing table untouched.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
