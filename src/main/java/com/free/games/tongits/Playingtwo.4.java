package com.free.games.tongits;

import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.PlayerInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import utils.CardDataSource;
import utils.GameSession;
import utils.JsonKeys;
import utils.Logger;
import utils.PreferenceManager;

public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static Handler handler;

    ImageView rightImage; // image in right corner-top
    LinearLayout bottomSeat;
    ImageView avatarView; // avatar
    ImageView autoWin; // auto-win banner image

    // rotating glow behind each winning seat
    ImageView winGlow0;
    ImageView winGlow1;
    ImageView winGlow2;

    LinearLayout bottomLeftPanel;
    LinearLayout bottomSpreadCardLinear1; // linear layout to spread out cards (bottom user)
    ImageView backCardRight; // flying card used for the discard animation

    /**
     * badges shown for the winning seat
     */
    ImageView badge0;
    ImageView badge1;
    ImageView badge2;

    Button passButton;
    Button bottomButtonB;
    FrameLayout middleFrame;
    ImageView bottomCardBack;

    int cardWidth2;
    int cardHeight2;

    ImageView[] openCardViews; // open cards laid out in bottomSpreadCardLinear1
    public int gamePhase;
    Animation badgeAnimation;

    public Dialog dialog;

    CardDataSource cardDataSource;

    PlayerInfo bottomMeldState;
    PlayerInfo inviteBottom;

    FrameLayout overlayFrame;
    LinearLayout cardRowLayout;
    ImageView deckButton;
    TextView messageText;
    ImageView btnPlayCard; // shows the top card of the discard pile
    ImageView centerEmblem;
    ImageView bannerImage;
    TextView statusText; // status text

    ImageView[] leftDots = new ImageView[5];
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] discardCardViews = new ImageView[6];
    ImageView[] handTopViews = new ImageView[5];

    int roundIndex = 0;
    GameSession settings = GameSession.getInstance();
    ArrayList<String> handCards = new ArrayList<>(); // cards in hand
    ArrayList<String> discardCards = new ArrayList<>();
    ArrayList<String> bottomCards2 = new ArrayList<>();

    // seat indexes
    int activeSeat2 = 0;
    int playerOneSeat = 1, playerTop = 2;

    boolean cardPending = false;
    int activeSeat = 52;
    boolean dataLoaded = false;
    boolean isWaiting = false;

    ArrayList<String> discardPile = new ArrayList<>();
    ArrayList<String> drawPile = new ArrayList<>();

    int gameState = -1;

    /**
     * Ends the round: settles chips, animates the winners and schedules the result screen.
     */
    static void showGameResult(Playingtwo playingtwo, JSONArray array, String s) {
        // State is reset before any JSON is read, so input stays locked even when the array is
        // malformed.
        playingtwo.deckButton.setEnabled(false);
        playingtwo.roundIndex = 0;
        playingtwo.isWaiting = true;
        playingtwo.cardPending = false;
        playingtwo.statusText.setText("");
        playingtwo.statusText.setVisibility(View.GONE);
        playingtwo.dataLoaded = true;
        playingtwo.highlightTurn(-2);
        playingtwo.deckButton.setEnabled(false);
        playingtwo.setControlsEnabled(false, false);
        try {
            for (int idx = 0; idx < array.length(); idx++) {
                if (array.getJSONObject(idx).has("w") && array.getJSONObject(idx).getBoolean("w")) {
                    Logger.log("<<<<<<< chips 111:" + array.getJSONObject(idx).getInt("si"));
                    Logger.log("<<<<<<< chips 111:" + playingtwo.activeSeat2);
                    // Chips are credited once for each winning entry carrying the own seat index,
                    // so duplicate entries credit twice.
                    if (array.getJSONObject(idx).getInt("si") == playingtwo.activeSeat2) {
                        playingtwo.settings.chips = playingtwo.settings.chips + array.getJSONObject(idx).getInt("rw");
                        Logger.log("<<<<<<< chips 111:" + playingtwo.settings.chips);
                        // The stored row is removed before the new total is inserted and then
                        // updated. The cast narrows the total to int for the data source.
                        playingtwo.cardDataSource.removePlayer(PreferenceManager.getStoredUserId());
                        playingtwo.cardDataSource.insertChips(PreferenceManager.getStoredUserId(), (int) playingtwo.settings.chips);
                        playingtwo.cardDataSource.updateChips(PreferenceManager.getStoredUserId(), (int) playingtwo.settings.chips, true);
                        PreferenceManager.setChips(playingtwo.settings.chips);
                        Dashboard.updateChips();
                    }
                }
                // a losing own seat pays its penalty
                if (array.getJSONObject(idx).has("w") && !array.getJSONObject(idx).getBoolean("w")
                        && array.getJSONObject(idx).has("penalty")
                        && array.getJSONObject(idx).getInt("si") == playingtwo.activeSeat2) {
                    playingtwo.settings.chips = playingtwo.settings.chips - array.getJSONObject(idx).getInt("penalty");
                    playingtwo.cardDataSource.removePlayer(PreferenceManager.getStoredUserId());
                    playingtwo.cardDataSource.insertChips(PreferenceManager.getStoredUserId(), (int) playingtwo.settings.chips);
                    playingtwo.cardDataSource.updateChips(PreferenceManager.getStoredUserId(), (int) playingtwo.settings.chips, true);
                    PreferenceManager.setChips(playingtwo.settings.chips);
                }
            }
            // The in-memory chips are reloaded from preferences, so the value written by setChips
            // is the one that counts. If an entry throws midway, this reload is skipped and
            // settings.chips keeps whatever the loop had reached.
            playingtwo.settings.chips = PreferenceManager.getChips();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean autoWinShown = false;
        try {
            for (int n = 0; n < array.length(); n++) {
                // Unlike the chip loop, this loop reads "w", "autoWin", "si" and "cards" without
                // has(). Every entry must carry them, or the exception ends this block before any
                // winner is marked or the result screen is scheduled.
                if (array.getJSONObject(n).getBoolean("w")) {
                    int seat = array.getJSONObject(n).getInt("si");
                    if (seat == playingtwo.activeSeat2) {
                        playingtwo.winGlow0.setVisibility(View.VISIBLE);
                        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(4000L);
                        animation.setInterpolator(new LinearInterpolator());
                        // Each glow makes one full turn every 4 seconds and repeats without end.
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        playingtwo.winGlow0.startAnimation(animation);
                        playingtwo.badge0.setVisibility(View.VISIBLE);
                        // All three badges share the one badgeAnimation instance.
                        playingtwo.badge0.startAnimation(playingtwo.badgeAnimation);
                    }
                    if (seat == playingtwo.playerOneSeat) {
                        playingtwo.winGlow1.setVisibility(View.VISIBLE);
                        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(4000L);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        playingtwo.winGlow1.startAnimation(animation);
                        playingtwo.badge1.setVisibility(View.VISIBLE);
                        playingtwo.badge1.startAnimation(playingtwo.badgeAnimation);
                    }
                    if (seat == playingtwo.playerTop) {
                        playingtwo.winGlow2.setVisibility(View.VISIBLE);
                        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(4000L);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        playingtwo.winGlow2.startAnimation(animation);
                        playingtwo.badge2.setVisibility(View.VISIBLE);
                        playingtwo.badge2.startAnimation(playingtwo.badgeAnimation);
                    }
                }
                if (array.getJSONObject(n).getInt("autoWin") == 1 && array.getJSONObject(n).getBoolean(JsonKeys.AUTO_WIN_FLAG)) {
                    int seat = array.getJSONObject(n).getInt("si");
                    // The banner is 686x116 on a 1280-wide reference screen, for example 1029x174
                    // at a width of 1920.
                    int bannerWidth = playingtwo.settings.screenWidth * 686 / 1280;
                    int bannerHeight = bannerWidth * 116 / 686;
                    int targetX;
                    int targetY;
                    int startX;
                    int startY;
                    // the banner starts at the winner's seat and moves to the screen center
                    if (seat == playingtwo.playerOneSeat) {
                        // Start points are scaled from a 1280x720 layout, so the banner starts
                        // over the seat on any screen size.
                        startX = playingtwo.settings.screenWidth * 83 / 1280;
                        startY = playingtwo.settings.screenHeight * 248 / 720;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight,
                                Gravity.TOP | Gravity.LEFT);
                        params.topMargin = startY;
                        params.leftMargin = startX;
                        playingtwo.autoWin.setLayoutParams(params);
                        targetX = playingtwo.settings.screenWidth / 2 - bannerWidth / 2;
                        targetY = playingtwo.settings.screenHeight / 2 - bannerHeight / 2;
                    } else if (seat == playingtwo.playerTop) {
                        startY = playingtwo.settings.screenHeight * 248 / 720;
                        startX = playingtwo.settings.screenWidth * 1194 / 1280;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight,
                                Gravity.TOP | Gravity.LEFT);
                        params.topMargin = startY;
                        params.leftMargin = startX;
                        playingtwo.autoWin.setLayoutParams(params);
                        targetX = playingtwo.settings.screenWidth / 2 - bannerWidth / 2;
                        targetY = playingtwo.settings.screenHeight / 2 - bannerHeight / 2;
                    } else if (seat != playingtwo.activeSeat2) {
                        startY = 0;
                        targetX = 0;
                        targetY = 0;
                        startX = 0;
                    } else {
                        startY = playingtwo.settings.screenHeight * 589 / 720;
                        startX = playingtwo.settings.screenWidth * 187 / 1280;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight,
                                Gravity.TOP | Gravity.LEFT);
                        params.topMargin = startY;
                        params.leftMargin = startX;
                        playingtwo.autoWin.setLayoutParams(params);
                        targetX = playingtwo.settings.screenWidth / 2 - bannerWidth / 2;
                        targetY = playingtwo.settings.screenHeight / 2 - bannerHeight / 2;
                    }
                    AnimationSet set = new AnimationSet(true);
                    // The layout params place the banner at its start point. This offset carries
                    // it from there to the centered target.
                    TranslateAnimation animation = new TranslateAnimation(0.0F, targetX - startX, 0.0F, targetY - startY);
                    // The pivot resolves to 0,0, so the banner grows from its own top-left corner
                    // while it moves.
                    set.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                            Animation.RELATIVE_TO_PARENT, 0.0F));
                    set.addAnimation(animation);
                    set.setFillAfter(true);
                    set.setDuration(1000L);
                    playingtwo.autoWin.startAnimation(set);
                    // AutoWinTask fires 500 ms after the 1000 ms banner animation ends.
                    handler.postDelayed(new AutoWinTask(playingtwo), 1500L);
                    autoWinShown = true;
                }
                JSONArray jsonArray = array.getJSONObject(n).getJSONArray("cards");
                ArrayList<String> list = new ArrayList<>();
                for (int k = 0; k < jsonArray.length(); k++) {
                    list.add(jsonArray.getString(k));
                }
                playingtwo.showSeatCards(array.getJSONObject(n).getInt("si"), list);
            }
            // An auto-win banner replaces the seat notices and the win announcement.
            if (!autoWinShown) {
                // If several entries are winners, the last one wins here. With no winner, seat 0
                // is compared.
                int winnerSeat = 0;
                for (int j = 0; j < array.length(); j++) {
                    if (array.getJSONObject(j).has(JsonKeys.SEAT_NOTICE)) {
                        int seat = array.getJSONObject(j).getInt("si");
                        handler.postDelayed(new SeatNoticeTask(playingtwo, seat), 500L);
                    }
                    if (array.getJSONObject(j).getBoolean("w")) {
                        winnerSeat = array.getJSONObject(j).getInt("si");
                    }
                }
                // a winner with an empty hand gets the win announcement
                if (winnerSeat == playingtwo.activeSeat2 && array.length() > 1) {
                    if (playingtwo.handCards.size() <= 0) {
                        // announceFinalWin runs only when gameState is 0 and gamePhase is 6. Every
                        // other combination gets announceWin.
                        if (playingtwo.gameState != 0) {
                            playingtwo.announceWin(playingtwo.activeSeat2);
                        } else if (playingtwo.gamePhase != 6) {
                            playingtwo.announceWin(playingtwo.activeSeat2);
                        } else {
                            playingtwo.announceFinalWin(playingtwo.activeSeat2);
                        }
                    }
                } else if (winnerSeat == playingtwo.playerOneSeat && array.length() > 1) {
                    if (playingtwo.drawPile.size() <= 0) {
                        if (playingtwo.gameState != 0) {
                            playingtwo.announceWin(playingtwo.playerOneSeat);
                        } else if (playingtwo.gamePhase != 6) {
                            playingtwo.announceWin(playingtwo.playerOneSeat);
                        } else {
                            playingtwo.announceFinalWin(playingtwo.playerOneSeat);
                        }
                    }
                } else if (winnerSeat == playingtwo.playerTop && array.length() > 1 && playingtwo.discardPile.size() <= 0) {
                    if (playingtwo.gameState != 0) {
                        playingtwo.announceWin(playingtwo.playerTop);
                    } else if (playingtwo.gamePhase != 6) {
                        playingtwo.announceWin(playingtwo.playerTop);
                    } else {
                        playingtwo.announceFinalWin(playingtwo.playerTop);
                    }
                }
            }
            // Only the first winning entry is marked.
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getBoolean("w")) {
                    playingtwo.markWinner(array.getJSONObject(i).getInt("si"));
                    break;
                }
            }
            Logger.log("<<<<<< winner data:" + array.toString());
            // The result screen follows 5 seconds later and gets the same array and string.
            handler.postDelayed(new ResultTask(playingtwo, array, s), 5000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The win sound plays even if parsing above failed.
        if (playingtwo.isSoundOn()) {
            SoundManager.playWinSound();
        }
    }

    /**
     * Applies a table update: own hand, open cards, the discarded card and the deck count.
     */
    static void applyTableUpdate(Playingtwo playingtwo, JSONObject object) {
        try {
            // The hand is replaced only when the incoming hand is non-empty and its size differs.
            // A same-size hand with different cards leaves the current hand as it is.
            if (object.has(JsonKeys.HAND) && object.getJSONArray(JsonKeys.HAND).length() > 0
                    && playingtwo.handCards.size() != object.getJSONArray(JsonKeys.HAND).length()) {
                playingtwo.handCards.clear();
                for (int k = 0; k < object.getJSONArray(JsonKeys.HAND).length(); k++) {
                    playingtwo.handCards.add(object.getJSONArray(JsonKeys.HAND).getString(k));
                }
                playingtwo.renderHand(0, false);
            }
            if (object.has(JsonKeys.OPEN_CARDS) && object.getJSONArray(JsonKeys.OPEN_CARDS).length() > 0
                    && playingtwo.bottomCards2.size() != object.getJSONArray(JsonKeys.OPEN_CARDS).length()) {
                // Incoming open cards are appended to bottomCards2 rather than replacing it. A new
                // view is then built for every card of the combined list.
                for (int k = 0; k < object.getJSONArray(JsonKeys.OPEN_CARDS).length(); k++) {
                    playingtwo.bottomCards2.add(object.getJSONArray(JsonKeys.OPEN_CARDS).getString(k));
                }
                // Same-suit sequences are sorted as a run, and anything else goes through
                // sortCards.
                playingtwo.bottomCards2 = allSameSuit(playingtwo.bottomCards2) && isSequence(playingtwo.bottomCards2)
                        ? playingtwo.sortSequence(playingtwo.bottomCards2)
                        : playingtwo.sortCards(playingtwo.bottomCards2, true);
                playingtwo.openCardViews = new ImageView[playingtwo.bottomCards2.size()];
                playingtwo.bottomSpreadCardLinear1.setVisibility(View.VISIBLE);
                playingtwo.bottomLeftPanel.setVisibility(View.VISIBLE);
                for (int i = 0; i < playingtwo.bottomCards2.size(); i++) {
                    playingtwo.openCardViews[i] = new ImageView(playingtwo.getApplicationContext());
                    // Open cards are 64x89 on a 1280-wide reference, for example 96x133 at a width
                    // of 1920.
                    int width = playingtwo.settings.screenWidth * 64 / 1280;
                    int height = width * 89 / 64;
                    LinearLayout.LayoutParams params;
                    ImageView view;
                    if (i == 0) {
                        params = new LinearLayout.LayoutParams(width, height);
                        view = playingtwo.openCardViews[i];
                    } else {
                        // overlap the following cards
                        params = new LinearLayout.LayoutParams(width, height);
                        // Each card after the first is pulled left by 40/1280 of the screen width,
                        // for example 60 px at 1920. This leaves 36 px of every covered card
                        // visible.
                        params.leftMargin = -(playingtwo.settings.screenWidth * 40 / 1280);
                        view = playingtwo.openCardViews[i];
                    }
                    view.setLayoutParams(params);
                    playingtwo.openCardViews[i].setBackgroundResource(R.drawable.card_2);
                    playingtwo.openCardViews[i].setBackgroundResource(playingtwo.getCardResourceId(playingtwo.bottomCards2.get(i)));
                    playingtwo.bottomSpreadCardLinear1.addView(playingtwo.openCardViews[i]);
                }
            }
            // discardCards must not be empty here, because get(size - 1) would throw and the catch
            // would also skip the deck count below. A discard equal to the current top card is
            // ignored, so repeating an update does not stack the same card twice.
            if (object.has(JsonKeys.DISCARD)
                    && !playingtwo.discardCards.get(playingtwo.discardCards.size() - 1).equals(object.getString(JsonKeys.DISCARD))) {
                playingtwo.discardCards.add(object.getString(JsonKeys.DISCARD));
                if (playingtwo.discardCards.size() > 0) {
                    String card = playingtwo.discardCards.get(playingtwo.discardCards.size() - 1);
                    playingtwo.btnPlayCard.setBackgroundResource(playingtwo.getCardResourceId(card));
                } else {
                    playingtwo.btnPlayCard.setBackgroundResource(R.drawable.blankcard);
                }
            }
            if (object.has(JsonKeys.DECK_COUNT)) {
                // activeSeat holds the deck count reported by the update.
                playingtwo.activeSeat = object.getInt(JsonKeys.DECK_COUNT);
                playingtwo.updateDeckCount(playingtwo.activeSeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void animatePlayedCard(String card, ImageView targetView, int owner) {
        try {
            // The owner seat is captured here for the delayed runnable. This local shadows the
            // gameState field.
            final int gameState = owner;
            backCardRight.setBackgroundResource(getCardResourceId(card)); // bring card face image

            // A card still in flight is cut off before the single flying view is reused.
            if (backCardRight.getAnimation() != null) {
                backCardRight.clearAnimation();
            }
            backCardRight.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardWidth2,
                    cardHeight2, Gravity.TOP | Gravity.LEFT);
            // The flying card starts exactly over the view being played and takes the cardWidth2 x
            // cardHeight2 size.
            layoutParams.leftMargin = getScreenX(targetView);
            layoutParams.topMargin = getScreenTop(targetView);
            backCardRight.setLayoutParams(layoutParams);

            // Zoom
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500L);
            scaleAnimation.setFillAfter(false);

            // Fly to the discard pile view.
            int addX = settings.screenWidth * 15 / 1280;
            int addY = settings.screenHeight * 15 / 720;
            float bx = getAbsoluteLeft(btnPlayCard) - getScreenX(targetView) + addX;
            float by = getViewTotalTop(btnPlayCard) - getScreenTop(targetView) + addY;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, bx, 0, by);
            translateAnimation.setDuration(500L);
            translateAnimation.setFillAfter(false);

            // Rotate
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500L);
            rotateAnimation.setFillAfter(false);

            // All three parts run together for 500 ms and share one interpolator.
            AnimationSet as = new AnimationSet(true);
            as.addAnimation(rotateAnimation);
            as.addAnimation(scaleAnimation);
            as.addAnimation(translateAnimation);
            backCardRight.startAnimation(as);

            targetView.setVisibility(View.INVISIBLE); // invisibility

            // Only the two other seats lose the card from their lists. Any other owner leaves the
            // lists untouched.
            if (owner == this.playerOneSeat) {
                drawPile = removeCard(drawPile, card);
                renderPlayerCards();
            } else if (owner == this.playerTop) {
                discardPile = removeCard(discardPile, card);
                renderOpponentCards();
            }

            // The delay equals the 500 ms animation length. The flier is hidden only after it has
            // reached the pile.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (backCardRight.getAnimation() != null) {
                                backCardRight.clearAnimation();
                            }
                            backCardRight.setVisibility(View.GONE);
                            if (discardCards.size() > 0) {
                                // The pile face is redrawn from discardCards, so the card must
                                // already be in that list when this runs.
                                btnPlayCard.setBackgroundResource(resolveCardResource(Playingtwo.this,
                                        discardCards.get(discardCards.size() - 1)));
                                btnPlayCard.setVisibility(View.VISIBLE);
                            }
                            try {
                                // The dots follow the PlayerInfo card count. Any failure here is
                                // swallowed so the pile stays redrawn.
                                if (gameState == playerOneSeat) {
                                    updateDots(leftDots, bottomMeldState.cardCount);
                                } else if (gameState == playerTop) {
                                    updateDots(handTopViews, inviteBottom.cardCount);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
