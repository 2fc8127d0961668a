package com.free.games.tongits;
import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Handler;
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
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.PrefKeys;

public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static Handler handler;

    LinearLayout layoutRightPlayer;
    LinearLayout rightInfoLayout;
    ImageView rightTurnImage;
    ImageView rightStatusImage;
    ImageView overlayImage;
    ImageView imgMeldSlot1, imgMeldSlot2, imgMeldSlot5, imgMeldSlot6;
    ImageView bottomHit1Aagal, bottomHit1Pachal;
    LinearLayout layoutMeld1, layoutMeld2, layoutMeld3, layoutMeld4;

    Button bottomButtonD;
    Button meldActionButton;
    Button knockButton;
    TextView knockCount;
    TextView centerRightFrame;

    ImageView highlightImage, flashImage;

    ImageView[] bottomPileImages;
    ImageView[] leftCardViews;
    ImageView[] playerTwoCardViews;

    CircularImageView bottomAvatar2, bottomAvatar3;
    public Dialog dialog;

    CircularProgress leftUserProgress, playerTwoTimer;

    ImageView bottomGlow2, bottomGlow3;
    TextView playerTwoInviteLabel;
    ImageView avatarBadge3;
    ImageView avatarBadge1;

    /**
     * bottomCount tracks the bottom seat (activeSeat2), bottomMeldState the left seat
     * (playerOneSeat), and inviteBottom the right seat (playerTop), as the dealing code uses them.
     */
    model.PlayerInfo bottomCount;
    model.PlayerInfo bottomMeldState;
    model.PlayerInfo inviteBottom;

    LinearLayout bottomLayout;
    TextView messageText;
    FrameLayout overlayFrame2;
    Button actionButton2;
    ImageView bottomCardView, bottomCardBack;
    TextView statusText;
    LinearLayout centerLayout;
    LinearLayout leftPlayerLayout;
    LinearLayout leftInfoLayout;
    FrameLayout avatarFrameW;
    ImageView leftTurnImage;
    ImageView leftStatusImage;
    TextView leftUserName;

    ImageView[] leftDots = new ImageView[5];
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] handTopViews = new ImageView[5];
    ImageView[] handCardViews = new ImageView[6];
    ImageView[] bottomDots = new ImageView[5];

    utils.GameSession settings = utils.GameSession.getInstance();
    ArrayList<String> selectedCards = new ArrayList<String>();
    ArrayList<String> handCards = new ArrayList<String>();
    /**
     * leftPileCards and leftPileExtra are cleared when the left seat leaves. rightPileCards and
     * leftDiscards are cleared when the right seat leaves. bottomCards2 holds the bottom seat's
     * cards.
     */
    ArrayList<String> leftPileCards = new ArrayList<String>();
    ArrayList<String> leftPileExtra = new ArrayList<String>();
    ArrayList<String> rightPileCards = new ArrayList<String>();
    ArrayList<String> leftDiscards = new ArrayList<String>();
    ArrayList<String> bottomCards2 = new ArrayList<String>();
    /** Bottom player seat index. */
    int activeSeat2 = 0;
    /** Left opponent seat index. */
    int playerOneSeat = 1;
    /** Right opponent seat index. */
    int  playerTop = 2;

    boolean hasLeftFlight = false;
    boolean hasRightFlight = false;
    boolean centerReady = false;
    boolean cardPending = false;
    /**
     * There is one flag per hand card view, six in all, matching handCardViews and
     * bottomCardViews. sendTcodRequest clears them all.
     */
    boolean[] cardSelected = new boolean[6];
    /**
     * This one duration drives every deal slide and the delayed redraw that follows it.
     */
    long animationDuration = 500L;
    /**
     * This is indexed by seat number, so the seat fields must stay within 0..2.
     */
    boolean[] playedFlags = new boolean[3];
    boolean hitRightActive = false;
    boolean hitTopActive = false;
    boolean discardPending = false;
    ArrayList<String> drawPile = new ArrayList<String>();
    boolean knockPending = false;
    /**
     * Starts at -1. When a player leaves, state 1 hides that seat's whole panel.
     */
    int gameState = -1;
    int playerTwoTimeout = 0;
    int playerOneTimeout = 0;
    ArrayList<String> seatedPlayerNames = new ArrayList<String>();

    /**
     * Cards are ordered by their getCardValue result alone, so equal values keep no defined
     * relative order.
     */
    public final class CardComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            String firstCard = (String) first;
            String secondCard = (String) second;
            return getCardValue(firstCard).compareTo(getCardValue(secondCard));
        }
    }

    /**
     * A negative count clears the button text instead of showing a number.
     */
    private void setKnockCount(int count) {
        if (count < 0) {
            actionButton2.setText("");
            return;
        }
        actionButton2.setText(String.valueOf(count));
    }

    // Clears the seat of a player who left the table.
    static void handlePlayerLeft(Playingtwo playingtwo, String s) {
        try {
            JSONObject object = new JSONObject(s);
            int seat = object.getJSONObject(PrefKeys.dataKey).getInt(PrefKeys.siKey);
            String userName = object.getJSONObject(PrefKeys.dataKey).getString(PrefKeys.userNameKey);
            // The value read here is discarded, but getInt throws when the key is missing. The
            // outer catch then aborts the whole handler before any seat is touched, so a message
            // lacking the type key changes nothing.
            object.getJSONObject(PrefKeys.dataKey).getInt(PrefKeys.typeKey);
            if (seat == playingtwo.playerOneSeat) {
                playingtwo.avatarBadge1.setVisibility(View.GONE);
                playingtwo.playerOneTimeout = 0;
                playingtwo.settings.playerCount = playingtwo.settings.playerCount - 1;
                playingtwo.seatedPlayerNames.remove(userName);
                playingtwo.bottomAvatar3.setBackgroundResource(R.drawable.profile_contaibnner);
                playingtwo.hasLeftFlight = false;
                if (playingtwo.leftTurnImage.getAnimation() != null) {
                    playingtwo.leftTurnImage.clearAnimation();
                }
                if (playingtwo.bottomGlow2.getAnimation() != null) {
                    playingtwo.bottomGlow2.clearAnimation();
                }
                playingtwo.leftTurnImage.setVisibility(View.GONE);
                playingtwo.leftUserProgress.setVisibility(View.GONE);
                playingtwo.bottomGlow2.setVisibility(View.GONE);
                // This seat's PlayerInfo ends up null until the seat is filled again. Any code
                // that reads its cardCount before then needs a fresh instance.
                playingtwo.bottomMeldState = new model.PlayerInfo();
                playingtwo.bottomMeldState = null;
                playingtwo.leftInfoLayout.setVisibility(View.INVISIBLE);
                // Only in game state 1 is the whole player panel hidden. Otherwise it stays,
                // showing the Invite label set next.
                if (playingtwo.gameState == 1) {
                    playingtwo.leftPlayerLayout.setVisibility(View.GONE);
                }
                playingtwo.leftUserName.setText(playingtwo.getResources().getString(R.string.Invite));
                if (playingtwo.bottomGlow2.getAnimation() != null) {
                    playingtwo.bottomGlow2.clearAnimation();
                }
                playingtwo.leftUserProgress.setVisibility(View.GONE);
                playingtwo.bottomGlow2.setVisibility(View.GONE);
                playingtwo.bottomAvatar3.setImageBitmap(null);
                playingtwo.leftTurnImage.setVisibility(View.GONE);
                playingtwo.leftStatusImage.setVisibility(View.INVISIBLE);
                playingtwo.playedFlags[playingtwo.playerOneSeat] = false;
                playingtwo.layoutMeld1.removeAllViews();
                playingtwo.leftPileCards.clear();
                playingtwo.layoutMeld2.removeAllViews();
                playingtwo.leftPileExtra.clear();
                if (playingtwo.leftTurnImage.getAnimation() != null) {
                    playingtwo.leftTurnImage.clearAnimation();
                }
                if (playingtwo.bottomGlow2.getAnimation() != null) {
                    playingtwo.bottomGlow2.clearAnimation();
                }
                playingtwo.leftTurnImage.setVisibility(View.GONE);
                playingtwo.leftUserProgress.setVisibility(View.GONE);
                playingtwo.bottomGlow2.setVisibility(View.GONE);
                // Each card view is stopped, hidden and reset to the card_2 background, so a later
                // deal starts from blank views.
                for (int i = 0; i < playingtwo.bottomCardViews.length; i++) {
                    if (playingtwo.bottomCardViews[i].getAnimation() != null) {
                        playingtwo.bottomCardViews[i].clearAnimation();
                    }
                    playingtwo.bottomCardViews[i].setVisibility(View.INVISIBLE);
                    playingtwo.bottomCardViews[i].setBackgroundResource(R.drawable.card_2);
                }
                // A visible meld slot means a hit prompt is open for this seat. It is closed and
                // the turn display reset so the prompt does not outlive the player.
                if (playingtwo.imgMeldSlot1.getVisibility() == View.VISIBLE || playingtwo.imgMeldSlot2.getVisibility() == View.VISIBLE) {
                    playingtwo.hitRightActive = false;
                    playingtwo.imgMeldSlot1.setVisibility(View.INVISIBLE);
                    playingtwo.imgMeldSlot2.setVisibility(View.INVISIBLE);
                    playingtwo.meldActionButton.setVisibility(View.INVISIBLE);
                    playingtwo.statusText.setVisibility(View.GONE);
                    playingtwo.bottomButtonD.setVisibility(View.GONE);
                    playingtwo.showTurn(0, false);
                }
            } else if (seat == playingtwo.playerTop) {
                playingtwo.playerTwoTimeout = 0;
                playingtwo.avatarBadge3.setVisibility(View.GONE);
                playingtwo.settings.playerCount = playingtwo.settings.playerCount - 1;
                playingtwo.bottomAvatar2.setImageBitmap(null);
                playingtwo.seatedPlayerNames.remove(userName);
                playingtwo.hasRightFlight = false;
                if (playingtwo.rightTurnImage.getAnimation() != null) {
                    playingtwo.rightTurnImage.clearAnimation();
                }
                if (playingtwo.bottomGlow3.getAnimation() != null) {
                    playingtwo.bottomGlow3.clearAnimation();
                }
                playingtwo.rightTurnImage.setVisibility(View.GONE);
                playingtwo.playerTwoTimer.setVisibility(View.GONE);
                playingtwo.bottomGlow3.setVisibility(View.GONE);
                playingtwo.inviteBottom = new model.PlayerInfo();
                playingtwo.inviteBottom = null;
                playingtwo.rightInfoLayout.setVisibility(View.INVISIBLE);
                if (playingtwo.gameState == 1) {
                    playingtwo.layoutRightPlayer.setVisibility(View.GONE);
                }
                playingtwo.playerTwoInviteLabel.setText(playingtwo.getResources().getString(R.string.Invite));
                playingtwo.playerTwoTimer.setVisibility(View.GONE);
                playingtwo.bottomGlow3.setVisibility(View.GONE);
                playingtwo.bottomAvatar2.setBackgroundResource(R.drawable.profile_contaibnner);
                playingtwo.bottomAvatar2.setBorderWidth(0);
                playingtwo.rightTurnImage.setVisibility(View.GONE);
                playingtwo.rightStatusImage.setVisibility(View.INVISIBLE);
                playingtwo.playedFlags[playingtwo.playerTop] = false;
                playingtwo.layoutMeld3.removeAllViews();
                playingtwo.rightPileCards.clear();
                playingtwo.layoutMeld4.removeAllViews();
                playingtwo.leftDiscards.clear();
                if (playingtwo.rightTurnImage.getAnimation() != null) {
                    playingtwo.rightTurnImage.clearAnimation();
                }
                if (playingtwo.bottomGlow3.getAnimation() != null) {
                    playingtwo.bottomGlow3.clearAnimation();
                }
                playingtwo.rightTurnImage.setVisibility(View.GONE);
                playingtwo.playerTwoTimer.setVisibility(View.GONE);
                playingtwo.bottomGlow3.setVisibility(View.GONE);
                for (int i = 0; i < playingtwo.handCardViews.length; i++) {
                    if (playingtwo.handCardViews[i].getAnimation() != null) {
                        playingtwo.handCardViews[i].clearAnimation();
                    }
                    playingtwo.handCardViews[i].setVisibility(View.INVISIBLE);
                    playingtwo.handCardViews[i].setBackgroundResource(R.drawable.card_2);
                }
                if (playingtwo.imgMeldSlot5.getVisibility() == View.VISIBLE || playingtwo.imgMeldSlot6.getVisibility() == View.VISIBLE) {
                    playingtwo.hitTopActive = false;
                    playingtwo.imgMeldSlot5.setVisibility(View.INVISIBLE);
                    playingtwo.imgMeldSlot6.setVisibility(View.INVISIBLE);
                    playingtwo.meldActionButton.setVisibility(View.INVISIBLE);
                    playingtwo.statusText.setVisibility(View.GONE);
                    playingtwo.bottomButtonD.setVisibility(View.GONE);
                    playingtwo.showTurn(0, false);
                }
            } else if (seat == playingtwo.activeSeat2) {
                playingtwo.centerReady = false;
                try {
                    playingtwo.settings.dataObject = new JSONObject();
                    playingtwo.settings.dataArray = new JSONArray();
                    ((NotificationManager) playingtwo.getSystemService("notification")).cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both pending flags are cleared before sending. The knock button is disabled and the
     * selection cleared even when building the request throws.
     */
    private void sendTcodRequest(String tciKey) {
        discardPending = false;
        bottomButtonD.setVisibility(View.GONE);
        new JSONObject();
        cardPending = false;

        try {
            JSONObject json = new JSONObject();
            json.put(PrefKeys.cKey, tciKey);
            // The request carries the chosen card key and the bottom seat number under "TCODREQ".
            json.put(PrefKeys.siKey, activeSeat2);

            putJsonEntry(json, "TCODREQ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSkipVisibility(false, false);
        knockButton.setEnabled(false);
        knockButton.setBackgroundResource(R.drawable.knock_disable);

        hideActionButtons();

        for (int i = 0; i < cardSelected.length; i++) {
            cardSelected[i] = false;
        }
    }

    final void animateCardsToSeat(final ArrayList<String> dealtCards, int targetSeat) {

        // The indices are built from the draw pile size at entry. The pile only shrinks later, in
        // removeAllFrom, so moving that call above this line would change which views animate.
        final ArrayList<Integer> cardIndices = buildIndexRange(drawPile.size(), dealtCards.size());

        if (targetSeat == activeSeat2) {
            // Deal to bottom player
            final int[] targetX = new int[cardIndices.size()];
            // This requires the bottom seat to already hold at least one card. With an empty
            // bottomCards2 the index is -1 and the array access throws. The position is read
            // before the dealt cards are appended below, so new cards land to the right of the
            // last existing one.
            final int lastCenterX = getScreenX(bottomPileImages[bottomCards2.size() - 1]);
            // Each card steps 30 px at a 1280-wide reference, scaled by integer division. A 1920
            // screen gives 1920*30/1280 = 45 px; a 1000 screen gives 23 px, not 23.4.
            targetX[0] = lastCenterX + settings.screenWidth * 30 / 1280;
            for (int i = 1; i < targetX.length; i++) {
                targetX[i] = targetX[i - 1] + settings.screenWidth * 30 / 1280;
            }

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            scaleDown.setDuration(animationDuration);
            scaleDown.setFillAfter(false);

            if (isAppForeground()) SoundManager.playSpread();

            TranslateAnimation[] slideAnims = new TranslateAnimation[cardIndices.size()];
            AnimationSet[] animSets = new AnimationSet[cardIndices.size()];

            for (int i = 0; i < dealtCards.size(); i++) {
                bottomCards2.add(dealtCards.get(i));
            }

            if (dealtCards.size() > 0) {
                drawPile = removeAllFrom(drawPile, dealtCards);
            }

            bottomCount.cardCount += dealtCards.size();
            updateDots(bottomDots, bottomCount.cardCount);

            for (int i = 0; i < cardIndices.size(); i++) {
                animSets[i] = new AnimationSet(false);
                animSets[i].addAnimation(scaleDown);

                // TranslateAnimation takes offsets from the view's own position. The target is
                // therefore turned into a delta from the card view's current screen X.
                int deltaX = targetX[i] - getScreenX(bottomCardViews[cardIndices.get(i)]);
                int deltaY = getScreenTop(bottomHit1Aagal) - getScreenTop(bottomCardViews[cardIndices.get(i)]);

                slideAnims[i] = new TranslateAnimation(0f, deltaX, 0f, deltaY);
                slideAnims[i].setDuration(animationDuration);
                slideAnims[i].setFillAfter(false);
                animSets[i].addAnimation(slideAnims[i]);
                // The animation does not stick, so the card views snap back when it ends. The
                // delayed render below draws the final state at that moment.
                animSets[i].setFillAfter(false);
                bottomCardViews[cardIndices.get(i)].startAnimation(animSets[i]);
            }

            // The delay equals the slide duration, so the redraw lands as the animation finishes.
            // runOnUiThread keeps the view work on the UI thread whatever thread the handler posts
            // on.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            renderPlayerCards(Playingtwo.this);
                            refreshTable();
                        }
                    });
                }
            }, animationDuration);

        } else if (targetSeat == playerOneSeat) {
            // Deal to left player
            final int[] targetX = new int[cardIndices.size()];
            final int lastLeftX = getScreenX(leftCardViews[leftPileCards.size() - 1]);
            targetX[0] = lastLeftX + settings.screenWidth * 30 / 1280;
            for (int i = 1; i < targetX.length; i++) {
                targetX[i] = targetX[i - 1] + settings.screenWidth * 30 / 1280;
            }

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            scaleDown.setDuration(animationDuration);
            scaleDown.setFillAfter(false);

            TranslateAnimation[] slideAnims = new TranslateAnimation[cardIndices.size()];
            AnimationSet[] animSets = new AnimationSet[cardIndices.size()];

            for (int i = 0; i < dealtCards.size(); i++) {
                leftPileCards.add(dealtCards.get(i));
            }

            if (dealtCards.size() > 0) {
                drawPile = removeAllFrom(drawPile, dealtCards);
            }

            bottomMeldState.cardCount += dealtCards.size();
            updateDots(leftDots, bottomMeldState.cardCount);
            knockPending = true;

            for (int i = 0; i < cardIndices.size(); i++) {
                animSets[i] = new AnimationSet(false);
                animSets[i].addAnimation(scaleDown);

                int deltaX = targetX[i] - getScreenX(bottomCardViews[cardIndices.get(i)]);
                int deltaY = getScreenTop(leftCardViews[0]) - getScreenTop(bottomCardViews[cardIndices.get(i)]);

                slideAnims[i] = new TranslateAnimation(0f, deltaX, 0f, deltaY);
                slideAnims[i].setDuration(animationDuration);
                slideAnims[i].setFillAfter(false);
                animSets[i].addAnimation(slideAnims[i]);
                animSets[i].setFillAfter(false);
                bottomCardViews[cardIndices.get(i)].startAnimation(animSets[i]);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            dealtCards.size();
                            renderLeftCards(playingtwo);
                            refreshTable();
                        }
                    });
                }
            }, animationDuration);

        } else if (targetSeat == playerTop) {
            // Deal to right player
            final int[] targetX = new int[cardIndices.size()];
            final int lastTopX = getScreenX(playerTwoCardViews[rightPileCards.size() - 1]);
            targetX[0] = lastTopX + settings.screenWidth * 30 / 1280;
            for (int i = 1; i < targetX.length; i++) {
                // For the right seat the first target is one step right of the last card, and each
                // later card steps leftwards by the same amount.
                targetX[i] = targetX[i - 1] - settings.screenWidth * 30 / 1280;
            }

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            scaleDown.setDuration(animationDuration);
            scaleDown.setFillAfter(false);

            TranslateAnimation[] slideAnims = new TranslateAnimation[cardIndices.size()];
            AnimationSet[] animSets = new AnimationSet[cardIndices.size()];

            for (int i = 0; i < dealtCards.size(); i++) {
                rightPileCards.add(dealtCards.get(i));
            }

            if (dealtCards.size() > 0) {
                drawPile = removeAllFrom(drawPile, dealtCards);
            }

            inviteBottom.cardCount += dealtCards.size();
            updateDots(handTopViews, inviteBottom.cardCount);

            for (int i = 0; i < cardIndices.size(); i++) {
                animSets[i] = new AnimationSet(false);
                animSets[i].addAnimation(scaleDown);

                int deltaX = targetX[i] - getScreenX(bottomCardViews[cardIndices.get(i)]);
                int deltaY = getScreenTop(playerTwoCardViews[0]) - getScreenTop(bottomCardViews[cardIndices.get(i)]);

                slideAnims[i] = new TranslateAnimation(0f, deltaX, 0f, deltaY);
                slideAnims[i].setDuration(animationDuration);
                slideAnims[i].setFillAfter(false);
                animSets[i].addAnimation(slideAnims[i]);
                animSets[i].setFillAfter(false);
                bottomCardViews[cardIndices.get(i)].startAnimation(animSets[i]);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            dealtCards.size();
                            renderRightCards(playingtwo);
                            refreshTable();
                        }
                    });
                }
            }, animationDuration);
        }

        // This check runs right after the animations start, not after they end. An emptied draw
        // pile can therefore trigger declareWinner while cards are still moving.
        if (drawPile.size() <= 0) {
            declareWinner(9);
        }
    }

    /**
     * Only the first and last cards are compared, so this relies on the list being sorted. Fewer
     * than two cards gives false.
     */
    private static boolean isSameRankPair(ArrayList<String> card) {
        return card.size() >= 2 && getCardValue(card.get(0)) == getCardValue(card.get(card.size() - 1));
    }

    /**
     * The input is copied first so the caller's list is not handed to sortCards. The lowest card
     * after sorting moves to the end, turning [A, B, C] into [B, C, A]. An empty list throws at
     * get(0).
     */
    private ArrayList<String> rotateList(ArrayList<String> cards) {
        ArrayList<String> copy = new ArrayList();
        for (int i = 0; i < cards.size(); i++) {
            copy.add(cards.get(i));
        }
        ArrayList<String> sorted = sortCards(copy, true);
        String first = sorted.get(0);
        sorted.remove(0);
        sorted.add(first);
        return sorted;
    }

    /**
     * A positive total is shown. Otherwise both labels are hidden, and the positive branch does
     * not re-show knockCount.
     */
    final void updatePileCount() {
        if (sumCardValues(handCards) > 0) {
            centerRightFrame.setText(sumCardValues(handCards) + "");
            centerRightFrame.setVisibility(View.VISIBLE);
        } else {
            knockCount.setVisibility(View.GONE);
            centerRightFrame.setVisibility(View.GONE);
        }
    }


    /**
     * The banner is 515/1280 of the screen width, with height kept at the 515:116 ratio. A 1280
     * screen gives 515 x 116; a 1920 screen gives 772 x 173 after integer division.
     */
    private void showSeatHighlight(int seat) {
        int width = settings.screenWidth * 515 / 1280;
        int height = width * 116 / 515;

        int top = 0;
        int left = 0;
        int centerX = 0;
        int centerY = 0;
        boolean placed = true;

        if (seat == playerOneSeat) {
            top = settings.screenHeight * 248 / 720;
            left = settings.screenWidth * 83 / 1280;
        } else if (seat == playerTop) {
            top = settings.screenHeight * 248 / 720;
            left = settings.screenWidth * 1194 / 1280;
        } else if (seat == activeSeat2) {
            top = settings.screenHeight * 589 / 720;
            left = settings.screenWidth * 187 / 1280;
        } else {
            // For an unknown seat the layout is left unchanged and both offsets are zero, so the
            // banner only grows in place.
            placed = false;
        }

        if (placed) {
            // Gravity 51 is TOP | LEFT (48 | 3), so the margins place the banner from the top-left
            // corner.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height, 51);
            p.topMargin = top;
            p.leftMargin = left;
            flashImage.setLayoutParams(p);
            centerX = settings.screenWidth / 2 - width / 2;
            centerY = settings.screenHeight / 2 - height / 2;
        }

        AnimationSet animationSet = new AnimationSet(true);
        // The banner starts at the seat and moves to the screen centre: the centre offsets minus
        // the seat margins.
        TranslateAnimation translate = new TranslateAnimation(0f, centerX - left, 0f, centerY - top);
        animationSet.addAnimation(new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f));
        animationSet.addAnimation(translate);
        // Fill-after holds the banner at the centre for the 500 ms between the 1000 ms animation
        // ending and the 1500 ms hide.
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000L);

        flashImage.setVisibility(View.VISIBLE);
        flashImage.startAnimation(animationSet);

        if (isAppForeground()) SoundManager.playSpread1();

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (flashImage.getAnimation() != null) {
                            flashImage.clearAnimation();
                        }
                        flashImage.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 1500L);
    }

    /**
     * This uses the same geometry with a 608-wide reference, so a 1280 screen gives 608 x 116.
     */
    static void showBannerAnimation(final Playingtwo playingtwo, int seat) {
        playingtwo.highlightImage.setVisibility(View.VISIBLE);
        int width = playingtwo.settings.screenWidth * 608 / 1280;
        int height = width * 116 / 608;

        int top = 0;
        int left = 0;
        int centerX = 0;
        int centerY = 0;
        boolean placed = true;

        if (seat == playingtwo.playerOneSeat) {
            left = playingtwo.settings.screenWidth * 83 / 1280;
            top = playingtwo.settings.screenHeight * 248 / 720;
        } else if (seat == playingtwo.playerTop) {
            left = playingtwo.settings.screenWidth * 1194 / 1280;
            top = playingtwo.settings.screenHeight * 248 / 720;
        } else if (seat == playingtwo.activeSeat2) {
            left = playingtwo.settings.screenWidth * 187 / 1280;
            top = playingtwo.settings.screenHeight * 589 / 720;
        } else {
            placed = false;
        }

        if (placed) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height, 51);
            p.topMargin = top;
            p.leftMargin = left;
            playingtwo.highlightImage.setLayoutParams(p);
            centerX = playingtwo.settings.screenWidth / 2 - width / 2;
            centerY = playingtwo.settings.screenHeight / 2 - height / 2;
        }

        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0f, centerX - left, 0f, centerY - top);
        animationSet.addAnimation(new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f));
        animationSet.addAnimation(translate);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000L);

        if (playingtwo.isAppForeground()) SoundManager.playPopup();

        playingtwo.highlightImage.startAnimation(animationSet);
        // A no-argument Handler binds to the calling thread's Looper and runs the hide there. This
        // must therefore be called on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (playingtwo.highlightImage.getAnimation() != null) {
                    playingtwo.highlightImage.clearAnimation();
                }
                playingtwo.highlightImage.setVisibility(View.INVISIBLE);
            }
        }, 1500L);
    }

    /**
     * With three or more selected cards the table is reset and no hit check runs. Otherwise each
     * seat is checked only when its card list is non-empty.
     */
    private void distributeCard(String tilesJoined) {
        if (selectedCards.size() >= 3) {
            resetTableCards();
            return;
        }
        if (bottomCards2.size() > 0) {
            showHitResult(tilesJoined, bottomCards2, bottomHit1Aagal, bottomHit1Pachal, activeSeat2);
        }
        if (leftPileCards.size() > 0) {
            showHitResult(tilesJoined, leftPileCards, imgMeldSlot1, imgMeldSlot2, playerOneSeat);
        }
        if (rightPileCards.size() > 0) {
            showHitResult(tilesJoined, rightPileCards, imgMeldSlot5, imgMeldSlot6, playerTop);
        }
    }

}
