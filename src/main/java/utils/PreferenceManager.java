/*
 * Serves as the Application class and as a static front over one SharedPreferences file. onCreate
 * fills appContext, prefs and editor, sets up the image loader and analytics, and registers
 * activity callbacks. Every static getter and setter dereferences prefs or editor, so it depends
 * on onCreate having run first. Most setters call apply(), which writes asynchronously. The four
 * ValueK/ValueNK setters only stage their value on the shared editor. The lifecycle callbacks send
 * any non-Splash activity back to Dashboard while GameSession has no screen size, and cancel the
 * app's notifications on pause and destroy.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.free.games.tongits.Dashboard;
import com.free.games.tongits.Playing;
import com.free.games.tongits.R;
import com.free.games.tongits.Splash;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class PreferenceManager extends Application {
    /**
     * Set in onCreate; isNetworkConnected reads the connectivity service through it.
     */
    public static Context appContext;

    /**
     * Both are null until onCreate runs. Every setter shares this one editor, so an apply() from
     * any setter also writes whatever other setters staged without applying.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor editor;

    public static Boolean getIsFirstTime() {
        // Reports true on a fresh install until setIsFirstTime stores false.
        return prefs.getBoolean(PrefKeys.isFirstTimeKey, true);
    }

    public static void setIsFirstTime(Boolean val) {
        editor.putBoolean(PrefKeys.isFirstTimeKey, val).apply();
    }

    public static String getUserName() {
        // Defaults to "Guest" until a name is stored.
        return prefs.getString(PrefKeys.unKey, "Guest");
    }

    public static void setUserName(String val) {
        editor.putString(PrefKeys.unKey, val).apply();
    }

    // getUserId and getDeviceId are named apart from Context's own getUserId() and getDeviceId(),
    // which this Application inherits and a static method cannot hide.
    public static String getStoredUserId() {
        // Defaults to "1000" until an id is stored.
        return prefs.getString(PrefKeys.idKey, "1000");
    }

    public static void setUserId(String val) {
        editor.putString(PrefKeys.idKey, val).apply();
    }

    //    chips
    public static long getChips() {
        // New installs start with 10000 chips. The key is the literal "chips", not
        // PrefKeys.chipsKey, which is "Chips".
        return prefs.getLong("chips", 10000);
    }

    public static void setChips(long val) {
        editor.putLong("chips", val).apply();
    }

    public static Boolean isFirstTimeChips() {
        // Key "isFirstTimechips", separate from isFirstTimeKey; defaults to true.
        return prefs.getBoolean("isFirstTimechips", true);
    }

    public static void setIsFirstTimeChips(Boolean val) {
        editor.putBoolean("isFirstTimechips", val).apply();
    }

    public static int getTypeGame() {
        return prefs.getInt("typeGame", 0);
    }

    public static void setTypeGame(int val) {
        editor.putInt("typeGame", val).apply();
    }

    /**
     * Unlike the other setters, this one tolerates a null editor: when prefs exists, it creates an
     * editor and keeps it in the shared field for later setters. When both are null, it stores
     * nothing.
     */
    public static void setDeviceId(String id) {
        try {
            if (editor != null) editor.putString("DEVICE_ID", id).apply();
            else if (prefs != null) {
                editor = prefs.edit();
                editor.putString("DEVICE_ID", id).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getPick() {
        return prefs.getInt("pick", 0);
    }

    public static void setPick(int pic) {
        editor.putInt("pick", pic).apply();
    }

    public static int getPlayingBonusCollectCount() {
        return prefs.getInt("playing_bonus_collect_count", 0);
    }

    //    ProfilePic
    public static int getProfilePic() {
        // Defaults to the drawable resource id R.drawable.menew; the stored value is a resource
        // id, not an image.
        return prefs.getInt("profilepic", R.drawable.menew);
    }

    public static void setProfilePic(int val) {
        editor.putInt("profilepic", val).apply();
    }

    public static boolean isConnected() {
        // Defaults to true until setConnected stores otherwise.
        return prefs.getBoolean("Connected", true);
    }

    public static void setConnected(boolean val) {
        editor.putBoolean("Connected", val).apply();
    }

    public static long getBoot() {
        return prefs.getLong("boot", 0);
    }

    public static void setBoot(long val) {
        editor.putLong("boot", val).apply();
    }

    /**
     * Defaults to 0 when the key is absent.
     */
    public static int getDbCollectDay() {
        return prefs.getInt("DB_COLLECT_DAY", 0);
    }

    public static int getInstallDay() {
        return prefs.getInt("INSTALL_DAY", 0);
    }

    public static void setInstallDay(int val) {
        editor.putInt("INSTALL_DAY", val).apply();
    }

    public static int getInstallYear() {
        return prefs.getInt("INSTALL_YEAR", 0);
    }

    public static void setInstallYear(int val) {
        editor.putInt("INSTALL_YEAR", val).apply();
    }


    public static String getUserPictureBase64() {
        // Holds a Base64 text of the picture; "" until one is stored.
        return prefs.getString("USER_PICTURE_BASE64", "");
    }

    public static void setUserPictureBase64(String val) {
        editor.putString("USER_PICTURE_BASE64", val).apply();
    }

    /**
     * Scans every network the ConnectivityManager reports and returns true at the first one in the
     * CONNECTED state. Returns false when the manager or its array is null, or when none is
     * connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo[] allNetworkInfo = connMgr.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int getHeightM() {
        return prefs.getInt("heightm", 0);
    }

    public static void setHeightM(int val) {
        // An exception, such as a null editor before onCreate, is printed, and nothing is stored.
        try {
            editor.putInt("heightm", val).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getWidthM() {
        return prefs.getInt("widthm", 0);
    }

    public static void setWidthM(int val) {
        // Catches a null editor and other runtime failures separately and logs each under its own
        // tag.
        try {
            editor.putInt("widthm", val).apply();
        } catch (NullPointerException e) {
            Log.e("NullPointerException", String.valueOf(e));
        } catch (RuntimeException e) {
            Log.e("RuntimeException", String.valueOf(e));
        }
    }

    public static String getStoredDeviceId() {
        // Reads the key that setDeviceId writes; "" until set.
        return prefs.getString("DEVICE_ID", "");
    }

    public static long getBoot2() {
        return prefs.getLong("boot2", 0);
    }

    public static void setBoot2(long val) {
        editor.putLong("boot2", val).apply();
    }


    public static long getBootNoKnock() {
        return prefs.getLong("bootNoKnock", 0);
    }

    public static void setBootNoKnock(long val) {
        editor.putLong("bootNoKnock", val).apply();
    }

    public static long getBootNoKnock2() {
        return prefs.getLong("bootNoKnock2", 0);
    }

    public static void setBootNoKnock2(long val) {
        editor.putLong("bootNoKnock2", val).apply();
    }

    public static int getGcnt() {
        return prefs.getInt("Gcnt", 0);
    }

    public static void setGcnt(int val) {
        editor.putInt("Gcnt", val).apply();
    }

    public static int getLost() {
        return prefs.getInt("lost", 0);
    }

    public static void setLost(int val) {
        editor.putInt("lost", val).apply();
    }

    public static int getWinCount() {
        return prefs.getInt("WinCount", 0);
    }

    public static void setWinCount(int val) {
        editor.putInt("WinCount", val).apply();
    }

    public static boolean isControl() {
        // Defaults to true.
        return prefs.getBoolean("control", true);
    }


    public static Boolean isAvatarPic() {
        return prefs.getBoolean("avatarPic", true);
    }

    public static void setAvatarPic(Boolean val) {
        editor.putBoolean("avatarPic", val).apply();
    }

    //DB
    public static int getDbCount() {
        // The daily bonus days claimed in the current five-day cycle, 0 to 4.
        return prefs.getInt("DB_COUNT", 0);
    }

    public static void setDbCount(int val) {
        editor.putInt("DB_COUNT", val).apply();
    }

    public static int getDbCount5() {
        return prefs.getInt("DB_COUNT5", 0);
    }

    public static void setDbCount5(int val) {
        editor.putInt("DB_COUNT5", val).apply();
    }

    public static int getDbCountDays() {
        // Defaults to 1, unlike the other counters, which start at 0.
        return prefs.getInt("DB_COUNT_DAYS", 1);
    }

    public static void setDbCountDays(int val) {
        editor.putInt("DB_COUNT_DAYS", val).apply();
    }

    // These setters only stage the value; it is written with the next apply()
    public static long getValueK2() {
        // All four ValueK2, ValueK3, ValueNK2 and ValueNK3 values default to 500.
        return prefs.getLong("ValueK2", 500);
    }

    public static void setValueK2(long val) {
        editor.putLong("ValueK2", val);
    }

    public static long getValueK3() {
        return prefs.getLong("ValueK3", 500);
    }

    public static void setValueK3(long val) {
        editor.putLong("ValueK3", val);
    }

    public static long getValueNK2() {
        return prefs.getLong("ValueNK2", 500);
    }

    public static void setValueNK2(long val) {
        editor.putLong("ValueNK2", val);
    }

    public static long getValueNK3() {
        return prefs.getLong("ValueNK3", 500);
    }

    public static void setValueNK3(long val) {
        editor.putLong("ValueNK3", val);
    }

    public static int getGetDbCollectCount() {
        // Reads "Get_DB_Collect_Count", the same key as getDbLastDay, so both getters return the
        // same number.
        return prefs.getInt("Get_DB_Collect_Count", 0);
    }

    public static void setDbLastDay(int val) {
        // Writes the key that getDbLastDay and getGetDbCollectCount both read, e.g. 45 for the
        // 14th of February.
        editor.putInt("Get_DB_Collect_Count", val).apply();
    }

    public static int getDbLastDay() {
        // The day of the year (1 to 366) of the last daily bonus claim, which the claim stores
        // through setDbLastDay; 0 before the first claim.
        return prefs.getInt("Get_DB_Collect_Count", 0);
    }

    public static boolean isAd() {
        // "Ad" is a different key from "Add", which isAdd reads.
        return prefs.getBoolean("Ad", false);
    }

    public static void setAd() {
        // Only ever writes true; the same holds for setAdInvent and setRateUs.
        editor.putBoolean("Ad", true).apply();
    }

    public static boolean isAdInvent() {
        return prefs.getBoolean("AdInvent", false);
    }

    public static void setAdInvent() {
        editor.putBoolean("AdInvent", true).apply();
    }

    public static boolean isRateUs() {
        return prefs.getBoolean("rateUs", false);
    }

    public static void setRateUs() {
        editor.putBoolean("rateUs", true).apply();
    }

    public static boolean isAdd() {
        // Defaults to true; disableAdd is the only setter here, and it stores false.
        return PreferenceManager.prefs.getBoolean("Add", true);
    }

    public static void disableAdd() {
        editor.putBoolean("Add", false).apply();
    }


    public static void markDbCollected() {
        // Writes "SetDBcollected", a key that isDbCollectedToday does not read; that check uses
        // DB_DATE and the last claim day instead.
        editor.putBoolean("SetDBcollected", true).apply();
    }

    public static boolean isDbCollectedToday() {
        // Compares the day of the month (1–31) with DB_DATE and the day of the year with the last
        // claim's, so a claim on the 5th does not match the 5th of a later month. The default 0
        // never matches.
        int currentDate = Calendar.getInstance().get(Calendar.DATE);
        int dbCollectedDate = getDbDate();
        return dbCollectedDate == currentDate && getDbLastDay() == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static int getDbDate() {
        return prefs.getInt("DB_DATE", 0);
    }

    public static void setDbDate(int val) {
        editor.putInt("DB_DATE", val).apply();
    }

    public static int getDailyBonusDay() {
        // Defaults to -1 when the key is absent.
        return prefs.getInt("Daily_Bonus_day", -1);
    }

    public static void setDailyBonusDay(int val) {
        editor.putInt("Daily_Bonus_day", val).apply();
    }

    // Pending chips

    public static int getPendingChips() {
        // Stored as a long and narrowed to int, so values past the int range wrap, e.g.
        // 3,000,000,000 becomes -1,294,967,296.
        return (int) prefs.getLong("PendingChips", 0);
    }

    /**
     * Resets the pending amount to 0.
     */
    public static void clearPendingChips() {
        editor.putLong("PendingChips", 0).apply();
    }

    public static boolean isMute() {
        return PreferenceManager.prefs.getBoolean("Mute", false);
    }

    public static void setMute(boolean val) {
        editor.putBoolean("Mute", val).apply();
    }

    public static boolean isVibrate() {
        return PreferenceManager.prefs.getBoolean("Vibrate", false);
    }

    public static boolean isLocked() {
        return prefs.getBoolean("locked", false);
    }

    public static String getGamesAccount() {
        return prefs.getString("games_account", "");
    }

    public static long getCurrentTime() {
        // Reads the wall clock in milliseconds, not the preferences.
        return System.currentTimeMillis();
    }

    public static void setVibrate(boolean val) {
        editor.putBoolean("Vibrate", val).apply();
    }

    public static String getPickPath() {
        // The key is spelled "pickPathc".
        return prefs.getString("pickPathc", "");
    }

    public static void setPickPath(String path) {
        editor.putString("pickPathc", path).apply();
    }

    public static void setLdate(long val) {
        editor.putLong("ldate", val).apply();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes packed in them can be
        // loaded once the app starts.
        android.support.multidex.MultiDex.install(this);
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate() {
        super.onCreate();
        // The returned instance is not kept; the call only starts analytics for the process.
        FirebaseAnalytics.getInstance(this);
        appContext = getApplicationContext();
        // Opens the private "myGamePreferences" file. This line and the next one must run before
        // any static accessor is used.
        prefs = getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE);
        // The one editor that every setter reuses for the life of the process.
        editor = prefs.edit();

        // Image loads cache in memory and on disk by default. ImageLoader must be initialised here
        // before any screen asks it to display an image.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        DisplayImageOptions defaultOptions = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configBuilder.defaultDisplayImageOptions(defaultOptions);
        ImageLoaderConfiguration config = configBuilder.build();
        ImageLoader.getInstance().init(config);

        try {
            // The callbacks run for every activity the process creates.
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityCreated(Activity activity, Bundle bundle) {
                    // A fresh process starts with a new GameSession whose screen sizes are 0. Any
                    // activity other than Splash created in that state is replaced by Dashboard.
                    if (!(activity instanceof Splash) && (GameSession.getInstance().screenWidth == 0 || GameSession.getInstance().screenHeight == 0)) {
                        // NEW_TASK lets the Application context start the activity, and CLEAR_TASK
                        // with it removes the existing task, so Dashboard is left alone on the
                        // stack.
                        Intent intent = new Intent(activity, Dashboard.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                    // Each time any activity pauses, every notification this app has posted is
                    // cancelled.
                    NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (mNotifyMgr != null) {
                        mNotifyMgr.cancelAll();
                    }
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                    try {
                        NotificationManager mNotifyMgr;
                        if (activity instanceof Dashboard || activity instanceof Playing) {
                            mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if (mNotifyMgr != null) {
                                mNotifyMgr.cancelAll();
                            }
                        }
                        // Runs for every destroyed activity, whatever its type, after the
                        // Dashboard and Playing branch above.
                        mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        if (mNotifyMgr != null) {
                            mNotifyMgr.cancelAll();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
