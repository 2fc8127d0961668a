/*
 * Shows the table choice screen for a normal table and a no-knock table, and starts the matching
 * game screen once the player's chips cover the chosen entry. onCreate builds a list of affordable
 * chip levels, caps the stored entry values with capBet and displays them, then installs a static
 * Handler that can start a game on request; onClick runs the same chip checks for direct taps. The
 * opentype extra picks the path: 0 uses Playing with the K3/NK3 and Boot/BootNoKnock preferences,
 * 2 uses Playing2 with the K2/NK2 and Boot2/BootNoKnock2 preferences, and 1 hides the entry
 * controls and builds a fresh game state for Playingtwo in startGame. A chip shortfall opens a
 * screen-scaled alert that leads to the store or to a no-network notice, and whichever alert was
 * built last is held in one shared dialog field.
 */
package com.free.games.tongits;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.DebugLog;
import utils.GameSession;
import utils.PreferenceManager;
import utils.Ports;
import utils.PrefKeys;

public class Dashboard2 extends BaseActivity implements View.OnClickListener {
    /**
     * Kept in ascending order, which both users rely on: capBet stops at the first level above its
     * cap, and the chipOptions fill in onCreate breaks at the first level the player cannot
     * afford.
     */
    private long[] chipLevels = {500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000, 9500, 12000, 14500, 15000, 20000, 25000, 30000,
            40000, 50000, 60000, 70000, 75000, 100000};
    /**
     * Affordable levels in ascending order, filled in onCreate; index 0 becomes the default boot
     * for both table kinds.
     */
    public ArrayList<Long> chipOptions = new ArrayList<>();
    /**
     * A table counts as affordable only when chips are at least the boot times this value, e.g. a
     * 2000 boot needs 4000 chips.
     */
    private long multiplier = 2;

    // Lowers the bet to the highest chip level affordable with chips / multiplier
    private long capBet(long value) {
        // Integer division rounds down, so 4999 chips give a cap of 2499.
        long maxBet = PreferenceManager.getChips() / multiplier;

        // A value already within the cap is kept as is, even when it is not one of chipLevels.
        if (maxBet >= value) {
            return value;
        } else if (maxBet < value && maxBet >= chipLevels[0]) {
            // Walks up the ascending levels and returns the last one not above the cap; e.g. 5000
            // chips give a cap of 2500, the loop passes 2000, meets 3000 > 2500 and returns 2000.
            // Index 0 never takes the second branch because this block requires the cap to be at
            // least chipLevels[0].
            for (int i = 0; i < chipLevels.length; i++) {
                if (chipLevels[i] == maxBet) {
                    return chipLevels[i];
                } else if (chipLevels[i] > maxBet && i > 0) {
                    return chipLevels[i - 1];
                }
            }
            // Reached only when the cap is above every level, that is above 100000, so the raw cap
            // is returned instead of a listed level.
            return maxBet;
        }
        // A cap below the lowest level (fewer than 1000 chips) leaves the value untouched; callers
        // block play at that balance through their own 1000-chip checks.
        return value;
    }

    /**
     * Removes entries from the front of chipOptions, which are the lowest levels because the list
     * is filled in ascending order. A list of 13 or more ends at 12 entries; a shorter one is
     * left as it is.
     */
    private void trimChipOptions() {
        // Each call drops one front entry; with 100000 chips the list holds 18 levels (500 through
        // 50000), so six calls run and the list then starts at 5000.
        if (chipOptions.size() > 12) {
            chipOptions.remove(0);
        }
        if (chipOptions.size() >= 13) {
            trimChipOptions();
        }

        // Because the recursive call runs before this block, the innermost call sees the fully
        // trimmed list and clears the flag, so the outer calls skip it. The first option then
        // becomes the stored boot in all four boot slots, and clearing the flag keeps later visits
        // from overwriting the player's own choices.
        if (PreferenceManager.isFirstTimeChips()) {
            // Goes through a String to get an int; every level is at most 100000, so the parse
            // fits.
            lowestChipOption = Integer.parseInt(String.valueOf(chipOptions.get(0)));
            PreferenceManager.setBoot((long) lowestChipOption);
            PreferenceManager.setBoot2((long) lowestChipOption);
            PreferenceManager.setBootNoKnock2((long) lowestChipOption);
            PreferenceManager.setBootNoKnock((long) lowestChipOption);
            PreferenceManager.setIsFirstTimeChips(false);
        }
    }

    ImageView backButton, playNowButton, noKnockButton,
            playOnTableButton, playNowSettingButton, noKnockSettingButton;
    TextView titleText, entryText, entryChipsValue,
            noKnockEntryText, noKnockChipsValue;
    ImageView titleLine, entryChipsImage, noKnockChipsImage;
    /**
     * Shared session singleton; this screen writes boot amounts, labels, chip level, table type
     * and screen size into it before opening a game screen.
     */
    GameSession gameState = GameSession.getInstance();
    /**
     * Set only inside the first-time block of trimChipOptions.
     */
    int lowestChipOption;

    /**
     * Static so code outside this instance can post to it; the lambda keeps a reference to the
     * instance that created it until the next onCreate replaces it.
     */
    public static Handler handler;
    /**
     * Holds the alert that was built last; the dismiss helpers act on this field, not on the
     * dialog that owns the clicked button.
     */
    Dialog dialog;

    /**
     * Read from the opentype extra with 0 as default and never changed afterwards; it selects the
     * table family in onCreate, in the handler and in onClick.
     */
    int openType;
    Animation buttonAnimation;
    SoundManager soundManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard2);
        openType = getIntent().getIntExtra("opentype", 0);

        // Adds each level whose doubled value fits the balance and stops at the first that does
        // not; e.g. 10000 chips yield 500 through 5000, seven entries.
        if (PreferenceManager.getChips() >= 1000) {
            for (long level : chipLevels) {
                if (level * multiplier > PreferenceManager.getChips()) {
                    break;
                }
                chipOptions.add(level);
            }
        } else if (PreferenceManager.getChips() < 1000) {
            chipOptions.add(chipLevels[0]);
        }

        // On the first run this also writes the default boots into preferences.
        trimChipOptions();

        soundManager = SoundManager
                .getInstance(getApplicationContext());
        // A snapshot of the balance at creation; the openType 1 branches of onClick test this
        // value rather than the live preference.
        gameState.totalChips = PreferenceManager.getChips();
        // Appends the affordable levels a second time after trimming, so these entries come after
        // the trimmed ones and index 0 is still the first trimmed entry.
        if (PreferenceManager.getChips() >= 1000) {
            for (long level : chipLevels) {
                if (level * multiplier > PreferenceManager.getChips()) {
                    break;
                }
                chipOptions.add(level);
            }
        }
        // Both boots are zeroed under 1000 chips; every play path refuses to start at that
        // balance.
        if (PreferenceManager.getChips() < 1000) {
            gameState.normalBoot = 0;
            gameState.noKnockBoot = 0;
        } else if (chipOptions.size() != 0) {
            gameState.normalBoot = chipOptions
                    .get(0);
            gameState.noKnockBoot = chipOptions
                    .get(0);
        }
        DebugLog.log(">> nor >> " + gameState.normalBoot + ">> nok >> " + gameState.noKnockBoot);
        backButton = (ImageView) findViewById(R.id.da_two_backbtn);
        titleText = (TextView) findViewById(R.id.da_two_title);
        titleLine = (ImageView) findViewById(R.id.da_two_line);
        playNowButton = (ImageView) findViewById(R.id.da_play_now);
        playNowSettingButton = (ImageView) findViewById(R.id.da_play_now_setting);
        entryText = (TextView) findViewById(R.id.da_entry_text);
        entryChipsImage = (ImageView) findViewById(R.id.da_entry_chips_image);
        entryChipsValue = (TextView) findViewById(R.id.da_entry_chips_value);
        noKnockButton = (ImageView) findViewById(R.id.da_no_knock);
        noKnockSettingButton = (ImageView) findViewById(R.id.da_no_knock_setting);
        noKnockEntryText = (TextView) findViewById(R.id.da_no_knockentry_text);
        noKnockChipsImage = (ImageView) findViewById(R.id.da_no_knockentry_chips_image);
        noKnockChipsValue = (TextView) findViewById(R.id.da_no_knockentry_chips_value);
        playOnTableButton = (ImageView) findViewById(R.id.da_play_on_table);

        backButton.setOnClickListener(this);
        playNowButton.setOnClickListener(this);
        noKnockButton.setOnClickListener(this);
        playOnTableButton.setOnClickListener(this);
        playNowSettingButton.setOnClickListener(this);
        noKnockSettingButton.setOnClickListener(this);

        // Sizes are passed in raw pixels, so the scaleWidthAlt results are used directly as pixel
        // counts.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.scaleWidthAlt(42));
        entryChipsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.scaleWidthAlt(26));
        noKnockChipsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.scaleWidthAlt(26));
        entryText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.scaleWidthAlt(26));
        noKnockEntryText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.scaleWidthAlt(26));

        titleText.setTypeface(GameSession.typeface);
        entryText.setTypeface(GameSession.typeface, Typeface.BOLD);
        noKnockEntryText.setTypeface(GameSession.typeface, Typeface.BOLD);
        entryChipsValue.setTypeface(GameSession.typeface, Typeface.BOLD);
        noKnockChipsValue.setTypeface(GameSession.typeface, Typeface.BOLD);

        // Stored entry values are capped again on every open because the balance may have dropped
        // since they were chosen; e.g. a stored 20000 with 9000 chips caps at 4500 and becomes
        // 4000. The result goes back to both the value slot and the boot slot that onClick reads.
        if (openType == 0) {
            long tempVal = capBet(PreferenceManager.getValueNK3());
            PreferenceManager.setValueNK3(tempVal);
            PreferenceManager.setBootNoKnock(tempVal);
            noKnockChipsValue.setText(String.valueOf(gameState.formatChips(capBet(PreferenceManager.getValueNK3()))));
            tempVal = capBet(PreferenceManager.getValueK3());
            PreferenceManager.setValueK3(tempVal);
            PreferenceManager.setBoot(tempVal);
            entryChipsValue.setText(String.valueOf(gameState.formatChips(tempVal)));
        } else if (openType == 2) {
            long tempVal = capBet(PreferenceManager.getValueNK2());
            PreferenceManager.setBootNoKnock2(tempVal);
            PreferenceManager.setValueNK2(tempVal);
            noKnockChipsValue.setText(String.valueOf(gameState.formatChips(tempVal)));
            tempVal = capBet(PreferenceManager.getValueK2());
            PreferenceManager.setBoot2(tempVal);
            PreferenceManager.setValueK2(tempVal);
            entryChipsValue.setText(String.valueOf(gameState.formatChips(tempVal)));
        }

        // Assigned again each time this activity is created, so messages always reach the newest
        // instance. Only what 1030, Ports.startNoKnockGame and 111111 are acted on.
        handler = new Handler(message -> {
            // A 1030 message skips this whole block and reaches finish(), so it closes the screen
            // without starting a game.
            if (message.what != 1030) {
                Intent intent;
                if (message.what == Ports.startNoKnockGame) {
                    // The tier comes from whichever bootAmount was set last, e.g. 9500 gives tier
                    // 2.
                    gameState.chipLevel = getChipLv(gameState.bootAmount);
                    // Returns without finish(), leaving this screen open under the alert.
                    if (PreferenceManager.getChips() < 1000) {
                        showOutOfChipsDialog(getResources()
                                .getString(
                                        R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
                        return false;
                    }
                    // Caps the no-knock value against the current balance before launching, so the
                    // entry cannot exceed half the chips when the balance is 1000 or more.
                    if (openType == 0) {
                        long tempValu = capBet(PreferenceManager.getValueNK3());
                        PreferenceManager.setValueNK3(tempValu);
                        PreferenceManager.setBootNoKnock(tempValu);
                        noKnockChipsValue.setText(String.valueOf(gameState.formatChips(tempValu)));
                        intent = new Intent(getApplicationContext(),
                                Playing.class);
                    } else if (openType == 2) {
                        long tempValu = capBet(PreferenceManager.getValueNK2());
                        PreferenceManager.setValueNK2(tempValu);
                        PreferenceManager.setBootNoKnock2(tempValu);
                        noKnockChipsValue.setText(String.valueOf(gameState.formatChips(tempValu)));
                        intent = new Intent(getApplicationContext(),
                                Playing2.class);
                    } else {
                        // openType 1 goes through startGame, which starts Playingtwo and finishes
                        // this screen itself; returning here avoids the finish() below. Any other
                        // openType returns without starting anything.
                        if (openType == 1) {
                            startGame(1);
                        }
                        return false;
                    }
                    // Type 1 is the no-knock value, matching openPlaying(1) and openPlaying2(1) in
                    // onClick.
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                } else {
                    // Any other what value is ignored and this screen stays open.
                    if (message.what != 111111) {
                        return false;
                    }

                    // Same checks as the no-knock branch, applied to the normal table's value and
                    // boot slots.
                    gameState.chipLevel = getChipLv(gameState.bootAmount);
                    if (PreferenceManager.getChips() < 1000) {
                        showOutOfChipsDialog(getResources()
                                .getString(
                                        R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
                        return false;
                    }
                    if (openType == 0) {
                        long tempValu = capBet(PreferenceManager.getValueK3());
                        PreferenceManager.setValueK3(tempValu);
                        PreferenceManager.setBoot(tempValu);
                        entryChipsValue.setText(String.valueOf(gameState.formatChips(tempValu)));
                        intent = new Intent(getApplicationContext(),
                                Playing.class);
                    } else if (openType == 2) {
                        long tempValu = capBet(PreferenceManager.getValueK2());
                        PreferenceManager.setValueK2(tempValu);
                        PreferenceManager.setBoot2(tempValu);
                        entryChipsValue.setText(String.valueOf(gameState.formatChips(tempValu)));
                        intent = new Intent(getApplicationContext(),
                                Playing2.class);
                    } else {
                        if (openType == 1) {
                            startGame(0);
                        }
                        return false;
                    }
                    // Type 0 is the normal-table value, matching openPlaying(0) and
                    // openPlaying2(0) in onClick.
                    intent.putExtra("Type", 0);
                    startActivity(intent);
                }
            }
            // Reached after a game screen has started or for 1030; finishing removes this screen
            // from the back stack.
            finish();
            return false;
        });


        // The dialog sizing below reads these two values, which come from preferences rather than
        // being measured here.
        gameState.screenHeight = PreferenceManager.getHeightM();
        gameState.screenWidth = PreferenceManager.getWidthM();


        // openType 1 hides the entry values, setting buttons and table list button, leaving only
        // the two play buttons and back.
        if (openType == 0 || openType == 2) {
            titleText.setText(R.string.PlayOffline);
        } else if (openType == 1) {
            playNowSettingButton.setVisibility(View.GONE);
            noKnockSettingButton.setVisibility(View.GONE);
            entryText.setVisibility(View.GONE);
            entryChipsImage
                    .setVisibility(View.GONE);
            entryChipsValue.setVisibility(View.GONE);
            playOnTableButton.setVisibility(View.GONE);
            noKnockEntryText.setVisibility(View.GONE);
            noKnockChipsImage.setVisibility(View.GONE);
            noKnockChipsValue.setVisibility(View.GONE);
        }
        buttonAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.button_click);
    }

    /**
     * Maps a boot amount to a tier from 0 to 7 by fixed ranges; e.g. 9500 gives 2 and 100000 gives
     * 5. Amounts that fall in a gap between ranges, such as 2500, or below 500 or above 700000,
     * fall back to 0.
     */
    private static int getChipLv(long value) {
        if (value >= 500 && value <= 2000) {
            return 0;
        }
        if (value >= 3000 && value <= 6000) {
            return 1;
        }
        if (value >= 7000 && value <= 14500) {
            return 2;
        }
        if (value >= 15000 && value <= 30000) {
            return 3;
        }
        if (value >= 40000 && value <= 70000) {
            return 4;
        }
        if (value >= 75000 && value <= 150000) {
            return 5;
        }
        if (value >= 200000 && value <= 350000) {
            return 6;
        }
        if (value >= 400000 && value <= 700000) {
            return 7;
        }
        return 0;
    }

    /**
     * Builds a fresh session state that holds only the local player, then opens Playingtwo with
     * the table type and closes this screen; pType is 0 from the normal paths and 1 from the
     * no-knock paths. If any JSON step throws, the stack trace is printed and nothing is started.
     */
    private void startGame(int pType) {
        gameState.state = new JSONObject();
        gameState.players = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            // The player's picture is sent only while the session is connected; otherwise an empty
            // string fills the key.
            if (GameSession.connected) {
                jsonObject.put(PrefKeys.ppKey,
                        PreferenceManager.getUserPictureBase64());
            } else {
                jsonObject.put(PrefKeys.ppKey, "");
            }

            jsonObject.put(PrefKeys.uNameKey, PreferenceManager.getUserName());
            jsonObject.put(PrefKeys.chipsKey, PreferenceManager.getChips());
            jsonObject.put(PrefKeys.siKey, 0);
            jsonObject.put(PrefKeys.isrobotKey, false);
            jsonObject.put(PrefKeys.knockdotKey, 0);
            jsonObject.put(PrefKeys.spreadcardKey, new JSONArray());
            jsonObject.put(PrefKeys.psKey, "p");
            jsonObject.put(PrefKeys.coKey, new JSONArray());
            // The player goes in at the session's own index; an index above 0 pads the earlier
            // slots with nulls, as JSONArray.put(int, Object) does beyond the current length.
            gameState.players.put(gameState.index, jsonObject);
            gameState.state.put(PrefKeys.uiKey,
                    gameState.players);
            gameState.state.put(PrefKeys.plcntKey, 0);
            gameState.state.put(PrefKeys.bvKey, 0);
            gameState.state.put(PrefKeys.tsKey, "N");
            gameState.state.put(PrefKeys.thcCardArrayKey,
                    new JSONArray());
            // Table type and muted flag are set before the start call so they are in place when
            // Playingtwo opens.
            gameState.tableType = pType;
            gameState.muted = true;
            Intent i = new Intent(getApplicationContext(),
                    Playingtwo.class);
            i.putExtra("Type", pType);
            startActivity(i);

            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnimationSet shakeAnimset;
        Animation anim1 = AnimationUtils.loadAnimation(this,
                R.anim.scalebounce1);
        LinearInterpolator interpolator = new LinearInterpolator();
        anim1.setInterpolator(interpolator);
        shakeAnimset = (AnimationSet) AnimationUtils.loadAnimation(this,
                R.anim.midle_shake);
        shakeAnimset.setRepeatCount(0);

    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // Clears the lobby-return flag before closing, so leaving by the back button is not
            // treated as leaving a game.
            GameSession.leftGameForLobby = false;
            SoundManager.playButtonClick();
            finish();
        } else if (view == playNowButton) {
            SoundManager.playButtonClick();
            playNowButton.startAnimation(buttonAnimation);
            if (openType == 0) {
                // The 1000-chip floor is checked first, then the stored boot against the doubled
                // stake; e.g. 3000 chips with a 2000 boot fail because 3000 < 4000.
                if (PreferenceManager.getChips() < 1000) {

                    showOutOfChipsDialog(
                            getResources()
                                    .getString(
                                            R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                } else {
                    gameState.label = "Normal";
                    gameState.message = "Normal Table";
                    // bootAmount is what the handler later turns into a level through getChipLv.
                    gameState.bootAmount = PreferenceManager.getBoot();
                    DebugLog.log(">> new KNock Value " + PreferenceManager.getBoot() + " jdsfhuigv " + gameState.bootAmount);
                    if (PreferenceManager.getChips() < PreferenceManager.getBoot() * multiplier) {

                        showOutOfChipsDialog(
                                getResources()
                                        .getString(
                                                R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                    } else {
                        // openPlaying calls finish(), but the method keeps running, so the game
                        // type is still stored afterwards.
                        openPlaying(0);
                        PreferenceManager.setTypeGame(0);
                    }
                }
            } else if (openType == 2) {
                if (PreferenceManager.getChips() < 1000) {

                    showOutOfChipsDialog(
                            getResources()
                                    .getString(
                                            R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                } else {
                    gameState.label = "Normal";
                    gameState.message = "Normal Table";
                    gameState.bootAmount = PreferenceManager.getBoot2();
                    DebugLog.log(">> new KNock Value " + PreferenceManager.getBoot2() + "sdjgfdh " + gameState.bootAmount);
                    if (PreferenceManager.getChips() < PreferenceManager.getBoot2() * multiplier) {

                        showOutOfChipsDialog(
                                getResources()
                                        .getString(
                                                R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                    } else {
                        openPlaying2(0);
                        PreferenceManager.setTypeGame(0);
                    }
                }
            } else {
                // openType 1 tests the totalChips snapshot from onCreate rather than the live
                // balance.
                if (gameState.totalChips >= 1000) {
                    // normalBoot holds a chip level, which fits in an int.
                    gameState.bootAmount = (int) gameState.normalBoot;
                    startGame(0);
                    // Returning skips the transition below, since startGame has already started
                    // the next screen and finished this one.
                    return;
                } else {
                    showOutOfChipsDialog(
                            getResources()
                                    .getString(
                                            R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
                }
            }
            // Runs after every branch that did not return, including the ones that only show an
            // alert.
            overridePendingTransition(R.anim.from_righttoleft,
                    R.anim.none);

        } else if (view == noKnockButton) {
            SoundManager.playButtonClick();
            noKnockButton.startAnimation(buttonAnimation);
            if (openType == 0) {
                SoundManager.playButtonClick();
                if (PreferenceManager.getChips() < 1000) {

                    showOutOfChipsDialog(
                            getResources()
                                    .getString(
                                            R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                } else {
                    gameState.label = "No Knock";
                    gameState.message = "No Knock Table";
                    gameState.bootAmount = PreferenceManager.getBootNoKnock();
                    DebugLog.log(">> new No KNock Value " + PreferenceManager.getBootNoKnock() + " dvhsfv " + gameState.bootAmount);
                    // Same doubled-stake rule as the normal table, applied to the no-knock boot.
                    if (PreferenceManager.getChips() < PreferenceManager.getBootNoKnock() * multiplier) {

                        showOutOfChipsDialog(
                                getResources()
                                        .getString(
                                                R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                    } else {
                        openPlaying(1);
                        // Game type 3 is stored for the no-knock table, where the normal table
                        // stores 0.
                        PreferenceManager.setTypeGame(3);
                    }
                }
            } else if (openType == 2) {
                SoundManager.playButtonClick();
                if (PreferenceManager.getChips() < 1000) {

                    showOutOfChipsDialog(
                            getResources()
                                    .getString(
                                            R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                } else {
                    gameState.label = "No Knock";
                    gameState.message = "No Knock Table";
                    gameState.bootAmount = PreferenceManager.getBootNoKnock2();
                    DebugLog.log(">> new No KNock Value " + PreferenceManager.getBootNoKnock2() + " sdfhbgv " + gameState.bootAmount);
                    if (PreferenceManager.getChips() < PreferenceManager.getBootNoKnock2() * multiplier) {

                        showOutOfChipsDialog(
                                getResources()
                                        .getString(
                                                R.string.You_dont_have_sufficient_chips_to_play_on_this_table));

                    } else {
                        openPlaying2(1);
                        PreferenceManager.setTypeGame(3);
                    }
                }
            } else {
                if (gameState.totalChips >= 1000) {
                    gameState.muted = true;
                    // The no-knock side takes noKnockBoot, while play-now takes normalBoot. Both hold
                    // the same first chip option.
                    gameState.bootAmount = (int) gameState.noKnockBoot;
                    startGame(1);
                    return;
                } else {
                    showOutOfChipsDialog(
                            getResources()
                                    .getString(
                                            R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
                }
            }
            overridePendingTransition(R.anim.from_righttoleft,
                    R.anim.none);
        } else if (view == playOnTableButton) {
            SoundManager.playButtonClick();
            playOnTableButton.startAnimation(buttonAnimation);
            // The table list receives the same opentype, and this screen closes behind it.
            Intent i = new Intent(this, Tables.class);
            i.putExtra("opentype", openType);
            startActivity(i);
            overridePendingTransition(R.anim.from_righttoleft,
                    R.anim.none);
            finish();
        } else if (view == playNowSettingButton) {
            SoundManager.playButtonClick();
            Intent i;
            gameState.label = "Normal";
            gameState.message = "Normal Table";
            // Opens the table setup screen on top of this one without finishing it; PlayNowSetting
            // is true from the normal button and false from the no-knock button.
            i = new Intent(this, PrivateTable.class);
            i.putExtra("PlayNowSetting", true);
            i.putExtra("open", false);
            i.putExtra("opentype", openType);
            startActivity(i);

            overridePendingTransition(R.anim.from_righttoleft,
                    R.anim.none);
        } else if (view == noKnockSettingButton) {
            SoundManager.playButtonClick();
            Intent i;
            gameState.label = "No Knock";
            gameState.message = "No Knock Table";
            i = new Intent(this, PrivateTable.class);
            i.putExtra("PlayNowSetting", false);
            i.putExtra("open", false);
            i.putExtra("opentype", openType);
            startActivity(i);

            overridePendingTransition(R.anim.from_righttoleft,
                    R.anim.none);
        }
    }

    /**
     * Starts Playing with the given Type and closes this screen, so both play buttons leave it off
     * the back stack.
     */
    private void openPlaying(int type) {
        Intent i = new Intent(getApplicationContext(), Playing.class);
        i.putExtra("Type", type);
        startActivity(i);
        finish();
    }

    /**
     * Same as openPlaying, for the Playing2 screen used by openType 2.
     */
    private void openPlaying2(int type) {
        Intent i = new Intent(getApplicationContext(), Playing2.class);
        i.putExtra("Type", type);
        startActivity(i);
        finish();
    }

    /**
     * Dismisses the dialog field, the alert built last; bound to the close button of the
     * out-of-chips alert.
     */
    private void closeDialog(View view) {
        SoundManager.playButtonClick();
        dialog.dismiss();

    }

    /**
     * Same effect as closeDialog; bound to the OK button of the no-network notice.
     */
    private void dismissDialog(View view) {
        SoundManager.playButtonClick();
        dialog.dismiss();

    }

    /**
     * The Buy Chips button is passed in so its own view plays the click animation before the store
     * opens.
     */
    private void openStoreFromDialog(TextView buyAnimChips, View view) {
        SoundManager.playButtonClick();
        buyAnimChips.startAnimation(buttonAnimation);
        startActivity(new Intent(this, Store.class));
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        dialog.dismiss();
    }

    /**
     * Bound to the Free Chips button. Without a network it replaces the current alert with a
     * notice that has only an OK button; with a network it only dismisses the current alert.
     */
    private void showNoNetworkDialog(View view) {
        SoundManager.playButtonClick();
        if (!PreferenceManager.isNetworkConnected()) {

            // The open out-of-chips alert is dismissed first so it does not stay behind the new
            // notice.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(this, R.style.Theme_Transparent);
            dialog.setContentView(R.layout.alert);
            ImageView btnclose = (ImageView) dialog.findViewById(R.id.btn_close);
            TextView headerText = (TextView) dialog.findViewById(R.id.dialog_title);
            headerText.setTypeface(GameSession.typeface);
            TextView messageText = (TextView) dialog.findViewById(R.id.dialog_message);
            messageText.setTypeface(GameSession.typeface);
            TextView btn1 = (TextView) dialog.findViewById(R.id.dialog_btn1);
            TextView btn2 = (TextView) dialog.findViewById(R.id.dialog_btn2);
            btn1.setTypeface(GameSession.typeface);
            btn2.setTypeface(GameSession.typeface);
            btn1.setText(getResources().getString(
                    R.string.OK));
            btn2.setText(getResources().getString(
                    R.string.Later));

            btn2.setVisibility(View.GONE);
            btnclose.setVisibility(View.GONE);

            messageText
                    .setText("No network is available. Please check your network connections..");
            headerText.setText("No Internet Available");

            // Sizes are scaled from a 1280 by 720 reference with integer math, multiplying before
            // dividing; e.g. a 1920-wide screen gives a 54 px title (1920 * 36 / 1280).
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    gameState.screenWidth * 36 / 1280);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    gameState.screenWidth * 30 / 1280);
            btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    gameState.screenWidth * 24 / 1280);
            btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    gameState.screenWidth * 24 / 1280);

            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) dialog
                    .findViewById(R.id.dialog_frame1).getLayoutParams();
            // The frame takes half the screen height and 600/1280 of the width; a 1080-high screen
            // gives 540 px.
            frameParams.height = gameState.screenHeight * 360 / 720;
            frameParams.width = gameState.screenWidth * 600 / 1280;

            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) dialog
                    .findViewById(R.id.dialog_line).getLayoutParams();
            lineParams.height = gameState.screenHeight * 8 / 720;
            lineParams.width = gameState.screenWidth * 400 / 1280;

            FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) messageText
                    .getLayoutParams();
            messageParams.rightMargin = gameState.screenWidth * 20 / 1280;
            messageParams.leftMargin = gameState.screenWidth * 20 / 1280;

            FrameLayout.LayoutParams buttonsParams = (FrameLayout.LayoutParams) dialog
                    .findViewById(R.id.dialog_linear).getLayoutParams();
            buttonsParams.bottomMargin = gameState.screenHeight * 30 / 720;

            LinearLayout.LayoutParams btn1Params = (LinearLayout.LayoutParams) btn1
                    .getLayoutParams();
            btn1Params.width = gameState.screenWidth * 152 / 1280;
            btn1Params.height = gameState.screenHeight * 60 / 720;

            LinearLayout.LayoutParams btn2Params = (LinearLayout.LayoutParams) btn2
                    .getLayoutParams();
            btn2Params.width = gameState.screenWidth * 152 / 1280;
            btn2Params.height = gameState.screenHeight * 60 / 720;
            btn2Params.leftMargin = gameState.screenWidth * 30 / 1280;

            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerText
                    .getLayoutParams();
            headerParams.topMargin = gameState.screenHeight * 30 / 720;

            btn1.setOnClickListener(this::dismissDialog);

            // Skipped while the activity is finishing, so no alert is shown for a screen that is
            // closing.
            if (!this.isFinishing()) {
                GameSession.showFullScreenDialog(dialog, this);
            }
        } else {
            // The network-available branch only closes the current alert.
            dialog.dismiss();
        }
    }

    /**
     * Builds the out-of-chips alert with the given message, a Buy Chips button that opens the
     * store, a Free Chips button that runs showNoNetworkDialog and a close button, then stores it
     * in the dialog field.
     */
    private void showOutOfChipsDialog(String message) {
        dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.setContentView(R.layout.alert);
        TextView headerText = (TextView) dialog.findViewById(R.id.dialog_title);
        headerText.setTypeface(GameSession.typeface);
        ImageView btnclose = (ImageView) dialog.findViewById(R.id.btn_close);
        TextView messageText = (TextView) dialog
                .findViewById(R.id.dialog_message);
        messageText.setTypeface(GameSession.typeface);
        TextView btn1 = (TextView) dialog.findViewById(R.id.dialog_btn1);
        TextView btn2 = (TextView) dialog.findViewById(R.id.dialog_btn2);
        btn1.setText(getResources().getString(
                R.string.BuyChips));

        btn2.setText(R.string.FreeChips);
        headerText.setText(R.string.OutOfChips);
        messageText.setText(message);
        btn1.setTypeface(GameSession.typeface);
        btn2.setTypeface(GameSession.typeface);

        // Same 1280 by 720 scaling as the no-network notice, plus a scaled top margin for the
        // close button and a right margin for the header.
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.screenWidth * 36 / 1280);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.screenWidth * 30 / 1280);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.screenWidth * 24 / 1280);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameState.screenWidth * 24 / 1280);

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) dialog
                .findViewById(R.id.dialog_frame1).getLayoutParams();
        frameParams.height = gameState.screenHeight * 360 / 720;
        frameParams.width = gameState.screenWidth * 600 / 1280;

        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) dialog
                .findViewById(R.id.dialog_line).getLayoutParams();
        lineParams.height = gameState.screenHeight * 8 / 720;
        lineParams.width = gameState.screenWidth * 400 / 1280;

        FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) messageText
                .getLayoutParams();
        messageParams.rightMargin = gameState.screenWidth * 20 / 1280;
        messageParams.leftMargin = gameState.screenWidth * 20 / 1280;

        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) btnclose
                .getLayoutParams();
        closeParams.topMargin = gameState.screenHeight * 40 / 720;

        FrameLayout.LayoutParams buttonsParams = (FrameLayout.LayoutParams) dialog
                .findViewById(R.id.dialog_linear).getLayoutParams();
        buttonsParams.bottomMargin = gameState.screenHeight * 30 / 720;

        LinearLayout.LayoutParams btn1Params = (LinearLayout.LayoutParams) btn1
                .getLayoutParams();
        btn1Params.width = gameState.screenWidth * 152 / 1280;
        btn1Params.height = gameState.screenHeight * 60 / 720;

        LinearLayout.LayoutParams btn2Params = (LinearLayout.LayoutParams) btn2
                .getLayoutParams();
        btn2Params.width = gameState.screenWidth * 152 / 1280;
        btn2Params.height = gameState.screenHeight * 60 / 720;
        btn2Params.leftMargin = gameState.screenWidth * 30 / 1280;

        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerText
                .getLayoutParams();
        headerParams.topMargin = gameState.screenHeight * 30 / 720;
        headerParams.rightMargin = gameState.screenWidth * 30 / 1280;

        // Passes btn1 along so openStoreFromDialog can animate the tapped button.
        btn1.setOnClickListener(view -> openStoreFromDialog(btn1, view));

        btn2.setOnClickListener(this::showNoNetworkDialog);

        btnclose.setOnClickListener(this::closeDialog);

        // Same finishing guard as the no-network notice.
        if (!this.isFinishing()) {
            GameSession.showFullScreenDialog(dialog, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
