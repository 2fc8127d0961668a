/*
 * Runs the lobby. onCreate installs the static uiHandler, wires every button and the sound and
 * vibration toggles, builds the shared interstitial, creates the Play Games client once, starts
 * billing, and then opens either the tutorial or the day's bonus. onStart connects the client: on
 * a first run it schedules ConnectionCheckRunnable to restore the saved game, and otherwise, when
 * connected, it loads the saved avatar. onResume restores the stored screen size and redraws the
 * player, the chips and the offer's price. The saved-game helpers block on await() and on the
 * network, so they run on plain threads and post their results back through uiHandler.
 */
package com.free.games.tongits;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import utils.CardDataSource;
import utils.DialogHelper;
import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

/**
 * The lobby: the player's name, avatar and chips, a button for each screen, the sound and
 * vibration settings, and the daily-reward, rate-us, exit and out-of-chips dialogs. Other screens
 * reach it through the static uiHandler: DashboardHandlerCallback handles the codes it knows, then
 * every message refreshes the chips shown. Play Games sign-in with the player's saved game, and
 * the lobby's chip offer, go through Play services and in-app billing.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener {
    /**
     * The lobby's offer: one chip pack, bought once.
     */
    static final long OFFER_CHIPS = 25000;
    static final String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Replaced on every onCreate, so it always points at the newest lobby. It is null until a
     * lobby has been created, which is why updateChips checks it.
     */
    public static Handler uiHandler;
    /**
     * The Play Games client, kept from the lobby's first start.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * True while the lobby is in front. The Store clears it when it closes.
     */
    public static boolean resumed;

    /**
     * The shared session. Its totalChips is reloaded from PreferenceManager whenever the chips are
     * shown.
     */
    GameSession appState = GameSession.getInstance();
    SoundManager soundManager;
    Dialog claimedDialog, exitDialog, rateUsDialog, serverDialog;
    /**
     * A progress dialog that ConnectionCheckRunnable closes; the lobby shows none while signing in.
     */
    DialogHelper progressHelper;
    /**
     * A first run waits for sign-in, to restore the player's saved game.
     */
    boolean pendingConnect;
    /**
     * The raw saved-game contents, written from loadSavedAvatar's background thread.
     */
    byte[] avatarBytes;

    ImageView profileImage;
    TextView nameText, chipsText, tooltipText, buyChipsButton, offerPriceText, storeButton, settingsButton,
            dailyBonusButton, howToPlayButton, rateUsButton, playTwoBotsButton, playOneBotButton, playTableButton;
    View settingsPanel;
    CheckBox soundToggle, vibrateToggle;

    com.b.a.d billingHelper;
    /**
     * skus[0] is the one product the inventory listener looks up.
     */
    String[] skus = {"tongitslite1"};
    String[] iapProductIds = {"tongitslite1"};
    com.a.a.a.a_2 billingService;
    ServiceConnection serviceConnection;
    Bundle extras;
    /**
     * The offer's price. InventoryRunnable puts the billing service's price here.
     */
    String photoPath = "$0.99";

    /**
     * A failed purchase is shown. A bought offer credits its chips once and tells the lobby (1043).
     */
    com.b.a.d.c_2 purchaseListener = (result, purchase) -> {
        if (!result.a()) {
            showError(getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
            return;
        }
        PreferenceManager.setAd();
        // The credit is added to the stored balance rather than to the in-memory total: a stored
        // 10000 becomes 35000, which is then saved and mirrored into appState.
        appState.totalChips = PreferenceManager.getChips() + OFFER_CHIPS;
        PreferenceManager.setChips(appState.totalChips);
        // The same 25000 is also recorded in the card data store under the stored user id.
        new CardDataSource(getApplicationContext()).updateChips(PreferenceManager.getStoredUserId(), OFFER_CHIPS, true);
        Message message = new Message();
        message.what = 1043;
        // arg2 carries the amount credited, so the 1043 handler has the number to show. It fits in
        // an int.
        message.arg2 = (int) OFFER_CHIPS;
        uiHandler.sendMessage(message);
    };

    /**
     * An offer bought before, found in the inventory, closes the offer as a purchase does.
     */
    com.b.a.d.e_2 inventoryListener = (result, inventory) -> {
        if (result.a() && inventory.a(skus[0]) != null) {
            PreferenceManager.setAdInvent();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        soundManager = SoundManager.getInstance(getApplicationContext());
        // DashboardHandlerCallback handles the codes it knows and returns false, so handleMessage
        // runs for every message.
        uiHandler = new Handler(Looper.getMainLooper(), new DashboardHandlerCallback(this)) {
            @Override
            public void handleMessage(Message message) {
                // The senders may have changed the chips: a result screen (0), a game left (8888,
                // 777, 12121212), a result screen's exit (1165), a reconnection, a bonus or a
                // purchase.
                showChips();
            }
        };

        profileImage = (ImageView) findViewById(R.id.profile_image);
        nameText = (TextView) findViewById(R.id.user_name);
        chipsText = (TextView) findViewById(R.id.chips_text);
        tooltipText = (TextView) findViewById(R.id.tooltip_text);
        buyChipsButton = (TextView) findViewById(R.id.buy_chips);
        offerPriceText = (TextView) findViewById(R.id.offer_price);
        storeButton = (TextView) findViewById(R.id.store_btn);
        settingsButton = (TextView) findViewById(R.id.settings_btn);
        dailyBonusButton = (TextView) findViewById(R.id.daily_bonus_btn);
        howToPlayButton = (TextView) findViewById(R.id.how_to_play_btn);
        rateUsButton = (TextView) findViewById(R.id.rate_us_btn);
        playTwoBotsButton = (TextView) findViewById(R.id.play_two_bots);
        playOneBotButton = (TextView) findViewById(R.id.play_one_bot);
        playTableButton = (TextView) findViewById(R.id.play_table);
        settingsPanel = findViewById(R.id.settings_panel);
        soundToggle = (CheckBox) findViewById(R.id.sound_toggle);
        vibrateToggle = (CheckBox) findViewById(R.id.vibrate_toggle);

        nameText.setTypeface(GameSession.typeface);
        chipsText.setTypeface(GameSession.typeface);
        buyChipsButton.setOnClickListener(new BuyChipsListener(this));
        storeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        dailyBonusButton.setOnClickListener(this);
        howToPlayButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        playTwoBotsButton.setOnClickListener(this);
        playOneBotButton.setOnClickListener(this);
        playTableButton.setOnClickListener(this);
        // The box shows sound on, which is the inverse of the stored mute flag.
        soundToggle.setChecked(!PreferenceManager.isMute());
        vibrateToggle.setChecked(PreferenceManager.isVibrate());
        soundToggle.setOnCheckedChangeListener((button, on) -> {
            PreferenceManager.setMute(!on);
            // Button clicks read the setting only when SoundManager is built.
            SoundManager.muted = !on;
        });
        vibrateToggle.setOnCheckedChangeListener((button, on) -> PreferenceManager.setVibrate(on));

        // The interstitial that the game screens share.
        GameSession.interstitialAds = new InterstitialAds(this, new utils.SessionAdListener(appState));
        // Created once with the application context and then kept in the static field, so later
        // lobbies reuse the same client.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient(getApplicationContext());
        }
        // Cleared in loadUserData, so the restore is scheduled only until it has run once.
        pendingConnect = PreferenceManager.getIsFirstTime();
        billingHelper = new com.b.a.d(this, PUBLIC_KEY);
        billingHelper.a(new BillingSetupListener(this));
        // Binding happens in BillingBindTask, which also stores serviceConnection for onDestroy to
        // unbind.
        new BillingBindTask(this).execute();

        // A first run opens the tutorial, unless a signed-in player's saved game is restored
        // (ConnectionCheckRunnable); later starts offer the day's bonus.
        if (PreferenceManager.getIsFirstTime() && !googleApiClient.isConnected()) {
            openHowToPlay();
        } else {
            resetDailyBonus();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client is connected on every start; the first-run check below is posted on uiHandler
        // to run 1000 ms later on the main thread.
        googleApiClient.connect();
        if (pendingConnect) {
            // Sign-in takes a moment; a first run then restores the player's saved game.
            uiHandler.postDelayed(new ConnectionCheckRunnable(this), 1000L);
        } else if (googleApiClient.isConnected()) {
            // On a later start without a connection, no saved avatar is loaded and showPlayer's
            // picture stays.
            loadSavedAvatar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The size the dialogs scale from: a screen above (the Store) may have swapped it.
        appState.screenHeight = PreferenceManager.getHeightM();
        appState.screenWidth = PreferenceManager.getWidthM();
        showPlayer();
        showChips();
        // photoPath holds "$0.99" until InventoryRunnable stores the billing service's price, and
        // it is shown again on every resume.
        offerPriceText.setText(photoPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceConnection is null when BillingBindTask never reached its background step. Any
        // unbind failure is only printed, so the destroy still completes.
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the lobby directly; the exit dialog's listeners decide.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        // Every tap, including the avatar, plays the click before being routed.
        soundManager.playButtonClick();
        if (view == storeButton) {
            startActivity(new Intent(this, Store.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (view == settingsButton) {
            // Only VISIBLE closes the panel; GONE or INVISIBLE opens it.
            settingsPanel.setVisibility(settingsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view == dailyBonusButton) {
            // The day's bonus is claimed once.
            if (PreferenceManager.isDbCollectedToday()) {
                showMessageDialog(false, "Come Back Tomorrow For More..!", "Daily Reward",
                        getResources().getString(R.string.OK));
            } else {
                // Opening the bonus this way also resets Gcnt, as resetDailyBonus always does.
                resetDailyBonus();
            }
        } else if (view == howToPlayButton) {
            openHowToPlay();
        } else if (view == rateUsButton) {
            showRateUsDialog();
        } else if (view == playTwoBotsButton) {
            openGameChoice(0);
        } else if (view == playOneBotButton) {
            openGameChoice(2);
        } else if (view == playTableButton) {
            openGameChoice(1);
        } else if (view == profileImage) {
            // The player's own profile, where the name and avatar are changed; onResume shows them.
            Intent intent = new Intent(this, Profile.class);
            // The profile screen receives the stored user id under PrefKeys.uiKey, plus a flag
            // marking that it was opened from the lobby.
            intent.putExtra(PrefKeys.uiKey, PreferenceManager.getStoredUserId());
            intent.putExtra("FromDashboard", true);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        }
    }

    /**
     * The player's name and avatar: a picture chosen from a file when one is saved, else the chosen
     * avatar.
     */
    void showPlayer() {
        nameText.setText(PreferenceManager.getUserName());
        Drawable picture = null;
        // The stored path is used only when it is non-empty and the file still exists.
        // createFromPath returns null for a file it cannot decode, which also falls back to the
        // chosen avatar resource.
        if (PreferenceManager.getPickPath().length() > 0 && new File(PreferenceManager.getPickPath()).exists()) {
            picture = Drawable.createFromPath(PreferenceManager.getPickPath());
        }
        if (picture != null) {
            profileImage.setImageDrawable(picture);
        } else {
            profileImage.setImageResource(PreferenceManager.getProfilePic());
        }
    }

    void showChips() {
        // Storage is the source of truth; the in-memory total is overwritten here, not added to.
        appState.totalChips = PreferenceManager.getChips();
        chipsText.setText(appState.formatChips(appState.totalChips));
    }

    /**
     * Shows the chips again after a screen above the lobby changed them (message 0).
     */
    public static void updateChips() {
        // Before any lobby exists there is nothing to refresh, so the call does nothing.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Offers the day's bonus (DailyBonus) unless it is collected, and counts the games left from 0
     * again (Gcnt, see uiHandler).
     */
    void resetDailyBonus() {
        // Gcnt is reset on every call, even when the bonus was already collected and DailyBonus is
        // not opened.
        PreferenceManager.setGcnt(0);
        if (!PreferenceManager.isDbCollectedToday()) {
            startActivity(new Intent(this, DailyBonus.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        }
    }

    /**
     * The choice of a table and bet (Dashboard2) for a mode: 0 the game against two bots, 2 the game
     * against one bot, 1 the table game.
     */
    void openGameChoice(int openType) {
        Intent intent = new Intent(this, Dashboard2.class);
        intent.putExtra("opentype", openType);
        startActivity(intent);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }

    void openHowToPlay() {
        startActivity(new Intent(this, Howtoplay.class));
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }

    /**
     * Shows the name again, and with withChips the chips, on the UI thread: PlayerProfileTask calls
     * it from its own.
     */
    void scheduleRefresh(boolean withChips) {
        // Posted, so a caller on a background thread never touches the views itself.
        uiHandler.post(() -> {
            nameText.setText(PreferenceManager.getUserName());
            if (withChips) {
                showChips();
            }
        });
    }

    /**
     * Shows the saved game's cover image as the player's avatar.
     */
    void applyAvatar(String avatarData, Bitmap cover) {
        // A saved game without a cover leaves the current picture in place.
        if (cover != null) {
            profileImage.setImageBitmap(cover);
        }
    }

    /**
     * A first run's restored saved game: its picture becomes the player's, and shows.
     */
    void applyNewAvatar(String avatarData, Bitmap cover) {
        // The picture data is stored first, so a later uploadSnapshot writes it back to the saved
        // game.
        PreferenceManager.setUserPictureBase64(avatarData);
        applyAvatar(avatarData, cover);
    }

    /**
     * Restores a first-run player's saved game (PlayerProfileTask). ConnectionCheckRunnable calls
     * it once signed in.
     */
    void loadUserData() {
        // Cleared before the task starts, so the next onStart loads the avatar instead of
        // scheduling another check.
        pendingConnect = false;
        new PlayerProfileTask(this).execute();
    }

    /**
     * A signed-in player's saved picture, read off the UI thread and shown by AvatarUpdateRunnable.
     */
    void loadSavedAvatar() {
        // Opening the snapshot blocks, and the cover download uses the network, so both stay off
        // the UI thread; only the view update is posted.
        new Thread(() -> {
            Snapshot snapshot = openSnapshot();
            if (snapshot != null) {
                try {
                    // The bytes are turned into a String with the platform's default charset when
                    // they are handed to AvatarUpdateRunnable.
                    avatarBytes = snapshot.getSnapshotContents().readFully();
                    Bitmap cover = downloadBitmap(snapshot.getMetadata().getCoverImageUrl());
                    uiHandler.post(new AvatarUpdateRunnable(this, new String(avatarBytes), cover));
                } catch (IOException e) {
                    // A failed read or download shows nothing, and the current avatar stays.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The name of the saved game that holds the player's picture.
     */
    static String getSnapshotName() {
        return "player";
    }

    /**
     * Opens the player's saved game; null when it cannot be opened.
     */
    static Snapshot openSnapshot() {
        // await() blocks the calling thread; both callers use their own threads. A failed open
        // goes to resolveSnapshot with attempt 0.
        Snapshots.OpenSnapshotResult result = Games.Snapshots.open(googleApiClient, getSnapshotName()).await();
        return result.getStatus().isSuccess() ? result.getSnapshot() : resolveSnapshot(result, 0);
    }

    /**
     * An open that did not succeed. A conflict between two copies (status 4004) is opened again,
     * up to three times, and the copy the last open gave is kept; any other failure gives no saved
     * game.
     */
    static Snapshot resolveSnapshot(Snapshots.OpenSnapshotResult result, int attempt) {
        // Trace for repeated conflicts: attempt 0 opens again; a further 4004 gives attempt 1, and
        // then attempt 2; at attempt 3 no open is made and the third retry's snapshot is returned.
        // That is four opens in all, counting the first.
        if (result.getStatus().getStatusCode() != 4004) {
            return null;
        }
        if (attempt >= 3) {
            return result.getSnapshot();
        }
        Snapshots.OpenSnapshotResult next = Games.Snapshots.open(googleApiClient, getSnapshotName()).await();
        return next.getStatus().isSuccess() ? next.getSnapshot() : resolveSnapshot(next, attempt + 1);
    }

    /**
     * Writes the player's picture to the Play Games saved game, off the UI thread. Only a signed-in
     * player has one; without sign-in there is nothing to write.
     */
    public static void uploadSnapshot() {
        // Checked before the thread starts, so no thread is spawned without a connected client.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return;
        }
        new Thread(() -> {
            Snapshot snapshot = openSnapshot();
            if (snapshot != null) {
                // The stored picture's text, as default-charset bytes, replaces the contents, and
                // commitAndClose writes them back.
                snapshot.getSnapshotContents().writeBytes(PreferenceManager.getUserPictureBase64().getBytes());
                Games.Snapshots.commitAndClose(googleApiClient, snapshot);
            }
        }).start();
    }

    /**
     * The image at url (a saved game's cover image); a saved game without one gives null.
     */
    static Bitmap downloadBitmap(String url) throws IOException {
        if (url == null) {
            return null;
        }
        // try-with-resources closes the stream even when decoding fails; decodeStream gives null
        // for data it cannot decode.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Asks the bound billing service for the offer's price, off the UI thread.
     */
    void queryInventory(Bundle bundle) {
        // The query runs off the UI thread; the runnable receives the bundle as given.
        new Thread(new InventoryRunnable(this, bundle)).start();
    }

    /**
     * An alert (layout alert) with a title, a message and one or two buttons; its close icon is
     * hidden.
     */
    private Dialog buildAlert(String title, String message, String firstButton, String secondButton) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.alert);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView button1 = (TextView) dialog.findViewById(R.id.dialog_btn1);
        TextView button2 = (TextView) dialog.findViewById(R.id.dialog_btn2);
        titleView.setText(title);
        messageView.setText(message);
        button1.setText(firstButton);
        TextView[] texts = {titleView, messageView, button1, button2};
        for (TextView text : texts) {
            text.setTypeface(GameSession.typeface);
        }
        // Text sizes are layout pixels (36, 30, 24) scaled by appState.scaleWidth, like the other
        // screens.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(36));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(30));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(24));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(24));
        // A null secondButton makes a one-button alert. Otherwise button2 is spaced from button1
        // by a scaled 30-px left margin.
        if (secondButton == null) {
            button2.setVisibility(View.GONE);
        } else {
            button2.setText(secondButton);
            ((LinearLayout.LayoutParams) button2.getLayoutParams()).leftMargin = appState.scaleWidth(30);
        }
        // The close icon starts hidden; the callers that want it make it visible and give it a
        // listener.
        dialog.findViewById(R.id.btn_close).setVisibility(View.GONE);
        return dialog;
    }

    private void show(Dialog dialog) {
        // Dialogs are skipped while the activity is finishing.
        if (!isFinishing()) {
            GameSession.showFullScreenDialog(dialog, this);
        }
    }

    private static void dismiss(Dialog dialog) {
        // Safe to call before a dialog has ever been built, or after it has closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A message with one button; showClose also shows the close icon. Both close it.
     */
    void showMessageDialog(boolean showClose, String message, String title, String button) {
        // The old dialog is closed before the field is replaced, so at most one message, error or
        // out-of-chips alert is open; they all share serverDialog.
        dismiss(serverDialog);
        serverDialog = buildAlert(title, message, button, null);
        serverDialog.findViewById(R.id.dialog_btn1).setOnClickListener(new ServerDialogDismissListener(this));
        if (showClose) {
            View close = serverDialog.findViewById(R.id.btn_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new ServerDialogDismissListener(this));
        }
        show(serverDialog);
    }

    void showError(String message) {
        showMessageDialog(false, message, "Error", getResources().getString(R.string.OK));
    }

    /**
     * Too few chips to play (message 1065): the offer's Buy Chips, or the close icon.
     */
    void showOutOfChipsDialog(String message) {
        // This alert replaces any message or error in the shared serverDialog slot.
        dismiss(serverDialog);
        serverDialog = buildAlert(getResources().getString(R.string.OutOfChips), message,
                getResources().getString(R.string.BuyChips), null);
        serverDialog.findViewById(R.id.dialog_btn1).setOnClickListener(new BuyChipsIndexListener(this));
        View close = serverDialog.findViewById(R.id.btn_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new ServerDialogDismissListener(this));
        show(serverDialog);
    }

    /**
     * The chips just awarded (message 1043); the chips label already shows the new total.
     */
    void showChipsAwarded(String reward) {
        // claimedDialog is separate from serverDialog, so an award can show over a message.
        dismiss(claimedDialog);
        claimedDialog = buildAlert("Congratulations", "You Have Got " + reward + " Chips.",
                getResources().getString(R.string.OK), null);
        claimedDialog.findViewById(R.id.dialog_btn1).setOnClickListener(new ClaimedDialogDismissListener(this));
        show(claimedDialog);
    }

    void showRateUsDialog() {
        dismiss(rateUsDialog);
        // Built by hand rather than through buildAlert because it uses its own rateus layout and
        // animation.
        rateUsDialog = new Dialog(this, R.style.Theme_Transparent);
        rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateUsDialog.setContentView(R.layout.rateus);
        // getWindow() is checked before its animation is set.
        if (rateUsDialog.getWindow() != null) {
            rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        rateUsDialog.findViewById(R.id.okk).setOnClickListener(new RateUsClickListener(this));
        rateUsDialog.findViewById(R.id.close).setOnClickListener(new RateUsCancelListener(this));
        show(rateUsDialog);
    }

    void showExitDialog() {
        // A second Back while the dialog is open rebuilds it rather than stacking another.
        dismiss(exitDialog);
        exitDialog = buildAlert(getResources().getString(R.string.Exit),
                getResources().getString(R.string.Do_you_want_to_exit),
                getResources().getString(R.string.Yes), getResources().getString(R.string.No));
        exitDialog.findViewById(R.id.dialog_btn1).setOnClickListener(new ExitConfirmListener(this));
        exitDialog.findViewById(R.id.dialog_btn2).setOnClickListener(new ExitCancelListener(this));
        show(exitDialog);
    }

    /**
     * Binds the Play Store's billing service off the UI thread; BillingServiceConnection then asks
     * it for the offer's price.
     */
    static final class BillingBindTask extends AsyncTask<Void, Void, Void> {
        final Dashboard dashboard;

        BillingBindTask(Dashboard owner) {
            dashboard = owner;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The explicit package ties the bind intent to the Play Store app; Android 5 and later
            // reject implicit intents for bindService.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // The connection is stored on the lobby before binding so onDestroy can unbind it; it
            // is given the task, not the lobby.
            dashboard.serviceConnection = new BillingServiceConnection(this);
            dashboard.bindService(intent, dashboard.serviceConnection, Context.BIND_AUTO_CREATE);
            return null;
        }
    }

    /**
     * Records the day's claimed bonus (message 7777) in the player's saved game.
     */
    final class DailyRecordTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // The string parameters are ignored: the whole stored picture is written again, and
            // only for a signed-in player.
            uploadSnapshot();
            return null;
        }
    }
}
