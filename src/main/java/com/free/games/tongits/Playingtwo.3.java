package com.free.games.tongits;

import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

import model.PlayerInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import utils.DebugLog;
import utils.GameSession;
import utils.JsonKeys;
import utils.PlayGamesHelper;
import utils.PreferenceManager;

/**
 * Table screen for three seats: the local player (seat 0) and the players to the left (1) and
 * right (2). Each seat has five meld views and six hand views.
 */
public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The static helpers post their follow-up tasks here, so it must be set before any of them
     * runs.
     */
    public static Handler handler;
    ImageView rightPlayerImage;
    ImageView rightChipImage;
    ImageView selfPlayerImage;
    ImageView selfChipImage;
    TextView infoText;
    ImageView extraImage;
    Button winningsButton;
    Timer turnTimer;
    /**
     * Top of the hand row. Together with the slot lefts, it gives the landing point for a drawn
     * card.
     */
    int handCardTop;
    public Dialog dialog;
    TextView selfStatusText;
    PlayGamesHelper playGames;
    PlayerInfo selfPlayer;
    PlayerInfo leftPlayer;
    PlayerInfo rightPlayer;
    FrameLayout rootLayout;
    LinearLayout cardsLayout;
    TextView messageText;
    Button deckButton;
    ImageView leftCardBack;
    ImageView rightCardBack;
    ImageView discardImage;
    ImageView flyingCard;
    TextView timerText;
    ImageView leftChipImage;
    /**
     * Five meld views per seat; every meld count is capped at 5 to fit them.
     */
    ImageView[] leftMeldViews = new ImageView[5];
    /**
     * Six hand views per seat. The drawn-card view is picked by hand size minus one.
     */
    ImageView[] leftHandViews = new ImageView[6];
    ImageView[] rightMeldViews = new ImageView[5];
    ImageView[] rightHandViews = new ImageView[6];
    ImageView[] selfMeldViews = new ImageView[5];
    ImageView[] selfHandViews = new ImageView[6];
    GameSession session = GameSession.getInstance();
    // Left positions of the player's hand card slots
    int[] handCardLefts = new int[6];
    ArrayList<String> selfCards = new ArrayList<>();
    ArrayList<String> leftMeld1 = new ArrayList<>();
    ArrayList<String> leftMeld2 = new ArrayList<>();
    ArrayList<String> rightMeld1 = new ArrayList<>();
    ArrayList<String> rightMeld2 = new ArrayList<>();
    ArrayList<String> selfMeld1 = new ArrayList<>();
    ArrayList<String> selfMeld2 = new ArrayList<>();
    int selfSeat = 0;
    int leftSeat = 1;
    int rightSeat = 2;
    boolean leftInRound = false;
    boolean rightInRound = false;
    boolean selfInRound = false;
    AnimationSet selfDealAnimation = null;
    AnimationSet leftDealAnimation = null;
    AnimationSet rightDealAnimation = null;
    int dealtCards = 0;
    int leftDealt = 0;
    int rightDealt = 0;
    int selfDealt = 0;
    /**
     * Default for three seats at five cards each; reset from the seat count at every deal.
     */
    int totalDealCards = 15;
    int winUnits = 0;
    long dealDuration = 100L;
    boolean cardPicked = false;
    /**
     * Full deck; decremented once per drawn card and reset to 52 at each deal.
     */
    int deckCount = 52;
    boolean meldInProgress = false;
    boolean roundOver = false;
    ArrayList<String> rightCards = new ArrayList<>();
    ArrayList<String> leftCards = new ArrayList<>();
    boolean selfMeldChanged = false;
    boolean leftMeldChanged = false;
    boolean rightMeldChanged = false;
    boolean selfDrew = false;
    boolean roundEnded = false;
    boolean leftDrew = false;
    boolean rightDrew = false;

    // Melds of three or more cards open a new meld; smaller sets are laid off onto an existing one
    static void applyMeld(Playingtwo playingtwo, int ownerSeat, int seat, ArrayList<String> cards) {
        // The flag is set before any meld list changes. It stays set even if an exception ends the
        // method early.
        try {
            playingtwo.meldInProgress = true;
            int index = 0;
            // A seat laying cards on its own area opens a new meld (three or more cards) or adds
            // to its own melds. Any other owner seat means the cards go onto that owner's meld.
            if (seat == ownerSeat) {
                if (seat == playingtwo.rightSeat) {
                    if (cards.size() >= 3) {
                        // The first new meld fills the first list. Every later new meld goes into
                        // the second list.
                        if (playingtwo.rightMeld1.size() <= 0) {
                            for (; index < cards.size(); index++) {
                                playingtwo.rightMeld1.add(cards.get(index));
                            }
                            playingtwo.showRightMelds();
                            // The shown count is capped at 5 because each seat has only five meld
                            // views. For example, a count of 3 plus a new meld of 3 gives 6, which
                            // is shown as 5.
                            int total = playingtwo.rightPlayer.meldCount + playingtwo.rightMeld1.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.rightPlayer.meldCount = shown;
                            showMeldViews(playingtwo.rightMeldViews, playingtwo.rightPlayer.meldCount);
                        } else {
                            for (; index < cards.size(); index++) {
                                playingtwo.rightMeld2.add(cards.get(index));
                            }
                            playingtwo.showRightMelds();
                            int total = playingtwo.rightPlayer.meldCount + playingtwo.rightMeld2.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.rightPlayer.meldCount = shown;
                            showMeldViews(playingtwo.rightMeldViews, playingtwo.rightPlayer.meldCount);
                        }
                        playingtwo.rightMeldChanged = true;
                        playingtwo.afterMeld(seat);
                        return;
                    }
                    // A separate list is passed on, so later changes to the caller's list do not
                    // reach the meld.
                    ArrayList<String> copy = new ArrayList<>();
                    for (; index < cards.size(); index++) {
                        copy.add(cards.get(index));
                    }
                    playingtwo.addToRightMelds(copy, playingtwo.rightSeat);
                    int current = playingtwo.rightPlayer.meldCount;
                    int total = copy.size() + current;
                    int shown = total > 5 ? 5 : total;
                    playingtwo.rightPlayer.meldCount = shown;
                    showMeldViews(playingtwo.rightMeldViews, playingtwo.rightPlayer.meldCount);
                    playingtwo.afterLayOff(seat);
                    return;
                }
                if (seat == playingtwo.leftSeat) {
                    if (cards.size() >= 3) {
                        if (playingtwo.leftMeld1.size() <= 0) {
                            for (; index < cards.size(); index++) {
                                playingtwo.leftMeld1.add(cards.get(index));
                            }
                            playingtwo.showLeftMelds();
                            int total = playingtwo.leftPlayer.meldCount + playingtwo.leftMeld1.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.leftPlayer.meldCount = shown;
                            showMeldViews(playingtwo.leftMeldViews, playingtwo.leftPlayer.meldCount);
                        } else {
                            for (; index < cards.size(); index++) {
                                playingtwo.leftMeld2.add(cards.get(index));
                            }
                            playingtwo.showLeftMelds();
                            int total = playingtwo.leftPlayer.meldCount + playingtwo.leftMeld2.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.leftPlayer.meldCount = shown;
                            showMeldViews(playingtwo.leftMeldViews, playingtwo.leftPlayer.meldCount);
                        }
                        playingtwo.leftMeldChanged = true;
                        playingtwo.afterMeld(seat);
                        return;
                    }
                    ArrayList<String> copy = new ArrayList<>();
                    for (; index < cards.size(); index++) {
                        copy.add(cards.get(index));
                    }
                    playingtwo.addToLeftMelds(copy, playingtwo.leftSeat);
                    int current = playingtwo.leftPlayer.meldCount;
                    int total = copy.size() + current;
                    int shown = total > 5 ? 5 : total;
                    playingtwo.leftPlayer.meldCount = shown;
                    showMeldViews(playingtwo.leftMeldViews, playingtwo.leftPlayer.meldCount);
                    playingtwo.leftMeldChanged = true;
                    playingtwo.afterLayOff(seat);
                    return;
                }
                if (seat == playingtwo.selfSeat) {
                    if (cards.size() < 3) {
                        ArrayList<String> copy = new ArrayList<>();
                        for (; index < cards.size(); index++) {
                            copy.add(cards.get(index));
                        }
                        playingtwo.addToSelfMelds(copy, playingtwo.selfSeat);
                        int current = playingtwo.selfPlayer.meldCount;
                        int total = copy.size() + current;
                        int shown = total > 5 ? 5 : total;
                        playingtwo.selfPlayer.meldCount = shown;
                        showMeldViews(playingtwo.selfMeldViews, playingtwo.selfPlayer.meldCount);
                        playingtwo.selfMeldChanged = true;
                        // With an empty hand the lay-off follow-up is skipped and the method just
                        // returns.
                        if (playingtwo.selfCards.size() > 0) {
                            playingtwo.afterLayOff(seat);
                        }
                        return;
                    }
                    if (playingtwo.selfMeld1.size() <= 0) {
                        for (; index < cards.size(); index++) {
                            playingtwo.selfMeld1.add(cards.get(index));
                        }
                        playingtwo.showSelfMelds();
                        int total = playingtwo.selfPlayer.meldCount + playingtwo.selfMeld1.size();
                        int shown = total > 5 ? 5 : total;
                        playingtwo.selfPlayer.meldCount = shown;
                        showMeldViews(playingtwo.selfMeldViews, playingtwo.selfPlayer.meldCount);
                    } else {
                        for (; index < cards.size(); index++) {
                            playingtwo.selfMeld2.add(cards.get(index));
                        }
                        playingtwo.showSelfMelds();
                        int total = playingtwo.selfPlayer.meldCount + playingtwo.selfMeld2.size();
                        int shown = total > 5 ? 5 : total;
                        playingtwo.selfPlayer.meldCount = shown;
                        showMeldViews(playingtwo.selfMeldViews, playingtwo.selfPlayer.meldCount);
                    }
                    playingtwo.selfMeldChanged = true;
                    // A new meld that empties the hand skips the meld follow-up and falls through
                    // to the final return.
                    if (playingtwo.selfCards.size() > 0) {
                        playingtwo.afterMeld(seat);
                        return;
                    }
                }
            } else {
                // Cards laid off onto another player's meld
                ArrayList<String> copy = new ArrayList<>();
                for (int j = 0; j < cards.size(); j++) {
                    copy.add(cards.get(j));
                }
                ImageView[] views;
                int count;
                if (seat == playingtwo.selfSeat) {
                    playingtwo.addToSelfMelds(copy, ownerSeat);
                    // The changed flag is true only when this seat showed no meld views before
                    // this lay-off. It must be read before the count below is raised.
                    if (playingtwo.selfPlayer.meldCount > 0) {
                        playingtwo.selfMeldChanged = false;
                    } else {
                        playingtwo.selfMeldChanged = true;
                    }
                    int total = playingtwo.selfPlayer.meldCount + copy.size();
                    int shown = total > 5 ? 5 : total;
                    playingtwo.selfPlayer.meldCount = shown;
                    views = playingtwo.selfMeldViews;
                    count = playingtwo.selfPlayer.meldCount;
                    showMeldViews(views, count);
                } else if (seat == playingtwo.leftSeat) {
                    playingtwo.addToLeftMelds(copy, ownerSeat);
                    if (playingtwo.leftPlayer.meldCount > 0) {
                        playingtwo.leftMeldChanged = false;
                    } else {
                        playingtwo.leftMeldChanged = true;
                    }
                    int total = playingtwo.leftPlayer.meldCount + copy.size();
                    int shown = total > 5 ? 5 : total;
                    playingtwo.leftPlayer.meldCount = shown;
                    views = playingtwo.leftMeldViews;
                    count = playingtwo.leftPlayer.meldCount;
                    showMeldViews(views, count);
                } else if (seat == playingtwo.rightSeat) {
                    playingtwo.addToRightMelds(copy, ownerSeat);
                    if (playingtwo.rightPlayer.meldCount > 0) {
                        playingtwo.rightMeldChanged = false;
                    } else {
                        playingtwo.rightMeldChanged = true;
                    }
                    int total = playingtwo.rightPlayer.meldCount + copy.size();
                    int shown = total > 5 ? 5 : total;
                    playingtwo.rightPlayer.meldCount = shown;
                    views = playingtwo.rightMeldViews;
                    count = playingtwo.rightPlayer.meldCount;
                    showMeldViews(views, count);
                }
                playingtwo.afterLayOff(seat);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // A card drawn from the deck goes to the drawing player's hand
    static void showDrawnCard(Playingtwo playingtwo, int seat, String card) {
        playingtwo.timerText.setVisibility(View.GONE);
        playingtwo.selfDrew = true;
        try {
            playingtwo.flyingCard.setBackgroundResource(R.drawable.card_2);
            playingtwo.deckCount--;
            playingtwo.updateDeckCount(playingtwo.deckCount);
            // Once the count reaches zero or less, the deck shows a blank card with no number.
            if (playingtwo.deckCount <= 0) {
                playingtwo.deckButton.setBackgroundResource(R.drawable.blankcard);
                playingtwo.deckButton.setText("");
            }
            if (seat == playingtwo.selfSeat) {
                playingtwo.flyingCard.setBackgroundResource(playingtwo.getCardDrawable(card));
                playingtwo.cardPicked = false;
                playingtwo.getCardSlot(card);
                playingtwo.updateButtons(false, false);
                // Height follows width, scaled to a 1280-wide reference with integer division at
                // each step. At width 1080: 1080*130/1280 = 109, then 109*156/130 = 130 px tall.
                // Width is 1080*112/1280 = 94 px.
                int cardHeight = playingtwo.session.screenWidth * 130 / 1280 * 156 / 130;
                int cardWidth = playingtwo.session.screenWidth * 112 / 1280;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = playingtwo.getViewTop(playingtwo.deckButton);
                params.leftMargin = playingtwo.getViewLeft(playingtwo.deckButton);
                playingtwo.flyingCard.setLayoutParams(params);
                try {
                    playingtwo.flyingCard.setBackgroundResource(playingtwo.getCardDrawable(card));
                    // An earlier flight still attached to the card is cleared so the new one
                    // starts from its own start point.
                    if (playingtwo.flyingCard.getAnimation() != null) {
                        playingtwo.flyingCard.clearAnimation();
                    }
                    playingtwo.flyingCard.setVisibility(View.VISIBLE);
                    // The card already sits at the deck's position, so the offsets are the
                    // distances from the deck to the slot for this card. The layout params above
                    // must be applied first, or the card starts from the wrong place.
                    TranslateAnimation animation = createTranslateAnimation(
                            playingtwo.handCardLefts[playingtwo.getCardSlot(card)] - playingtwo.getViewLeft(playingtwo.deckButton),
                            playingtwo.handCardTop - playingtwo.getViewTop(playingtwo.deckButton), 500L);
                    playingtwo.flyingCard.startAnimation(animation);
                    // The follow-up runs after 500 ms, the same length as the flight animation.
                    handler.postDelayed(new DrawnCardTask(playingtwo, card), 500L);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (seat == playingtwo.leftSeat) {
                playingtwo.leftDrew = true;
                playingtwo.leftCards.add(card);
                // The index is taken after the add, so the new card goes into the next free view
                // of the six. A seventh card would index past the array; that exception is caught
                // and logged below.
                playingtwo.animateDeckCard(card, false, playingtwo.leftHandViews[playingtwo.leftCards.size() - 1], seat);
                return;
            }
            if (seat == playingtwo.rightSeat) {
                playingtwo.rightDrew = true;
                playingtwo.rightCards.add(card);
                playingtwo.animateDeckCard(card, false, playingtwo.rightHandViews[playingtwo.rightCards.size() - 1], seat);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // Each listed seat sends its chips to the middle of the table
    static void showPayments(Playingtwo playingtwo, int amount, ArrayList<Integer> seats) {
        try {
            Timer timer = playingtwo.turnTimer;
            TranslateAnimation rightAnimation = null;
            // The turn countdown is stopped and hidden, so it cannot keep running into the payout.
            if (timer != null) {
                playingtwo.turnTimer.cancel();
                playingtwo.turnTimer = null;
                playingtwo.timerText.setText("");
                playingtwo.timerText.setVisibility(View.GONE);
            }
            playingtwo.roundEnded = true;
            // The offsets move the chip from its own position to the centre of the screen. With a
            // width of 1280 and a chip left of 100, dx is 640 - 100 = 540.
            float selfDx = playingtwo.session.screenWidth / 2 - getImageLeft(playingtwo.selfChipImage);
            float selfDy = playingtwo.session.screenHeight / 2 - getImageTop(playingtwo.selfChipImage);
            TranslateAnimation selfAnimation = new TranslateAnimation(0.0F, selfDx, 0.0F, selfDy);
            selfAnimation.setDuration(500L);
            selfAnimation.setFillAfter(false);
            boolean leftPays = false;
            boolean rightPays = false;
            boolean selfPays = false;
            for (int index = 0; index < seats.size(); index++) {
                if (seats.get(index) == playingtwo.selfSeat) {
                    playingtwo.selfStatusText.setVisibility(View.GONE);
                    selfPays = true;
                } else if (seats.get(index) == playingtwo.leftSeat) {
                    leftPays = true;
                } else if (seats.get(index) == playingtwo.rightSeat) {
                    rightPays = true;
                }
            }
            TranslateAnimation leftAnimation;
            if (leftPays) {
                float dx = playingtwo.session.screenWidth / 2 - getImageLeft(playingtwo.leftChipImage);
                float dy = playingtwo.session.screenHeight / 2 - getImageTop(playingtwo.leftChipImage);
                leftAnimation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                leftAnimation.setDuration(500L);
                leftAnimation.setFillAfter(false);
            } else {
                leftAnimation = null;
            }
            if (rightPays) {
                float dx = playingtwo.session.screenWidth / 2 - getImageLeft(playingtwo.rightChipImage);
                float dy = playingtwo.session.screenHeight / 2 - getImageTop(playingtwo.rightChipImage);
                rightAnimation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                rightAnimation.setDuration(500L);
                rightAnimation.setFillAfter(false);
            }
            if (selfPays) {
                playingtwo.selfChipImage.setVisibility(View.VISIBLE);
                playingtwo.selfChipImage.startAnimation(selfAnimation);
                // Only the local player's coins change here, and the new total is saved right
                // away.
                playingtwo.session.coins = playingtwo.session.coins - amount;
                PreferenceManager.setCoins(playingtwo.session.coins);
            }
            if (leftPays) {
                playingtwo.leftChipImage.setVisibility(View.VISIBLE);
                playingtwo.leftChipImage.startAnimation(leftAnimation);
            }
            if (rightPays) {
                playingtwo.rightChipImage.setVisibility(View.VISIBLE);
                playingtwo.rightChipImage.startAnimation(rightAnimation);
            }
            PreferenceManager.setGamesPlayed(PreferenceManager.getGamesPlayed() + 1);
            playingtwo.playGames.unlockAchievements(PreferenceManager.getGamesAccount());
            playingtwo.playGames.submitScore(PreferenceManager.getGamesAccount(), playingtwo.session.betAmount, false);
            if (playingtwo.isAnimated()) {
                SoundPlayer.playPayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is posted outside the try, so the payout follow-up runs even when the animation
        // setup throws.
        handler.postDelayed(new PayoutDoneTask(playingtwo), 500L);
        if (!playingtwo.isAnimated()) {
            // Amounts below one million use the normal number format. Larger amounts use the
            // compact format.
            if (playingtwo.winUnits * playingtwo.session.betAmount < 1000000L) {
                playingtwo.winningsButton.setText("" + playingtwo.session.numberFormat.format(playingtwo.winUnits * playingtwo.session.betAmount));
                return;
            }
            playingtwo.winningsButton.setText("" + playingtwo.session.formatLarge(playingtwo.winUnits * playingtwo.session.betAmount));
        }
    }

    static void startTurn(Playingtwo playingtwo, int seat, boolean show) {
        playingtwo.beginTurn(seat, show);
    }

    // Reads the round result: the seats that take part and the cards they hold
    static void parseRoundResult(Playingtwo playingtwo, String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray jsonArray = root.getJSONObject(JsonKeys.DATA).getJSONArray(JsonKeys.PLAYERS);
            // Hands are cleared first so a repeated result does not add to old cards. If the
            // amount or a seat entry is missing, the hands stay cleared and no result task is
            // posted.
            playingtwo.selfCards.clear();
            playingtwo.leftCards.clear();
            playingtwo.rightCards.clear();
            int amount = root.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.AMOUNT);
            ArrayList<Integer> seats = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                int seat = jsonArray.getJSONObject(index).getInt(JsonKeys.SEAT);
                // Every seat in the result is collected, including seats that match none of the
                // three here. Only matching seats get cards.
                seats.add(Integer.valueOf(seat));
                if (seat == playingtwo.selfSeat) {
                    playingtwo.selfStatusText.setVisibility(View.GONE);
                    for (int c = 0; c < jsonArray.getJSONObject(index).getJSONArray(JsonKeys.CARDS).length(); c++) {
                        playingtwo.selfCards.add(jsonArray.getJSONObject(index).getJSONArray(JsonKeys.CARDS).get(c).toString());
                    }
                } else if (seat == playingtwo.rightSeat) {
                    for (int c = 0; c < jsonArray.getJSONObject(index).getJSONArray(JsonKeys.CARDS).length(); c++) {
                        playingtwo.rightCards.add(jsonArray.getJSONObject(index).getJSONArray(JsonKeys.CARDS).get(c).toString());
                    }
                } else if (seat == playingtwo.leftSeat) {
                    for (int c = 0; c < jsonArray.getJSONObject(index).getJSONArray(JsonKeys.CARDS).length(); c++) {
                        playingtwo.leftCards.add(jsonArray.getJSONObject(index).getJSONArray(JsonKeys.CARDS).get(c).toString());
                    }
                }
            }
            handler.postDelayed(new ResultDelayTask(playingtwo, seats, amount), 500L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // Resets the deck and starts the deal animation towards the seats in play
    static void startDeal(Playingtwo playingtwo, ArrayList<Integer> seats, int firstSeat) {
        playingtwo.roundOver = false;
        playingtwo.deckCount = 52;
        playingtwo.updateDeckCount(playingtwo.deckCount);
        int cardHeight = playingtwo.session.screenWidth * 130 / 1280 * 156 / 130;
        int cardWidth = playingtwo.session.screenWidth * 112 / 1280;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
        params.topMargin = playingtwo.getViewTop(playingtwo.deckButton);
        params.leftMargin = playingtwo.getViewLeft(playingtwo.deckButton);
        playingtwo.flyingCard.setLayoutParams(params);
        // Each seat in play gets five cards, so three seats give 15, matching the field's starting
        // value.
        playingtwo.totalDealCards = seats.size() * 5;
        try {
            playingtwo.selfInRound = false;
            playingtwo.leftInRound = false;
            playingtwo.rightInRound = false;
            for (int index = 0; index < seats.size(); index++) {
                if (seats.get(index) == playingtwo.selfSeat) {
                    playingtwo.selfInRound = true;
                } else if (seats.get(index) == playingtwo.leftSeat) {
                    playingtwo.leftInRound = true;
                } else if (seats.get(index) == playingtwo.rightSeat) {
                    playingtwo.rightInRound = true;
                }
            }
            playingtwo.selfDealAnimation = null;
            playingtwo.leftDealAnimation = null;
            playingtwo.rightDealAnimation = null;
            playingtwo.leftDealt = 0;
            playingtwo.rightDealt = 0;
            playingtwo.selfDealt = 0;
            playingtwo.dealtCards = 0;
            DebugLog.log("<<<<<< smc 33333:" + playingtwo.isAnimated());
            // Without animation the cards are dealt at once and no flight is built.
            if (!playingtwo.isAnimated()) {
                DebugLog.log("<<<<<< smc 22222");
                playingtwo.dealCards();
                return;
            }
            if (playingtwo.rightInRound) {
                DebugLog.log("<<<<<< smc 33333");
                int[] location = new int[2];
                playingtwo.rightHandViews[3].getLocationInWindow(location);
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(playingtwo.dealDuration);
                animation.setFillAfter(false);
                // Offsets are taken on a 1280x720 reference and scaled to the screen. For the
                // right seat at 1280x720: dx = 1125 - 512 = 613 and dy = 361 - 78 = 283.
                float dx = playingtwo.session.screenWidth * 1125 / 1280 - playingtwo.session.screenWidth * 512 / 1280;
                float dy = playingtwo.session.screenHeight * 361 / 720 - playingtwo.session.screenHeight * 78 / 720;
                TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                translate.setDuration(playingtwo.dealDuration);
                translate.setFillAfter(false);
                // The set shares one interpolator across its animations.
                playingtwo.rightDealAnimation = new AnimationSet(true);
                playingtwo.rightDealAnimation.addAnimation(translate);
            }
            if (playingtwo.leftInRound) {
                DebugLog.log("<<<<<< smc 444444");
                int[] location = new int[2];
                playingtwo.leftHandViews[3].getLocationInWindow(location);
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(playingtwo.dealDuration);
                animation.setFillAfter(false);
                float dx = playingtwo.session.screenWidth * 91 / 1280 - playingtwo.session.screenWidth * 512 / 1280;
                float dy = playingtwo.session.screenHeight * 361 / 720 - playingtwo.session.screenHeight * 78 / 720;
                TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                translate.setDuration(playingtwo.dealDuration);
                translate.setFillAfter(false);
                playingtwo.leftDealAnimation = new AnimationSet(true);
                playingtwo.leftDealAnimation.addAnimation(translate);
            }
            if (playingtwo.selfInRound) {
                DebugLog.log("<<<<<< smc 66666");
                int[] location = new int[2];
                playingtwo.selfHandViews[2].getLocationInWindow(location);
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(playingtwo.dealDuration);
                animation.setFillAfter(false);
                float dx = playingtwo.session.screenWidth * 569 / 1280 - playingtwo.session.screenWidth * 512 / 1280;
                float dy = playingtwo.session.screenHeight * 566 / 720 - playingtwo.session.screenHeight * 78 / 720;
                TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                translate.setDuration(playingtwo.dealDuration);
                translate.setFillAfter(false);
                playingtwo.selfDealAnimation = new AnimationSet(true);
                playingtwo.selfDealAnimation.addAnimation(translate);
            }
            playingtwo.flyingCard.setVisibility(View.VISIBLE);
            // The first seat must be one of the seats in play, since only those seats have a deal
            // animation built.
            if (firstSeat == playingtwo.selfSeat) {
                playingtwo.flyingCard.startAnimation(playingtwo.selfDealAnimation);
                if (playingtwo.isAnimated()) {
                    SoundPlayer.playDeal();
                }
            } else if (firstSeat == playingtwo.leftSeat) {
                playingtwo.flyingCard.startAnimation(playingtwo.leftDealAnimation);
                if (playingtwo.isAnimated()) {
                    SoundPlayer.playDeal();
                }
            } else if (firstSeat == playingtwo.rightSeat) {
                playingtwo.flyingCard.startAnimation(playingtwo.rightDealAnimation);
                if (playingtwo.isAnimated()) {
                    SoundPlayer.playDeal();
                }
            }
            // Listeners are attached just after startAnimation and still receive the callbacks,
            // because the animation only runs once the view is next drawn. Each listener goes on
            // the translate, the first animation in its set.
            if (playingtwo.rightDealAnimation != null) {
                playingtwo.rightDealAnimation.getAnimations().get(0).setAnimationListener(new RightDealListener(playingtwo));
            }
            if (playingtwo.selfDealAnimation != null) {
                playingtwo.selfDealAnimation.getAnimations().get(0).setAnimationListener(new SelfDealListener(playingtwo));
            }
            if (playingtwo.leftDealAnimation != null) {
                playingtwo.leftDealAnimation.getAnimations().get(0).setAnimationListener(new LeftDealListener(playingtwo));
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
