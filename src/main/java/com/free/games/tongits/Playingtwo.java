package com.free.games.tongits;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.api.f;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import model.PlayerInfo;
import utils.AppHelper;
import utils.CardDataSource;
import utils.CircularImageView;
import utils.CircularProgress;
import utils.DebugLog;
import utils.GameSession;

public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static Handler handler;
    LinearLayout layoutTopPlayer;
    LinearLayout rightUser;
    LinearLayout centerLayout;
    LinearLayout layoutRightPlayer;
    FrameLayout rightAvatarFrame;
    ImageView centerBadge;
    ImageView dealerIcon;
    LinearLayout layoutDiscard;
    LinearLayout bottomLeftPanel;
    LinearLayout bottomUserDotLinear;
    FrameLayout bottomAvatarFrame;
    ImageView topImage;
    ImageView bottomImage;
    TextView bottomUserName;
    ImageView autoWin;
    ImageView badgeImage;
    ImageView imgDiscardBase;
    ImageView bottomLeftCard;
    LinearLayout leftLowerSeat;
    LinearLayout llActionBarB;
    LinearLayout llActionBarC;
    LinearLayout bottomSeat;
    ImageView imgMeldSlot1;
    ImageView imgMeldSlot2;
    ImageView imgMeldSlot3;
    ImageView imgMeldSlot4;
    ImageView imgMeldSlot5;
    ImageView imgMeldSlot6;
    ImageView imgMeldSlot7;
    ImageView imgMeldSlot8;
    ImageView bottomHit1Aagal;
    ImageView bottomHit1Pachal;
    ImageView bottomHit2Aagal;
    ImageView bottomHit2Pachal;
    LinearLayout layoutMeld1;
    LinearLayout layoutMeld2;
    LinearLayout layoutMeld3;
    LinearLayout layoutMeld4;
    LinearLayout bottomSpreadCardLinear1;
    LinearLayout bottomSpreadCardLinear2;
    ImageView backCardLeft;
    ImageView backCardRight;
    ImageView ivTableCenter;
    ImageView imgStack1;
    ImageView imgStack2;
    ImageView imgStack3;
    ImageView imgStack4;
    ImageView imgStack5;
    Button bottomButtonA;
    Button bottomButtonB;
    Button bottomButtonC;
    Button balanceButton;
    Button bottomButtonD;
    Button actionButton;
    Button bottomButtonF;
    Button passButton;
    TextView bootAmount;
    FrameLayout bottomRightFrame;
    Button knockButton;
    TextView knockCount;
    FrameLayout centerLeftFrame;
    TextView centerRightText;
    FrameLayout middleFrame;
    ImageView centerEmblem;
    ImageView imgTurnMarker;
    LinearLayout leftCardsContainer;
    TextView rightNameText1;
    TextView leftNameText3;
    TextView rightNameText3;
    TextView rightNameText4;
    TextView leftNameText4;
    ImageView dividerBar;
    LinearLayout infoRow1;
    LinearLayout infoRow2;
    LinearLayout infoRow3;
    TextView maintenanceText;
    CountDownTimer turnCountdown;
    int cardWidth;
    int cardHeight;
    int cardWidth2;
    int cardHeight2;
    Timer dealTimer;
    int dealIndex;
    AppHelper appHelper;
    FrameLayout bootFrame;
    ImageView effectView;
    ImageView centerCardView;
    ImageView highlightImage;
    ImageView flashImage;
    ImageView badgeView;
    ImageView dealFlashView;
    ImageView[] bottomSpreadViews;
    ImageView[] leftCardViews;
    ImageView[] playerTwoCardViews;
    ImageView[] leftSpreadViews;
    ImageView[] leftCardViews2;
    LinearLayout centerTopPanel;
    FrameLayout centerBox;
    ImageView centerLogo;
    ImageView bottomRightDot;
    ImageView panelImage;
    ProgressBar centerProgress;
    TextView onlineName;
    TextView onlineChipsValue;
    FrameLayout centerBoardFrame;
    TextView tableInfoTitle;
    TextView leftNameText2;
    TextView rightNameText2;
    TextView leftNameText1;
    public int turnCount;
    CircularImageView bottomAvatar1;
    CircularImageView bottomAvatar2;
    CircularImageView bottomAvatar3;
    AnimationDrawable cardAnimation;
    com.c.a.b.b_2 imageOptions;
    Animation flipAnimation;
    Animation slideInRightAnim;
    Animation slideInLeftAnim;
    Animation slideOutLeftAnim;
    Animation slideOutRightAnim;
    Animation handPointerAnim;
    Animation progressRotateAnim;
    public Dialog dialog;
    TextView bottomCenterText;
    ConstraintLayout clRoot;
    CircularProgress bottomUserProgress;
    CircularProgress leftUserProgress;
    CircularProgress playerTwoTimer;
    ImageView bottomGlow1;
    ImageView bottomGlow2;
    ImageView bottomGlow3;
    Timer timer;
    TextView btnInviteDecline;
    Animation dealAnimation;
    Animation flip2Anim;
    CardDataSource cardDataSource;
    Dialog alertDialog;
    Random random;
    TextView playerTwoInviteLabel;
    ImageView avatarBadge1;
    ImageView avatarBadge2;
    ImageView avatarBadge3;
    Timer pileTimer;
    Timer idleTimer;
    Timer autoPlayTimer;
    PlayerInfo leftInfo;
    PlayerInfo rightInfo;
    PlayerInfo bottomInfo;
    SoundManager soundManager;
    private f gamesClient;
    FrameLayout overlayFrame;
    LinearLayout bottomLayout;
    ImageView avatarView;
    TextView statusText;
    FrameLayout overlayFrame2;
    Button actionButton2;
    ImageView btnPlayCard;
    ImageView bottomCardBack;
    ImageView bottomRightIcon;
    ImageView bunchHand1;
    ImageView bunchHand2;
    ImageView bannerImage;
    ImageView bunchFaceupCards;
    TextView messageText;
    LinearLayout bottomLayout2;
    LinearLayout centerPanel;
    LinearLayout extraLayout;
    FrameLayout avatarFrame;
    ImageView centerAvatar;
    ImageView bottomCardView;
    TextView leftUserName;
    public int[] cardImageIds = {R.drawable.u1, R.drawable.u2, R.drawable.u3, R.drawable.u4, R.drawable.u5, R.drawable.u6, R.drawable.u7, R.drawable.u8, R.drawable.u9, R.drawable.u10, R.drawable.u11, R.drawable.u12, R.drawable.u13, R.drawable.u14, R.drawable.u15, R.drawable.u16, R.drawable.u17, R.drawable.u18, R.drawable.u19, R.drawable.u20, R.drawable.u21, R.drawable.u22, R.drawable.u23, R.drawable.u24, R.drawable.u25, R.drawable.u26, R.drawable.u27, R.drawable.u28, R.drawable.u29, R.drawable.u30, R.drawable.u31, R.drawable.u32, R.drawable.u33, R.drawable.u34, R.drawable.u35, R.drawable.u36, R.drawable.u37, R.drawable.u38, R.drawable.u39, R.drawable.u40, R.drawable.u41, R.drawable.u42, R.drawable.u43, R.drawable.u44, R.drawable.u45, R.drawable.u46, R.drawable.u47, R.drawable.u48, R.drawable.u49, R.drawable.u50, R.drawable.u51, R.drawable.u52, R.drawable.u53, R.drawable.u54, R.drawable.u55, R.drawable.u56, R.drawable.u57, R.drawable.u58, R.drawable.u59, R.drawable.u60};
    ImageView[] leftDots = new ImageView[5];
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] discardCardViews = new ImageView[6];
    ImageView[] handTopViews = new ImageView[5];
    ImageView[] handCardViews = new ImageView[6];
    ImageView[] handRightViews = new ImageView[6];
    ImageView[] bottomDots = new ImageView[5];
    ImageView[] bottomCards = new ImageView[6];
    int dealerIndex = 0;
    int roundIndex = 0;
    int currentTurn = -1;
    ImageView[] bottomCardSlots = new ImageView[7];
    GameSession settings = GameSession.getInstance();
    int bottomBarSlots = 5;
    boolean sortAscending = true;
    int[] cardXPositions = new int[6];
    String lastAction = "";
    int[] cardOffsets = new int[6];
    int[] rightCoords = new int[6];
    ArrayList<String> selectedCards = new ArrayList<>();
    ArrayList<String> handCards = new ArrayList<>();
    ArrayList<String> discardCards = new ArrayList<>();
    ArrayList<String> leftPileCards = new ArrayList<>();
    ArrayList<String> leftPileExtra = new ArrayList<>();
    ArrayList<String> rightPileCards = new ArrayList<>();
    ArrayList<String> leftDiscards = new ArrayList<>();
    ArrayList<String> bottomSpreadCards = new ArrayList<>();
    ArrayList<String> meldCards6 = new ArrayList<>();
    ArrayList<ArrayList<String>> spreadGroups = new ArrayList<>();
    int currentSeat = 0;
    int playerOneSeat = 1;
    int playerTop = 2;
    int seatBottom = 0;
    boolean hasLeftFlight = false;
    boolean hasRightFlight = false;
    boolean centerReady = false;
    AnimationSet selfFlyAnimation = null;
    AnimationSet leftFlyAnimation = null;
    AnimationSet rightFlyAnimation = null;
    int selfAnimDone = 0;
    int leftAnimDone = 0;
    int rightAnimDone = 0;
    int centerAnimDone = 0;
    int totalDelay = 15;
    int winCount = 0;
    long animDuration = 100L;
    boolean knockArmed = false;
    boolean cardPending = false;
    int cardsPerHit = 5;
    int hitSlot = -1;
    int hitIndex = -1;
    boolean[] cardSelected = new boolean[6];
    long clickTime = 0L;
    long animationDuration = 500L;
    int deckCount = 52;
    boolean[] playedFlags = new boolean[3];
    boolean hitLeftActive = false;
    boolean hitRightActive = false;
    boolean hitTopActive = false;
    boolean isFirstTurn = true;
    boolean canPlayCard = false;
    boolean dealActive = false;
    boolean discardPending = false;
    boolean hasDrawn = false;
    boolean isRoundOver = false;
    boolean isWaiting = false;
    boolean autoWinEnabled = false;
    ArrayList<String> discardPile = new ArrayList<>();
    ArrayList<String> drawPile = new ArrayList<>();
    int lastWinnerSeat = 0;
    int knockerSeat = -1;
    ArrayList<String> pileCards = new ArrayList<>();
    boolean actionLocked = false;
    boolean knockPending = false;
    boolean drawPending = false;
    boolean dealPending = false;
    boolean leftInviteOpen = true;
    boolean rightInviteOpen = true;
    ArrayList<HashMap<String, String>> dealtCards = new ArrayList<>();
    int gameState = -1;
    boolean showCardFaces = false;
    int[][] cardRotations = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};
    int[][] cardShifts = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};
    float turnTimeLeft = 0.0f;
    float turnDurationMs = 0.0f;
    float timerStep = 0.0f;
    int secondsLeft = 0;
    int tickCounter = 0;
    int betMultiplier = 0;
    int playerTwoTimeout = 0;
    int playerOneTimeout = 0;
    int scoreTop = 0;
    boolean discardInProgress = false;
    boolean hasKnocked = false;
    boolean firstDeal = true;
    String playerThreeName = "";
    String playerTwoName = "";
    String pendingName = "";
    ArrayList<Integer> pileIndexes = new ArrayList<>();
    ArrayList<String> seatedPlayerNames = new ArrayList<>();
    int idleCounter = 0;
    int retryCount = 0;
    int lastPlayerIndex = -1;
    boolean isAutoPlay = true;
    boolean leftPlayed = false;
    boolean rightPlayed = false;
    Timer winTimer = null;
    boolean activeFlag = false;
    int animationDelayMs = 1500;
    private long lastTapTime = 0L;
    private int tapCooldown = 10;
    HashMap<String, String> profileData = new HashMap<>();
    /**
     * Taps on the bottom hand count only while a card may be played, bunchHand1 is GONE (8) and a
     * discard is awaited. The turn timer clears cardPending at five seconds left, so later taps
     * are ignored.
     */
    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            for (int i2 = 0; i2 < Playingtwo.this.bottomCards.length; i2++) {
                if (view == Playingtwo.this.bottomCards[i2] && Playingtwo.this.cardPending && Playingtwo.this.bunchHand1.getVisibility() == 8 && Playingtwo.this.discardPending) {
                    Playingtwo.this.clickTime = SystemClock.elapsedRealtime();
                    Playingtwo.onHandCardTapped(Playingtwo.this, i2);
                }
            }
        }
    };

    // Lays out the bottom player's spread cards and marks the current seat as having played.
    static void showBottomSpread(Playingtwo playingtwo) {
        playingtwo.bottomSpreadCardLinear1.removeAllViews();
        // -1 means no seat; using it to index playedFlags (length 3) would throw.
        if (playingtwo.currentSeat != -1) {
            playingtwo.playedFlags[playingtwo.currentSeat] = true;
        }
        // A single-suit, consecutive spread is ordered as a run; any other spread is grouped by
        // suit.
        playingtwo.bottomSpreadCards = isSingleSuit(playingtwo.bottomSpreadCards) && isConsecutive(playingtwo.bottomSpreadCards)
                ? playingtwo.sortRun(playingtwo.bottomSpreadCards)
                : playingtwo.sortCards(playingtwo.bottomSpreadCards, true);
        // The array is rebuilt on every call, so the views from an earlier layout are dropped
        // along with removeAllViews above.
        playingtwo.bottomSpreadViews = new ImageView[playingtwo.bottomSpreadCards.size()];
        DebugLog.log("<<<<<< bottomSpread 3333: " + playingtwo.bottomSpreadCards.size());
        LinearLayout spreadLayout = playingtwo.bottomSpreadCardLinear1;
        int i = 0;
        spreadLayout.setVisibility(0);
        playingtwo.bottomSeat.setVisibility(0);
        for (int i1 = 0; i1 < playingtwo.bottomSpreadCards.size(); i1++) {
            playingtwo.bottomSpreadViews[i1] = new ImageView(playingtwo.getApplicationContext());
            // Card size scales from a 1280-wide layout. On a 1920 px screen the width is
            // 1920*64/1280 = 96 and the height is 96*89/64 = 133 (integer division).
            int width = playingtwo.settings.screenWidth * 64 / 1280;
            int height = width * 89 / 64;
            LinearLayout.LayoutParams params;
            ImageView view;
            if (i1 == 0) {
                params = new LinearLayout.LayoutParams(width, height);
                view = playingtwo.bottomSpreadViews[i1];
            } else {
                params = new LinearLayout.LayoutParams(width, height);
                // Each card after the first overlaps the previous one by 40/1280 of the screen
                // width. At 1920 px that is 60 px, leaving 36 px of each card visible.
                params.leftMargin = -(playingtwo.settings.screenWidth * 40 / 1280);
                view = playingtwo.bottomSpreadViews[i1];
            }
            view.setLayoutParams(params);
            playingtwo.bottomSpreadViews[i1].setBackgroundResource(R.drawable.card_2);
            playingtwo.bottomSpreadViews[i1].setBackgroundResource(playingtwo.getCardDrawable(playingtwo.bottomSpreadCards.get(i1)));
            playingtwo.bottomSpreadCardLinear1.addView(playingtwo.bottomSpreadViews[i1]);
        }
        // All bottom slots are hidden first, then only the first cardsPerHit are shown again.
        // cardsPerHit must not exceed bottomCards.length (6), or the second loop throws.
        for (int i1 = 0; i1 < playingtwo.bottomCards.length; i1++) {
            playingtwo.bottomCards[i1].setVisibility(8);
        }
        for (int i1 = 0; i1 < playingtwo.cardsPerHit; i1++) {
            playingtwo.bottomCards[i1].setVisibility(0);
        }
        playingtwo.updateHandCards(0, false);
        // Listeners are attached only after every view exists. Each one is bound to its index in
        // the sorted list, so the index matches bottomSpreadCards.
        for (; i < playingtwo.bottomSpreadViews.length; i++) {
            playingtwo.bottomSpreadViews[i].setOnClickListener(new SpreadCardClickListener(playingtwo, i));
        }
    }

    // Converts the remaining timer fraction into a rotation angle.
    static float toDialRotation(float fraction) {
        // fraction*180/0.5 equals fraction*360, so a full fraction is one full turn. The timer
        // passes -turnTimeLeft: 1.0 gives -360 degrees, 0.25 gives -90, and 0 gives 0.
        double degrees = fraction * 180.0F;
        return (float) (degrees / 0.5);
    }

    /**
     * Sums getLeft up the parent chain, stopping at the child of the root view, which gives the x
     * offset within the root. Scroll and translation are not included. The view must sit below the
     * root view, because each parent is cast to View.
     */
    private int getAbsoluteLeft(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return view.getLeft() + getAbsoluteLeft((View) view.getParent());
    }

    /**
     * Unlike getAbsoluteLeft, this is in screen coordinates, so any window offset is included.
     */
    private static int getScreenX(ImageView imageView) {
        int[] iArr = new int[2];
        imageView.getLocationOnScreen(iArr);
        return iArr[0];
    }

    /**
     * Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException, and bytes that
     * are not an image give a null bitmap.
     */
    public static Bitmap decodeBitmap(String str) {
        byte[] decode = Base64.decode(str, 0);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * The offsets are relative to the view's current position. With fillAfter false the view jumps
     * back when the animation ends, so any final position has to be set separately.
     */
    private static TranslateAnimation createSlideAnimation(float f, float f2, long j) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, f, 0.0f, f2);
        translateAnimation.setDuration(j);
        translateAnimation.setFillAfter(false);
        return translateAnimation;
    }

    /**
     * Only the first equal entry is removed, so other copies of a duplicate stay. The list is
     * changed in place and the same instance is returned; if nothing matches, it comes back
     * unchanged.
     */
    private static ArrayList<String> removeCard(ArrayList<String> arrayList, String str) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).equals(str)) {
                arrayList.remove(i);
                return arrayList;
            }
        }
        return arrayList;
    }

    /**
     * @param cards  List of cards to sort
     * @param bySuit true → group by suit, each suit sorted ascending by value; false → sort ascending by value
     */
    private ArrayList<String> sortCards(ArrayList<String> cards, boolean bySuit) {
        // With bySuit the result is a new list in suit order c, l, f, k, each card rebuilt as
        // "suit-value". A card containing none of these letters is dropped, and the caller's list
        // is also sorted in place. Without bySuit the caller's own list is sorted and returned.
        ArrayList<String> cards2 = new ArrayList<>();

        if (bySuit) {
            Collections.sort(cards);
            ArrayList<Integer> cards3_c = new ArrayList<>();
            ArrayList<Integer> cards4_l = new ArrayList<>();
            ArrayList<Integer> cards5_f = new ArrayList<>();
            ArrayList<Integer> cards6_k = new ArrayList<>();

            for (int i = 0; i < cards.size(); i++) {
                // The first matching letter decides the suit, so the order of these checks matters
                // for any card string that holds more than one of the letters.
                if (cards.get(i).contains("c")) {
                    cards3_c.add(getCardValue(cards.get(i)));
                } else if (cards.get(i).contains("l")) {
                    cards4_l.add(getCardValue(cards.get(i)));
                } else if (cards.get(i).contains("f")) {
                    cards5_f.add(getCardValue(cards.get(i)));
                } else if (cards.get(i).contains("k")) {
                    cards6_k.add(getCardValue(cards.get(i)));
                }
            }

            Collections.sort(cards3_c);
            Collections.sort(cards4_l);
            Collections.sort(cards5_f);
            Collections.sort(cards6_k);

            for (int i = 0; i < cards3_c.size(); i++) {
                cards2.add("c-" + cards3_c.get(i));
            }
            for (int i = 0; i < cards4_l.size(); i++) {
                cards2.add("l-" + cards4_l.get(i));
            }
            for (int i = 0; i < cards5_f.size(); i++) {
                cards2.add("f-" + cards5_f.get(i));
            }
            for (int i = 0; i < cards6_k.size(); i++) {
                cards2.add("k-" + cards6_k.get(i));
            }
            cards3_c.clear();
            cards5_f.clear();
            cards4_l.clear();
            cards6_k.clear();
        } else {
            Collections.sort(cards, new CardComparator());
            cards2 = cards;
        }
        return cards2;
    }

    /**
     * Hides the prompt and restarts the 30-second turn countdown that drives all three progress
     * dials.
     */
    private void startTurnTimer() {
        this.messageText.setVisibility(8);
        try {
            // The previous timer is cancelled first, so two countdowns never tick against the same
            // fields.
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            this.turnDurationMs = 30000.0f;
            // Ticks come every 100 ms, so the step is 1/300 and turnTimeLeft falls from 1.0 to 0
            // over 300 ticks. secondsLeft starts at 30.
            this.timerStep = 1.0f / (this.turnDurationMs / 100.0f);
            this.secondsLeft = (int) (this.turnDurationMs / 1000.0f);
            this.tickCounter = 0;
            this.turnTimeLeft = 1.0f;
            this.timer = new Timer();
            // This runs on the Timer's background thread, so every view change is posted through
            // runOnUiThread.
            this.timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public final void run() {
                    Playingtwo.this.turnTimeLeft = Playingtwo.this.turnTimeLeft - Playingtwo.this.timerStep;
                    // Float steps of 1/300 may not sum exactly to 1, so the end is tested with <=
                    // 0 rather than equality. After the cancel, the rest of this tick still runs
                    // once.
                    if (Playingtwo.this.turnTimeLeft <= 0.0f) {
                        Playingtwo.this.cardPending = false;
                        if (Playingtwo.this.timer != null) {
                            Playingtwo.this.timer.cancel();
                            Playingtwo.this.timer = null;
                        }
                        Playingtwo.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                Playingtwo.this.hideActionButtons();
                                Playingtwo.this.resetTableCards();
                            }
                        });
                    }
                    Playingtwo.this.tickCounter = Playingtwo.this.tickCounter + 1;
                    // Ten 100 ms ticks make one second.
                    if (Playingtwo.this.tickCounter >= 10) {
                        Playingtwo.this.tickCounter = 0;
                        Playingtwo.this.secondsLeft = Playingtwo.this.secondsLeft - 1;
                        // Under ten seconds, the discard prompt appears only while a discard is
                        // still owed and no table card is showing.
                        if (Playingtwo.this.secondsLeft < 10 && Playingtwo.this.cardPending && Playingtwo.this.discardPending && !Playingtwo.this.isAnyTableCardVisible()) {
                            Playingtwo.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    Playingtwo.this.messageText.setVisibility(0);
                                    Playingtwo.this.messageText.setText(Playingtwo.this.getResources().getString(R.string.Please_throw_one_card_to_pile));
                                }
                            });
                        }
                        // From five seconds left, card taps are refused, so a discard cannot start
                        // just as time runs out.
                        if (Playingtwo.this.secondsLeft <= 5) {
                            Playingtwo.this.cardPending = false;
                        }
                    }
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // All three seat dials read the same value, and the glow views turn
                            // through toDialRotation.
                            Playingtwo.this.bottomUserProgress.setValue(Playingtwo.this.turnTimeLeft);
                            Playingtwo.this.leftUserProgress.setValue(Playingtwo.this.turnTimeLeft);
                            Playingtwo.this.playerTwoTimer.setValue(Playingtwo.this.turnTimeLeft);
                            Playingtwo.this.bottomGlow1.setRotation(Playingtwo.toDialRotation(-Playingtwo.this.turnTimeLeft));
                            Playingtwo.this.bottomGlow2.setRotation(Playingtwo.toDialRotation(-Playingtwo.this.turnTimeLeft));
                            Playingtwo.this.bottomGlow3.setRotation(Playingtwo.toDialRotation(-Playingtwo.this.turnTimeLeft));
                        }
                    });
                }
            }, 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sort comparator: by card value.
     */
    public final class CardComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            // Cards are ordered by getCardValue only, so suit is ignored. Equal values keep their
            // previous order because Collections.sort is stable.
            return Playingtwo.getCardValue((String) obj).compareTo(Playingtwo.getCardValue((String) obj2));
        }
    }
}
