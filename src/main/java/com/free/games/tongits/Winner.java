/*
 * Shows the end-of-round result for up to three players. onCreate parses the JSON array passed
 * under PrefKeys.dataKey, sortPlayers puts winners first, and showResults fills the centre, right
 * and left columns (view index 1, 2 and 0) with each entry's name, avatar, chip change, cards and
 * point sum. Sizes scale from a 1280 by 720 reference through gameSession.screenWidth and
 * screenHeight, which onCreate loads before initViews. Other screens drive the screen through the
 * static messageHandler, whose countdown ends by sending Ports.nextRound to Playing and closing
 * the screen. Otherwise it closes through its buttons, dialogs or a close message, because the
 * back key is ignored.
 */
package com.free.games.tongits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;
import utils.Ports;

public class Winner extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Static so that other activities can post to this screen. onCreate assigns it and onDestroy
     * sets it back to null, so every sender has to check for null before sending.
     */
    public static Handler messageHandler;
    /**
     * crown2 marks the first sorted entry in the centre column, crown3 the second entry on the
     * right and crown1 the third on the left. After rendering, showResults reads all three
     * visibilities to decide on a draw.
     */
    ImageView crown1, crown2, crown3, tonk;
    LinearLayout buttonLinear;
    Button exitButton, continueButton;
    TextView preparedText, penalty1, penalty3;
    ImageView headingLine;
    ImageView serverTag3, serverTag2, serverTag1;
    Animation bounceAnimation;
    /**
     * Milliseconds left on the countdown. onCreate seeds it from session fields, each
     * CountDownTimer tick overwrites it, and the Continue handler reads its sign to set result.
     */
    long timeLeft;
    SoundManager soundManager;
    Dialog rateUsDialog;
    Dialog winDialog;
    /**
     * True when the first sorted entry carries tonkingOUT equal to 1. showResults sets it while
     * rendering that entry, before the other two columns, so their loss amounts can be doubled.
     */
    private boolean tonkingOut;
    CountDownTimer countdownTimer;
    /**
     * Holds the parsed intent data, then is replaced by the reordered copy from sortPlayers before
     * showResults reads it.
     */
    JSONArray results;
    Random random;
    Dialog rateDialog;
    Animation buttonClickAnimation;
    FrameLayout pwBackground;
    LinearLayout mainLinear;
    TextView titleView;
    GameSession gameSession = GameSession.getInstance();
    /**
     * Index i of each per-player array maps to layout IDs ending in i + 1, which initViews finds
     * by name; index 1 is the centre column.
     */
    FrameLayout[] frames = new FrameLayout[3];
    TextView[] nameViews = new TextView[3];
    FrameLayout[] imageBacks = new FrameLayout[3];
    ImageView[] avatars = new ImageView[3];
    ImageView[] progressRings = new ImageView[3];
    ImageView[] knockIcons = new ImageView[3];
    ImageView[] youTags = new ImageView[3];
    LinearLayout[] chipLinears = new LinearLayout[3];
    ImageView[] chipIcons = new ImageView[3];
    TextView[] chipTexts = new TextView[3];
    LinearLayout[] cardLinears = new LinearLayout[3];
    /**
     * Six card slots per column, so a hand longer than six shows only its first six cards. cards2
     * belongs to the centre column, cards3 to the right and cards1 to the left.
     */
    ImageView[] cards1 = new ImageView[6];
    ImageView[] cards2 = new ImageView[6];
    ImageView[] cards3 = new ImageView[6];
    TextView[] pointTexts = new TextView[3];
    ImageView[] dividers = new ImageView[2];
    /**
     * Number of entries whose wKey flag is true, counted by sortPlayers while it builds the sorted
     * array.
     */
    int winnerCount = 0;
    /**
     * Set by the Continue handler from the sign of timeLeft, and to "Lost" when the countdown
     * finishes.
     */
    String result = "Win";
    /**
     * Copied from the optional "isKnock" boolean extra in onCreate; it stays false when that extra
     * is absent.
     */
    private boolean knocked = false;

    /**
     * Converts a size given for a 1280-pixel-wide reference screen to the current width using
     * integer division. For example, on a 1920-pixel screen scaleWidth(30) gives 1920 * 30 / 1280
     * = 45 pixels. Multiplying before dividing keeps the rounding loss under one pixel.
     */
    private int scaleWidth(int baseValue) {
        return gameSession.screenWidth * baseValue / 1280;
    }

    /**
     * Returns the integer after the first dash of a card code, so a code of the form "x-7" yields
     * 7. A code without a dash, or with a non-numeric part, throws; inside showResults that
     * exception skips the rest of the rendering through the outer catch.
     */
    private static int parseCardValue(String cardCode) {
        return Integer.valueOf(cardCode.split("-")[1]);
    }

    /**
     * Binds every view, applies the typeface and scaled text sizes, then clears the card slots and
     * sizes all views. It needs setContentView and the screen dimensions to be set first. It must
     * run before showResults, which writes into the arrays filled here.
     */
    private void initViews() {
        serverTag1 = (ImageView) findViewById(R.id.serverTag1);
        serverTag2 = (ImageView) findViewById(R.id.serverTag2);
        serverTag3 = (ImageView) findViewById(R.id.serverTag3);
        serverTag1.setVisibility(View.GONE);
        serverTag2.setVisibility(View.GONE);
        serverTag3.setVisibility(View.GONE);

        pwBackground = (FrameLayout) findViewById(R.id.pw_bk);
        mainLinear = (LinearLayout) findViewById(R.id.main_linear);
        titleView = (TextView) findViewById(R.id.activity_wt_ctitle);
        titleView.setTypeface(GameSession.typeface);

        // Per-player views are looked up by name, for example "frame1" to "frame3", so a layout ID
        // renamed without keeping that prefix-plus-number pattern is no longer found.
        for (int i = 0; i < frames.length; i++) {
            frames[i] = (FrameLayout) findViewById(getResources().getIdentifier("frame" + (i + 1), "id", getPackageName()));
            frames[i].setVisibility(View.VISIBLE);
            nameViews[i] = (TextView) findViewById(getResources().getIdentifier("name" + (i + 1), "id", getPackageName()));
            nameViews[i].setVisibility(View.VISIBLE);
            imageBacks[i] = (FrameLayout) findViewById(getResources().getIdentifier("image_back" + (i + 1), "id", getPackageName()));
            imageBacks[i].setVisibility(View.VISIBLE);
            avatars[i] = (ImageView) findViewById(getResources().getIdentifier("image" + (i + 1), "id", getPackageName()));
            avatars[i].setVisibility(View.VISIBLE);
            progressRings[i] = (ImageView) findViewById(getResources().getIdentifier("bottom_user_progress_ring" + (i + 1), "id", getPackageName()));
            knockIcons[i] = (ImageView) findViewById(getResources().getIdentifier("knock" + (i + 1), "id", getPackageName()));
            youTags[i] = (ImageView) findViewById(getResources().getIdentifier("youtag" + (i + 1), "id", getPackageName()));
            youTags[i].setVisibility(View.GONE);
            chipLinears[i] = (LinearLayout) findViewById(getResources().getIdentifier("chip_linear" + (i + 1), "id", getPackageName()));
            chipIcons[i] = (ImageView) findViewById(getResources().getIdentifier("chip_icon" + (i + 1), "id", getPackageName()));
            chipTexts[i] = (TextView) findViewById(getResources().getIdentifier("chip" + (i + 1), "id", getPackageName()));
            chipLinears[i].setVisibility(View.VISIBLE);
            chipIcons[i].setVisibility(View.VISIBLE);
            chipTexts[i].setVisibility(View.VISIBLE);

            // Chip rows are first made visible and then hidden again while
            // GameSession.tutorialEnded is set. onCreate clears that flag only after initViews
            // returns, so this check still sees the tutorial state.
            if (GameSession.tutorialEnded) {
                chipLinears[i].setVisibility(View.GONE);
                chipIcons[i].setVisibility(View.GONE);
                chipTexts[i].setVisibility(View.GONE);
            }

            cardLinears[i] = (LinearLayout) findViewById(getResources().getIdentifier("card_linear" + (i + 1), "id", getPackageName()));
            pointTexts[i] = (TextView) findViewById(getResources().getIdentifier("point" + (i + 1), "id", getPackageName()));

            chipTexts[i].setTypeface(GameSession.typeface);
            pointTexts[i].setTypeface(GameSession.typeface);
            nameViews[i].setTypeface(GameSession.typeface);
            chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            pointTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
            nameViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        }

        // Card slot IDs follow the pattern "cardC_N", where C is the column number 1 to 3 and N is
        // the slot 1 to 6.
        for (int i = 0; i < cards1.length; i++) {
            cards1[i] = (ImageView) findViewById(getResources().getIdentifier("card1_" + (i + 1), "id", getPackageName()));
            cards2[i] = (ImageView) findViewById(getResources().getIdentifier("card2_" + (i + 1), "id", getPackageName()));
            cards3[i] = (ImageView) findViewById(getResources().getIdentifier("card3_" + (i + 1), "id", getPackageName()));
        }

        dividers[0] = (ImageView) findViewById(R.id.divider1);
        dividers[1] = (ImageView) findViewById(R.id.divider2);
        crown1 = (ImageView) findViewById(R.id.crown1);
        crown2 = (ImageView) findViewById(R.id.crown2);
        crown3 = (ImageView) findViewById(R.id.crown3);
        crown1.setVisibility(View.GONE);
        crown2.setVisibility(View.GONE);
        crown3.setVisibility(View.GONE);

        tonk = (ImageView) findViewById(R.id.tonk);
        buttonLinear = (LinearLayout) findViewById(R.id.button_linear);
        exitButton = (Button) findViewById(R.id.exit_game);
        continueButton = (Button) findViewById(R.id.continue_game);
        preparedText = (TextView) findViewById(R.id.prepaired_text);
        preparedText.setVisibility(View.GONE);
        penalty1 = (TextView) findViewById(R.id.penalty1);
        penalty3 = (TextView) findViewById(R.id.penalty3);
        penalty1.setVisibility(View.GONE);
        penalty3.setVisibility(View.GONE);
        headingLine = (ImageView) findViewById(R.id.heading_line);

        exitButton.setTypeface(GameSession.typeface, Typeface.BOLD);
        continueButton.setTypeface(GameSession.typeface, Typeface.BOLD);
        preparedText.setTypeface(GameSession.typeface);
        penalty1.setTypeface(GameSession.typeface);
        penalty3.setTypeface(GameSession.typeface);

        exitButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
        preparedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        penalty1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        penalty3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));

        exitButton.setText(getResources().getString(R.string.ExitGame));
        continueButton.setText(getResources().getString(R.string.Continue));

        // hideCards empties every slot and applyLayoutParams overrides the XML sizes; both rely on
        // every lookup above having found its view.
        hideCards();
        applyLayoutParams();
    }

    /**
     * Handler for the win dialog's Exit button. The dialog is dismissed before finish so that it
     * does not outlive its activity window.
     */
    private void exitToHome(View v) {
        SoundManager.playButtonClick();
        winDialog.dismiss();
        finish();
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }

    /**
     * Renders the sorted entries: entry 0 into the centre column, entry 1 into the right and entry
     * 2 into the left, the last two only when present. Keys read include "si", "un", "pp", "w" and
     * the PrefKeys points, cards and rwKey names. A missing key throws, and the outer catch stops
     * rendering at that point, leaving earlier columns filled.
     */
    private void showResults(JSONArray results) {
        try {
            JSONObject winnerResult = results.getJSONObject(0);

            // The point line is built only for a nonzero points value. With more than one card the
            // card values are listed first: cards worth 3 and 5 with points 8 give "3 + 5 =
            // <b>8</b>", which Html.fromHtml shows with the 8 in bold. With a single card only the
            // bold total appears.
            if (winnerResult.getInt(PrefKeys.pointsKey) != 0) {
                String points = "<b>" + winnerResult.getString(PrefKeys.pointsKey) + "</b>";
                StringBuilder cardOutput = new StringBuilder();

                if (winnerResult.getJSONArray(PrefKeys.cardsKey).length() > 1) {
                    for (int i = 0; i < winnerResult.getJSONArray(PrefKeys.cardsKey).length(); i++) {
                        cardOutput.append(Winner.parseCardValue(winnerResult.getJSONArray(PrefKeys.cardsKey).getString(i)));
                        // The last card gets " = " and every earlier card " + ", so the sum reads
                        // left to right into the bold total.
                        cardOutput.append(i >= winnerResult.getJSONArray(PrefKeys.cardsKey).length() - 1 ? " = " : " + ");
                    }
                }

                String resultText = cardOutput + points;

                try {
                    pointTexts[1].setText(Html.fromHtml(resultText));
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }

            // A nonzero "si" on the centre entry sets the title to "You Lost" and raises the
            // stored loss counter by one.
            if (winnerResult.getInt("si") != 0) {
                titleView.setText("You Lost");
                PreferenceManager.setLost(PreferenceManager.getLost() + 1);
            }

            // The loss counter is reset only when the title text equals "You Won" at this point,
            // so a centre entry with nonzero "si" never resets it.
            if (titleView.getText().toString().trim().equals("You Won")) {
                PreferenceManager.setLost(0);
            }

            nameViews[1].setText(winnerResult.getString("un"));

            // A nonzero "si" takes the avatar from the drawable resource ID in "pp". Otherwise the
            // progress ring is shown and the avatar comes from the local preferences, in this
            // order: a stored picked-image path whose file exists is decoded at reduced size; a
            // path to a missing file is cleared and the "menew" drawable is used; any exception
            // also falls back to "menew"; with no path, the stored profile picture resource is
            // used.
            if (winnerResult.getInt("si") != 0) {
                avatars[1].setImageResource(winnerResult.getInt("pp"));
            } else {
                progressRings[1].setVisibility(View.VISIBLE);

                if (PreferenceManager.getPickPath().length() > 0) {
                    try {
                        File imgFile = new File(PreferenceManager.getPickPath());

                        if (imgFile.exists()) {
                            avatars[1].setImageBitmap(null);
                            Bitmap bitmap = loadScaledBitmap(PreferenceManager.getPickPath());
                            avatars[1].setImageBitmap(bitmap);
                        } else {
                            PreferenceManager.setPickPath("");
                            avatars[1].setImageResource(R.drawable.menew);
                        }
                    } catch (Exception e) {
                        avatars[1].setImageResource(R.drawable.menew);
                    }
                } else {
                    avatars[1].setImageResource(PreferenceManager.getProfilePic());
                }
            }

            // rwKey is read as a long and passed through the session formatter for the chip line.
            chipTexts[1].setText(String.valueOf(gameSession.formatter.format(winnerResult.getLong(PrefKeys.rwKey))));
            crown2.setVisibility(View.VISIBLE);

            // In tutorial mode the chip line shows 0, whatever rwKey held.
            if (Howtoplay.tutorialMode) {
                chipTexts[1].setText("0");
            }

            // A knocker shows the knock icon instead of the tonk image, along with its cards. Its
            // chip row moves down to 325/720 of the screen height, for example 1080 * 325 / 720 =
            // 487 pixels on a 1080-pixel screen.
            if (winnerResult.has("knocker") && winnerResult.getBoolean("knocker")) {
                knockIcons[1].setVisibility(View.VISIBLE);
                tonk.setVisibility(View.GONE);
                showCards(cards2, winnerResult.getJSONArray(PrefKeys.cardsKey));
                ((FrameLayout.LayoutParams) chipLinears[1].getLayoutParams()).topMargin = ((gameSession.screenHeight) * 325) / 720;
            } else {
                knockIcons[1].setVisibility(View.GONE);

                // A non-knocker with cards shows them together with the point line. An empty card
                // array shows the tonk image and hides both the card row and the point line.
                if (winnerResult.getJSONArray(PrefKeys.cardsKey).length() > 0) {
                    tonk.setVisibility(View.GONE);
                    showCards(cards2, winnerResult.getJSONArray(PrefKeys.cardsKey));
                    cardLinears[1].setVisibility(View.VISIBLE);
                    pointTexts[1].setVisibility(View.VISIBLE);
                } else {
                    tonk.setVisibility(View.VISIBLE);
                    knockIcons[1].setVisibility(View.GONE);
                    cardLinears[1].setVisibility(View.GONE);
                    pointTexts[1].setVisibility(View.GONE);
                }
            }

            // An autoWin value of 1 shows the knock icon again, now with the auto_win drawable,
            // overriding the hiding done just above.
            if (winnerResult.has("autoWin") && winnerResult.getInt("autoWin") == 1) {
                knockIcons[1].setVisibility(View.VISIBLE);
                knockIcons[1].setBackgroundResource(R.drawable.auto_win);
            }

            // tonkingOUT only changes the tonk image here; whether that image is visible was
            // already decided above by the card count. The flag set here is read later when
            // rendering the other two columns.
            if (winnerResult.has("tonkingOUT") && winnerResult.getInt("tonkingOUT") == 1) {
                tonkingOut = true;
                tonk.setBackgroundResource(R.drawable.tonks_out);
            }

            // The second entry fills the right column (index 2) and exists only when results has
            // at least two items.
            if (results.length() > 1) {
                JSONObject secondResult = results.getJSONObject(1);

                if (secondResult.getInt(PrefKeys.pointsKey) != 0) {
                    String points = "<b>" + secondResult.getString(PrefKeys.pointsKey) + "</b>";
                    StringBuilder cardOutput = new StringBuilder();

                    if (secondResult.getJSONArray(PrefKeys.cardsKey).length() > 1) {
                        for (int i = 0; i < secondResult.getJSONArray(PrefKeys.cardsKey).length(); i++) {
                            cardOutput.append(Winner.parseCardValue(secondResult.getJSONArray(PrefKeys.cardsKey).getString(i)));
                            cardOutput.append(i >= secondResult.getJSONArray(PrefKeys.cardsKey).length() - 1 ? " = " : " + ");
                        }
                    }

                    String resultText = cardOutput + points;

                    try {
                        pointTexts[2].setText(Html.fromHtml(resultText));
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }

                nameViews[2].setText(secondResult.getString("un"));

                // Avatar choice follows the centre column's rules: the "pp" resource for a nonzero
                // "si", otherwise the local picked image, the "menew" fallback or the stored
                // profile picture.
                if (secondResult.getInt("si") != 0) {
                    avatars[2].setImageResource(secondResult.getInt("pp"));
                } else {
                    progressRings[2].setVisibility(View.VISIBLE);

                    if (PreferenceManager.getPickPath().length() > 0) {
                        try {
                            File imgFile = new File(PreferenceManager.getPickPath());

                            if (imgFile.exists()) {
                                avatars[2].setImageBitmap(loadScaledBitmap(PreferenceManager.getPickPath()));
                            } else {
                                PreferenceManager.setPickPath("");
                                avatars[2].setImageResource(R.drawable.menew);
                            }
                        } catch (Exception e) {
                            avatars[2].setImageResource(R.drawable.menew);
                        }
                    } else {
                        avatars[2].setImageResource(PreferenceManager.getProfilePic());
                    }
                }

                // A winning second entry shows the first entry's rwKey amount. A loser shows the
                // negative of gameSession.bootAmount, in red.
                if (secondResult.getBoolean("w")) {
                    crown3.setVisibility(View.VISIBLE);
                    chipTexts[2].setText(gameSession.formatter.format(winnerResult.getLong(PrefKeys.rwKey)));
                } else {
                    crown3.setVisibility(View.GONE);

                    // A tonking-out round doubles the loss shown. With bootAmount 500 the line
                    // reads "- " followed by 1000 in the session format; otherwise it reads "- "
                    // followed by 500.
                    if (tonkingOut) {
                        chipTexts[2].setText("- " + gameSession.formatter.format(gameSession.bootAmount * 2L));
                    } else {
                        chipTexts[2].setText("- " + gameSession.formatter.format(gameSession.bootAmount));
                    }

                    chipTexts[2].setTextColor(getResources().getColor(R.color.red));
                }

                // Tutorial mode sets the right column's amount to 0 as well, but the flag is not
                // cleared here.
                if (Howtoplay.tutorialMode) {
                    chipTexts[2].setText("0");
                }

                penalty3.setVisibility(View.GONE);

                if (secondResult.has("knocker") && secondResult.getBoolean("knocker")) {
                    knockIcons[2].setVisibility(View.VISIBLE);
                } else {
                    knockIcons[2].setVisibility(View.GONE);
                    penalty3.setVisibility(View.GONE);
                }

                // On the right column the penalty line appears whenever the entry has a "penalty"
                // key, with no knocker or minimum-amount check, unlike the left column.
                if (secondResult.has("penalty")) {
                    penalty3.setVisibility(View.VISIBLE);
                    penalty3.setText(getResources().getString(R.string.Penalty) + "  - " + gameSession.formatter.format(secondResult.getLong("penalty")));
                    penalty3.setVisibility(View.VISIBLE);
                } else {
                    penalty3.setVisibility(View.GONE);
                }

                // autoWin counts only for an entry whose "w" flag is true, and in that case swaps
                // the knock icon to the auto_win drawable.
                if (secondResult.getBoolean("w") && secondResult.has("autoWin") && secondResult.getInt("autoWin") == 1) {
                    knockIcons[2].setVisibility(View.VISIBLE);
                    knockIcons[2].setBackgroundResource(R.drawable.auto_win);
                }

                // The right column's cards are drawn whether or not the entry knocked or scored
                // points.
                showCards(cards3, secondResult.getJSONArray(PrefKeys.cardsKey));
            }

            // The third entry fills the left column (index 0) and needs at least three items in
            // results.
            if (results.length() > 2) {
                JSONObject thirdResult = results.getJSONObject(2);

                if (thirdResult.getInt(PrefKeys.pointsKey) != 0) {
                    String points = "<b>" + thirdResult.getString(PrefKeys.pointsKey) + "</b>";
                    StringBuilder cardOutput = new StringBuilder();

                    if (thirdResult.getJSONArray(PrefKeys.cardsKey).length() > 1) {
                        for (int i = 0; i < thirdResult.getJSONArray(PrefKeys.cardsKey).length(); i++) {
                            cardOutput.append(Winner.parseCardValue(thirdResult.getJSONArray(PrefKeys.cardsKey).getString(i)));
                            cardOutput.append(i >= thirdResult.getJSONArray(PrefKeys.cardsKey).length() - 1 ? " = " : " + ");
                        }
                    }

                    String resultText = cardOutput + points;

                    try {
                        pointTexts[0].setText(Html.fromHtml(resultText));
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }

                nameViews[0].setText(thirdResult.getString("un"));

                if (thirdResult.getInt("si") != 0) {
                    avatars[0].setImageResource(thirdResult.getInt("pp"));
                } else {
                    progressRings[0].setVisibility(View.VISIBLE);

                    if (PreferenceManager.getPickPath().length() > 0) {
                        try {
                            File imgFile = new File(PreferenceManager.getPickPath());

                            if (imgFile.exists()) {
                                avatars[0].setImageBitmap(loadScaledBitmap(PreferenceManager.getPickPath()));
                            } else {
                                PreferenceManager.setPickPath("");
                                avatars[0].setImageResource(R.drawable.menew);
                            }
                        } catch (Exception e) {
                            avatars[0].setImageResource(R.drawable.menew);
                        }
                    } else {
                        avatars[0].setImageResource(PreferenceManager.getProfilePic());
                    }
                }

                // The amount rules match the right column: a winner shows the centre entry's
                // rwKey, and a loser shows the boot amount, doubled when tonking out, in red.
                if (thirdResult.getBoolean("w")) {
                    crown1.setVisibility(View.VISIBLE);
                    chipTexts[0].setText(gameSession.formatter.format(winnerResult.getLong(PrefKeys.rwKey)));
                } else {
                    crown1.setVisibility(View.GONE);

                    if (tonkingOut) {
                        chipTexts[0].setText("- " + gameSession.formatter.format(gameSession.bootAmount * 2L));
                    } else {
                        chipTexts[0].setText("- " + gameSession.formatter.format(gameSession.bootAmount));
                    }

                    chipTexts[0].setTextColor(getResources().getColor(R.color.red));
                }

                // Tutorial mode is turned off only here, so it stays on after a round with fewer
                // than three entries.
                if (Howtoplay.tutorialMode) {
                    chipTexts[0].setText("0");
                    Howtoplay.tutorialMode = false;
                }

                penalty1.setVisibility(View.GONE);

                if (thirdResult.has("knocker") && thirdResult.getBoolean("knocker")) {
                    knockIcons[0].setVisibility(View.VISIBLE);
                } else {
                    penalty1.setVisibility(View.GONE);
                    knockIcons[0].setVisibility(View.GONE);
                }

                // The left column's penalty line needs a "penalty" key, a true "knocker" and an
                // amount of at least 100. A penalty of 100 is shown after the Penalty string as "-
                // 100", while 99 leaves the line hidden.
                if (thirdResult.has("penalty") && thirdResult.has("knocker") && thirdResult.getBoolean("knocker")) {
                    if (thirdResult.getLong("penalty") >= 100L) {
                        penalty1.setText(getResources().getString(R.string.Penalty) + "  - " + gameSession.formatter.format(thirdResult.getLong("penalty")));
                        penalty1.setVisibility(View.VISIBLE);
                    }
                } else {
                    penalty1.setVisibility(View.GONE);
                }

                if (thirdResult.getBoolean("w") && thirdResult.has("autoWin") && thirdResult.getInt("autoWin") == 1) {
                    knockIcons[0].setVisibility(View.VISIBLE);
                    knockIcons[0].setBackgroundResource(R.drawable.auto_win);
                }

                // The left column's cards go into cards1, again capped at six slots by showCards.
                showCards(cards1, thirdResult.getJSONArray(PrefKeys.cardsKey));
            }
        } catch (Exception e) {
            // Any JSON or parsing failure lands here and leaves the remaining views as they were;
            // the draw check below still runs.
            e.printStackTrace();
        }

        // crown2 becomes visible once the centre entry is rendered, so a draw means the right and
        // left entries were also flagged as winners. With fewer than three entries crown1 stays
        // hidden and the title never becomes "Draw".
        if (crown1.getVisibility() == View.VISIBLE && crown2.getVisibility() == View.VISIBLE && crown3.getVisibility() == View.VISIBLE) {
            titleView.setText("Draw");
        }
    }

    /**
     * Hides all six slots first so that cards from an earlier call do not linger, then shows one
     * slot per card, up to six. Each card code, with its dashes removed, is looked up as a
     * drawable name; getIdentifier returns 0 for an unknown name, which leaves the slot visible
     * with no background. Errors are caught per card, so later cards still draw.
     */
    private void showCards(ImageView[] targetCards, JSONArray cardArray) {
        try {
            for (ImageView card : targetCards) {
                card.setVisibility(View.GONE);
            }

            for (int i = 0; i < cardArray.length(); i++) {
                if (i < targetCards.length) {
                    try {
                        String cardName = cardArray.getString(i).replace("-", "");
                        int resId = getResources().getIdentifier(cardName, "drawable", getPackageName());
                        targetCards[i].setVisibility(View.VISIBLE);
                        targetCards[i].setBackgroundResource(resId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decodes the image scaled down to about 300000 pixels.
    private Bitmap loadScaledBitmap(String imagePath) {
        // The image is read twice through the content resolver. The first stream decodes only the
        // bounds; a new stream is then opened for the real decode, because the first has been
        // consumed and closed.
        Uri imageUri = Uri.fromFile(new File(imagePath));
        final int MAX_PIXELS = 300000;
        InputStream inputStream = null;
        Bitmap resultBitmap = null;

        try {
            int scale = 1;
            ContentResolver cr = getContentResolver();
            inputStream = cr.openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                inputStream.close();
            }
            inputStream = null;

            // Finds the smallest whole scale at which the image, shrunk by that factor on each
            // side, fits within MAX_PIXELS. For a 2000 by 1500 image (3,000,000 pixels), the areas
            // for scales 1 to 4 are 3,000,000, 750,000, 333,333 and 187,500, so the loop stops at
            // 4.
            while ((options.outWidth * options.outHeight * (1 / Math.pow(scale, 2))) > MAX_PIXELS) {
                scale++;
            }

            inputStream = cr.openInputStream(imageUri);

            // Stepping the scale back by one keeps the sampled bitmap above the limit, so the
            // exact resize below only shrinks. In the 2000 by 1500 example inSampleSize is 3. The
            // decoder may round that down to a power of two, giving 1000 by 750. The resize then
            // targets a height of sqrt(300000 / 1.333), about 474, and a width of 474 / 750 *
            // 1000, about 632.
            if (scale > 1) {
                scale--;
                BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
                scaledOptions.inSampleSize = scale;
                Bitmap sampledBitmap = BitmapFactory.decodeStream(inputStream, null, scaledOptions);
                int height = sampledBitmap.getHeight();
                int width = sampledBitmap.getWidth();
                double aspectRatio = width / (double) height;
                double targetHeight = Math.sqrt(MAX_PIXELS / aspectRatio);
                double targetWidth = targetHeight / height * width;
                resultBitmap = Bitmap.createScaledBitmap(sampledBitmap, (int) targetWidth, (int) targetHeight, true);
                sampledBitmap.recycle();
                System.gc();
            } else {
                // An image already within 300,000 pixels is decoded at full size with no resize.
                resultBitmap = BitmapFactory.decodeStream(inputStream);
            }

            if (inputStream != null) {
                inputStream.close();
            }
            return resultBitmap;
        } catch (IOException e) {
            // Only an IOException yields null here. Other exceptions propagate to the callers in
            // showResults, which catch them and use the "menew" drawable.
            return null;
        }
    }

    /**
     * Overrides the XML sizes using the 1280 by 720 reference. Widths scale with screenWidth and
     * heights with screenHeight, and several items derive their height from the scaled width to
     * keep an image's aspect ratio. Several LayoutParams objects are shared by the three
     * per-player views, so changing one through any view's getLayoutParams changes it for all
     * three.
     */
    private void applyLayoutParams() {
        LayoutParams titleParams = new LayoutParams((gameSession.screenWidth * 900) / 1280, (gameSession.screenHeight * 80) / 720);
        titleParams.topMargin = (gameSession.screenHeight * 20) / 720;
        titleView.setLayoutParams(titleParams);

        int playerFrameWidth = (gameSession.screenWidth * 360) / 1280;
        int playerFrameHeight = (gameSession.screenHeight * 490) / 720;
        LayoutParams playerFrameParams = new LayoutParams(playerFrameWidth, playerFrameHeight);
        frames[0].setLayoutParams(playerFrameParams);
        frames[1].setLayoutParams(playerFrameParams);
        frames[2].setLayoutParams(playerFrameParams);

        LayoutParams headingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headingParams.bottomMargin = -2;
        headingParams.topMargin = -2;
        headingLine.setLayoutParams(headingParams);

        // Divider height is 440/720 of the screen, and its width keeps a 4:440 ratio to that
        // height. On a 720-pixel-high screen it is 4 by 440 pixels; on a 1080-pixel-high screen it
        // is 6 by 660.
        int dividerHeight = (gameSession.screenHeight * 440) / 720;
        int dividerWidth = (dividerHeight * 4) / 440;
        LayoutParams dividerParams = new LayoutParams(dividerWidth, dividerHeight);
        dividers[0].setLayoutParams(dividerParams);
        dividers[1].setLayoutParams(dividerParams);

        int avatarSize = (gameSession.screenHeight * 200) / 720;
        FrameLayout.LayoutParams avatarFrameParams = new FrameLayout.LayoutParams(avatarSize, avatarSize, Gravity.CENTER_HORIZONTAL);
        avatarFrameParams.topMargin = (gameSession.screenHeight * 50) / 720;
        imageBacks[0].setLayoutParams(avatarFrameParams);
        imageBacks[1].setLayoutParams(avatarFrameParams);
        imageBacks[2].setLayoutParams(avatarFrameParams);

        int profileImageSize = (gameSession.screenHeight * 190) / 720;
        FrameLayout.LayoutParams profileParams = new FrameLayout.LayoutParams(profileImageSize, profileImageSize, Gravity.CENTER);
        avatars[0].setLayoutParams(profileParams);
        avatars[1].setLayoutParams(profileParams);
        avatars[2].setLayoutParams(profileParams);

        int progressRingSize = (gameSession.screenHeight * 187) / 720;
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressRingSize, progressRingSize, Gravity.CENTER);
        progressRings[0].setLayoutParams(progressParams);
        progressRings[1].setLayoutParams(progressParams);
        progressRings[2].setLayoutParams(progressParams);

        int youTagPadding = (gameSession.screenHeight * 2) / 720;
        int youTagSize = (gameSession.screenHeight * 120) / 720;
        FrameLayout.LayoutParams youTagParams = new FrameLayout.LayoutParams(youTagSize, youTagSize, Gravity.TOP);
        youTagParams.topMargin = youTagPadding;
        youTagParams.leftMargin = (gameSession.screenHeight * 5) / 720;
        youTags[0].setLayoutParams(youTagParams);
        youTags[1].setLayoutParams(youTagParams);
        youTags[2].setLayoutParams(youTagParams);

        // The knock icon keeps a 182:146 shape. On a 1080-pixel-high screen the width is 1080 *
        // 182 / 720 = 273 and the height is 273 * 146 / 182 = 219.
        int knockIconWidth = (gameSession.screenHeight * 182) / 720;
        int knockIconHeight = (knockIconWidth * 146) / 182;
        FrameLayout.LayoutParams knockIconParams = new FrameLayout.LayoutParams(knockIconWidth, knockIconHeight, Gravity.CENTER_HORIZONTAL);
        knockIconParams.topMargin = (gameSession.screenHeight * 165) / 720;
        knockIcons[0].setLayoutParams(knockIconParams);
        knockIcons[1].setLayoutParams(knockIconParams);
        knockIcons[2].setLayoutParams(knockIconParams);

        FrameLayout.LayoutParams chipParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        chipParams.topMargin = (gameSession.screenHeight * 312) / 720;
        chipLinears[0].setLayoutParams(chipParams);
        chipLinears[1].setLayoutParams(chipParams);
        chipLinears[2].setLayoutParams(chipParams);

        FrameLayout.LayoutParams penaltyParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        penaltyParams.topMargin = (gameSession.screenHeight * 342) / 720;
        penalty1.setLayoutParams(penaltyParams);
        penalty3.setLayoutParams(penaltyParams);

        FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointTexts[0].setLayoutParams(pointParams);
        pointTexts[1].setLayoutParams(pointParams);
        pointTexts[2].setLayoutParams(pointParams);

        FrameLayout.LayoutParams cardLinearParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        cardLinearParams.bottomMargin = (gameSession.screenHeight * 47) / 720;
        cardLinears[0].setLayoutParams(cardLinearParams);
        cardLinears[1].setLayoutParams(cardLinearParams);
        cardLinears[2].setLayoutParams(cardLinearParams);

        int tonkWidth = (gameSession.screenWidth * 386) / 1280;
        int tonkHeight = (tonkWidth * 189) / 386;
        FrameLayout.LayoutParams tonkParams = new FrameLayout.LayoutParams(tonkWidth, tonkHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tonk.setLayoutParams(tonkParams);

        // Cards are 47 by 64 at the reference width. On a 1920-pixel screen the width is 70 and
        // the height is 70 * 64 / 47 = 95 after integer division.
        int cardWidth = (gameSession.screenWidth * 47) / 1280;
        int cardHeight = (cardWidth * 64) / 47;

        // Only the first card in a row has no left margin; each later card gets a gap of 4/1280 of
        // the width. Each slot index gets its own params object, shared by that slot in all three
        // columns.
        for (int i = 0; i < cards1.length; i++) {
            LayoutParams cardParams;

            if (i == 0) {
                cardParams = new LayoutParams(cardWidth, cardHeight);
            } else {
                cardParams = new LayoutParams(cardWidth, cardHeight);
                cardParams.leftMargin = (gameSession.screenWidth * 4) / 1280;
            }

            cards1[i].setLayoutParams(cardParams);
            cards2[i].setLayoutParams(cardParams);
            cards3[i].setLayoutParams(cardParams);
        }

        int crownWidth = (gameSession.screenWidth * 80) / 1280;
        int crownHeight = (crownWidth * 87) / 80;
        FrameLayout.LayoutParams crownParams = new FrameLayout.LayoutParams(crownWidth, crownHeight, Gravity.TOP | Gravity.START);
        // Negative margins push each crown up and to the left, past its frame's corner: by 28 and
        // 14 pixels on a 1280 by 720 screen.
        crownParams.leftMargin = -((gameSession.screenWidth * 28) / 1280);
        crownParams.topMargin = -((gameSession.screenHeight * 14) / 720);
        crown1.setLayoutParams(crownParams);
        crown2.setLayoutParams(crownParams);
        crown3.setLayoutParams(crownParams);

        int rightCrownWidth = (gameSession.screenWidth * 80) / 1280;
        int rightCrownHeight = (rightCrownWidth * 87) / 80;
        FrameLayout.LayoutParams rightCrownParams = new FrameLayout.LayoutParams(rightCrownWidth, rightCrownHeight, Gravity.TOP | Gravity.END);
        rightCrownParams.rightMargin = -((gameSession.screenWidth * 12) / 1280);
        rightCrownParams.topMargin = (gameSession.screenHeight * 4) / 720;

        LayoutParams buttonLinearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLinearParams.topMargin = (gameSession.screenHeight * 30) / 720;
        buttonLinearParams.bottomMargin = (gameSession.screenHeight * 10) / 720;
        buttonLinear.setLayoutParams(buttonLinearParams);

        // Both buttons are 200/1280 of the width, with a height of 70/200 of that width. Margins
        // of 35/1280 on their facing sides leave a 70/1280 gap. On a 1280 screen that gives 200 by
        // 70 pixel buttons with a 70-pixel gap.
        int buttonWidth = (gameSession.screenWidth * 200) / 1280;
        int buttonHeight = (buttonWidth * 70) / 200;
        LayoutParams exitButtonParams = new LayoutParams(buttonWidth, buttonHeight);
        exitButtonParams.rightMargin = (gameSession.screenWidth * 35) / 1280;
        exitButton.setLayoutParams(exitButtonParams);

        LayoutParams continueButtonParams = new LayoutParams(buttonWidth, buttonHeight);
        continueButtonParams.leftMargin = (gameSession.screenWidth * 35) / 1280;
        continueButton.setLayoutParams(continueButtonParams);

        int preparedTextWidth = (gameSession.screenWidth * 475) / 1280;
        int preparedTextHeight = (gameSession.screenHeight * 64) / 720;
        LayoutParams preparedParams = new LayoutParams(preparedTextWidth, preparedTextHeight);
        preparedText.setLayoutParams(preparedParams);

        int chipIconSize = (gameSession.screenWidth * 30) / 1280;
        LayoutParams chipIconParams = new LayoutParams(chipIconSize, chipIconSize);
        chipIconParams.rightMargin = (gameSession.screenWidth * 10) / 1280;
        chipIcons[0].setLayoutParams(chipIconParams);
        chipIcons[1].setLayoutParams(chipIconParams);
        chipIcons[2].setLayoutParams(chipIconParams);

        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        nameParams.topMargin = (gameSession.screenHeight * 10) / 720;
        nameViews[0].setLayoutParams(nameParams);
        nameViews[1].setLayoutParams(nameParams);
        nameViews[2].setLayoutParams(nameParams);
    }

    /**
     * Handler for the win dialog's Play Now button. The game type preference becomes 2, and the
     * session chip count is reloaded from preferences before the check below. With too few chips,
     * message code 1065 is sent to Dashboard instead, when its handler exists. The screen finishes
     * in both cases.
     */
    private void startNextGame(View v) {
        SoundManager.playButtonClick();
        winDialog.dismiss();

        if (PreferenceManager.getIsFirstTime()) {
            PreferenceManager.setIsFirstTime(false);
        }

        PreferenceManager.setTypeGame(2);
        gameSession.totalChips = PreferenceManager.getChips();

        // gameSession.totalChips now holds the chip count, so a player needs at least 1000 chips to start
        // a new game here.
        if (gameSession.totalChips >= 1000L) {
            // The boot amount is fixed at 500, so the 1000-chip threshold equals two boots.
            // Playing2 is started with the extra "Type" set to 0.
            gameSession.bootAmount = 500L;
            Intent intent = new Intent(getApplicationContext(), Playing2.class);
            intent.putExtra("Type", 0);
            startActivity(intent);
        } else {
            if (Dashboard.uiHandler != null) {
                Message msg = new Message();
                msg.what = 1065;
                Dashboard.uiHandler.sendMessage(msg);
            }
        }

        finish();
    }

    // Winners first, then the rest; the second and third entries are ordered by points.
    private JSONArray sortPlayers() throws JSONException {
        // Two passes keep the input order inside the winner group and inside the rest. The swap
        // below uses JSONArray.isNull, which is true for an index past the end, so nothing is
        // swapped when there are fewer than three entries. With points 12 at index 1 and 5 at
        // index 2, the two are exchanged and the lower total takes second place.
        JSONArray sorted = new JSONArray();

        for (int i = 0; i < results.length(); i++) {
            if (results.getJSONObject(i).getBoolean(PrefKeys.wKey)) {
                sorted.put(results.getJSONObject(i));
                winnerCount++;
            }
        }

        for (int i = 0; i < results.length(); i++) {
            if (!results.getJSONObject(i).getBoolean(PrefKeys.wKey)) {
                sorted.put(results.getJSONObject(i));
            }
        }

        if (!sorted.isNull(1) && !sorted.isNull(2) && sorted.getJSONObject(2).getInt(PrefKeys.pointsKey) < sorted.getJSONObject(1).getInt(PrefKeys.pointsKey)) {
            JSONObject temp = sorted.getJSONObject(1);
            sorted.put(1, sorted.getJSONObject(2));
            sorted.put(2, temp);
        }

        return sorted;
    }

    /**
     * Hides every card slot and removes its background drawable, so that all slots start empty
     * before showResults fills them.
     */
    private void hideCards() {
        for (int i = 0; i < cards1.length; i++) {
            cards1[i].setVisibility(View.GONE);
            cards1[i].setBackgroundResource(0);
            cards2[i].setVisibility(View.GONE);
            cards2[i].setBackgroundResource(0);
            cards3[i].setVisibility(View.GONE);
            cards3[i].setBackgroundResource(0);
        }
    }

    /**
     * Runs showWinDialog on the UI thread, where dialog views may be created. onCreate schedules
     * this after the tutorial.
     */
    private void showWinDialogOnUi() {
        runOnUiThread(this::showWinDialog);
    }

    /**
     * Builds the tutorial-completion dialog from the shared alert layout. A dialog still showing
     * from an earlier call is dismissed first, so only one exists. It cannot be cancelled, which
     * leaves its two buttons as the only way out, and it is shown only while the activity is not
     * finishing.
     */
    private void showWinDialog() {
        if (winDialog != null && winDialog.isShowing()) {
            winDialog.dismiss();
            winDialog = null;
        }

        winDialog = new Dialog(this, R.style.Theme_Transparent);
        winDialog.setContentView(R.layout.alert);
        winDialog.setCancelable(false);
        FrameLayout dialogFrame = (FrameLayout) winDialog.findViewById(R.id.dialog_frame1);
        dialogFrame.setBackgroundResource(R.drawable.whitebox);
        ImageView closeBtn = (ImageView) winDialog.findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.GONE);
        TextView title = (TextView) winDialog.findViewById(R.id.dialog_title);
        title.setTypeface(GameSession.typeface);
        TextView message = (TextView) winDialog.findViewById(R.id.dialog_message);
        message.setTypeface(GameSession.typeface, Typeface.NORMAL);
        title.setTextColor(Color.BLACK);
        TextView btn1 = (TextView) winDialog.findViewById(R.id.dialog_btn1);
        TextView btn2 = (TextView) winDialog.findViewById(R.id.dialog_btn2);
        btn2.setTypeface(GameSession.typeface);
        btn1.setTypeface(GameSession.typeface);
        btn2.setText(String.valueOf("Play Now!"));
        btn1.setText(String.valueOf("Exit"));
        btn1.setVisibility(View.VISIBLE);
        String messageText = "You Learned how to play Tonk and also won your Game. You are now ready for play and get experienced!.";
        message.setText(String.valueOf(messageText));
        message.setTextColor(Color.BLACK);
        message.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
        title.setText(String.valueOf("Congratulation "));
        btn2.setBackgroundResource(R.drawable.btn);
        btn1.setBackgroundResource(R.drawable.btn);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 36) / 1280);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 30) / 1280);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 24) / 1280);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 24) / 1280);
        // The dialog's own layout params are edited in place before it is shown, so the sizes take
        // effect at first layout without a setLayoutParams call.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) winDialog.findViewById(R.id.dialog_frame1).getLayoutParams();
        frameParams.height = (gameSession.screenHeight * 360) / 720;
        frameParams.width = (gameSession.screenWidth * 600) / 1280;
        LayoutParams lineParams = (LayoutParams) winDialog.findViewById(R.id.dialog_line).getLayoutParams();
        lineParams.height = (gameSession.screenHeight * 8) / 720;
        lineParams.width = (gameSession.screenWidth * 400) / 1280;
        FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) winDialog.findViewById(R.id.dialog_message).getLayoutParams();
        messageParams.rightMargin = (gameSession.screenWidth * 20) / 1280;
        messageParams.leftMargin = (gameSession.screenWidth * 20) / 1280;
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) winDialog.findViewById(R.id.dialog_linear).getLayoutParams();
        linearParams.bottomMargin = (gameSession.screenHeight * 30) / 720;
        LayoutParams btn1Params = (LayoutParams) winDialog.findViewById(R.id.dialog_btn1).getLayoutParams();
        btn1Params.width = (gameSession.screenWidth * 200) / 1280;
        btn1Params.height = (gameSession.screenHeight * 65) / 720;
        LayoutParams btn2Params = (LayoutParams) winDialog.findViewById(R.id.dialog_btn2).getLayoutParams();
        btn2Params.width = (gameSession.screenWidth * 200) / 1280;
        btn2Params.height = (gameSession.screenHeight * 65) / 720;
        btn2Params.leftMargin = (gameSession.screenWidth * 30) / 1280;
        LayoutParams titleParams = (LayoutParams) winDialog.findViewById(R.id.dialog_title).getLayoutParams();
        titleParams.topMargin = (gameSession.screenHeight * 30) / 720;
        btn2.setOnClickListener(v -> startNextGame(v));
        btn1.setOnClickListener(v -> exitToHome(v));

        if (!isFinishing()) {
            GameSession.showFullScreenDialog(winDialog, this);
        }
    }

    /**
     * Left empty, so the back key does nothing here; the screen closes only through its buttons,
     * dialogs, the countdown or a close message.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Continue takes one of two paths. When the chip total is below five boots and either at least
     * 2500 or below 500, continuedShortOfChips is set and Ports.nextRound is sent; otherwise
     * message 1013 is sent. With a boot of 500, 400 chips take the first path and 1000 chips the
     * second; with a boot of 1000, 3000 chips take the first. On the second path the screen
     * finishes only if Playing's handler exists.
     */
    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            SoundManager.playButtonClick();
            continueButton.startAnimation(buttonClickAnimation);

            try {
                if (gameSession.totalChips < gameSession.bootAmount * 5L && (gameSession.totalChips >= 2500L || gameSession.totalChips < 500L)) {
                    gameSession.continuedShortOfChips = true;
                    Message msg = new Message();
                    msg.what = Ports.nextRound;

                    if (Playing.messageHandler != null) {
                        Playing.messageHandler.sendMessage(msg);
                    }

                    finish();
                } else if (Playing.messageHandler != null) {
                    Message msg = new Message();
                    msg.what = 1013;
                    Playing.messageHandler.sendMessage(msg);
                    finish();
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

            overridePendingTransition(R.anim.none, R.anim.activity_gone);
            // A negative timeLeft gives "Win", and zero or a positive value gives "Lost". This is
            // set after finish has already been requested.
            result = timeLeft < 0L ? "Win" : "Lost";
        } else if (v == exitButton) {
            GameSession.leftGameForLobby = true;
            gameSession.exitRequested = true;
            SoundManager.playButtonClick();
            SoundManager.playButtonClick();
            Intent intent = new Intent(this, Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Message msg = new Message();
            msg.what = 1165;
            msg.arg1 = 1;
            msg.arg2 = 0;

            if (Dashboard.uiHandler != null) {
                Dashboard.uiHandler.sendMessage(msg);
            }

            finish();
            overridePendingTransition(R.anim.none, R.anim.from_righttoleft);
        }
    }

    /**
     * Sets up in a fixed order: the rate-us check, then the screen dimensions, then
     * messageHandler, then initViews and showResults. Views are sized from the dimensions, and the
     * tutorial branch posts through the handler. A parse or sort failure of the intent data
     * finishes the screen at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winner);

        // While the tutorial has not ended, a message with the default what of 0 is sent to
        // Dashboard.
        if (Dashboard.uiHandler != null && !GameSession.tutorialEnded) {
            Message msg = new Message();
            Dashboard.uiHandler.sendMessage(msg);
        }

        // The first rate-us dialog appears when the device is online, the user has not rated yet
        // and the stored win count is exactly 2. The win count is reset to 0 whenever the dialog
        // is offered.
        if (PreferenceManager.isNetworkConnected() && !PreferenceManager.isRateUs() && PreferenceManager.getWinCount() == 2) {
            PreferenceManager.setWinCount(0);

            if (PreferenceManager.isNetworkConnected()) {
                if (rateUsDialog != null) {
                    if (rateUsDialog.isShowing()) {
                        rateUsDialog.dismiss();
                    }

                    rateUsDialog = null;
                }

                rateUsDialog = new Dialog(this, R.style.Theme_Transparent);
                rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateUsDialog.setContentView(R.layout.rateus);

                // The attributes object is edited in place to set the dialog's window animation
                // style.
                if (rateUsDialog.getWindow() != null) {
                    WindowManager.LayoutParams lp = rateUsDialog.getWindow().getAttributes();
                    lp.windowAnimations = R.style.DialogAnimation;
                }

                TextView titleView = (TextView) rateUsDialog.findViewById(R.id.activity_table_title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 36) / 1280);
                titleView.setTypeface(GameSession.typeface);
                TextView messageView = (TextView) rateUsDialog.findViewById(R.id.dialog_message);
                messageView.setTypeface(GameSession.typeface);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 32) / 1280);
                Button okButton = (Button) rateUsDialog.findViewById(R.id.okk);
                okButton.setTypeface(GameSession.typeface);
                okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 24) / 1280);
                Button closeButton = (Button) rateUsDialog.findViewById(R.id.close);
                closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 24) / 1280);

                // Closing this dialog also ends the result screen.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.none, R.anim.from_righttoleft);
                        rateUsDialog.dismiss();
                    }
                });

                // The market: URI is tried first. If starting it throws, for example when no app
                // handles that scheme, the web store URL is opened instead. The rated flag is
                // stored on both paths, and the screen finishes afterwards.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PreferenceManager.setRateUs();
                            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(playStoreIntent);
                        } catch (Exception e) {
                            PreferenceManager.setRateUs();
                            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(playStoreIntent);
                            e.printStackTrace();
                        }

                        finish();
                        overridePendingTransition(R.anim.none, R.anim.from_righttoleft);
                        rateUsDialog.dismiss();
                    }
                });

                if (!isFinishing()) {
                    GameSession.showFullScreenDialog(rateUsDialog, this);
                }
            }
        }

        soundManager = SoundManager.getInstance(getApplicationContext());
        // Loaded before any click can arrive; the Continue handler plays it on its button.
        buttonClickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        // The dimensions must be loaded here, before initViews, because every scaled size reads
        // them.
        gameSession.screenHeight = PreferenceManager.getHeightM();
        gameSession.screenWidth = PreferenceManager.getWidthM();
        // Case 2975 restarts the countdown from the posted "waitingTime". Any running timer is
        // cancelled first, so two timers never run at once. Case 1005 closes the screen.
        messageHandler = new Handler(new Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 2975:
                            // getLong returns 0 for a missing "waitingTime". An absent or
                            // non-positive value therefore only cancels any running timer and
                            // starts none.
                            long waitingMillis = msg.getData().getLong("waitingTime");

                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }

                            if (waitingMillis > 0L) {
                                // Ticks once a second; each tick stores the remaining milliseconds
                                // in timeLeft.
                                countdownTimer = new CountDownTimer(waitingMillis, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        timeLeft = millisUntilFinished;
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the countdown expires, Playing is told via
                                        // Ports.nextRound and this screen closes.
                                        if (Playing.messageHandler != null) {
                                            Message msg = new Message();
                                            msg.what = Ports.nextRound;
                                            Playing.messageHandler.sendMessage(msg);
                                        }

                                        finish();
                                        overridePendingTransition(R.anim.none, R.anim.activity_gone);
                                        result = "Lost";
                                    }
                                }.start();
                            }
                            break;
                        case 1005:
                            // The table deals the next game: this screen closes.
                            finish();
                            overridePendingTransition(R.anim.none, R.anim.activity_gone);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        // Runs after messageHandler and the dimensions exist, and before the tutorial flag below
        // is cleared.
        initViews();
        // The value is derived from session fields. For example, timerDuration 30000, chips 5000 and
        // timerStartTime 2000 give 27000.
        timeLeft = gameSession.timerDuration - (PreferenceManager.getChips() - gameSession.timerStartTime);
        random = new Random();
        tonkingOut = false;

        // After the tutorial, the Continue and Exit buttons are hidden and the tutorial flag is
        // cleared, so the flag affects one result screen only. The win dialog is posted through
        // messageHandler to appear 3 seconds later.
        if (GameSession.tutorialEnded) {
            exitButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            GameSession.tutorialEnded = false;

            if (messageHandler != null) {
                messageHandler.postDelayed(() -> showWinDialogOnUi(), 3000L);
            }
        }

        try {
            // Only errors from parsing or sorting reach the catch below, because showResults
            // catches its own. A null extra or a malformed array therefore closes the screen
            // immediately.
            String data = getIntent().getStringExtra(PrefKeys.dataKey);
            results = new JSONArray(data);
            results = sortPlayers();
            showResults(results);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(R.anim.none, R.anim.activity_gone);
        }

        // bounceAnimation has to exist before the second pulse repeats, since the listener below
        // starts it on all three crowns.
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalebounce);
        // The tonk image pulses twice. After a 1-second delay it grows to 105% over 150 ms and
        // back; 10 ms later it grows to 110% and back. The sequence ends about 1.61 seconds after
        // start.
        ObjectAnimator firstPulse = ObjectAnimator.ofPropertyValuesHolder(tonk, PropertyValuesHolder.ofFloat("scaleX", 1.05f), PropertyValuesHolder.ofFloat("scaleY", 1.05f));
        firstPulse.setDuration(150);
        firstPulse.setStartDelay(1000L);
        firstPulse.setRepeatCount(1);
        firstPulse.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator secondPulse = ObjectAnimator.ofPropertyValuesHolder(tonk, PropertyValuesHolder.ofFloat("scaleX", 1.1f), PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        secondPulse.setDuration(150);
        secondPulse.setStartDelay(10L);
        secondPulse.setRepeatCount(1);
        secondPulse.setRepeatMode(ObjectAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(firstPulse).before(secondPulse);
        animatorSet.start();

        // The crowns bounce when the second pulse repeats, which is as the tonk begins shrinking
        // back, about 1.46 seconds in. The listener can be added after start because the set does
        // not reach that point until more than a second later.
        secondPulse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                crown2.startAnimation(bounceAnimation);
                crown1.startAnimation(bounceAnimation);
                crown3.startAnimation(bounceAnimation);
                super.onAnimationRepeat(animation);
            }
        });

        // knocked keeps its false default when there are no extras or no "isKnock" key.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isKnock")) {
            knocked = getIntent().getExtras().getBoolean("isKnock");
        }

        // A second, separate rate dialog appears when the "RateUs" extra is true. It reuses the
        // alert layout with a visible close icon and a Submit button, and hides the Later button.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("RateUs")) {
            if (rateDialog != null && rateDialog.isShowing()) {
                rateDialog.dismiss();
            }

            rateDialog = new Dialog(this, R.style.Theme_Transparent);
            rateDialog.setContentView(R.layout.alert);
            TextView titleView = (TextView) rateDialog.findViewById(R.id.dialog_title);
            titleView.setTypeface(GameSession.typeface);
            TextView messageView = (TextView) rateDialog.findViewById(R.id.dialog_message);
            messageView.setTypeface(GameSession.typeface);
            TextView btn1 = (TextView) rateDialog.findViewById(R.id.dialog_btn1);
            TextView btn2 = (TextView) rateDialog.findViewById(R.id.dialog_btn2);
            ImageView closeIcon = (ImageView) rateDialog.findViewById(R.id.btn_close);
            closeIcon.setVisibility(View.VISIBLE);
            btn1.setTypeface(GameSession.typeface);
            btn2.setTypeface(GameSession.typeface);
            btn1.setText(String.valueOf("Submit"));
            btn1.setBackgroundResource(R.drawable.btn);
            btn2.setText(getResources().getString(R.string.Later));
            btn2.setVisibility(View.GONE);
            messageView.setText("If you love our app, please take a moment to rate it in the Play Store.");
            titleView.setText(String.valueOf("Rate our App"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 36) / 1280);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 30) / 1280);
            btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 24) / 1280);
            btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameSession.screenWidth * 24) / 1280);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) rateDialog.findViewById(R.id.dialog_frame1).getLayoutParams();
            frameParams.height = (gameSession.screenHeight * 360) / 720;
            frameParams.width = (gameSession.screenWidth * 600) / 1280;
            LayoutParams lineParams = (LayoutParams) rateDialog.findViewById(R.id.dialog_line).getLayoutParams();
            lineParams.height = (gameSession.screenHeight * 8) / 720;
            lineParams.width = (gameSession.screenWidth * 400) / 1280;
            FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) messageView.getLayoutParams();
            messageParams.rightMargin = (gameSession.screenWidth * 20) / 1280;
            messageParams.leftMargin = (gameSession.screenWidth * 20) / 1280;
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) rateDialog.findViewById(R.id.dialog_linear).getLayoutParams();
            linearParams.bottomMargin = (gameSession.screenHeight * 30) / 720;
            LayoutParams btn1Params = (LayoutParams) btn1.getLayoutParams();
            btn1Params.width = (gameSession.screenWidth * 152) / 1280;
            btn1Params.height = (gameSession.screenHeight * 60) / 720;
            LayoutParams btn2Params = (LayoutParams) btn2.getLayoutParams();
            btn2Params.width = (gameSession.screenWidth * 152) / 1280;
            btn2Params.height = (gameSession.screenHeight * 60) / 720;
            btn2Params.leftMargin = (gameSession.screenWidth * 30) / 1280;
            LayoutParams titleParams = (LayoutParams) titleView.getLayoutParams();
            titleParams.height = (gameSession.screenWidth * 80) / 1280;
            titleParams.topMargin = (gameSession.screenHeight * 30) / 720;
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeIcon.getLayoutParams();
            // The close icon is square, each side 70/1280 of the width.
            closeParams.width = closeParams.height = (gameSession.screenWidth * 70) / 1280;
            closeParams.topMargin = (gameSession.screenHeight * 32) / 720;
            closeParams.rightMargin = (gameSession.screenWidth * 20) / 1280;

            // Both controls of this dialog end the result screen; only Submit stores the rated
            // flag.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                    finish();
                }
            });

            // Submit uses the same market-then-web fallback as the first rate dialog.
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PreferenceManager.setRateUs();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        PreferenceManager.setRateUs();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                        e.printStackTrace();
                    }

                    finish();
                }
            });

            if (!isFinishing()) {
                GameSession.showFullScreenDialog(rateDialog, this);
            }
        }
    }

    /**
     * Clearing the static handler stops other screens from posting to a destroyed activity.
     * Cancelling the timer keeps its onFinish from sending Ports.nextRound afterwards. Backgrounds
     * are set to resource 0 to drop their drawables, and errors here are only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler = null;

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        try {
            for (int i = 0; i < frames.length; i++) {
                imageBacks[i].setBackgroundResource(0);
                avatars[i].setBackgroundResource(0);
                knockIcons[i].setBackgroundResource(0);
                chipIcons[i].setBackgroundResource(0);
            }

            dividers[0].setBackgroundResource(0);
            dividers[1].setBackgroundResource(0);
            crown1.setBackgroundResource(0);
            crown2.setBackgroundResource(0);
            crown3.setBackgroundResource(0);
            tonk.setBackgroundResource(0);
            exitButton.setBackgroundResource(0);
            continueButton.setBackgroundResource(0);
            preparedText.setBackgroundResource(0);
            pwBackground.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lifecycle overrides from here to onStop only call through to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Darkens a touched view's background with a colour filter on press and removes the filter on
     * release. It always returns false, so the event still reaches the view's own click handling.
     * Actions other than down and up skip the invalidate.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setColorFilter(Color.parseColor("#30000000"), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().clearColorFilter();
                break;
            default:
                return false;
        }

        v.invalidate();
        return false;
    }
}
