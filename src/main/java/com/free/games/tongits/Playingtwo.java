package com.free.games.tongits;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import model.PlayerInfo;
import utils.AppHelper;
import utils.CardDataSource;
import utils.CircularImageView;
import utils.CircularProgress;
import utils.DebugLog;
import utils.GameSession;
import utils.PlayGamesHelper;
import utils.PrefKeys;
import utils.PreferenceManager;

/**
 * Table screen for three seats: the local player (seat 0) and the players to the left (1) and
 * right (2). The own hand of up to six cards is in bottomCards, and the two opponent seats are
 * shown through the other view arrays.
 *
 * Game table screen. Seats are told apart by selfSeat (0), leftSeat (1) and rightSeat (2).
 * showHitResult and animateCardToPile compare against these fields, so the three must stay
 * distinct. It animates spreads and melds, deals the hands, and runs the turn timer.
 *
 * This table screen acts as the click and checked-change listener for its own views.
 */
public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The static helpers post their follow-up tasks here, so it must be set before any of them
     * runs.
     */
    public static Handler handler;
    LinearLayout leftUserCard;
    LinearLayout rightUser;
    LinearLayout rightUserDotLinear;
    LinearLayout rightUserCard;
    FrameLayout rightAvatarFrame;
    ImageView rightUserBootAmount;
    LinearLayout leftUserOpenCard;
    LinearLayout leftUserDotLinear;
    LinearLayout bottomUserDotLinear;
    FrameLayout bottomAvatarFrame;
    ImageView topImage;
    ImageView bottomUserBootAmount;
    TextView bottomUserName;
    ImageView autoWin;
    ImageView doublePay;
    ImageView tonksOut;
    ImageView rayBottom;
    LinearLayout leftSpread2;
    LinearLayout rightSpread1;
    LinearLayout rightSpread2;
    LinearLayout bottomSpread;
    ImageView leftHit1Aagal;
    ImageView leftHit1Pachal;
    ImageView leftHit2Aagal;
    ImageView leftHit2Pachal;
    ImageView rightHit1Aagal;
    ImageView rightHit1Pachal;
    ImageView rightHit2Aagal;
    ImageView rightHit2Pachal;
    // Animation effects
    ImageView bottomHit1Aagal;
    ImageView bottomHit1Pachal;
    ImageView bottomHit2Aagal;
    ImageView bottomHit2Pachal;
    LinearLayout leftSpreadCardLinear1;
    LinearLayout leftSpreadCardLinear2;
    LinearLayout rightSpreadCardLinear1;
    LinearLayout rightSpreadCardLinear2;
    LinearLayout bottomSpreadCardLinear1;
    LinearLayout bottomSpreadCardLinear2;
    ImageView backCardLeft;
    ImageView backCardRight;
    ImageView imgStack1;
    ImageView rayLeft;
    ImageView rayRight;
    ImageView imgStack4;
    ImageView imgStack5;
    Button newCardButton;
    Button faceupButton;
    Button sortCardButton;
    Button totalBoot;
    Button discardButton;
    Button spreadButton;
    Button hitButton;
    Button roundButton;
    TextView bootAmount;
    FrameLayout knockFrame;
    Button knockButton;
    TextView knockCount;
    FrameLayout frameKnock;
    TextView centerRightText;
    FrameLayout middleFrame;
    ImageView themeImage;
    ImageView yellowBorder;
    LinearLayout leftSpread1;
    TextView tableInfoBootamountValue;
    TextView tableInfoMinimumChipText;
    TextView tableInfoMinimumChipValue;
    TextView tableType;
    TextView tableTypeInbuildtext;
    ImageView tableInfoLine;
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
    ImageView knockImage;
    ImageView timeoutImage;
    ImageView spreadImage;
    ImageView tonkText;
    ImageView hitImage;
    ImageView[] bottomSpreadViews;
    ImageView[] leftMeld1Views;
    ImageView[] rightMeld1Views;
    /**
     * Card views laid out in the meld area after a left spread
     */
    ImageView[] leftSpreadViews;
    ImageView[] rightMeld2Views;
    LinearLayout onlineNotification;
    FrameLayout onlineImageBack;
    ImageView onlineImage;
    ImageView onlineDot;
    ImageView panelImage;
    ProgressBar onlineProgressBar;
    TextView onlineName;
    TextView onlineChipsValue;
    FrameLayout tableInfoFrame;
    TextView tableInfoTitle;
    TextView tableInfoNameText;
    TextView tableInfoName;
    TextView tableInfoBootamountText;
    public int turnCount;
    CircularImageView bottomUserImage;
    CircularImageView rightUserImage;
    CircularImageView leftUserImage;
    AnimationDrawable cardAnimation;
    DisplayImageOptions imageOptions;
    Animation flipAnimation;
    Animation slideInRightAnim;
    Animation slideInLeftAnim;
    Animation slideOutLeftAnim;
    Animation slideOutRightAnim;
    Animation handPointerAnim;
    Animation progressRotateAnim;
    public Dialog dialog;
    TextView waitingText;
    ConstraintLayout clRoot;
    CircularProgress bottomUserProgress;
    CircularProgress leftUserProgress;
    CircularProgress rightUserProgress;
    ImageView bottomUserStar;
    ImageView leftUserStar;
    ImageView rightUserStar;
    Timer timer;
    TextView startGameButton;
    Animation dealAnimation;
    Animation flip2Anim;
    CardDataSource cardDataSource;
    Dialog alertDialog;
    Random random;
    TextView rightUserName;
    ImageView rightTag;
    ImageView bottomTag;
    ImageView leftTag;
    Timer pileTimer;
    Timer idleTimer;
    Timer autoPlayTimer;
    PlayerInfo leftInfo;
    PlayerInfo rightInfo;
    PlayerInfo bottomInfo;
    SoundManager soundManager;
    private GoogleApiClient gamesClient = new GoogleApiClient(this);
    FrameLayout overlayFrame;
    LinearLayout topLeftLinear;
    ImageView backButton;
    TextView standupText;
    // Dialogs and overlays
    FrameLayout bunchFrame;
    Button deckButton;
    ImageView bunchOpenCards;
    ImageView bunchBottomArrow1;
    ImageView bunchBottomArrow2;
    ImageView bunchHand1;
    ImageView bunchHand2;
    ImageView flyingCard;
    ImageView bunchFaceupCards;
    TextView messageText;
    LinearLayout bottomLayout2;
    FrameLayout avatarFrame;
    ImageView modeImage;
    ImageView leftUserBootAmount;
    TextView leftUserName;
    public int[] cardImageIds = {R.drawable.u1, R.drawable.u2, R.drawable.u3, R.drawable.u4, R.drawable.u5, R.drawable.u6, R.drawable.u7, R.drawable.u8, R.drawable.u9, R.drawable.u10, R.drawable.u11, R.drawable.u12, R.drawable.u13, R.drawable.u14, R.drawable.u15, R.drawable.u16, R.drawable.u17, R.drawable.u18, R.drawable.u19, R.drawable.u20, R.drawable.u21, R.drawable.u22, R.drawable.u23, R.drawable.u24, R.drawable.u25, R.drawable.u26, R.drawable.u27, R.drawable.u28, R.drawable.u29, R.drawable.u30, R.drawable.u31, R.drawable.u32, R.drawable.u33, R.drawable.u34, R.drawable.u35, R.drawable.u36, R.drawable.u37, R.drawable.u38, R.drawable.u39, R.drawable.u40, R.drawable.u41, R.drawable.u42, R.drawable.u43, R.drawable.u44, R.drawable.u45, R.drawable.u46, R.drawable.u47, R.drawable.u48, R.drawable.u49, R.drawable.u50, R.drawable.u51, R.drawable.u52, R.drawable.u53, R.drawable.u54, R.drawable.u55, R.drawable.u56, R.drawable.u57, R.drawable.u58, R.drawable.u59, R.drawable.u60};
    /**
     * Five meld views per seat; every meld count is capped at 5 to fit them.
     */
    ImageView[] leftDots = new ImageView[5];
    /**
     * Six hand views per seat. The drawn-card view is picked by hand size minus one.
     */
    ImageView[] leftHandViews = new ImageView[6];
    ImageView[] leftOpenCardViews = new ImageView[6];
    ImageView[] rightDots = new ImageView[5];
    ImageView[] rightHandViews = new ImageView[6];
    ImageView[] rightOpenCardViews = new ImageView[6];
    ImageView[] bottomDots = new ImageView[5];
    ImageView[] bottomCards = new ImageView[6];
    int dealerIndex = 0;
    int roundIndex = 0;
    int currentTurn = -1;
    ImageView[] bottomCardSlots = new ImageView[7];
    /**
     * This is the shared GameSession instance. initViews reads its screen size and scaling along
     * with the static typeface, so those must be ready before it runs.
     */
    GameSession gameSession = GameSession.getInstance();
    int bottomBarSlots = 5;
    boolean sortAscending = true;
    /**
     * Left margins of the six own slots. All six are filled even when the hand is shorter.
     */
    int[] cardx = new int[6];
    String lastAction = "";
    int[] cardOffsets = new int[6];
    int[] rightCoords = new int[6];
    /**
     * Selected card strings in tap order. This list is kept in step with cardSelectedArray, which
     * flags the same cards by hand index.
     */
    ArrayList<String> selectedCards = new ArrayList<>();
    ArrayList<String> handCards = new ArrayList<>();
    ArrayList<String> discardCards = new ArrayList<>();
    /**
     * leftMeld1 and leftMeld2 are cleared when the left seat leaves. rightMeld1 and
     * rightMeld2 are cleared when the right seat leaves. selfMeld1 holds the bottom seat's
     * cards.
     */
    ArrayList<String> leftMeld1 = new ArrayList<>();
    ArrayList<String> leftMeld2 = new ArrayList<>();
    ArrayList<String> rightMeld1 = new ArrayList<>();
    ArrayList<String> rightMeld2 = new ArrayList<>();
    ArrayList<String> selfMeld1 = new ArrayList<>();
    ArrayList<String> selfMeld2 = new ArrayList<>();
    ArrayList<ArrayList<String>> spreadGroups = new ArrayList<>();
    int currentSeat = 0;
    /** Left opponent seat index. */
    int leftSeat = 1;
    /** Right opponent seat index. */
    int rightSeat = 2;
    int seatBottom = 0;
    boolean hasLeftFlight = false;
    boolean hasRightFlight = false;
    boolean hasSelfFlight = false;
    AnimationSet selfFlyAnimation = null;
    AnimationSet leftFlyAnimation = null;
    AnimationSet rightFlyAnimation = null;
    int leftDealt = 0;
    int rightDealt = 0;
    int selfDealt = 0;
    int centerAnimDone = 0;
    /**
     * Default for three seats at five cards each; reset from the seat count at every deal.
     */
    int totalDealCards = 15;
    int winCount = 0;
    long animDuration = 100L;
    boolean knockArmed = false;
    boolean cardPending = false;
    int cardsPerHit = 5;
    int hitSlot = -1;
    int hitIndex = -1;
    /**
     * There is one flag per hand card view, six in all, matching rightHandViews and
     * leftHandViews. sendTcodRequest clears them all.
     */
    boolean[] cardSelectedArray = new boolean[6];
    long clickTime = 0L;
    /**
     * One value drives the scale, the translation and the delay before tiles are redrawn, so
     * changing it keeps all three in step.
     */
    long animationDuration = 500L;
    /**
     * Full deck; decremented once per drawn card and reset to 52 at each deal.
     */
    int deckCount = 52;
    /**
     * This is indexed by seat number, so the seat fields must stay within 0..2.
     */
    boolean[] playedFlags = new boolean[3];
    boolean selfHitActive = false;
    boolean leftHitActive = false;
    boolean rightHitActive = false;
    boolean isFirstTurn = true;
    boolean canPlayCard = false;
    boolean dealActive = false;
    boolean discardPending = false;
    boolean hasDrawn = false;
    boolean isRoundOver = false;
    boolean isWaiting = false;
    boolean autoWinEnabled = false;
    ArrayList<String> rightCards = new ArrayList<>();
    ArrayList<String> leftCards = new ArrayList<>();
    int lastWinnerSeat = 0;
    /**
     * Stays -1 until a hit banner response supplies a seat.
     */
    int knockerSeat = -1;
    ArrayList<String> pileCards = new ArrayList<>();
    boolean actionLocked = false;
    boolean knockPending = false;
    /**
     * Set only by a top-seat pickup in moveCards.
     */
    boolean drawPending = false;
    boolean dealPending = false;
    boolean leftInviteOpen = true;
    boolean rightInviteOpen = true;
    ArrayList<HashMap<String, String>> bots = new ArrayList<>();
    /**
     * Starts at -1. initViews treats only 0 as the state that shows the knock and dot views, so it
     * has to be set before initViews runs for them to appear.
     */
    int gameState = -1;
    /**
     * When false, card backs are shown instead of card faces
     */
    boolean showCardFaces = false;
    // Card rotation per hand layout, indexed by [6 - hand size][card position]
    int[][] dX = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};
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
    /**
     * Starting at 0 lets the first tap through in practice, since elapsedRealtime is normally far
     * past 1000 ms.
     */
    private long lastTapTime = 0L;
    private int tapCooldown = 10;
    HashMap<String, String> profileData = new HashMap<>();
    boolean startSignalReceived = false;
    // Sends the requests to the table in order, on a thread of its own.
    static final ExecutorService tableWriter = Executors.newSingleThreadExecutor();
    /**
     * Taps on the bottom hand count only while a card may be played, bunchHand1 is GONE and a
     * discard is awaited. The turn timer clears cardPending at five seconds left, so later taps
     * are ignored.
     */
    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            for (int i2 = 0; i2 < Playingtwo.this.bottomCards.length; i2++) {
                if (view == Playingtwo.this.bottomCards[i2] && Playingtwo.this.cardPending && Playingtwo.this.bunchHand1.getVisibility() == View.GONE && Playingtwo.this.discardPending) {
                    Playingtwo.this.clickTime = SystemClock.elapsedRealtime();
                    Playingtwo.onHandCardTapped(Playingtwo.this, i2);
                }
            }
        }
    };
    ImageView pileImage;
    /**
     * Top of the hand row. Together with the slot lefts, it gives the landing point for a drawn
     * card.
     */
    int targetY;
    // Seat indexes: this player, the first opponent and the second opponent
    int selfSeat = 0;
    // Vertical card offset in 1/720 of the card height, indexed by [6 - hand size][card position]
    int[][] cardY = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};
    /**
     * elapsedRealtime of the last hand tap. Changes to the wall clock do not move that clock, so
     * the double-tap window holds.
     */
    private long lastCardTapTime = 0L;
    ImageView rightPlayerImage;
    ImageView selfPlayerImage;
    TextView infoText;
    ImageView extraImage;
    PlayGamesHelper playGames = new PlayGamesHelper();
    /**
     * selfPlayer tracks the bottom seat (selfSeat), leftPlayer the left seat
     * (leftSeat), and rightPlayer the right seat (rightSeat), as the dealing code uses them.
     */
    PlayerInfo selfPlayer;
    PlayerInfo leftPlayer;
    PlayerInfo rightPlayer;
    FrameLayout rootLayout;
    LinearLayout cardsLayout;
    ImageView leftCardBack;
    ImageView rightCardBack;
    ImageView discardImage;
    int animStepCount = 0;
    boolean cardPicked = false;
    boolean meldInProgress = false;
    boolean selfMeldChanged = false;
    boolean leftMeldChanged = false;
    boolean rightMeldChanged = false;
    boolean selfDrew = false;
    boolean roundEnded = false;
    boolean leftDrew = false;
    boolean rightDrew = false;
    ImageView rightImage; // image in right corner-top
    /**
     * badges shown for the winning seat
     */
    ImageView badge0;
    ImageView badge1;
    ImageView badge2;
    public int gamePhase;
    Animation badgeAnimation;
    LinearLayout cardRowLayout;
    boolean dataLoaded = false;
    TextView knockPointsText;
    int countdownSeconds = 5;
    FrameLayout rightUserFrame;
    ImageView rightUserProgressRing;
    LinearLayout rightOpenCardLayout;
    LinearLayout bottomUserLayout;
    FrameLayout bottomUserFrame;
    ImageView bottomUserProgressRing;
    ImageView onlineChipsImage;
    Animation cardInAnimation;
    Animation alphaAnim;
    LinearLayout leftUserLayout;
    FrameLayout leftUserFrame;
    ImageView leftUserProgressRing;
    ImageView[] tableCardViews = new ImageView[6];
    FrameLayout avatarBox;
    int rightUserTimer=0;
    int leftUserTimer=0;
    int userTimer=0;
    HashMap<String, String> userInfo = new HashMap<String, String>();
    LinearLayout rightInfoLayout;
    ImageView rightStatusImage;
    ImageView overlayImage;
    LinearLayout leftInfoLayout;
    ImageView leftStatusImage;
    ImageView leftIcon;
    ImageView rightIcon;
    Timer countdownTimer;
    FrameLayout rootFrame;
    LinearLayout topLayout;
    ImageView myIcon;
    TextView titleText;
    ImageView centerImage;
    LinearLayout infoLayout;
    boolean cardsDealt = false;
    ImageView topRightIcon;
    LinearLayout linearLayout;
    ImageView imgImageView;
    TextView txtTextView;
    FrameLayout layoutInTopPlayer;
    Button extraButton;
    ImageView imgMsgUserView;
    ImageView imgRightIcon;
    ImageView ivAvatar;
    ImageView rightCardView;
    ImageView deckView;
    AppHelper cardAnimator;
    boolean isInvite = true;
    String pp2Player2="";
    String pp2Player3="";
    ImageView leftBadge;
    ImageView rightBadge;
    ImageView ownAvatarFrame;
    ImageView ownBadge;
    ImageView leftSlot1;
    ImageView leftSlot2;
    ImageView leftSlot3;
    ImageView rightSlot1;
    ImageView rightMeldMarker1;
    ImageView rightMeldMarker2;
    ImageView topMeldMarker1;
    ImageView topMeldMarker2;
    ImageView ownMeldMarker1;
    ImageView ownMeldMarker2;
    ImageView highlightBars;
    ImageView trophy;
    ImageView rightSlot2;
    ImageView rightSlot3;
    ImageView topSlot1;
    ImageView topSlot2;
    ImageView topSlot3;
    FrameLayout centerBoardL;
    ImageView bottomAvatar1cont;
    ImageView bottomAvatar2cont;
    ImageView bottomAvatar3cont;
    ImageView ivIndividual1L;
    ImageView ivIndividual1T;
    ImageView ivIndividual1R;
    FrameLayout box;
    ImageView bgProgress;
    FrameLayout centerBoardR;
    SoundManager soundPlayer;
    TextView tvdes;
    FrameLayout discardFrame;
    ImageView deckFlashView;
    ImageView discardCard;
    ImageView discardBadge;

    // Lays out the bottom player's spread cards and marks the current seat as having played.
    static void showBottomSpread(Playingtwo playingtwo) {
        playingtwo.bottomSpreadCardLinear1.removeAllViews();
        // -1 means no seat; using it to index playedFlags (length 3) would throw.
        if (playingtwo.currentSeat != -1) {
            playingtwo.playedFlags[playingtwo.currentSeat] = true;
        }
        // A single-suit, consecutive spread is ordered as a run; any other spread is grouped by
        // suit.
        playingtwo.selfMeld1 = allSameSuit(playingtwo.selfMeld1) && isSequence(playingtwo.selfMeld1)
                ? playingtwo.arrangeSequence(playingtwo.selfMeld1)
                : playingtwo.sortCards(playingtwo.selfMeld1, true);
        // The array is rebuilt on every call, so the views from an earlier layout are dropped
        // along with removeAllViews above.
        playingtwo.bottomSpreadViews = new ImageView[playingtwo.selfMeld1.size()];
        DebugLog.log("<<<<<< bottomSpread 3333: " + playingtwo.selfMeld1.size());
        LinearLayout spreadLayout = playingtwo.bottomSpreadCardLinear1;
        int i = 0;
        spreadLayout.setVisibility(View.VISIBLE);
        playingtwo.bottomSpread.setVisibility(View.VISIBLE);
        for (int i1 = 0; i1 < playingtwo.selfMeld1.size(); i1++) {
            playingtwo.bottomSpreadViews[i1] = new ImageView(playingtwo.getApplicationContext());
            // Card size scales from a 1280-wide layout. On a 1920 px screen the width is
            // 1920*64/1280 = 96 and the height is 96*89/64 = 133 (integer division).
            int width = playingtwo.gameSession.screenWidth * 64 / 1280;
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
                params.leftMargin = -(playingtwo.gameSession.screenWidth * 40 / 1280);
                view = playingtwo.bottomSpreadViews[i1];
            }
            view.setLayoutParams(params);
            playingtwo.bottomSpreadViews[i1].setBackgroundResource(R.drawable.card_2);
            playingtwo.bottomSpreadViews[i1].setBackgroundResource(playingtwo.getCardResourceId(playingtwo.selfMeld1.get(i1)));
            playingtwo.bottomSpreadCardLinear1.addView(playingtwo.bottomSpreadViews[i1]);
        }
        // All bottom slots are hidden first, then only the first cardsPerHit are shown again.
        // cardsPerHit must not exceed bottomCards.length (6), or the second loop throws.
        for (int i1 = 0; i1 < playingtwo.bottomCards.length; i1++) {
            playingtwo.bottomCards[i1].setVisibility(View.GONE);
        }
        for (int i1 = 0; i1 < playingtwo.cardsPerHit; i1++) {
            playingtwo.bottomCards[i1].setVisibility(View.VISIBLE);
        }
        playingtwo.layoutHand(0, false);
        // Listeners are attached only after every view exists. Each one is bound to its index in
        // the sorted list, so the index matches selfMeld1.
        for (; i < playingtwo.bottomSpreadViews.length; i++) {
            playingtwo.bottomSpreadViews[i].setOnClickListener(new BottomPileClickListener(playingtwo, i));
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
     * Malformed Base64 throws IllegalArgumentException, and bytes that
     * are not an image give a null bitmap.
     */
    public static Bitmap decodeBitmap(String str) {
        byte[] decode = Base64.decode(str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * The offsets are relative to the view's current position. With fillAfter false the view jumps
     * back when the animation ends, so any final position has to be set separately.
     */
    private static TranslateAnimation createSlideAnimation(float dx, float dy, long duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, dx, 0.0f, dy);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(false);
        return translateAnimation;
    }

    /**
     * Only the first equal entry is removed, so other copies of a duplicate stay. The list is
     * changed in place and the same instance is returned; if nothing matches, it comes back
     * unchanged.
     */
    private static ArrayList<String> removeCard(ArrayList<String> cards, String card) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).equals(card)) {
                cards.remove(i);
                return cards;
            }
        }
        return cards;
    }

    /**
     * @param cards  List of cards to sort
     * @param bySuit true → group by suit, each suit sorted ascending by value; false → sort ascending by value
     */
    ArrayList<String> sortCards(ArrayList<String> cards, boolean bySuit) {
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
    void startTurnTimer() {
        this.messageText.setVisibility(View.GONE);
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
                                    Playingtwo.this.messageText.setVisibility(View.VISIBLE);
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
                            Playingtwo.this.rightUserProgress.setValue(Playingtwo.this.turnTimeLeft);
                            Playingtwo.this.bottomUserStar.setRotation(Playingtwo.toDialRotation(-Playingtwo.this.turnTimeLeft));
                            Playingtwo.this.leftUserStar.setRotation(Playingtwo.toDialRotation(-Playingtwo.this.turnTimeLeft));
                            Playingtwo.this.rightUserStar.setRotation(Playingtwo.toDialRotation(-Playingtwo.this.turnTimeLeft));
                        }
                    });
                }
            }, 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void RiseCell(int position, int raiseDp) {
        DebugLog.log("<<<< MultipleCardUp : index  " + position + "<< upsize " + raiseDp);

        // RiseCell works on top of an existing selection. It returns without change for a position
        // outside the hand, for a hand of more than six (the view arrays and layout tables hold
        // six) or for an empty selection.
        if (position >= handCards.size())
            return;
        if (handCards.size() > 6)
            return;
        String s = handCards.get(position);
        if (countSelectedSlots() <= 0 || selectedCards.size() <= 0)
            return;


        String str = selectedCards.get(0).toString();

        // Only the first selected card's value is compared. A tapped card of another value leaves
        // the selection unchanged.
        if (isAllSameRank(s, selectedCards)) {
            String op = s;
            if (getCardValue(str) == getCardValue(op)) {
                FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                        cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                int xpos = cardx[position];

                // This is the raised top margin. For example, targetY 600, cardHeight 180, table
                // value 40 and raiseDp 22 give 600 + 180 * 40 / 720 - 22 = 588. The table row is 6
                // - hand size, so the hand must hold one to six cards.
                int mTopMargin = targetY
                        + (cardHeight * cardY[6 - handCards.size()][position] / 720)
                        - raiseDp;
                newLayoutParams.leftMargin = xpos;
                newLayoutParams.topMargin = mTopMargin;
                bottomCards[position].setRotation(dX[6 - handCards.size()][position]);
                bottomCards[position].setLayoutParams(newLayoutParams);
                bottomCards[position].setVisibility(View.VISIBLE);
                cardSelectedArray[position] = true;
                selectedCards.add(handCards.get(position));
                showHitTargets(handCards.get(position));
                setCardBackground(true, position);
            }
        } else if (allSameRank(s)) {
            ArrayList<String> arrayList = selectedCards;
            String op = s;
            int sVal = getCardValue(op);
            // stays true when no selected card continues a sequence with the tapped card
            boolean existing = true;
            for (int t = 0; t < arrayList.size(); t++) {
                int j = getCardValue(arrayList.get(t));

                // A selected ace counts as 1 or 14 depending on the tapped card and on what isAkqSequence
                // and isOneTwoThreeSeq return, so it can continue a sequence either below a 2 or above a
                // king. Any other combination leaves it at 1.
                if (j == 1) {
                    if (sVal == 13 && isAkqSequence(arrayList, sVal))
                        j = 14;
                    else if (sVal == 12 && isAkqSequence(arrayList, sVal))
                        j = 14;
                    else if (sVal == 2 && isOneTwoThreeSeq(arrayList, sVal))
                        j = 1;
                    else if (sVal == 3 && isOneTwoThreeSeq(arrayList, sVal))
                        j = 1;
                    else if (sVal == 2 && !isOneTwoThreeSeq(arrayList, sVal))
                        j = 14;
                    else if (sVal == 13 && !isAkqSequence(arrayList, sVal))
                        j = 1;
                }

                // A tapped ace becomes 14 as soon as any selected card is a king, and sVal keeps
                // that value for the rest of the loop.
                if (sVal == 1) {
                    for (int x = 0; x < arrayList.size(); x++) {
                        if (getCardValue(arrayList.get(x)) == 13) {
                            sVal = 14;
                        }
                    }
                }
                // The tapped card joins only if it sits directly next to one selected card. For
                // example, with a selected 7, a tapped 6 (j - 1 == 6) or a tapped 8 (j + 1 == 8)
                // joins. The first match wins and the loop stops.
                if (j - 1 == sVal) {
                    FrameLayout.LayoutParams newLayoutParams = null;
                    newLayoutParams = new FrameLayout.LayoutParams(
                            cardWidth, cardHeight, Gravity.TOP
                            | Gravity.LEFT);

                    int xpos = cardx[position];

                    int mTopMargin = targetY
                            + (cardHeight * cardY[6 - handCards.size()][position] / 720)
                            - raiseDp;
                    newLayoutParams.leftMargin = xpos;
                    newLayoutParams.topMargin = mTopMargin;
                    bottomCards[position].setRotation(dX[6 - handCards.size()][position]);
                    bottomCards[position].setLayoutParams(newLayoutParams);
                    bottomCards[position].setVisibility(View.VISIBLE);

                    cardSelectedArray[position] = true;
                } else if ((j + 1) == sVal) {
                    // Breaking here leaves existing true, so the current selection is dropped
                    // below and the tapped 2 is raised alone.
                    if (sVal == 2
                            && getCardValue(arrayList.get(t)) == 1
                            && countSelectedSlots() >= 3) {

                        break;

                    } else {

                        FrameLayout.LayoutParams newLayoutParams = null;

                        newLayoutParams = new FrameLayout.LayoutParams(
                                cardWidth, cardHeight, Gravity.TOP
                                | Gravity.LEFT);

                        int xpos = cardx[position];

                        int mTopMargin = targetY
                                + (cardHeight * cardY[6 - handCards.size()][position] / 720)
                                - raiseDp;
                        newLayoutParams.leftMargin = xpos;
                        newLayoutParams.topMargin = mTopMargin;
                        bottomCards[position].setRotation(dX[6 - handCards.size()][position]);
                        bottomCards[position].setLayoutParams(newLayoutParams);
                        bottomCards[position].setVisibility(View.VISIBLE);

                        cardSelectedArray[position] = true;
                    }
                } else {
                    continue;
                }
                selectedCards.add(handCards.get(position));
                showHitTargets(handCards.get(position));
                setCardBackground(true, position);
                existing = false;
                break;
            }

            // Raised cards are lowered with the plain resting margin, without raiseDp, so the hand
            // returns to its row before the tapped card starts a new selection.
            if (existing) {

                for (int t = 0; t < handCards.size(); t++) {
                    if (cardSelectedArray[t]) {

                        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                                cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                        int xpos = cardx[t];

                        int mTopMargin = targetY
                                + (cardHeight * cardY[6 - handCards.size()][t] / 720);
                        newLayoutParams.leftMargin = xpos;
                        newLayoutParams.topMargin = mTopMargin;
                        bottomCards[t].setRotation(dX[6 - handCards.size()][t]);
                        bottomCards[t].setLayoutParams(newLayoutParams);
                        bottomCards[t].setVisibility(View.VISIBLE);

                        cardSelectedArray[t] = false;
                        setCardBackground(false, t);
                    }
                }

                // The loop above has just cleared every flag below the hand size, so this check
                // holds and the tapped card is always raised here.
                if (!cardSelectedArray[position]) {

                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                    int xpos = cardx[position];

                    int mTopMargin = targetY
                            + (cardHeight * cardY[6 - handCards.size()][position] / 720)
                            - raiseDp;
                    newLayoutParams.leftMargin = xpos;
                    newLayoutParams.topMargin = mTopMargin;
                    bottomCards[position].setRotation(dX[6 - handCards.size()][position]);
                    bottomCards[position].setLayoutParams(newLayoutParams);
                    bottomCards[position].setVisibility(View.VISIBLE);

                    cardSelectedArray[position] = true;
                    setCardBackground(true, position);
                    if (selectedCards.size() > 0) {
                        selectedCards.clear();
                        resetTableCards();
                    }
                    selectedCards.add(handCards.get(position));
                    showHitTargets(handCards.get(position));
                    setSkipVisibility(true, true);

                }

            }
        } else {

            // The tapped card neither matched a group nor could extend a sequence, so the old
            // selection is lowered and cleared and the tapped card becomes the only selected one.
            for (int t = 0; t < handCards.size(); t++) {
                if (cardSelectedArray[t]) {

                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                    int xpos = cardx[t];

                    int mTopMargin = targetY
                            + (cardHeight * cardY[6 - handCards.size()][t] / 720);
                    newLayoutParams.leftMargin = xpos;
                    newLayoutParams.topMargin = mTopMargin;
                    bottomCards[t].setRotation(dX[6 - handCards.size()][t]);
                    bottomCards[t].setLayoutParams(newLayoutParams);
                    bottomCards[t].setVisibility(View.VISIBLE);

                    cardSelectedArray[t] = false;
                    setCardBackground(false, t);
                }
            }

            resetTableCards();
            selectedCards.clear();
            if (!cardSelectedArray[position]) {

                FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                        cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                int xpos = cardx[position];

                int mTopMargin = targetY
                        + (cardHeight * cardY[6 - handCards.size()][position] / 720)
                        - raiseDp;
                newLayoutParams.leftMargin = xpos;
                newLayoutParams.topMargin = mTopMargin;
                bottomCards[position].setRotation(dX[6 - handCards.size()][position]);
                bottomCards[position].setLayoutParams(newLayoutParams);
                bottomCards[position].setVisibility(View.VISIBLE);

                cardSelectedArray[position] = true;
                selectedCards.add(handCards.get(position));
                showHitTargets(handCards.get(position));
                setCardBackground(true, position);
                setSkipVisibility(true, true);

            }

        }
        // Every path past the guards ends here. Knock is offered only when countSelectedSlots
        // reports three or more.
        if (countSelectedSlots() >= 3) {
            updateKnockButton(true);
        } else {
            updateKnockButton(false);

            DebugLog.log("<<<< KNOCK BTN 22");
        }

    }

    /**
     * The skip control is hidden first, even if building the request then fails. toSeat goes
     * under tuKey, fromSeat under fuKey, and the cards, in list order, under cKey. The result is
     * passed to putJsonEntry as "SPCDREQ". A JSON error before that call is printed and the call
     * is skipped.
     */
    private void sendCardRequest(int fromSeat, int toSeat, ArrayList<String> cards) {
        setSkipVisibility(false, false);
        try {
            JSONObject cardtreq = new JSONObject();

            cardtreq.put(PrefKeys.tuKey,
                    toSeat);
            cardtreq.put(PrefKeys.fuKey,
                    fromSeat);

            JSONArray crdReq = new JSONArray();
            for (int i = 0; i < cards.size(); i++) {
                crdReq.put(cards.get(i));
            }
            cardtreq.put(PrefKeys.coKey, crdReq);
            putJsonEntry(cardtreq, "SPCDREQ");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows res face up for an opponent seat: leftSeat uses leftOpenCardViews and rightSeat
     * uses rightOpenCardViews. Any other seat is ignored. res may hold at most six cards, since a
     * longer list runs past the view array.
     */
    private void displayCards(int id, ArrayList<String> res) {
        DebugLog.log("<<<< displayCards: " + res + "<< seat index " + id);
        int id1;
        if (id == leftSeat) {
            // Both rows of the seat are hidden first, so cards from an earlier, longer list do not
            // stay visible.
            for (int j = 0; j < leftOpenCardViews.length; j++) {

                leftOpenCardViews[j].setVisibility(View.GONE);
                leftHandViews[j].setVisibility(View.GONE);

            }
            leftUserCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < res.size(); i++) {
                leftOpenCardViews[i].setVisibility(View.VISIBLE);
                id1 = getCardResourceId(res.get(i));
                leftOpenCardViews[i].setBackgroundResource(id1);
            }
        } else if (id == rightSeat) {

            for (int j = 0; j < rightOpenCardViews.length; j++) {

                rightOpenCardViews[j].setVisibility(View.GONE);
                rightHandViews[j].setVisibility(View.GONE);
            }

            leftUserOpenCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < res.size(); i++) {
                rightOpenCardViews[i].setVisibility(View.VISIBLE);
                id1 = getCardResourceId(res.get(i));
                rightOpenCardViews[i].setBackgroundResource(id1);
            }
        }

    }

    /**
     * Sorts the own hand and lays it out from scratch, dropping any selection. When raise is true,
     * the card at index raiseIndex is raised and becomes the only selected card. Any exception is
     * printed and the layout stops where it failed.
     */
    void layoutHand(int raiseIndex, boolean raise) {
        try {
            if (handCards.size() > 0) {

                ArrayList<String> tempFormation;


                // Positions scale from a 1280-wide reference. For example, width 1920, cardWidth
                // 120 and four cards give a start of 525, a deviation of 30 and Lindex 2, so
                // cardx[0] = 585 and each next slot is 127 further right. Shorter hands shift
                // right by a quarter card per missing card.
                int xStartOffset = (gameSession.screenWidth * 350) / 1280;
                int deviation = cardWidth / 4;
                int Lindex = 6 - handCards.size();
                if (Lindex < 0)
                    Lindex = 0;
                int gap = (gameSession.screenWidth * 85) / 1280;

                if (handCards.size() > 0) {
                    cardx[0] = xStartOffset + (Lindex * (deviation));
                    for (int t = 1; t < cardx.length; t++) {
                        cardx[t] = (cardx[t - 1] + gap);
                    }
                }

                // The raise height scales from a 720-high reference; for example, a height of 1080
                // gives 22.
                int raiseDp = (gameSession.screenHeight * 15) / 720;
                for (int i = 0; i < bottomCards.length; i++) {
                    if (bottomCards[i].getAnimation() != null) {
                        bottomCards[i].clearAnimation();
                    }
                    bottomCards[i].setVisibility(View.INVISIBLE);
                }
                // Flags and selectedCards are cleared before sorting, because sorting changes
                // which card sits at each index and old flags would point at the wrong card.
                for (int i = 0; i < cardSelectedArray.length; i++) {
                    cardSelectedArray[i] = false;
                }
                // handCards is replaced by the sorted list, so from here on the bottomCards
                // indexes follow the sorted order.
                tempFormation = sortCards(
                        handCards, sortAscending);
                handCards = tempFormation;
                selectedCards.clear();
                resetTableCards();
                for (int i = 0; i < handCards.size(); i++) {

                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
                    newLayoutParams.leftMargin = cardx[i];
                    if (raise) {
                        if (raiseIndex == i) {
                            newLayoutParams.topMargin = targetY - raiseDp;
                            selectedCards.add(handCards.get(i));
                            showHitTargets(handCards.get(i));
                            cardSelectedArray[i] = true;
                            setSkipVisibility(true, true);
                            setCardBackground(true, i);

                        } else {
                            newLayoutParams.topMargin = targetY;
                            cardSelectedArray[i] = false;
                            setCardBackground(false, i);
                        }

                    } else {
                        newLayoutParams.topMargin = targetY;
                        cardSelectedArray[i] = false;
                        setCardBackground(false, i);
                    }
                    bottomCards[i].setLayoutParams(newLayoutParams);
                    bottomCards[i].setVisibility(View.VISIBLE);
                }
                updatePileCount();
            } else {
                for (int j = 0; j < bottomCards.length; j++) {
                    bottomCards[j].setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes ivCard visible and sets the hit flag of the given seat. The flags are only set here,
     * never cleared.
     */
    private void revealCard(ImageView ivCard, int playerID) {
        final ImageView card_view = ivCard;


        Playingtwo.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (gameSession.showHitButton) {
                    hitButton.setVisibility(View.VISIBLE);

                }
                messageText.setVisibility(View.VISIBLE);

                messageText.setText(getResources().getString(R.string.tap_here));

            }
        });
        card_view.setVisibility(View.VISIBLE);

        if (playerID == selfSeat) {
            selfHitActive = true;
        }
        if (playerID == leftSeat) {
            leftHitActive = true;
        }

        if (playerID == rightSeat) {
            rightHitActive = true;
        }
    }

    /**
     * Handles a tap on one slot of the own hand. An unselected card either starts a selection or
     * goes through RiseCell. A quick second tap on the only selected card discards it. Any other
     * tap on a raised card lowers the whole selection.
     */
    static void onHandCardTapped(Playingtwo playingtwo, int position) {
        if (position < playingtwo.handCards.size()) {
            // These are the same slot positions as in layoutHand. The two must stay in step or a
            // raised card would jump sideways.
            int xStartOffset = playingtwo.gameSession.screenWidth * 350 / 1280;
            int deviation = playingtwo.cardWidth / 4;
            int Lindex = 6 - playingtwo.handCards.size();
            if (Lindex < 0) {
                Lindex = 0;
            }
            int gap = playingtwo.gameSession.screenWidth * 85 / 1280;
            if (playingtwo.handCards.size() > 0) {
                playingtwo.cardx[0] = xStartOffset + Lindex * deviation;
                for (int t = 1; t < playingtwo.cardx.length; t++) {
                    int[] cardx = playingtwo.cardx;
                    cardx[t] = cardx[t - 1] + gap;
                }
            }
            int raiseDp = playingtwo.gameSession.screenHeight * 15 / 720;
            if (!playingtwo.cardSelectedArray[position]) {
                if (playingtwo.countSelectedSlots() == 0) {
                    playingtwo.selectedCards.clear();
                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            playingtwo.cardWidth, playingtwo.cardHeight, Gravity.TOP | Gravity.LEFT);
                    newLayoutParams.leftMargin = playingtwo.cardx[position];
                    newLayoutParams.topMargin = playingtwo.targetY
                            + playingtwo.cardHeight * playingtwo.cardY[6 - playingtwo.handCards.size()][position] / 720
                            - raiseDp;
                    playingtwo.bottomCards[position].setRotation(playingtwo.dX[6 - playingtwo.handCards.size()][position]);
                    playingtwo.bottomCards[position].setLayoutParams(newLayoutParams);
                    playingtwo.bottomCards[position].setVisibility(View.VISIBLE);
                    playingtwo.cardSelectedArray[position] = true;
                    playingtwo.selectedCards.add(playingtwo.handCards.get(position));
                    playingtwo.setCardBackground(true, position);
                    playingtwo.showHitTargets(playingtwo.handCards.get(position));
                    playingtwo.setSkipVisibility(true, true);
                } else {
                    playingtwo.RiseCell(position, raiseDp);
                    // The skip control stays visible only while exactly one card is raised after
                    // RiseCell.
                    if (playingtwo.countSelectedSlots() != 1) {
                        playingtwo.setSkipVisibility(false, false);
                    } else {
                        playingtwo.setSkipVisibility(true, true);
                    }
                }
            } else if (SystemClock.elapsedRealtime() - playingtwo.lastCardTapTime < 400L
                    && playingtwo.countSelectedSlots() == 1) {
                // a quick second tap on a single selected card discards it
                if (position >= 0) {
                    try {
                        playingtwo.sendTcodRequest(playingtwo.handCards.get(position));
                    } catch (ArrayIndexOutOfBoundsException e) {}
                }
            } else {
                // The t < cardSelectedArray.length check keeps a hand longer than six from
                // indexing past the flag array.
                for (int t = 0; t < playingtwo.handCards.size(); t++) {
                    if (t < playingtwo.cardSelectedArray.length && playingtwo.cardSelectedArray[t]) {
                        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                                playingtwo.cardWidth, playingtwo.cardHeight, Gravity.TOP | Gravity.LEFT);
                        newLayoutParams.leftMargin = playingtwo.cardx[t];
                        newLayoutParams.topMargin = playingtwo.targetY
                                + playingtwo.cardHeight * playingtwo.cardY[6 - playingtwo.handCards.size()][t] / 720;
                        playingtwo.bottomCards[t].setRotation(playingtwo.dX[6 - playingtwo.handCards.size()][t]);
                        playingtwo.bottomCards[t].setLayoutParams(newLayoutParams);
                        playingtwo.bottomCards[t].setVisibility(View.VISIBLE);
                        playingtwo.cardSelectedArray[t] = false;
                        playingtwo.setCardBackground(false, t);
                    }
                }
                playingtwo.setSkipVisibility(false, false);
                playingtwo.selectedCards.clear();
                playingtwo.updateKnockButton(false);
                playingtwo.resetTableCards();
            }
            // The time is stored after every tap, so the 400 ms window is measured from the
            // previous tap on any card. For example, a tap at 1000 ms selects a card, and a second
            // tap on that card at 1300 ms discards it.
            playingtwo.lastCardTapTime = SystemClock.elapsedRealtime();
            // Action buttons are enabled only while no card is raised.
            if (playingtwo.countSelectedSlots() == 0) {
                playingtwo.updateSortButton(true, true);
                return;
            }
            playingtwo.updateSortButton(false, false);
        }
    }

    /**
     * Shows count dealt cards for a seat. For the own seat, count must not exceed six or the hand
     * size, because it indexes bottomCards and the cardY row chosen by hand size. Opponent seats
     * only change how many of their views are visible.
     */
    static void showDealtCards(Playingtwo playingtwo, int seat, int count) {
        if (seat == playingtwo.selfSeat) {
            int xStartOffset = playingtwo.gameSession.screenWidth * 350 / 1280;
            int deviation = playingtwo.cardWidth / 4;
            int Lindex = 6 - count;
            if (Lindex < 0) {
                Lindex = 0;
            }
            int gap = playingtwo.gameSession.screenWidth * 85 / 1280;
            // All six own slots are hidden first, so slots at or beyond count stay hidden.
            for (int i = 0; i < playingtwo.bottomCards.length; i++) {
                if (playingtwo.bottomCards[i].getAnimation() != null) {
                    playingtwo.bottomCards[i].clearAnimation();
                }
                playingtwo.bottomCards[i].setVisibility(View.INVISIBLE);
            }
            // Nothing is placed for an empty hand, whatever count says.
            if (playingtwo.handCards.size() > 0) {
                playingtwo.cardx[0] = xStartOffset + Lindex * deviation;
                for (int t = 1; t < playingtwo.cardx.length; t++) {
                    int[] cardx = playingtwo.cardx;
                    cardx[t] = cardx[t - 1] + gap;
                }
                // The hand is sorted before placement so that slot indexes follow the same order
                // as in layoutHand.
                playingtwo.handCards = playingtwo.sortCards(playingtwo.handCards, playingtwo.sortAscending);
                for (int i = 0; i < count; i++) {
                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            playingtwo.cardWidth, playingtwo.cardHeight, Gravity.TOP | Gravity.LEFT);
                    newLayoutParams.leftMargin = playingtwo.cardx[i];
                    newLayoutParams.topMargin = playingtwo.targetY
                            + playingtwo.cardHeight * playingtwo.cardY[6 - playingtwo.handCards.size()][i] / 720;
                    playingtwo.bottomCards[i].setRotation(playingtwo.dX[6 - playingtwo.handCards.size()][i]);
                    playingtwo.bottomCards[i].setLayoutParams(newLayoutParams);
                    playingtwo.bottomCards[i].setVisibility(View.VISIBLE);
                    // Every dealt slot gets the card_2 drawable instead of a drawable looked up
                    // per card.
                    playingtwo.bottomCards[i].setBackgroundResource(R.drawable.card_2);
                }
            }
            return;
        }
        if (seat == playingtwo.leftSeat) {
            for (int i = 0; i < playingtwo.leftHandViews.length; i++) {
                playingtwo.leftHandViews[i].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < count; i++) {
                playingtwo.leftHandViews[i].setVisibility(View.VISIBLE);
            }
            return;
        }
        if (seat == playingtwo.rightSeat) {
            for (int i = 0; i < playingtwo.rightHandViews.length; i++) {
                playingtwo.rightHandViews[i].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < count; i++) {
                playingtwo.rightHandViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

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
                            playingtwo.spreadPlayedCards();
                            // The shown count is capped at 5 because each seat has only five meld
                            // views. For example, a count of 3 plus a new meld of 3 gives 6, which
                            // is shown as 5.
                            int total = playingtwo.rightPlayer.dotCount + playingtwo.rightMeld1.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.rightPlayer.dotCount = shown;
                            updateDots(playingtwo.rightDots, playingtwo.rightPlayer.dotCount);
                        } else {
                            for (; index < cards.size(); index++) {
                                playingtwo.rightMeld2.add(cards.get(index));
                            }
                            playingtwo.spreadPlayedCards();
                            int total = playingtwo.rightPlayer.dotCount + playingtwo.rightMeld2.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.rightPlayer.dotCount = shown;
                            updateDots(playingtwo.rightDots, playingtwo.rightPlayer.dotCount);
                        }
                        playingtwo.rightMeldChanged = true;
                        playingtwo.showSeatHighlight(seat);
                        return;
                    }
                    // A separate list is passed on, so later changes to the caller's list do not
                    // reach the meld.
                    ArrayList<String> copy = new ArrayList<>();
                    for (; index < cards.size(); index++) {
                        copy.add(cards.get(index));
                    }
                    playingtwo.moveCards(copy, playingtwo.rightSeat);
                    int current = playingtwo.rightPlayer.dotCount;
                    int total = copy.size() + current;
                    int shown = total > 5 ? 5 : total;
                    playingtwo.rightPlayer.dotCount = shown;
                    updateDots(playingtwo.rightDots, playingtwo.rightPlayer.dotCount);
                    playingtwo.flashDealCard(seat);
                    return;
                }
                if (seat == playingtwo.leftSeat) {
                    if (cards.size() >= 3) {
                        if (playingtwo.leftMeld1.size() <= 0) {
                            for (; index < cards.size(); index++) {
                                playingtwo.leftMeld1.add(cards.get(index));
                            }
                            playingtwo.spreadLeftCards();
                            int total = playingtwo.leftPlayer.dotCount + playingtwo.leftMeld1.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.leftPlayer.dotCount = shown;
                            updateDots(playingtwo.leftDots, playingtwo.leftPlayer.dotCount);
                        } else {
                            for (; index < cards.size(); index++) {
                                playingtwo.leftMeld2.add(cards.get(index));
                            }
                            playingtwo.spreadLeftCards();
                            int total = playingtwo.leftPlayer.dotCount + playingtwo.leftMeld2.size();
                            int shown = total > 5 ? 5 : total;
                            playingtwo.leftPlayer.dotCount = shown;
                            updateDots(playingtwo.leftDots, playingtwo.leftPlayer.dotCount);
                        }
                        playingtwo.leftMeldChanged = true;
                        playingtwo.showSeatHighlight(seat);
                        return;
                    }
                    ArrayList<String> copy = new ArrayList<>();
                    for (; index < cards.size(); index++) {
                        copy.add(cards.get(index));
                    }
                    playingtwo.animateCardsToSeat(copy, playingtwo.leftSeat);
                    int current = playingtwo.leftPlayer.dotCount;
                    int total = copy.size() + current;
                    int shown = total > 5 ? 5 : total;
                    playingtwo.leftPlayer.dotCount = shown;
                    updateDots(playingtwo.leftDots, playingtwo.leftPlayer.dotCount);
                    playingtwo.leftMeldChanged = true;
                    playingtwo.flashDealCard(seat);
                    return;
                }
                if (seat == playingtwo.selfSeat) {
                    if (cards.size() < 3) {
                        ArrayList<String> copy = new ArrayList<>();
                        for (; index < cards.size(); index++) {
                            copy.add(cards.get(index));
                        }
                        playingtwo.moveToPile(copy, playingtwo.selfSeat);
                        int current = playingtwo.selfPlayer.dotCount;
                        int total = copy.size() + current;
                        int shown = total > 5 ? 5 : total;
                        playingtwo.selfPlayer.dotCount = shown;
                        updateDots(playingtwo.bottomDots, playingtwo.selfPlayer.dotCount);
                        playingtwo.selfMeldChanged = true;
                        // With an empty hand the lay-off follow-up is skipped and the method just
                        // returns.
                        if (playingtwo.handCards.size() > 0) {
                            playingtwo.flashDealCard(seat);
                        }
                        return;
                    }
                    if (playingtwo.selfMeld1.size() <= 0) {
                        for (; index < cards.size(); index++) {
                            playingtwo.selfMeld1.add(cards.get(index));
                        }
                        playingtwo.showPlayedCards();
                        int total = playingtwo.selfPlayer.dotCount + playingtwo.selfMeld1.size();
                        int shown = total > 5 ? 5 : total;
                        playingtwo.selfPlayer.dotCount = shown;
                        updateDots(playingtwo.bottomDots, playingtwo.selfPlayer.dotCount);
                    } else {
                        for (; index < cards.size(); index++) {
                            playingtwo.selfMeld2.add(cards.get(index));
                        }
                        playingtwo.showPlayedCards();
                        int total = playingtwo.selfPlayer.dotCount + playingtwo.selfMeld2.size();
                        int shown = total > 5 ? 5 : total;
                        playingtwo.selfPlayer.dotCount = shown;
                        updateDots(playingtwo.bottomDots, playingtwo.selfPlayer.dotCount);
                    }
                    playingtwo.selfMeldChanged = true;
                    // A new meld that empties the hand skips the meld follow-up and falls through
                    // to the final return.
                    if (playingtwo.handCards.size() > 0) {
                        playingtwo.showSeatHighlight(seat);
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
                    playingtwo.moveToPile(copy, ownerSeat);
                    // The changed flag is true only when this seat showed no meld views before
                    // this lay-off. It must be read before the count below is raised.
                    if (playingtwo.selfPlayer.dotCount > 0) {
                        playingtwo.selfMeldChanged = false;
                    } else {
                        playingtwo.selfMeldChanged = true;
                    }
                    int total = playingtwo.selfPlayer.dotCount + copy.size();
                    int shown = total > 5 ? 5 : total;
                    playingtwo.selfPlayer.dotCount = shown;
                    views = playingtwo.bottomDots;
                    count = playingtwo.selfPlayer.dotCount;
                    updateDots(views, count);
                } else if (seat == playingtwo.leftSeat) {
                    playingtwo.animateCardsToSeat(copy, ownerSeat);
                    if (playingtwo.leftPlayer.dotCount > 0) {
                        playingtwo.leftMeldChanged = false;
                    } else {
                        playingtwo.leftMeldChanged = true;
                    }
                    int total = playingtwo.leftPlayer.dotCount + copy.size();
                    int shown = total > 5 ? 5 : total;
                    playingtwo.leftPlayer.dotCount = shown;
                    views = playingtwo.leftDots;
                    count = playingtwo.leftPlayer.dotCount;
                    updateDots(views, count);
                } else if (seat == playingtwo.rightSeat) {
                    playingtwo.moveCards(copy, ownerSeat);
                    if (playingtwo.rightPlayer.dotCount > 0) {
                        playingtwo.rightMeldChanged = false;
                    } else {
                        playingtwo.rightMeldChanged = true;
                    }
                    int total = playingtwo.rightPlayer.dotCount + copy.size();
                    int shown = total > 5 ? 5 : total;
                    playingtwo.rightPlayer.dotCount = shown;
                    views = playingtwo.rightDots;
                    count = playingtwo.rightPlayer.dotCount;
                    updateDots(views, count);
                }
                playingtwo.flashDealCard(seat);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // A card drawn from the deck goes to the drawing player's hand
    static void showDrawnCard(Playingtwo playingtwo, int seat, String card) {
        playingtwo.messageText.setVisibility(View.GONE);
        playingtwo.selfDrew = true;
        try {
            playingtwo.flyingCard.setBackgroundResource(R.drawable.card_2);
            playingtwo.deckCount--;
            playingtwo.showDeckCount(playingtwo.deckCount);
            // Once the count reaches zero or less, the deck shows a blank card with no number.
            if (playingtwo.deckCount <= 0) {
                playingtwo.deckButton.setBackgroundResource(R.drawable.blankcard);
                playingtwo.deckButton.setText("");
            }
            if (seat == playingtwo.selfSeat) {
                playingtwo.flyingCard.setBackgroundResource(playingtwo.getCardResourceId(card));
                playingtwo.cardPicked = false;
                playingtwo.findCardIndex(card);
                playingtwo.updateSortButton(false, false);
                // Height follows width, scaled to a 1280-wide reference with integer division at
                // each step. At width 1080: 1080*130/1280 = 109, then 109*156/130 = 130 px tall.
                // Width is 1080*112/1280 = 94 px.
                int cardHeight = playingtwo.gameSession.screenWidth * 130 / 1280 * 156 / 130;
                int cardWidth = playingtwo.gameSession.screenWidth * 112 / 1280;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = playingtwo.getViewTotalTop(playingtwo.deckButton);
                params.leftMargin = playingtwo.getAbsoluteLeft(playingtwo.deckButton);
                playingtwo.flyingCard.setLayoutParams(params);
                try {
                    playingtwo.flyingCard.setBackgroundResource(playingtwo.getCardResourceId(card));
                    // An earlier flight still attached to the card is cleared so the new one
                    // starts from its own start point.
                    if (playingtwo.flyingCard.getAnimation() != null) {
                        playingtwo.flyingCard.clearAnimation();
                    }
                    playingtwo.flyingCard.setVisibility(View.VISIBLE);
                    // The card already sits at the deck's position, so the offsets are the
                    // distances from the deck to the slot for this card. The layout params above
                    // must be applied first, or the card starts from the wrong place.
                    TranslateAnimation animation = createSlideAnimation(
                            playingtwo.cardx[playingtwo.findCardIndex(card)] - playingtwo.getAbsoluteLeft(playingtwo.deckButton),
                            playingtwo.targetY - playingtwo.getViewTotalTop(playingtwo.deckButton), 500L);
                    playingtwo.flyingCard.startAnimation(animation);
                    // The follow-up runs after 500 ms, the same length as the flight animation.
                    handler.postDelayed(new AddHandCardTask(playingtwo, card), 500L);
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
                playingtwo.animateCardToPile(card, false, playingtwo.leftHandViews[playingtwo.leftCards.size() - 1], seat);
                return;
            }
            if (seat == playingtwo.rightSeat) {
                playingtwo.rightDrew = true;
                playingtwo.rightCards.add(card);
                playingtwo.animateCardToPile(card, false, playingtwo.rightHandViews[playingtwo.rightCards.size() - 1], seat);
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
            Timer timer = playingtwo.timer;
            TranslateAnimation rightAnimation = null;
            // The turn countdown is stopped and hidden, so it cannot keep running into the payout.
            if (timer != null) {
                playingtwo.timer.cancel();
                playingtwo.timer = null;
                playingtwo.messageText.setText("");
                playingtwo.messageText.setVisibility(View.GONE);
            }
            playingtwo.roundEnded = true;
            // The offsets move the chip from its own position to the centre of the screen. With a
            // width of 1280 and a chip left of 100, dx is 640 - 100 = 540.
            float selfDx = playingtwo.gameSession.screenWidth / 2 - getScreenX(playingtwo.bottomUserBootAmount);
            float selfDy = playingtwo.gameSession.screenHeight / 2 - getScreenTop(playingtwo.bottomUserBootAmount);
            TranslateAnimation selfAnimation = new TranslateAnimation(0.0F, selfDx, 0.0F, selfDy);
            selfAnimation.setDuration(500L);
            selfAnimation.setFillAfter(false);
            boolean leftPays = false;
            boolean rightPays = false;
            boolean selfPays = false;
            for (int index = 0; index < seats.size(); index++) {
                if (seats.get(index) == playingtwo.selfSeat) {
                    playingtwo.standupText.setVisibility(View.GONE);
                    selfPays = true;
                } else if (seats.get(index) == playingtwo.leftSeat) {
                    leftPays = true;
                } else if (seats.get(index) == playingtwo.rightSeat) {
                    rightPays = true;
                }
            }
            TranslateAnimation leftAnimation;
            if (leftPays) {
                float dx = playingtwo.gameSession.screenWidth / 2 - getScreenX(playingtwo.leftUserBootAmount);
                float dy = playingtwo.gameSession.screenHeight / 2 - getScreenTop(playingtwo.leftUserBootAmount);
                leftAnimation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                leftAnimation.setDuration(500L);
                leftAnimation.setFillAfter(false);
            } else {
                leftAnimation = null;
            }
            if (rightPays) {
                float dx = playingtwo.gameSession.screenWidth / 2 - getScreenX(playingtwo.rightUserBootAmount);
                float dy = playingtwo.gameSession.screenHeight / 2 - getScreenTop(playingtwo.rightUserBootAmount);
                rightAnimation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                rightAnimation.setDuration(500L);
                rightAnimation.setFillAfter(false);
            }
            if (selfPays) {
                playingtwo.bottomUserBootAmount.setVisibility(View.VISIBLE);
                playingtwo.bottomUserBootAmount.startAnimation(selfAnimation);
                // Only the local player's coins change here, and the new total is saved right
                // away.
                playingtwo.gameSession.totalChips = playingtwo.gameSession.totalChips - amount;
                PreferenceManager.setChips(playingtwo.gameSession.totalChips);
            }
            if (leftPays) {
                playingtwo.leftUserBootAmount.setVisibility(View.VISIBLE);
                playingtwo.leftUserBootAmount.startAnimation(leftAnimation);
            }
            if (rightPays) {
                playingtwo.rightUserBootAmount.setVisibility(View.VISIBLE);
                playingtwo.rightUserBootAmount.startAnimation(rightAnimation);
            }
            PreferenceManager.setGcnt(PreferenceManager.getGcnt() + 1);
            playingtwo.playGames.unlockAchievements(PreferenceManager.getGamesAccount());
            playingtwo.playGames.submitScore(PreferenceManager.getGamesAccount(), playingtwo.gameSession.bootAmount, false);
            if (playingtwo.isAppForeground()) {
                SoundManager.playChaal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is posted outside the try, so the payout follow-up runs even when the animation
        // setup throws.
        handler.postDelayed(new NoOpTask(playingtwo), 500L);
        if (!playingtwo.isAppForeground()) {
            // Amounts below one million use the normal number format. Larger amounts use the
            // compact format.
            if (playingtwo.winCount * playingtwo.gameSession.bootAmount < 1000000L) {
                playingtwo.totalBoot.setText("" + playingtwo.gameSession.formatter.format(playingtwo.winCount * playingtwo.gameSession.bootAmount));
                return;
            }
            playingtwo.totalBoot.setText("" + playingtwo.gameSession.formatChips(playingtwo.winCount * playingtwo.gameSession.bootAmount));
        }
    }

    static void startTurn(Playingtwo playingtwo, int seat, boolean show) {
        playingtwo.layoutHand(seat, show);
    }

    // Reads the round result: the seats that take part and the cards they hold
    static void parseRoundResult(Playingtwo playingtwo, String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray jsonArray = root.getJSONObject(PrefKeys.DATA).getJSONArray(PrefKeys.PLAYERS);
            // Hands are cleared first so a repeated result does not add to old cards. If the
            // first seat or a seat entry is missing, the hands stay cleared and no result task is
            // posted.
            playingtwo.handCards.clear();
            playingtwo.leftCards.clear();
            playingtwo.rightCards.clear();
            int firstSeat = root.getJSONObject(PrefKeys.DATA).getInt(PrefKeys.TURN_SEAT);
            ArrayList<Integer> seats = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                int seat = jsonArray.getJSONObject(index).getInt(PrefKeys.SEAT);
                // Every seat in the result is collected, including seats that match none of the
                // three here. Only matching seats get cards.
                seats.add(Integer.valueOf(seat));
                if (seat == playingtwo.selfSeat) {
                    playingtwo.standupText.setVisibility(View.GONE);
                    for (int c = 0; c < jsonArray.getJSONObject(index).getJSONArray(PrefKeys.cardsKey).length(); c++) {
                        playingtwo.handCards.add(jsonArray.getJSONObject(index).getJSONArray(PrefKeys.cardsKey).get(c).toString());
                    }
                } else if (seat == playingtwo.rightSeat) {
                    for (int c = 0; c < jsonArray.getJSONObject(index).getJSONArray(PrefKeys.cardsKey).length(); c++) {
                        playingtwo.rightCards.add(jsonArray.getJSONObject(index).getJSONArray(PrefKeys.cardsKey).get(c).toString());
                    }
                } else if (seat == playingtwo.leftSeat) {
                    for (int c = 0; c < jsonArray.getJSONObject(index).getJSONArray(PrefKeys.cardsKey).length(); c++) {
                        playingtwo.leftCards.add(jsonArray.getJSONObject(index).getJSONArray(PrefKeys.cardsKey).get(c).toString());
                    }
                }
            }
            handler.postDelayed(new ResultDelayTask(playingtwo, seats, firstSeat), 500L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // Resets the deck and starts the deal animation towards the seats in play
    static void startDeal(Playingtwo playingtwo, ArrayList<Integer> seats, int firstSeat) {
        playingtwo.isRoundOver = false;
        playingtwo.deckCount = 52;
        playingtwo.showDeckCount(playingtwo.deckCount);
        int cardHeight = playingtwo.gameSession.screenWidth * 130 / 1280 * 156 / 130;
        int cardWidth = playingtwo.gameSession.screenWidth * 112 / 1280;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
        params.topMargin = playingtwo.getViewTotalTop(playingtwo.deckButton);
        params.leftMargin = playingtwo.getAbsoluteLeft(playingtwo.deckButton);
        playingtwo.flyingCard.setLayoutParams(params);
        // Each seat in play gets five cards, so three seats give 15, matching the field's starting
        // value.
        playingtwo.totalDealCards = seats.size() * 5;
        try {
            playingtwo.hasSelfFlight = false;
            playingtwo.hasLeftFlight = false;
            playingtwo.hasRightFlight = false;
            for (int index = 0; index < seats.size(); index++) {
                if (seats.get(index) == playingtwo.selfSeat) {
                    playingtwo.hasSelfFlight = true;
                } else if (seats.get(index) == playingtwo.leftSeat) {
                    playingtwo.hasLeftFlight = true;
                } else if (seats.get(index) == playingtwo.rightSeat) {
                    playingtwo.hasRightFlight = true;
                }
            }
            playingtwo.selfFlyAnimation = null;
            playingtwo.leftFlyAnimation = null;
            playingtwo.rightFlyAnimation = null;
            playingtwo.rightDealt = 0;
            playingtwo.selfDealt = 0;
            playingtwo.leftDealt = 0;
            playingtwo.animStepCount = 0;
            DebugLog.log("<<<<<< smc 33333:" + playingtwo.isAppForeground());
            // Without animation the cards are dealt at once and no flight is built.
            if (!playingtwo.isAppForeground()) {
                DebugLog.log("<<<<<< smc 22222");
                playingtwo.restoreLayout();
                return;
            }
            if (playingtwo.hasRightFlight) {
                DebugLog.log("<<<<<< smc 33333");
                int[] location = new int[2];
                playingtwo.rightHandViews[3].getLocationInWindow(location);
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(playingtwo.animDuration);
                animation.setFillAfter(false);
                // Offsets are taken on a 1280x720 reference and scaled to the screen. For the
                // right seat at 1280x720: dx = 1125 - 512 = 613 and dy = 361 - 78 = 283.
                float dx = playingtwo.gameSession.screenWidth * 1125 / 1280 - playingtwo.gameSession.screenWidth * 512 / 1280;
                float dy = playingtwo.gameSession.screenHeight * 361 / 720 - playingtwo.gameSession.screenHeight * 78 / 720;
                TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                translate.setDuration(playingtwo.animDuration);
                translate.setFillAfter(false);
                // The set shares one interpolator across its animations.
                playingtwo.rightFlyAnimation = new AnimationSet(true);
                playingtwo.rightFlyAnimation.addAnimation(translate);
            }
            if (playingtwo.hasLeftFlight) {
                DebugLog.log("<<<<<< smc 444444");
                int[] location = new int[2];
                playingtwo.leftHandViews[3].getLocationInWindow(location);
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(playingtwo.animDuration);
                animation.setFillAfter(false);
                float dx = playingtwo.gameSession.screenWidth * 91 / 1280 - playingtwo.gameSession.screenWidth * 512 / 1280;
                float dy = playingtwo.gameSession.screenHeight * 361 / 720 - playingtwo.gameSession.screenHeight * 78 / 720;
                TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                translate.setDuration(playingtwo.animDuration);
                translate.setFillAfter(false);
                playingtwo.leftFlyAnimation = new AnimationSet(true);
                playingtwo.leftFlyAnimation.addAnimation(translate);
            }
            if (playingtwo.hasSelfFlight) {
                DebugLog.log("<<<<<< smc 66666");
                int[] location = new int[2];
                playingtwo.bottomCards[2].getLocationInWindow(location);
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(playingtwo.animDuration);
                animation.setFillAfter(false);
                float dx = playingtwo.gameSession.screenWidth * 569 / 1280 - playingtwo.gameSession.screenWidth * 512 / 1280;
                float dy = playingtwo.gameSession.screenHeight * 566 / 720 - playingtwo.gameSession.screenHeight * 78 / 720;
                TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                translate.setDuration(playingtwo.animDuration);
                translate.setFillAfter(false);
                playingtwo.selfFlyAnimation = new AnimationSet(true);
                playingtwo.selfFlyAnimation.addAnimation(translate);
            }
            playingtwo.flyingCard.setVisibility(View.VISIBLE);
            // The first seat must be one of the seats in play, since only those seats have a deal
            // animation built.
            if (firstSeat == playingtwo.selfSeat) {
                playingtwo.flyingCard.startAnimation(playingtwo.selfFlyAnimation);
                if (playingtwo.isAppForeground()) {
                    SoundManager.playCardDealing();
                }
            } else if (firstSeat == playingtwo.leftSeat) {
                playingtwo.flyingCard.startAnimation(playingtwo.leftFlyAnimation);
                if (playingtwo.isAppForeground()) {
                    SoundManager.playCardDealing();
                }
            } else if (firstSeat == playingtwo.rightSeat) {
                playingtwo.flyingCard.startAnimation(playingtwo.rightFlyAnimation);
                if (playingtwo.isAppForeground()) {
                    SoundManager.playCardDealing();
                }
            }
            // Listeners are attached just after startAnimation and still receive the callbacks,
            // because the animation only runs once the view is next drawn. Each listener goes on
            // the translate, the first animation in its set.
            if (playingtwo.rightFlyAnimation != null) {
                playingtwo.rightFlyAnimation.getAnimations().get(0).setAnimationListener(new PlayingtwoRightDealListener(playingtwo));
            }
            if (playingtwo.selfFlyAnimation != null) {
                playingtwo.selfFlyAnimation.getAnimations().get(0).setAnimationListener(new PlayingtwoSelfDealListener(playingtwo));
            }
            if (playingtwo.leftFlyAnimation != null) {
                playingtwo.leftFlyAnimation.getAnimations().get(0).setAnimationListener(new PlayingtwoLeftDealListener(playingtwo));
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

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
        playingtwo.standupText.setText("");
        playingtwo.standupText.setVisibility(View.GONE);
        playingtwo.dataLoaded = true;
        playingtwo.updateTurnIndicators(-2);
        playingtwo.deckButton.setEnabled(false);
        playingtwo.updateSortButton(false, false);
        try {
            for (int idx = 0; idx < array.length(); idx++) {
                if (array.getJSONObject(idx).has("w") && array.getJSONObject(idx).getBoolean("w")) {
                    DebugLog.log("<<<<<<< chips 111:" + array.getJSONObject(idx).getInt("si"));
                    DebugLog.log("<<<<<<< chips 111:" + playingtwo.selfSeat);
                    // Chips are credited once for each winning entry carrying the own seat index,
                    // so duplicate entries credit twice.
                    if (array.getJSONObject(idx).getInt("si") == playingtwo.selfSeat) {
                        playingtwo.gameSession.totalChips = playingtwo.gameSession.totalChips + array.getJSONObject(idx).getInt("rw");
                        DebugLog.log("<<<<<<< chips 111:" + playingtwo.gameSession.totalChips);
                        // The stored row is removed before the new total is inserted and then
                        // updated. The cast narrows the total to int for the data source.
                        playingtwo.cardDataSource.removePlayer(PreferenceManager.getStoredUserId());
                        playingtwo.cardDataSource.insertChips(PreferenceManager.getStoredUserId(), (int) playingtwo.gameSession.totalChips);
                        playingtwo.cardDataSource.updateChips(PreferenceManager.getStoredUserId(), (int) playingtwo.gameSession.totalChips, false);
                        PreferenceManager.setChips(playingtwo.gameSession.totalChips);
                        Dashboard.updateChips();
                    }
                }
                // a losing own seat pays its penalty
                if (array.getJSONObject(idx).has("w") && !array.getJSONObject(idx).getBoolean("w")
                        && array.getJSONObject(idx).has("penalty")
                        && array.getJSONObject(idx).getInt("si") == playingtwo.selfSeat) {
                    playingtwo.gameSession.totalChips = playingtwo.gameSession.totalChips - array.getJSONObject(idx).getInt("penalty");
                    playingtwo.cardDataSource.removePlayer(PreferenceManager.getStoredUserId());
                    playingtwo.cardDataSource.insertChips(PreferenceManager.getStoredUserId(), (int) playingtwo.gameSession.totalChips);
                    playingtwo.cardDataSource.updateChips(PreferenceManager.getStoredUserId(), (int) playingtwo.gameSession.totalChips, false);
                    PreferenceManager.setChips(playingtwo.gameSession.totalChips);
                }
            }
            // The in-memory chips are reloaded from preferences, so the value written by setChips
            // is the one that counts. If an entry throws midway, this reload is skipped and
            // gameSession.chips keeps whatever the loop had reached.
            playingtwo.gameSession.totalChips = PreferenceManager.getChips();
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
                    if (seat == playingtwo.selfSeat) {
                        playingtwo.rayBottom.setVisibility(View.VISIBLE);
                        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(4000L);
                        animation.setInterpolator(new LinearInterpolator());
                        // Each glow makes one full turn every 4 seconds and repeats without end.
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        playingtwo.rayBottom.startAnimation(animation);
                        playingtwo.badge0.setVisibility(View.VISIBLE);
                        // All three badges share the one badgeAnimation instance.
                        playingtwo.badge0.startAnimation(playingtwo.badgeAnimation);
                    }
                    if (seat == playingtwo.leftSeat) {
                        playingtwo.rayLeft.setVisibility(View.VISIBLE);
                        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(4000L);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        playingtwo.rayLeft.startAnimation(animation);
                        playingtwo.badge1.setVisibility(View.VISIBLE);
                        playingtwo.badge1.startAnimation(playingtwo.badgeAnimation);
                    }
                    if (seat == playingtwo.rightSeat) {
                        playingtwo.rayRight.setVisibility(View.VISIBLE);
                        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(4000L);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setFillEnabled(true);
                        animation.setFillAfter(true);
                        playingtwo.rayRight.startAnimation(animation);
                        playingtwo.badge2.setVisibility(View.VISIBLE);
                        playingtwo.badge2.startAnimation(playingtwo.badgeAnimation);
                    }
                }
                if (array.getJSONObject(n).getInt("autoWin") == 1 && array.getJSONObject(n).getBoolean(PrefKeys.AUTO_WIN_FLAG)) {
                    int seat = array.getJSONObject(n).getInt("si");
                    // The banner is 686x116 on a 1280-wide reference screen, for example 1029x174
                    // at a width of 1920.
                    int bannerWidth = playingtwo.gameSession.screenWidth * 686 / 1280;
                    int bannerHeight = bannerWidth * 116 / 686;
                    int targetX;
                    int targetY;
                    int startX;
                    int startY;
                    // the banner starts at the winner's seat and moves to the screen center
                    if (seat == playingtwo.leftSeat) {
                        // Start points are scaled from a 1280x720 layout, so the banner starts
                        // over the seat on any screen size.
                        startX = playingtwo.gameSession.screenWidth * 83 / 1280;
                        startY = playingtwo.gameSession.screenHeight * 248 / 720;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight,
                                Gravity.TOP | Gravity.LEFT);
                        params.topMargin = startY;
                        params.leftMargin = startX;
                        playingtwo.autoWin.setLayoutParams(params);
                        targetX = playingtwo.gameSession.screenWidth / 2 - bannerWidth / 2;
                        targetY = playingtwo.gameSession.screenHeight / 2 - bannerHeight / 2;
                    } else if (seat == playingtwo.rightSeat) {
                        startY = playingtwo.gameSession.screenHeight * 248 / 720;
                        startX = playingtwo.gameSession.screenWidth * 1194 / 1280;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight,
                                Gravity.TOP | Gravity.LEFT);
                        params.topMargin = startY;
                        params.leftMargin = startX;
                        playingtwo.autoWin.setLayoutParams(params);
                        targetX = playingtwo.gameSession.screenWidth / 2 - bannerWidth / 2;
                        targetY = playingtwo.gameSession.screenHeight / 2 - bannerHeight / 2;
                    } else if (seat != playingtwo.selfSeat) {
                        startY = 0;
                        targetX = 0;
                        targetY = 0;
                        startX = 0;
                    } else {
                        startY = playingtwo.gameSession.screenHeight * 589 / 720;
                        startX = playingtwo.gameSession.screenWidth * 187 / 1280;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight,
                                Gravity.TOP | Gravity.LEFT);
                        params.topMargin = startY;
                        params.leftMargin = startX;
                        playingtwo.autoWin.setLayoutParams(params);
                        targetX = playingtwo.gameSession.screenWidth / 2 - bannerWidth / 2;
                        targetY = playingtwo.gameSession.screenHeight / 2 - bannerHeight / 2;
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
                    // HideAutoWinTask fires 500 ms after the 1000 ms banner animation ends.
                    handler.postDelayed(new HideAutoWinTask(playingtwo), 1500L);
                    autoWinShown = true;
                }
                JSONArray jsonArray = array.getJSONObject(n).getJSONArray("cards");
                ArrayList<String> list = new ArrayList<>();
                for (int k = 0; k < jsonArray.length(); k++) {
                    list.add(jsonArray.getString(k));
                }
                playingtwo.displayCards(array.getJSONObject(n).getInt("si"), list);
            }
            // An auto-win banner replaces the seat notices and the win announcement.
            if (!autoWinShown) {
                // If several entries are winners, the last one wins here. With no winner, seat 0
                // is compared.
                int winnerSeat = 0;
                for (int j = 0; j < array.length(); j++) {
                    if (array.getJSONObject(j).has(PrefKeys.SEAT_NOTICE)) {
                        int seat = array.getJSONObject(j).getInt("si");
                        handler.postDelayed(new SeatActionTask(playingtwo, seat), 500L);
                    }
                    if (array.getJSONObject(j).getBoolean("w")) {
                        winnerSeat = array.getJSONObject(j).getInt("si");
                    }
                }
                // a winner with an empty hand gets the win announcement
                if (winnerSeat == playingtwo.selfSeat && array.length() > 1) {
                    if (playingtwo.handCards.size() <= 0) {
                        // flashMeldCard runs only when gameState is 0 and gamePhase is 6. Every
                        // other combination gets animateBadge.
                        if (playingtwo.gameState != 0) {
                            playingtwo.animateBadge(playingtwo.selfSeat);
                        } else if (playingtwo.gamePhase != 6) {
                            playingtwo.animateBadge(playingtwo.selfSeat);
                        } else {
                            playingtwo.flashMeldCard(playingtwo.selfSeat);
                        }
                    }
                } else if (winnerSeat == playingtwo.leftSeat && array.length() > 1) {
                    if (playingtwo.leftCards.size() <= 0) {
                        if (playingtwo.gameState != 0) {
                            playingtwo.animateBadge(playingtwo.leftSeat);
                        } else if (playingtwo.gamePhase != 6) {
                            playingtwo.animateBadge(playingtwo.leftSeat);
                        } else {
                            playingtwo.flashMeldCard(playingtwo.leftSeat);
                        }
                    }
                } else if (winnerSeat == playingtwo.rightSeat && array.length() > 1 && playingtwo.rightCards.size() <= 0) {
                    if (playingtwo.gameState != 0) {
                        playingtwo.animateBadge(playingtwo.rightSeat);
                    } else if (playingtwo.gamePhase != 6) {
                        playingtwo.animateBadge(playingtwo.rightSeat);
                    } else {
                        playingtwo.flashMeldCard(playingtwo.rightSeat);
                    }
                }
            }
            // Only the first winning entry is marked.
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getBoolean("w")) {
                    playingtwo.animateCardsToSlot(array.getJSONObject(i).getInt("si"));
                    break;
                }
            }
            DebugLog.log("<<<<<< winner data:" + array.toString());
            // The result screen follows 5 seconds later and gets the same array and string.
            handler.postDelayed(new WinnerLaunchTask(playingtwo, array, s), 5000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The win sound plays even if parsing above failed.
        if (playingtwo.isAppForeground()) {
            SoundManager.playWinner();
        }
    }

    /**
     * Applies a table update: own hand, open cards, the discarded card and the deck count.
     */
    static void applyTableUpdate(Playingtwo playingtwo, JSONObject object) {
        try {
            // The hand is replaced only when the incoming hand is non-empty and its size differs.
            // A same-size hand with different cards leaves the current hand as it is.
            if (object.has(PrefKeys.HAND_CARDS) && object.getJSONArray(PrefKeys.HAND_CARDS).length() > 0
                    && playingtwo.handCards.size() != object.getJSONArray(PrefKeys.HAND_CARDS).length()) {
                playingtwo.handCards.clear();
                for (int k = 0; k < object.getJSONArray(PrefKeys.HAND_CARDS).length(); k++) {
                    playingtwo.handCards.add(object.getJSONArray(PrefKeys.HAND_CARDS).getString(k));
                }
                playingtwo.layoutHand(0, false);
            }
            if (object.has(PrefKeys.MELD_CARDS) && object.getJSONArray(PrefKeys.MELD_CARDS).length() > 0
                    && playingtwo.selfMeld1.size() != object.getJSONArray(PrefKeys.MELD_CARDS).length()) {
                // Incoming open cards replace selfMeld1, and a new view replaces the old ones for
                // every card of the list.
                playingtwo.selfMeld1.clear();
                playingtwo.bottomSpreadCardLinear1.removeAllViews();
                for (int k = 0; k < object.getJSONArray(PrefKeys.MELD_CARDS).length(); k++) {
                    playingtwo.selfMeld1.add(object.getJSONArray(PrefKeys.MELD_CARDS).getString(k));
                }
                // Same-suit sequences are sorted as a run, and anything else goes through
                // sortCards.
                playingtwo.selfMeld1 = allSameSuit(playingtwo.selfMeld1) && isSequence(playingtwo.selfMeld1)
                        ? playingtwo.arrangeSequence(playingtwo.selfMeld1)
                        : playingtwo.sortCards(playingtwo.selfMeld1, true);
                playingtwo.bottomSpreadViews = new ImageView[playingtwo.selfMeld1.size()];
                playingtwo.bottomSpreadCardLinear1.setVisibility(View.VISIBLE);
                playingtwo.bottomSpread.setVisibility(View.VISIBLE);
                for (int i = 0; i < playingtwo.selfMeld1.size(); i++) {
                    playingtwo.bottomSpreadViews[i] = new ImageView(playingtwo.getApplicationContext());
                    // Open cards are 64x89 on a 1280-wide reference, for example 96x133 at a width
                    // of 1920.
                    int width = playingtwo.gameSession.screenWidth * 64 / 1280;
                    int height = width * 89 / 64;
                    LinearLayout.LayoutParams params;
                    ImageView view;
                    if (i == 0) {
                        params = new LinearLayout.LayoutParams(width, height);
                        view = playingtwo.bottomSpreadViews[i];
                    } else {
                        // overlap the following cards
                        params = new LinearLayout.LayoutParams(width, height);
                        // Each card after the first is pulled left by 40/1280 of the screen width,
                        // for example 60 px at 1920. This leaves 36 px of every covered card
                        // visible.
                        params.leftMargin = -(playingtwo.gameSession.screenWidth * 40 / 1280);
                        view = playingtwo.bottomSpreadViews[i];
                    }
                    view.setLayoutParams(params);
                    playingtwo.bottomSpreadViews[i].setBackgroundResource(R.drawable.card_2);
                    playingtwo.bottomSpreadViews[i].setBackgroundResource(playingtwo.getCardResourceId(playingtwo.selfMeld1.get(i)));
                    playingtwo.bottomSpreadCardLinear1.addView(playingtwo.bottomSpreadViews[i]);
                }
            }
            // An empty discardCards takes the discard as its first card. A discard equal to the
            // current top card is ignored, so repeating an update does not stack the same card
            // twice.
            if (object.has(PrefKeys.TOP_DISCARD) && (playingtwo.discardCards.isEmpty()
                    || !playingtwo.discardCards.get(playingtwo.discardCards.size() - 1).equals(object.getString(PrefKeys.TOP_DISCARD)))) {
                playingtwo.discardCards.add(object.getString(PrefKeys.TOP_DISCARD));
                if (playingtwo.discardCards.size() > 0) {
                    String card = playingtwo.discardCards.get(playingtwo.discardCards.size() - 1);
                    playingtwo.bunchOpenCards.setBackgroundResource(playingtwo.getCardResourceId(card));
                } else {
                    playingtwo.bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
                }
            }
            if (object.has(PrefKeys.DECK_COUNT)) {
                // deckCount holds the deck count reported by the update.
                playingtwo.deckCount = object.getInt(PrefKeys.DECK_COUNT);
                playingtwo.showDeckCount(playingtwo.deckCount);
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
            int addX = gameSession.screenWidth * 15 / 1280;
            int addY = gameSession.screenHeight * 15 / 720;
            float bx = getAbsoluteLeft(bunchOpenCards) - getScreenX(targetView) + addX;
            float by = getViewTotalTop(bunchOpenCards) - getScreenTop(targetView) + addY;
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
            if (owner == this.leftSeat) {
                leftCards = removeCard(leftCards, card);
                renderPlayerCards();
            } else if (owner == this.rightSeat) {
                rightCards = removeCard(rightCards, card);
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
                                bunchOpenCards.setBackgroundResource(getCardResourceId(
                                        discardCards.get(discardCards.size() - 1)));
                                bunchOpenCards.setVisibility(View.VISIBLE);
                            }
                            try {
                                // The dots follow the PlayerInfo card count. Any failure here is
                                // swallowed so the pile stays redrawn.
                                if (gameState == leftSeat) {
                                    updateDots(leftDots, leftPlayer.dotCount);
                                } else if (gameState == rightSeat) {
                                    updateDots(rightDots, rightPlayer.dotCount);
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

    /**
     * Shows or hides this seat's hit markers for the current selection against the meld in cards.
     * cards.get(0) is read as the low end of a run and the last card as the high end. Ace is value
     * 1 and king 13. aagalView is revealed for a fit below the low end and pachalView for a fit
     * above the high end. If no rule matches, the markers are left as they were.
     */
    private void showHitResult(String selectedCard, ArrayList<String> cards, ImageView aagalView, ImageView pachalView, int hitType) {
        DebugLog.log("<<<< displayOrRemoveHit : selectedCard  " + selectedCard + "<< arrayList " + cards + " << aagal " + aagalView + "<< pachal " + pachalView + " << isHit " + hitType);
        // For a same-rank meld, only a single selected card of that rank reveals pachalView. A
        // single card of another rank returns without touching the markers, and any other
        // selection size clears them.
        if (isSameRankPair(cards)) {
            if (selectedCards.size() == 1) {
                if (getCardValue(cards.get(cards.size() - 1)) == getCardValue(selectedCard)) {
                    revealCard(pachalView, hitType);
                }
                return;
            }
            // Each seat owns its own pair of marker views: selfSeat uses
            // bottomHit1Aagal/bottomHit1Pachal, leftSeat uses leftHit1Aagal/2 and rightSeat
            // uses rightHit1Aagal/6. This block repeats below and must be changed in step.
            if (hitType == this.selfSeat) {
                this.selfHitActive = false;
                this.bottomHit1Aagal.setVisibility(View.INVISIBLE);
                this.bottomHit1Pachal.setVisibility(View.GONE);
            } else if (hitType == this.leftSeat) {
                this.leftHitActive = false;
                this.leftHit1Aagal.setVisibility(View.INVISIBLE);
                this.leftHit1Pachal.setVisibility(View.INVISIBLE);
            } else if (hitType == this.rightSeat) {
                this.rightHitActive = false;
                this.rightHit1Aagal.setVisibility(View.INVISIBLE);
                this.rightHit1Pachal.setVisibility(View.INVISIBLE);
            }

            // The shared prompt is hidden only when isAnyTableCardVisible reports none. Clearing
            // one seat therefore leaves it up while another seat still shows a hit.
            if (!isAnyTableCardVisible()) {
                this.hitButton.setVisibility(View.INVISIBLE);
                this.messageText.setVisibility(View.GONE);
            }
        } else if (selectedCards.size() == 1) {

            String s1 = selectedCards.get(0);


            // The single card must share the meld's suit. For example, 5-6-7 takes an 8 on
            // pachalView and a 4 on aagalView.
            if (getCardSuit(cards.get(0)).equals(getCardSuit(s1))) {
                if (getCardValue(cards.get(cards.size() - 1)).intValue() != 1) {
                    // An ace fits at either end here: Q-K takes A after the king, and 2-3-4 takes
                    // A before the two.
                    if (getCardValue(s1).intValue() == 1) {
                        if (getCardValue(cards.get(cards.size() - 1)).intValue() == 13) {
                            revealCard(pachalView, hitType);
                        } else if (getCardValue(cards.get(0)).intValue() == 2) {
                            revealCard(aagalView, hitType);
                        }
                    } else if (getCardValue(cards.get(cards.size() - 1)).intValue() == getCardValue(selectedCards.get(0)).intValue() - 1) {
                        revealCard(pachalView, hitType);
                    } else if (getCardValue(cards.get(0)).intValue() == getCardValue(selectedCards.get(0)).intValue() + 1) {
                        revealCard(aagalView, hitType);
                    }
                } else if (getCardSuit(cards.get(0)).equals(getCardSuit(selectedCards.get(0))) && getCardValue(cards.get(cards.size() - 1)).intValue() == 1 && getCardValue(cards.get(0)).intValue() == getCardValue(selectedCards.get(0)).intValue() + 1) {
                    revealCard(aagalView, hitType);
                }
            } else if (getCardSuit(cards.get(0)).equals(getCardSuit(selectedCards.get(0))) && getCardValue(cards.get(cards.size() - 1)).intValue() == 1 && getCardValue(cards.get(0)).intValue() == getCardValue(selectedCards.get(0)).intValue() + 1) {
                revealCard(aagalView, hitType);
            }
        } else if (selectedCards.size() == 2) {

            // s1 and s2 are used in the order sortCards returns, and the checks below treat s1 as
            // the lower value.
            ArrayList<String> sortedCards = new ArrayList<String>();
            sortedCards = sortCards(selectedCards, false);
            String s1 = sortedCards.get(0);
            String s2 = sortedCards.get(1);
            // Both selected cards and the meld must share one suit; otherwise this seat's markers
            // are cleared.
            if (!(getCardSuit(s1).equals(getCardSuit(s2)) && getCardSuit(cards.get(0)).equals(getCardSuit(s1)))) {
                if (hitType == this.selfSeat) {
                    this.selfHitActive = false;
                    this.bottomHit1Aagal.setVisibility(View.INVISIBLE);
                    this.bottomHit1Pachal.setVisibility(View.GONE);
                } else if (hitType == this.leftSeat) {
                    this.leftHitActive = false;
                    this.leftHit1Aagal.setVisibility(View.INVISIBLE);
                    this.leftHit1Pachal.setVisibility(View.INVISIBLE);
                } else if (hitType == this.rightSeat) {
                    this.rightHitActive = false;
                    this.rightHit1Aagal.setVisibility(View.INVISIBLE);
                    this.rightHit1Pachal.setVisibility(View.INVISIBLE);
                }

                if (isAnyTableCardVisible()) {
                    return;
                }
                this.hitButton.setVisibility(View.INVISIBLE);
                this.messageText.setVisibility(View.GONE);
            } else if (getCardValue(cards.get(cards.size() - 1)).intValue() == 1) {
                if (getCardValue(cards.get(0)).intValue() == getCardValue(s2).intValue() + 1 && getCardValue(s2).intValue() - getCardValue(s1).intValue() == 1) {
                    revealCard(aagalView, hitType);
                }
            } else if (getCardValue(s1).intValue() == 1) {
                if (getCardValue(cards.get(cards.size() - 1)).intValue() != 13) {
                    if (getCardValue(cards.get(0)).intValue() == 3 && getCardValue(s2).intValue() - getCardValue(s1).intValue() == 1) {
                        revealCard(aagalView, hitType);
                    } else if (getCardValue(cards.get(cards.size() - 1)).intValue() == 12 && getCardValue(s2).intValue() == 13) {
                        revealCard(pachalView, hitType);
                    }
                } else if (getCardValue(s2).intValue() != 2) {
                    revealCard(pachalView, hitType);
                } else {
                    if (hitType == this.selfSeat) {
                        this.selfHitActive = false;
                        this.bottomHit1Aagal.setVisibility(View.INVISIBLE);
                        this.bottomHit1Pachal.setVisibility(View.GONE);
                    } else if (hitType == this.leftSeat) {
                        this.leftHitActive = false;
                        this.leftHit1Aagal.setVisibility(View.INVISIBLE);
                        this.leftHit1Pachal.setVisibility(View.INVISIBLE);
                    } else if (hitType == this.rightSeat) {
                        this.rightHitActive = false;
                        this.rightHit1Aagal.setVisibility(View.INVISIBLE);
                        this.rightHit1Pachal.setVisibility(View.INVISIBLE);
                    }

                    if (isAnyTableCardVisible()) {
                        return;
                    }
                    this.hitButton.setVisibility(View.INVISIBLE);
                    this.messageText.setVisibility(View.GONE);
                }

            } else if (getCardValue(cards.get(0)).intValue() == getCardValue(s2).intValue() + 1 && getCardValue(s2).intValue() - getCardValue(s1).intValue() == 1) {
                revealCard(aagalView, hitType);
            } else if (getCardValue(cards.get(cards.size() - 1)).intValue() == getCardValue(s1).intValue() - 1) {
                if (getCardValue(s1).intValue() + 1 == getCardValue(s2).intValue()) {
                    revealCard(pachalView, hitType);
                    return;
                }
            }
        }
    }

    /**
     * Flies a card image from a pile to sourceView over 400 ms, then shows sourceView and redraws
     * that seat's cards. With leftSide, the face-up card starts on bunchOpenCards; otherwise a card
     * back starts on deckButton. Failures are printed and swallowed.
     */
    final void animateCardToPile(final String card, boolean leftSide, final ImageView sourceView, final int seat) {
        try {
            if (leftSide) {
                // Card size scales from a 1280-wide reference, with integer division at each step.
                // Width 1280 gives 112x156; width 1920 gives 168x234 (1920*130/1280 = 195,
                // 195*156/130 = 234).
                int cardHeight = this.gameSession.screenWidth * 130 / 1280 * 156 / 130;
                int cardWidth = (this.gameSession.screenWidth * 112) / 1280;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = getViewTotalTop(this.bunchOpenCards);
                params.leftMargin = getAbsoluteLeft(this.bunchOpenCards);
                this.bunchFaceupCards.setLayoutParams(params);
                try {

                    this.bunchFaceupCards.setBackgroundResource(getCardResourceId(card));

                    if (this.bunchFaceupCards.getAnimation() != null) {
                        this.bunchFaceupCards.clearAnimation();
                    }
                    this.bunchFaceupCards.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    sourceView.getLocationInWindow(location);
                    // Shrinks to 80% around the view's own centre (1 is
                    // Animation.RELATIVE_TO_SELF).
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(400);
                    scaleAnimation.setFillAfter(false);
                    // The target is sourceView's window position, relative to the pile, less an
                    // offset of 15/1280 of the width and 15/720 of the height.
                    TranslateAnimation slideAnim = new TranslateAnimation(0.0f, (float) (((location[0] - getAbsoluteLeft(bunchOpenCards)) - ((gameSession.screenWidth * 15) / 1280))), 0.0f, (float) (((location[1] - getViewTotalTop(bunchOpenCards)) - ((gameSession.screenHeight * 15) / 720))));
                    // This duration must match the 400 ms postDelayed below, which hides the
                    // flying view once the animation ends.
                    slideAnim.setDuration(400);
                    slideAnim.setFillAfter(false);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(slideAnim);
                    this.bunchFaceupCards.startAnimation(animationSet);

                    // The pile's top card is dropped only when it equals card. The pile image then
                    // shows the new top, or a blank card when the pile is empty.
                    if (discardCards.size() > 0) {
                        if (discardCards.get(discardCards.size() - 1).equals(card)) {
                            discardCards.remove(card);
                        }
                        if (discardCards.size() > 0) {
                            bunchOpenCards.setBackgroundResource(getCardResourceId((discardCards.get(discardCards.size() - 1))));
                        } else {
                            bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
                        }
                    } else {
                        bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
                    }
                    handler.postDelayed(new Runnable() {
                        public final void run() {
                            runOnUiThread(new Runnable() {
                                public final void run() {
                                    if (bunchFaceupCards.getAnimation() != null) {
                                        bunchFaceupCards.clearAnimation();
                                    }
                                    bunchFaceupCards.setVisibility(View.GONE);
                                    sourceView.setVisibility(View.VISIBLE);
                                    // Only leftSeat and rightSeat are redrawn; for any other
                                    // seat, sourceView is just shown.
                                    if (seat == leftSeat) {
                                        renderPlayerCards();
                                    } else if (seat == rightSeat) {
                                        renderOpponentCards();
                                    }
                                }
                            });
                        }
                    }, 400);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            } else {
                int cardHeight = this.gameSession.screenWidth * 130 / 1280 * 156 / 130;
                int cardWidth = (this.gameSession.screenWidth * 112) / 1280;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = this.getViewTotalTop(this.deckButton);
                params.leftMargin = this.getAbsoluteLeft(this.deckButton);
                this.flyingCard.setLayoutParams(params);
                try {

                    // This path always flies a card back, whatever card is.
                    this.flyingCard.setBackgroundResource(R.drawable.card_2);

                    if (this.flyingCard.getAnimation() != null) {
                        this.flyingCard.clearAnimation();
                    }
                    this.flyingCard.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(400);
                    scaleAnimation.setFillAfter(false);

                    int[] location = new int[2];
                    sourceView.getLocationInWindow(location);
                    int deltaX = (location[0] - this.getAbsoluteLeft(this.deckButton)) - ((this.gameSession.screenWidth * 15) / 1280);
                    int deltaY = (location[1] - this.getViewTotalTop(this.deckButton)) - ((this.gameSession.screenHeight * 15) / 720);
                    TranslateAnimation slideAnim = Playingtwo.createSlideAnimation(deltaX, deltaY, 400);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(slideAnim);
                    this.flyingCard.startAnimation(animationSet);

                    Playingtwo.handler.postDelayed(new Runnable() {
                        public final void run() {
                            runOnUiThread(new Runnable() {
                                public final void run() {
                                    if (flyingCard.getAnimation() != null) {
                                        flyingCard.clearAnimation();
                                    }
                                    flyingCard.setVisibility(View.GONE);

                                    sourceView.setVisibility(View.VISIBLE);
                                    if (seat == leftSeat) {
                                        renderPlayerCards();
                                    } else if (seat == rightSeat) {
                                        renderOpponentCards();
                                    }
                                }
                            });
                        }
                    }, 400);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Wraps data under PrefKeys.DATA with the event name under "en" and sends it to the table.
     * JSON errors are printed, not thrown.
     */
    static void putJsonEntry(JSONObject data, String eventType) {
        try {
            JSONObject dataRef = new JSONObject();
            dataRef.put(PrefKeys.DATA, data);
            dataRef.put("en", eventType);
            sendToTable(dataRef.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one request to the table's connection, GameSession.socket, as a line of JSON. Writes
     * run in order on one thread, after the connection is opened.
     */
    static void sendToTable(final String line) {
        tableWriter.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = GameSession.socket.getOutputStream();
                    out.write((line + "\n").getBytes("UTF-8"));
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens GameSession.socket to the table server at the table_host and table_port settings,
     * then reads its events, one JSON object per line, and hands each to handler as a message
     * whose what is the event's "en" code and whose obj is the line. When the server cannot be
     * reached, or closes the connection while the table is open, the connection-lost dialog shows.
     */
    void connectTable() {
        final String host = getString(R.string.table_host);
        final int port = Integer.parseInt(getString(R.string.table_port));
        final Handler events = handler;
        tableWriter.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GameSession.socket = new Socket(host, port);
                    final BufferedReader in = new BufferedReader(new InputStreamReader(GameSession.socket.getInputStream(), "UTF-8"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String line;
                                while ((line = in.readLine()) != null) {
                                    events.sendMessage(events.obtainMessage(new JSONObject(line).getInt("en"), line));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!isFinishing()) {
                                events.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showConnectionLostDialog(Playingtwo.this);
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    events.post(new Runnable() {
                        @Override
                        public void run() {
                            showConnectionLostDialog(Playingtwo.this);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a chat line that a seat sent to the table.
     */
    static void showChatMessage(Playingtwo activity, String s) {
        try {
            activity.messageText.setText(new JSONObject(s).getJSONObject(PrefKeys.DATA).getString(PrefKeys.msgKey));
            activity.messageText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Records the seat that sent the last table snapshot.
    static void setLastPlayer(Playingtwo activity, int seat) {
        activity.lastPlayerIndex = seat;
    }

    /**
     * Answers a seat that passed without a discard: PfpResponseTask sends this seat's "PFPRESP".
     */
    static void sendPassRequest(Playingtwo activity) {
        try {
            JSONObject object = new JSONObject();
            object.put(PrefKeys.siKey, activity.selfSeat);
            handler.post(new PfpResponseTask(handler, object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the seat's turn on the table: its dial and glow are hidden and the turn timer stops.
     */
    static void clearTurnState(Playingtwo activity, int seat) {
        if (seat == activity.currentTurn) {
            activity.updateTurnIndicators(-2);
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }
        }
    }

    /**
     * Returns the table to its start-of-round state. With clearSeats it also nulls the other
     * players' info and restores the invite labels and their seat views.
     */
    void resetTable(boolean clearSeats) {
        this.countdownSeconds = 5;
        this.discardInProgress = false;
        if (clearSeats) {
            leftPlayer = null;
            this.leftUserCard.setVisibility(View.INVISIBLE);
            this.leftUserName.setText(this.getResources().getString(R.string.Invite));
            this.modeImage.setVisibility(View.GONE);
            this.leftUserBootAmount.setVisibility(View.INVISIBLE);
            this.leftUserProgress.setVisibility(View.GONE);
            this.leftUserStar.setVisibility(View.GONE);
            rightPlayer = null;
            this.rightUserCard.setVisibility(View.INVISIBLE);
            this.rightUserName.setText(this.getResources().getString(R.string.Invite));
            this.rightTag.setVisibility(View.GONE);
            this.rightUserBootAmount.setVisibility(View.INVISIBLE);
            this.rightUserProgress.setVisibility(View.GONE);
            this.rightUserStar.setVisibility(View.GONE);
            selfPlayer = null;
            this.bottomUserBootAmount.setVisibility(View.GONE);
            this.tonksOut.setVisibility(View.INVISIBLE);
            this.bottomUserProgress.setVisibility(View.GONE);
            this.bottomUserStar.setVisibility(View.GONE);
            bootAmount.setText("");
            totalBoot.setText("");
            roundButton.setText("");
        }
        this.knockPointsText.setText("");
        this.knockPointsText.setVisibility(View.GONE);
        this.lastPlayerIndex = -1;
        // A cancelled java.util.Timer cannot schedule again, so it is dropped here and must be
        // created anew for the next use.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.playerTwoTimeout = 0;
        this.playerOneTimeout = 0;
        this.scoreTop = 0;
        this.hasKnocked = false;
        this.lastAction = "";
        this.hasDrawn = false;
        this.discardPending = false;
        this.isWaiting = false;
        this.currentTurn = -1;
        this.updateTurnIndicators(-2);
        this.cardsPerHit = 5;
        this.knockCount.setText("");
        this.knockCount.setVisibility(View.GONE);
        this.updateSortButton(false, false);
        this.knockButton.setEnabled(false);
        this.knockButton.setBackgroundResource(R.drawable.knock_disable);
        this.totalBoot.setText("");
        this.bootAmount.setText("");
        this.roundButton.setText("");
        this.hideActionButtons();
        // deckCount goes back to its starting 52 before showDeckCount reads it.
        this.deckCount = 52;
        this.showDeckCount(this.deckCount);
        this.deckButton.setBackgroundResource(R.drawable.card_bunch);
        this.dealerIndex = 0;
        this.setSkipVisibility(false, false);
        this.backCardLeft.setVisibility(View.INVISIBLE);
        this.backCardRight.setVisibility(View.INVISIBLE);
        this.leftUserCard.setVisibility(View.GONE);
        this.leftUserOpenCard.setVisibility(View.GONE);
        // Animations are cleared before hiding, because a view with an attached animation keeps
        // being drawn despite a visibility change.
        if (this.rayBottom.getAnimation() != null) {
            this.rayBottom.clearAnimation();
        }
        if (this.rayLeft.getAnimation() != null) {
            this.rayLeft.clearAnimation();
        }
        if (this.rayRight.getAnimation() != null) {
            this.rayRight.clearAnimation();
        }
        if (this.badge0.getAnimation() != null) {
            this.badge0.clearAnimation();
        }

        if (this.badge1.getAnimation() != null) {
            this.badge1.clearAnimation();
        }

        if (this.badge2.getAnimation() != null) {
            this.badge2.clearAnimation();
        }
        this.rayBottom.setVisibility(View.INVISIBLE);
        this.rayLeft.setVisibility(View.INVISIBLE);
        this.rayRight.setVisibility(View.INVISIBLE);
        this.badge0.setVisibility(View.INVISIBLE);
        this.badge1.setVisibility(View.INVISIBLE);
        this.badge2.setVisibility(View.INVISIBLE);
        this.yellowBorder.setVisibility(View.GONE);
        this.messageText.setVisibility(View.GONE);
        for (int i = 0; i < this.bottomCards.length; ++i) {
            if (this.bottomCards[i].getAnimation() != null) {
                this.bottomCards[i].clearAnimation();
            }
            this.bottomCards[i].setVisibility(View.INVISIBLE);
            this.leftHandViews[i].setVisibility(View.INVISIBLE);
            this.rightHandViews[i].setVisibility(View.INVISIBLE);
            this.leftHandViews[i].setBackgroundResource(R.drawable.card_2);
            this.rightHandViews[i].setBackgroundResource(R.drawable.card_2);
        }
        this.standupText.setVisibility(View.GONE);
        this.effectView.setVisibility(View.GONE);
        this.tonkText.setVisibility(View.INVISIBLE);
        this.discardButton.setVisibility(View.GONE);
        this.hitButton.setVisibility(View.GONE);
        this.spreadButton.setVisibility(View.GONE);
        this.sortCardButton.setBackgroundResource(R.drawable.d_sort_cards1);
        this.sortAscending = true;
        this.bunchBottomArrow1.setVisibility(View.GONE);
        this.bunchBottomArrow2.setVisibility(View.GONE);
        this.bunchHand1.setVisibility(View.GONE);
        this.bunchHand2.setVisibility(View.GONE);
        this.bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
        this.flyingCard.setVisibility(View.GONE);
        this.bunchFaceupCards.setVisibility(View.GONE);
        this.flyingCard.setBackgroundResource(R.drawable.card_2);
        this.bunchFaceupCards.setBackgroundResource(R.drawable.card_2);
        this.knockPending = false;
        this.drawPending = false;
        this.actionLocked = false;
        for (int i = 0; i < this.bottomDots.length; ++i) {
            this.bottomDots[i].setBackgroundResource(R.drawable.dot_grey);
            this.leftDots[i].setBackgroundResource(R.drawable.dot_grey);
            this.rightDots[i].setBackgroundResource(R.drawable.dot_grey);

        }

        this.leftHit1Aagal.setVisibility(View.INVISIBLE);
        this.leftHit1Pachal.setVisibility(View.INVISIBLE);
        this.leftHit2Aagal.setVisibility(View.INVISIBLE);
        this.leftHit2Pachal.setVisibility(View.INVISIBLE);
        this.rightHit1Aagal.setVisibility(View.INVISIBLE);
        this.rightHit1Pachal.setVisibility(View.INVISIBLE);
        this.rightHit2Aagal.setVisibility(View.INVISIBLE);
        this.rightHit2Pachal.setVisibility(View.INVISIBLE);
        this.bottomHit1Aagal.setVisibility(View.INVISIBLE);
        this.bottomHit1Pachal.setVisibility(View.GONE);
        this.bottomHit2Aagal.setVisibility(View.GONE);
        this.bottomHit2Pachal.setVisibility(View.GONE);
        this.discardCards.clear();
        this.handCards.clear();
        this.selectedCards.clear();
        this.resetTableCards();
        this.leftMeld1.clear();
        this.leftMeld2.clear();
        this.rightMeld1.clear();
        this.rightMeld2.clear();
        this.selfMeld1.clear();
        this.selfMeld2.clear();
        // The flag arrays are reset along with selectedCards so both records of the selection stay
        // in step.
        for (int i = 0; i < this.cardSelectedArray.length; ++i) {
            this.cardSelectedArray[i] = false;
        }
        for (int i = 0; i < this.playedFlags.length; ++i) {
            this.playedFlags[i] = false;
        }
        this.leftSpreadCardLinear1.removeAllViews();
        this.leftSpreadCardLinear2.removeAllViews();
        this.rightSpreadCardLinear1.removeAllViews();
        this.rightSpreadCardLinear2.removeAllViews();
        this.bottomSpreadCardLinear1.removeAllViews();
        this.bottomSpreadCardLinear2.removeAllViews();
        this.knockImage.setVisibility(View.INVISIBLE);
        this.timeoutImage.setVisibility(View.INVISIBLE);
        this.spreadImage.setVisibility(View.INVISIBLE);
        this.hitImage.setVisibility(View.INVISIBLE);
        this.doublePay.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets hand slot index from handCards, so index must be valid in both handCards
     * and bottomCards (0..5). Face-up builds the drawable name from the first two '-' parts: "5-2"
     * gives card_select_5_2.
     */
    private void setCardBackground(boolean faceUp, int index) {

        String resName;
        if (faceUp) {

            resName = "";
            String cardName = this.handCards.get(index);
            if (cardName.contains("-")) {
                String[] parts = cardName.split("-");
                resName = "card_select_" + parts[0] + "_" + parts[1];
            }
            this.bottomCards[index].setBackgroundResource(this.getResources().getIdentifier(resName, "drawable", this.getPackageName()));

        } else {
            this.bottomCards[index].setBackgroundResource(this.getCardResourceId(this.handCards.get(index)));
        }
    }

    /**
     * The pointer appears on bunchHand2 only when both enabled and animate are set; bunchHand1 is
     * always left gone. The play state below is updated in every case.
     */
    private void setSkipVisibility(boolean enabled, boolean animate) {

        if (enabled) {

            if (this.bunchHand1.getAnimation() != null) {
                this.bunchHand1.clearAnimation();
            }
            if (this.bunchHand2.getAnimation() != null) {
                this.bunchHand2.clearAnimation();
            }
            this.bunchHand1.setVisibility(View.GONE);
            this.bunchHand2.setVisibility(View.GONE);
            if (animate) {

                this.bunchHand2.setVisibility(View.VISIBLE);
                this.bunchHand2.startAnimation(this.handPointerAnim);
            }
        } else {
            if (this.bunchHand1.getAnimation() != null) {
                this.bunchHand1.clearAnimation();
            }
            this.bunchHand1.setVisibility(View.GONE);
            if (this.bunchHand2.getAnimation() != null) {
                this.bunchHand2.clearAnimation();
            }
            this.bunchHand2.setVisibility(View.GONE);
        }
        // Exactly one selected slot enables playing a card. discardButton also needs
        // gameSession.locked, and any other count hides it.
        if (this.countSelectedSlots() == 1) {
            if (this.gameSession.locked) {
                this.discardButton.setVisibility(View.VISIBLE);
            }
            this.canPlayCard = true;
        } else {
            this.canPlayCard = false;
            this.discardButton.setVisibility(View.GONE);
        }
    }

    /**
     * True when every card has selectedCard's rank. An empty list gives true, because a match
     * count of 0 equals a size of 0.
     */
    private static boolean isAllSameRank(String selectedCard, ArrayList<String> cards) {

        int matchCount = 0;

        for (int i = 0; i < cards.size(); i++) {
            if (getCardValue(cards.get(i)) == getCardValue(selectedCard)) {
                matchCount++;
            }
        }
        boolean retVal = cards.size() == matchCount;
        DebugLog.log("TTTTT:RETURNVA:" + retVal);

        return retVal;
    }

    /**
     * Lists of zero or one card always pass. Otherwise a 2 needs a 3 in the list and a 3 needs a
     * 2; any other value returns false. For example, [A, 3] with 2 gives true.
     */
    private static boolean isOneTwoThreeSeq(ArrayList<String> cardArray, int selectedCard) {

        DebugLog.log("<<<< isOneTwoThreeSeq : cardArray  " + cardArray + "<< selectedVal " + selectedCard);
        if (cardArray.size() > 1) {
            for (int i = 0; i < cardArray.size(); i++) {

                int value = getCardValue(cardArray.get(i));
                if (selectedCard == 2) {
                    if (value == 3) {

                        return true;
                    }
                } else {
                    if (selectedCard == 3) {
                        if (value == 2) {

                            return true;
                        }


                    }
                }
            }

            return false;
        } else {
            return true;
        }

    }

    /**
     * Sums getTop up the parent chain, leaving out the root's own offset. The view must sit under
     * the root, since each parent is cast to View.
     */
    private int getViewTotalTop(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return view.getTop() + this.getViewTotalTop((View) view.getParent());
    }

    /**
     * Returns a screen coordinate, unlike the window coordinates used for the slide animations.
     */
    private static int getScreenTop(ImageView host) {
        int[] location = new int[2];
        host.getLocationOnScreen(location);
        return location[1];
    }

    // Indices counting down from start - 1, at most limit of them.
    private static ArrayList<Integer> buildIndexRange(int start, int limit) {
        // For example, start 5 with limit 3 gives [4, 3, 2], and start 0 gives an empty list.
        ArrayList<Integer> ascendingIntegersArray = new ArrayList<Integer>();
        for (int i2 = start - 1; i2 >= 0 && ascendingIntegersArray.size() < limit; --i2) {
            ascendingIntegersArray.add(i2);
        }
        return ascendingIntegersArray;
    }

    /**
     * Deletes every occurrence of each card in keep from cv, in place, and returns cv itself. For
     * example, [a, b, a, c] with keep [a] gives [b, c].
     */
    private static ArrayList<String> removeAllFrom(ArrayList<String> cv, ArrayList<String> keep) {

        for (int k = 0; k < keep.size(); k++) {
            // Walks backwards so a removal does not shift the next index still to be checked.
            for (int i = cv.size() - 1; i >= 0; i--) {
                if (cv.get(i).equals(keep.get(k))) {
                    cv.remove(i);
                }
            }
        }
        return cv;
    }

    /**
     * Looks up every table view, then sets its starting visibility, typeface and pixel text size
     * and wires the click listeners. Whether the knock frame and dot rows are shown depends on
     * gameState at call time.
     */
    private void initViews() {
        rightTag = findViewById(R.id.right_tag);
        bottomTag = findViewById(R.id.bottom_tag);
        leftTag = findViewById(R.id.left_tag);
        rightTag.setVisibility(View.GONE);
        bottomTag.setVisibility(View.GONE);
        leftTag.setVisibility(View.GONE);
        waitingText = findViewById(R.id.watingtext);
        waitingText.setVisibility(View.GONE);
        // The start button gets its listener now but starts hidden.
        startGameButton = findViewById(R.id.startgame);
        startGameButton.setOnClickListener(this);
        startGameButton.setVisibility(View.GONE);
        overlayFrame = findViewById(R.id.FrameLayout1);
        topLeftLinear = findViewById(R.id.top_left_linear);
        backButton = findViewById(R.id.back_btn);
        modeImage = findViewById(R.id.mode_image);
        frameKnock = findViewById(R.id.frame_knock);
        knockPointsText = findViewById(R.id.txt_knock_points);
        // Only state 0 shows the knock points text; the knock frame is not forced visible here and
        // keeps its layout visibility. Any other state, including the initial -1, hides both.
        if (gameState == 0) {
            knockPointsText.setVisibility(View.VISIBLE);
        } else {
            frameKnock.setVisibility(View.GONE);
            knockPointsText.setVisibility(View.GONE);
        }
        knockPointsText.setText("");
        knockPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        knockPointsText.setTypeface(GameSession.typeface, Typeface.BOLD);
        middleFrame = findViewById(R.id.middle_frame);
        standupText = findViewById(R.id.standup_text);
        yellowBorder = findViewById(R.id.yellow_border);

        bunchFrame = findViewById(R.id.bunch_frame);
        deckButton = findViewById(R.id.bunch_cards);
        badge0 = findViewById(R.id.wincbottom);
        badge1 = findViewById(R.id.wincleft);
        badge2 = findViewById(R.id.wincright);
        rayBottom = findViewById(R.id.rayBottom);
        rayLeft = findViewById(R.id.rayLeft);
        rayRight = findViewById(R.id.rayRight);
        autoWin = findViewById(R.id.autowin);
        tonksOut = findViewById(R.id.Tonksout);
        doublePay = findViewById(R.id.doublePay);
        bunchOpenCards = findViewById(R.id.bunch_open_cards);
        bunchBottomArrow1 = findViewById(R.id.bunch_bottom_arrow1);
        bunchBottomArrow2 = findViewById(R.id.bunch_bottom_arrow2);
        bunchHand1 = findViewById(R.id.bunch_hand1);
        bunchHand2 = findViewById(R.id.bunch_hand2);
        flyingCard = findViewById(R.id.bunch_new_cards);
        bunchFaceupCards = findViewById(R.id.bunch_faceup_cards);
        messageText = findViewById(R.id.middle_text);
        effectView = findViewById(R.id.hathodo);
        knockImage = findViewById(R.id.knock);
        timeoutImage = findViewById(R.id.timeout);
        spreadImage = findViewById(R.id.spread);
        tonkText = findViewById(R.id.tonktext);
        hitImage = findViewById(R.id.hit);
        leftUserLayout = findViewById(R.id.left_user);
        leftUserFrame = findViewById(R.id.left_user_frame);
        leftUserProgressRing = findViewById(R.id.left_user_progress_ring);
        leftUserImage = findViewById(R.id.left_user_image);
        leftUserName = findViewById(R.id.left_user_name);
        leftUserDotLinear = findViewById(R.id.left_user_dot_linear);
        leftUserProgress = findViewById(R.id.left_user_progress);
        rightUserProgress = findViewById(R.id.right_user_progress);
        bottomUserProgress = findViewById(R.id.bottom_user_progress);
        if (gameState == 0) {
            leftUserDotLinear.setVisibility(View.VISIBLE);
        } else {
            leftUserDotLinear.setVisibility(View.INVISIBLE);
        }
        leftUserCard = findViewById(R.id.left_user_card);
        leftUserBootAmount = findViewById(R.id.left_user_boot_amount);
        leftUserOpenCard = findViewById(R.id.left_user_open_card);
        rightUser = findViewById(R.id.right_user);
        rightUserFrame = findViewById(R.id.right_user_frame);
        rightUserProgressRing = findViewById(R.id.right_user_progress_ring);
        rightUserImage = findViewById(R.id.right_user_image);
        rightUserImage.setOnClickListener(this);
        rightUserName = findViewById(R.id.right_user_name);
        rightUserDotLinear = findViewById(R.id.right_user_dot_linear);
        if (gameState == 0) {
            rightUserDotLinear.setVisibility(View.VISIBLE);
        } else {
            rightUserDotLinear.setVisibility(View.INVISIBLE);
        }
        rightUserCard = findViewById(R.id.right_user_card);
        rightUserBootAmount = findViewById(R.id.right_user_boot_amount);
        rightOpenCardLayout = findViewById(R.id.right_user_open_card);
        bottomUserLayout = findViewById(R.id.bottom_user);
        bottomUserFrame = findViewById(R.id.bottom_user_frame);
        bottomUserProgressRing = findViewById(R.id.bottom_user_progress_ring);
        bottomUserImage = findViewById(R.id.bottom_user_image);
        bottomUserStar = findViewById(R.id.bottom_user_star);
        rightUserStar = findViewById(R.id.right_user_star);
        leftUserStar = findViewById(R.id.left_user_star);
        bottomUserImage.setOnClickListener(this);
        bottomUserName = findViewById(R.id.bottom_user_name);
        bottomUserDotLinear = findViewById(R.id.bottom_user_dot_linear);
        if (gameState == 0) {
            bottomUserDotLinear.setVisibility(View.VISIBLE);
        } else {
            bottomUserDotLinear.setVisibility(View.INVISIBLE);
        }
        bottomUserBootAmount = findViewById(R.id.bottom_user_boot_amount);
        // numbered dot, card and open-card views are looked up by resource name
        for (int i = 0; i < leftHandViews.length; i++) {
            // The loop runs six times, bounded by leftHandViews. The three dot arrays hold only
            // five views, so they are filled only while i is below leftDots.length. Resource names
            // are 1-based: i = 0 looks up "left_user_dot1" and "card1", while i = 5 looks up
            // "card6" but no sixth dot.
            if (i < leftDots.length) {
                leftDots[i] = findViewById(getResources().getIdentifier("left_user_dot" + (i + 1), "id", getPackageName()));
                rightDots[i] = findViewById(getResources().getIdentifier("right_user_dot" + (i + 1), "id", getPackageName()));
                bottomDots[i] = findViewById(getResources().getIdentifier("bottom_user_dot" + (i + 1), "id", getPackageName()));
            }
            // All five card arrays must hold at least as many slots as leftHandViews, or this
            // loop indexes past their end.
            leftHandViews[i] = findViewById(getResources().getIdentifier("left_user_card" + (i + 1), "id", getPackageName()));
            rightHandViews[i] = findViewById(getResources().getIdentifier("right_user_card" + (i + 1), "id", getPackageName()));
            // getIdentifier returns 0 for an unknown name, and 0 matches no view. The layout must
            // therefore define card1 to card6, or the setVisibility call below fails on a null
            // view.
            bottomCards[i] = findViewById(getResources().getIdentifier("card" + (i + 1), "id", getPackageName()));
            leftOpenCardViews[i] = findViewById(getResources().getIdentifier("left_user_open_card" + (i + 1), "id", getPackageName()));
            rightOpenCardViews[i] = findViewById(getResources().getIdentifier("right_user_open_card" + (i + 1), "id", getPackageName()));
            // Hand cards start hidden, and all six share the same click listener.
            bottomCards[i].setVisibility(View.INVISIBLE);
            bottomCards[i].setOnClickListener(cardClickListener);
        }
        newCardButton = findViewById(R.id.new_card_btn);
        faceupButton = findViewById(R.id.faceup_btn);
        sortCardButton = findViewById(R.id.sort_card_btn);
        discardButton = findViewById(R.id.dis_card_btn);
        hitButton = findViewById(R.id.hit_btn);
        spreadButton = findViewById(R.id.spread_btn);
        knockFrame = findViewById(R.id.knock_frame);
        if (gameState == 0) {
            knockFrame.setVisibility(View.VISIBLE);
        } else {
            knockFrame.setVisibility(View.INVISIBLE);
        }
        knockButton = findViewById(R.id.knock_btn);
        // The enabled flag and the background change together, so the knock button both ignores
        // taps and looks disabled.
        knockButton.setEnabled(false);
        knockButton.setBackgroundResource(R.drawable.knock_disable);
        knockCount = findViewById(R.id.knock_count);
        totalBoot = findViewById(R.id.total_boot);
        roundButton = findViewById(R.id.round);
        roundButton.setVisibility(View.GONE);
        bootAmount = findViewById(R.id.boot_amount);
        leftSpread1 = findViewById(R.id.left_spread1);
        leftHit1Aagal = findViewById(R.id.left_hit1_aagal);
        leftSpreadCardLinear1 = findViewById(R.id.left_spread_card_linear1);
        leftHit1Pachal = findViewById(R.id.left_hit1_pachal);
        leftSpread2 = findViewById(R.id.left_spread2);
        leftHit2Aagal = findViewById(R.id.left_hit2_aagal);
        leftSpreadCardLinear2 = findViewById(R.id.left_spread_card_linear2);
        leftHit2Pachal = findViewById(R.id.left_hit2_pachal);
        rightSpread1 = findViewById(R.id.right_spread1);
        rightHit1Aagal = findViewById(R.id.right_hit1_aagal);
        rightSpreadCardLinear1 = findViewById(R.id.right_spread_card_linear1);
        rightHit1Pachal = findViewById(R.id.right_hit1_pachal);
        rightSpread2 = findViewById(R.id.right_spread2);
        rightHit2Aagal = findViewById(R.id.right_hit2_aagal);
        rightSpreadCardLinear2 = findViewById(R.id.right_spread_card_linear2);
        rightHit2Pachal = findViewById(R.id.right_hit2_pachal);
        bottomSpread = findViewById(R.id.bottom_spread);
        bottomHit1Aagal = findViewById(R.id.bottom_hit1_aagal);
        bottomSpreadCardLinear1 = findViewById(R.id.bottom_spread_card_linear1);
        bottomHit1Pachal = findViewById(R.id.bottom_hit1_pachal);
        bottomHit2Aagal = findViewById(R.id.bottom_hit2_aagal);
        bottomSpreadCardLinear2 = findViewById(R.id.bottom_spread_card_linear2);
        bottomHit2Pachal = findViewById(R.id.bottom_hit2_pachal);
        backCardLeft = findViewById(R.id.back_card_left);
        backCardRight = findViewById(R.id.back_card_right);
        bootFrame = findViewById(R.id.boot_frame);
        onlineNotification = findViewById(R.id.online_notification);
        onlineImageBack = findViewById(R.id.online_image_back);
        onlineImage = findViewById(R.id.online_image);
        onlineDot = findViewById(R.id.online_dot);
        onlineProgressBar = findViewById(R.id.online_progressBar);
        onlineName = findViewById(R.id.online_name);
        onlineChipsImage = findViewById(R.id.online_chips_image);
        onlineChipsValue = findViewById(R.id.online_chips_value);
        themeImage = findViewById(R.id.theme_image);
        // Creates one coin view in code per bottomCardSlots entry, seven in all, and adds each to
        // bootFrame hidden. The array length alone fixes how many exist.
        for (int i = 0; i < bottomCardSlots.length; i++) {
            bottomCardSlots[i] = new ImageView(getApplicationContext());
            bottomCardSlots[i].setImageResource(R.drawable.coin_icon);
            bootFrame.addView(bottomCardSlots[i]);
            bottomCardSlots[i].setVisibility(View.GONE);
        }
        tableInfoFrame = findViewById(R.id.table_info_frame);
        tableInfoTitle = findViewById(R.id.table_info_title);
        tableInfoNameText = findViewById(R.id.table_info_name_text);
        tableInfoName = findViewById(R.id.table_info_name);
        tableInfoBootamountText = findViewById(R.id.table_info_bootamount_text);
        tableInfoBootamountValue = findViewById(R.id.table_info_bootamount_value);
        tableInfoMinimumChipText = findViewById(R.id.table_info_minimum_chip_text);
        tableInfoMinimumChipValue = findViewById(R.id.table_info_minimum_chip_value);
        tableType = findViewById(R.id.table_type);
        tableTypeInbuildtext = findViewById(R.id.table_type_inbuildtext);
        tableInfoLine = findViewById(R.id.table_info_line);
        infoRow1 = findViewById(R.id.table_info_lin1);
        infoRow2 = findViewById(R.id.table_info_lin2);
        infoRow3 = findViewById(R.id.table_info_lin3);
        maintenanceText = findViewById(R.id.maitanance_text);
        maintenanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        maintenanceText.setVisibility(View.GONE);
        maintenanceText.setTypeface(GameSession.typeface);
        // Padding is scaled from a 1280 x 720 reference. On a 1920 x 1080 screen, 15 px becomes 15
        // * 1920 / 1280 = 22 px across and 15 * 1080 / 720 = 22 px down. Multiplying before
        // dividing keeps the integer result from truncating to 0.
        maintenanceText.setPadding(gameSession.screenWidth * 15 / 1280, gameSession.screenHeight * 15 / 720,
                gameSession.screenWidth * 15 / 1280, gameSession.screenHeight * 15 / 720);
        tableInfoFrame.setVisibility(View.GONE);
        slideInRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right2);
        slideInLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        handPointerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.handpointer);
        progressRotateAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
        alphaAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        badgeAnimation = AnimationUtils.loadAnimation(this, R.anim.winner_user_animation);
        dealAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip1);
        flip2Anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip2);
        cardInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_progress_ring_scale);
        cardInAnimation.setRepeatCount(1);
        // This call sets the final repeat count, and the ring scale
        // repeats until cancelled.
        cardInAnimation.setRepeatCount(Animation.INFINITE);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The same profile drawable is given to all three drawable fields of the image options.
        builder.displayer(new SimpleBitmapDisplayer());
        builder.showImageOnLoading(R.drawable.photo_profile);
        builder.showImageOnFail(R.drawable.photo_profile);
        builder.showImageForEmptyUri(R.drawable.photo_profile);
        imageOptions = builder.build();
        leftHit1Aagal.setVisibility(View.INVISIBLE);
        leftHit1Pachal.setVisibility(View.INVISIBLE);
        leftHit2Aagal.setVisibility(View.INVISIBLE);
        leftHit2Pachal.setVisibility(View.INVISIBLE);
        rightHit1Aagal.setVisibility(View.INVISIBLE);
        rightHit1Pachal.setVisibility(View.INVISIBLE);
        rightHit2Aagal.setVisibility(View.INVISIBLE);
        rightHit2Pachal.setVisibility(View.INVISIBLE);
        bottomHit1Aagal.setVisibility(View.INVISIBLE);
        bottomHit1Pachal.setVisibility(View.INVISIBLE);
        bottomHit2Aagal.setVisibility(View.INVISIBLE);
        bottomHit2Pachal.setVisibility(View.INVISIBLE);
        faceupButton.setTypeface(GameSession.typeface);
        newCardButton.setTypeface(GameSession.typeface);
        standupText.setTypeface(GameSession.typeface);
        deckButton.setTypeface(GameSession.typeface);
        messageText.setTypeface(GameSession.typeface);
        leftUserName.setTypeface(GameSession.typeface);
        rightUserName.setTypeface(GameSession.typeface);
        bottomUserName.setTypeface(GameSession.typeface);
        totalBoot.setTypeface(GameSession.typeface);
        bootAmount.setTypeface(GameSession.typeface);
        knockCount.setTypeface(GameSession.typeface);
        onlineName.setTypeface(GameSession.typeface);
        onlineChipsValue.setTypeface(GameSession.typeface);
        discardButton.setTypeface(GameSession.typeface);
        hitButton.setTypeface(GameSession.typeface);
        spreadButton.setTypeface(GameSession.typeface);
        tableInfoTitle.setTypeface(GameSession.typeface);
        tableInfoBootamountText.setTypeface(GameSession.typeface);
        tableInfoBootamountValue.setTypeface(GameSession.typeface);
        tableInfoMinimumChipText.setTypeface(GameSession.typeface);
        tableInfoMinimumChipValue.setTypeface(GameSession.typeface);
        tableType.setTypeface(GameSession.typeface);
        tableTypeInbuildtext.setTypeface(GameSession.typeface);
        waitingText.setTypeface(GameSession.typeface);
        tableInfoNameText.setTypeface(GameSession.typeface);
        tableInfoName.setTypeface(GameSession.typeface);
        roundButton.setTypeface(GameSession.typeface);
        backButton.setOnClickListener(this);
        newCardButton.setOnClickListener(this);
        sortCardButton.setOnClickListener(this);
        faceupButton.setOnClickListener(this);
        knockButton.setOnClickListener(this);
        leftUserImage.setOnClickListener(this);
        rightUserImage.setOnClickListener(this);
        bottomUserImage.setOnClickListener(this);
        bunchOpenCards.setOnClickListener(this);
        deckButton.setOnClickListener(this);
        yellowBorder.setOnClickListener(this);
        hitButton.setOnClickListener(this);
        spreadButton.setOnClickListener(this);
        discardButton.setOnClickListener(this);
        // Of the hit slots, only the first pair of each seat (bottomHit1, leftHit1 and rightHit1)
        // gets this listener. The second-pair slots stay without one.
        bottomHit1Aagal.setOnClickListener(this);
        bottomHit1Pachal.setOnClickListener(this);
        leftHit1Aagal.setOnClickListener(this);
        leftHit1Pachal.setOnClickListener(this);
        rightHit1Aagal.setOnClickListener(this);
        rightHit1Pachal.setOnClickListener(this);
        // Runs after every view lookup above, so each field it reads is already assigned.
        applyLayoutParams();
        // Uses the same 1280-wide scaling: at 1920 wide, 22 * 1920 / 1280 = 33 px of right
        // padding.
        deckButton.setPadding(0, 0, gameSession.screenWidth * 22 / 1280, 0);
        flyingCard.setVisibility(View.GONE);
        bunchFaceupCards.setVisibility(View.GONE);
        backCardRight.setVisibility(View.GONE);
        backCardLeft.setVisibility(View.GONE);
        rightSpread1.setOnClickListener(this);
        rightSpread2.setOnClickListener(this);
        leftSpread1.setOnClickListener(this);
        leftSpread2.setOnClickListener(this);
        rightSpreadCardLinear1.setOnClickListener(this);
        rightSpreadCardLinear2.setOnClickListener(this);
        leftSpreadCardLinear1.setOnClickListener(this);
        leftSpreadCardLinear2.setOnClickListener(this);
        middleFrame.setOnClickListener(this);
        roundButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        onlineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(22));
        onlineChipsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(22));
        standupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        totalBoot.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        bootAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(24));
        deckButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        leftUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(26));
        rightUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(26));
        bottomUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(26));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        newCardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        faceupButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(25));
        knockCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(24));
        discardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(22));
        spreadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(22));
        hitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(24));
        tableInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(40));
        tableInfoBootamountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        tableInfoBootamountValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        tableInfoMinimumChipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        tableInfoMinimumChipValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        tableType.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        tableTypeInbuildtext.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        waitingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(34));
        tableInfoNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));
        tableInfoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(30));

        rightUserImage.setBackgroundResource(R.drawable.profile_contaibnner);
        leftUserImage.setBackgroundResource(R.drawable.profile_contaibnner);
        // Ensures the knock button leaves initViews disabled, whatever was done to it in between.
        knockButton.setEnabled(false);
        knockButton.setBackgroundResource(R.drawable.knock_disable);
    }

    /**
     * Per-turn flags are cleared before the new seat is set, so nothing left pending from the last
     * turn carries into the next one.
     */
    void endTurn(int next) {
        discardPending = false;
        messageText.setVisibility(View.GONE);
        hasDrawn = false;
        discardInProgress = false;
        backButton.setEnabled(true);
        backButton.setBackgroundResource(R.drawable.btn_back);

        // Failing to cancel notifications is only logged and does not stop the turn change.
        try {
            NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        try {
            // The sort button comes back one second later, and only if the hand still holds cards.
            handler.postDelayed(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (handCards.size() > 0) {
                                sortCardButton.setVisibility(View.VISIBLE);
                                updateSortButton(true, true);
                            }
                        }
                    });
                }
            }, 1000L);
            cardPending = false;
            hideActionButtons();
            resetTableCards();
            setSkipVisibility(false, false);
            flyingCard.setVisibility(View.INVISIBLE);

            for (int index = 0; index < cardSelectedArray.length; index++)
                cardSelectedArray[index] = false;
            // currentTurn must be set before updateTurnIndicators and startTurnTimer run, since
            // both act on the new turn.
            currentTurn = next;

            // Each seat has its own counter, raised once each time that seat gets the turn; a seat
            // matching none of the three still has its indicators reset and the timer started.
            if (next == selfSeat) {
                userTimer = 1 + userTimer;
                actionLocked = false;
                showKnockButton();
                if (isAppForeground()) {
                    SoundManager.playUserTurn();
                }
                if (PreferenceManager.isVibrate()) {
                    Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vb.vibrate(500);
                }
            } else if (next == leftSeat) {
                leftUserTimer = 1 + leftUserTimer;
                knockPending = false;
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
            } else if (next == rightSeat) {
                rightUserTimer = 1 + rightUserTimer;
                drawPending = false;
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
            }

            isFirstTurn = true;
            updateTurnIndicators(next);
            startTurnTimer();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    static void setupPlayerInfo(Playingtwo activity, int seat) {
        if (seat == activity.selfSeat || (seat == activity.leftSeat ? activity.leftPlayer : activity.rightPlayer).isRobot) {
            try {
                if (seat == activity.selfSeat) {
                    activity.selfPlayer = new PlayerInfo();
                    // An empty saved path means the chosen avatar resource is used instead of a
                    // picture file.
                    if (PreferenceManager.getPickPath().length() > 0) {
                        try {
                            if (new File(PreferenceManager.getPickPath()).exists()) {
                                Drawable drawable = Drawable.createFromPath(PreferenceManager.getPickPath());
                                activity.bottomUserImage.setImageDrawable(drawable);
                            } else {
                                // Clearing a path whose file is gone makes later calls take the
                                // avatar-resource branch.
                                PreferenceManager.setPickPath("");
                                activity.bottomUserImage.setImageResource(R.drawable.menew);
                            }
                        } catch (Exception e) {
                            activity.bottomUserImage.setImageResource(R.drawable.menew);
                        }
                    } else {
                        activity.bottomUserImage.setImageResource(PreferenceManager.getProfilePic());
                    }
                    activity.selfPlayer.userName = PreferenceManager.getUserName();
                    activity.selfPlayer.score = 0;
                    activity.selfPlayer.dotCount = 0;
                    activity.selfPlayer.id = PreferenceManager.getStoredUserId();
                    activity.bottomUserName.setText("" + GameSession.firstWord(activity.selfPlayer.userName));
                    activity.userInfo.put(PrefKeys.nameKey, PreferenceManager.getUserName());
                    activity.userInfo.put(PrefKeys.idKey, PreferenceManager.getStoredUserId());
                    activity.userInfo.put(PrefKeys.coinsKey, "" + PreferenceManager.getChips());
                    activity.userInfo.put(PrefKeys.pictureKey, PreferenceManager.getUserPictureBase64());
                    activity.userInfo.put(PrefKeys.botKey, "0");
                } else {
                    activity.bots = activity.cardDataSource.getBots();
                    Collections.shuffle(activity.bots);
                    Collections.shuffle(activity.bots);
                    if (seat == activity.leftSeat) {
                        activity.leftPlayer = new PlayerInfo();
                        activity.leftPlayer.userName = activity.bots.get(0).get("name");
                        activity.leftPlayer.type = "p";
                        activity.leftPlayer.score = 0;
                        activity.leftPlayer.dotCount = 0;
                        activity.leftPlayer.id = activity.bots.get(0).get("_id");
                        int imageIndex = Integer.valueOf(activity.bots.get(0).get("image")).intValue() - 1;
                        activity.leftUserImage.setImageResource(activity.cardImageIds[imageIndex]);
                        activity.leftPlayer.imageRes = activity.cardImageIds[imageIndex];
                        activity.leftUserName.setText("" + GameSession.firstWord(activity.leftPlayer.userName));
                    } else if (seat == activity.rightSeat) {
                        activity.rightPlayer = new PlayerInfo();
                        activity.rightPlayer.userName = activity.bots.get(1).get("name");
                        activity.rightPlayer.type = "p";
                        activity.rightPlayer.score = 0;
                        activity.rightPlayer.dotCount = 0;
                        activity.rightPlayer.id = activity.bots.get(1).get("_id");
                        int imageIndex = Integer.valueOf(activity.bots.get(1).get("image")).intValue() - 1;
                        activity.rightUserImage.setImageResource(activity.cardImageIds[imageIndex]);
                        activity.rightPlayer.imageRes = activity.cardImageIds[imageIndex];
                        activity.rightUserName.setText("" + GameSession.firstWord(activity.rightPlayer.userName));
                    }
                }
                activity.standupText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // For the other seats only the name label is refreshed, so rightPlayer or leftPlayer
        // must already be set.
        if (seat == activity.leftSeat) {
            activity.leftUserName.setText("" + GameSession.firstWord(activity.leftPlayer.userName));
            return;
        }
        if (seat == activity.rightSeat) {
            activity.rightUserName.setText("" + GameSession.firstWord(activity.rightPlayer.userName));
        }
    }

    static void onPlayerDiscard(Playingtwo activity, int seat, String card) {
        try {
            activity.lastAction = card;
            activity.pendingName = "";
            if (seat == activity.leftSeat) {
                activity.leftPlayed = true;
                // A seat's dot count drops by one per discard unless that seat's flag
                // (knockPending, drawPending or actionLocked) is set, and it is never left below
                // zero.
                if (activity.leftPlayer.dotCount > 0) {
                    if (!activity.knockPending) {
                        activity.leftPlayer.dotCount = activity.leftPlayer.dotCount - 1;
                    }
                } else {
                    activity.leftPlayer.dotCount = 0;
                }
                activity.animatePlayedCard(card, activity.leftHandViews[0], seat);
                updateDots(activity.leftDots, activity.leftPlayer.dotCount);
                return;
            }
            if (seat == activity.rightSeat) {
                activity.rightPlayed = true;
                if (activity.rightPlayer.dotCount > 0) {
                    if (!activity.drawPending) {
                        activity.rightPlayer.dotCount = activity.rightPlayer.dotCount - 1;
                    }
                } else {
                    activity.rightPlayer.dotCount = 0;
                }
                activity.animatePlayedCard(card, activity.rightHandViews[0], seat);
                updateDots(activity.rightDots, activity.rightPlayer.dotCount);
                return;
            }
            if (seat == activity.selfSeat) {
                if (activity.selfPlayer.dotCount > 0) {
                    if (!activity.actionLocked) {
                        activity.selfPlayer.dotCount = activity.selfPlayer.dotCount - 1;
                    }
                } else {
                    activity.selfPlayer.dotCount = 0;
                }
                updateDots(activity.bottomDots, activity.selfPlayer.dotCount);
                // Only the first matching card is removed, so a duplicate in the hand stays; the
                // view at the same index is the one animated.
                for (int index = 0; index < activity.handCards.size(); index++) {
                    if (card.equals(activity.handCards.get(index))) {
                        activity.handCards.remove(index);
                        ImageView view = activity.bottomCards[index];
                        try {
                            // Card shrinks, spins and flies to the discard pile
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F,
                                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                            scaleAnimation.setDuration(600L);
                            scaleAnimation.setFillAfter(false);
                            // The offset is scaled from a 1280x720 layout with integer maths: on a
                            // 1920-wide screen, 1920 * 15 / 1280 = 22 px.
                            float deltaX = activity.getAbsoluteLeft(activity.bunchOpenCards) - getScreenX(view)
                                    - activity.gameSession.screenWidth * 15 / 1280;
                            float deltaY = activity.getViewTotalTop(activity.bunchOpenCards) - getScreenTop(view)
                                    - activity.gameSession.screenHeight * 15 / 720;
                            TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
                            translateAnimation.setDuration(600L);
                            translateAnimation.setFillAfter(false);
                            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F,
                                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                            rotateAnimation.setDuration(600L);
                            rotateAnimation.setFillAfter(false);
                            AnimationSet set = new AnimationSet(true);
                            set.addAnimation(rotateAnimation);
                            set.addAnimation(scaleAnimation);
                            set.addAnimation(translateAnimation);
                            view.startAnimation(set);
                            // The 600 ms delay matches the animation length so DiscardTopTask
                            // runs as the card reaches the pile; fill-after is off, so the view
                            // springs back once the animation ends.
                            handler.postDelayed(new DiscardTopTask(activity), 600L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateKnockButton(boolean isDrawPhase) {
        if (yellowBorder.getAnimation() != null) {
            yellowBorder.clearAnimation();
        }
        // In the draw phase the marker pulses and knocking is off; the action button shows only
        // while the session is locked.
        if (isDrawPhase) {
            yellowBorder.setVisibility(View.VISIBLE);
            yellowBorder.startAnimation(alphaAnim);
            if (gameSession.locked)
                spreadButton.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(getResources().getString(R.string.Tap_here_to_SPREAD));
            knockButton.setEnabled(false);
            knockButton.setBackgroundResource(R.drawable.knock_disable);
            return;
        }
        yellowBorder.setVisibility(View.GONE);
        spreadButton.setVisibility(View.GONE);
        if (!(isAnyTableCardVisible()))
            messageText.setVisibility(View.GONE);
        // Outside the draw phase knocking is allowed only once the player has zero dots.
        if ((selfPlayer == null) || (selfPlayer.dotCount != 0)) {
            knockButton.setEnabled(false);
            knockButton.setBackgroundResource(R.drawable.knock_disable);
            return;
        }
        knockButton.setEnabled(true);
        knockButton.setBackgroundResource(R.drawable.btnknockgreen);
    }

    private void updateSortButton(boolean clickable , boolean active) {
        // Clickability is set on the calling thread, while the background change is posted to the
        // UI thread.
        sortCardButton.setClickable(clickable);
        runOnUiThread(new Runnable() {
            public void run() {
                // active picks the drawable pair and sortAscending picks which of the two is
                // shown.
                if(active){
                    if (sortAscending) {
                        int drawableId = R.drawable.btnsequnce;
                        sortCardButton.setBackgroundResource(drawableId);
                    }else{
                        sortCardButton.setBackgroundResource(R.drawable.btnsortpurple);
                    }
                }else {
                    if (sortAscending) {
                        int drawableId = R.drawable.d_sort_cards;
                        sortCardButton.setBackgroundResource(drawableId);
                    } else {
                        int drawableId = R.drawable.d_sort_cards1;
                        sortCardButton.setBackgroundResource(drawableId);
                    }
                }
            }
        });
    }

    /**
     * Every dot is greyed first, then the first min(count, 5) are lit: 3 lights three, 7 lights
     * all five, and 0 or less lights none.
     */
    private static void updateDots(ImageView[] dotImages, int count) {
        try {
            for (int i = 0; i < dotImages.length; i++)
                dotImages[i].setBackgroundResource(R.drawable.dot_grey);
            for (int i = 0; i < count; i++) {
                if (i < 5)
                    dotImages[i].setBackgroundResource(R.drawable.dot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static boolean isEitherVisible(ImageView a, ImageView b) {
        return (a.getVisibility() == View.VISIBLE) || (b.getVisibility() == View.VISIBLE);
    }

    /**
     * With two or more cards, true when selectedVal is 13 and some card has value 12, or
     * selectedVal is 12 and some card has 13. With zero or one card, true only for selectedVal 13.
     */
    private static boolean isAkqSequence(ArrayList<String> cardArray,
                                         int selectedVal) {
        DebugLog.log("<<<< isAKQSeq : cardArray  " + cardArray + "<< selectedVal " + selectedVal);
        if(cardArray.size() > 1) {
            for (int i = 0; i < cardArray.size(); i++) {
                int cardIndex = getCardValue(cardArray.get(i));
                if (selectedVal == 13) {
                    if (cardIndex == 12) return true;
                } else if (selectedVal == 12) {
                    if (cardIndex == 13) return true;
                }
            }
        } else {
            if (selectedVal == 13) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the slot the card would take if added to the hand and sorted in the current order;
     * handCards itself is left unchanged. With an equal card already held, the first equal
     * position is returned.
     */
    int findCardIndex(String card) {
        ArrayList<String> sortedWithNew = new ArrayList<String>();
        for (int i = 0; i < handCards.size(); i++) {
            sortedWithNew.add(handCards.get(i));
        }
        sortedWithNew.add(card);

        ArrayList<String> sorted = sortCards(sortedWithNew, sortAscending);
        int finalPos = 0;
        for (int i = 0; i < sorted.size(); i++) {
            if (card.equals(sorted.get(i))) {
                finalPos = i;
                break;
            }
        }
        return finalPos;
    }

    /**
     * An empty list sums to 0.
     */
    private static int sumCardValues(ArrayList<String> cardArray) {
        int total = 0;
        for(int i=0; i<cardArray.size(); i++) {
            int cardIndex = getCardValue(cardArray.get(i));
            total += cardIndex;
        }
        return total;
    }

    private void updateTurnIndicators(int turnSeat) {
        if (bottomUserProgressRing.getAnimation() != null)
            bottomUserProgressRing.clearAnimation();
        if (leftUserProgressRing.getAnimation() != null)
            leftUserProgressRing.clearAnimation();
        if (rightUserProgressRing.getAnimation() != null)
            rightUserProgressRing.clearAnimation();
        if (bottomUserStar.getAnimation() != null)
            bottomUserStar.clearAnimation();
        if (leftUserStar.getAnimation() != null)
            leftUserStar.clearAnimation();
        if (rightUserStar.getAnimation() != null)
            rightUserStar.clearAnimation();
        // Every seat's ring, timer and glow is hidden first, so only the current seat's are shown;
        // an unknown seat leaves all of them hidden.
        bottomUserProgressRing.setVisibility(View.GONE);
        leftUserProgressRing.setVisibility(View.GONE);
        rightUserProgressRing.setVisibility(View.GONE);
        rightUserProgress.setVisibility(View.GONE);
        bottomUserProgress.setVisibility(View.GONE);
        leftUserProgress.setVisibility(View.GONE);
        bottomUserStar.setVisibility(View.GONE);
        leftUserStar.setVisibility(View.GONE);
        rightUserStar.setVisibility(View.GONE);
        if (turnSeat == selfSeat) {
            bottomUserProgress.setVisibility(View.VISIBLE);
            bottomUserProgressRing.setVisibility(View.VISIBLE);
            bottomUserProgressRing.startAnimation(cardInAnimation);
            bottomUserStar.setVisibility(View.VISIBLE);
        } else if (turnSeat == leftSeat) {
            leftUserProgress.setVisibility(View.VISIBLE);
            leftUserProgressRing.setVisibility(View.VISIBLE);
            leftUserProgressRing.startAnimation(cardInAnimation);
            leftUserStar.setVisibility(View.VISIBLE);
        } else if (turnSeat == rightSeat) {
            rightUserProgress.setVisibility(View.VISIBLE);
            rightUserProgressRing.setVisibility(View.VISIBLE);
            rightUserProgressRing.startAnimation(cardInAnimation);
            rightUserStar.setVisibility(View.VISIBLE);
            return;
        }
    }

    static void onPlayerPickCard(Playingtwo activity, int seat, String card) {
        try {
            activity.discardInProgress = true;
            // The face-up pile shows its top card, or a blank card when empty.
            if (activity.discardCards.size() > 0) {
                String topCard = activity.discardCards.get(activity.discardCards.size() - 1);
                activity.bunchOpenCards.setBackgroundResource(activity.getCardResourceId(topCard));
            } else {
                activity.bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
            }
            activity.bunchOpenCards.setVisibility(View.VISIBLE);
            if (seat == activity.selfSeat) {
                activity.cardPending = false;
                activity.findCardIndex(card);
                activity.updateSortButton(false, false);
                // Card size scales from a 1280-wide layout: at 1280, the height is 130 * 156 / 130
                // = 156 and the width is 112. The margins place the
                // card at the pile's position.
                int cardHeight = activity.gameSession.screenWidth * 130 / 1280 * 156 / 130;
                int cardWidth = activity.gameSession.screenWidth * 112 / 1280;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = activity.getViewTotalTop(activity.bunchOpenCards);
                params.leftMargin = activity.getAbsoluteLeft(activity.bunchOpenCards);
                activity.bunchFaceupCards.setLayoutParams(params);
                try {
                    activity.bunchFaceupCards.setBackgroundResource(activity.getCardResourceId(card));
                    if (activity.bunchFaceupCards.getAnimation() != null) {
                        activity.bunchFaceupCards.clearAnimation();
                    }
                    activity.bunchFaceupCards.setVisibility(View.VISIBLE);
                    // Fly the picked card from the pile to its slot in the hand
                    TranslateAnimation animation = createSlideAnimation(
                            activity.cardx[activity.findCardIndex(card)] - activity.getAbsoluteLeft(activity.bunchOpenCards),
                            activity.targetY - activity.getViewTotalTop(activity.bunchOpenCards), 500L);
                    activity.bunchFaceupCards.startAnimation(animation);
                    // The target slot is found before the card joins the hand, because
                    // findCardIndex adds the card to its own copy.
                    activity.handCards.add(card);
                    // gamePhase follows the hand size after the pick.
                    activity.gamePhase = activity.handCards.size();
                    if (activity.discardCards.size() > 0) {
                        // The card leaves discardCards only when it is the top card; after that
                        // the pile shows the new top card or a blank.
                        if (activity.discardCards.get(activity.discardCards.size() - 1).equals(card)) {
                            activity.discardCards.remove(card);
                        }
                        if (activity.discardCards.size() > 0) {
                            String topCard = activity.discardCards.get(activity.discardCards.size() - 1);
                            activity.bunchOpenCards.setBackgroundResource(activity.getCardResourceId(topCard));
                        } else {
                            activity.bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
                        }
                    } else {
                        activity.bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
                    }
                    // The 500 ms delay matches the flight animation above.
                    handler.postDelayed(new AddFaceupCardTask(activity, card), 500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (seat == activity.leftSeat) {
                activity.leftPlayed = true;
                // The picked card's slot index follows the pile size, so the first card goes to
                // index 0.
                activity.leftCards.add(card);
                activity.animateCardToPile(card, true, activity.leftHandViews[activity.leftCards.size() - 1], seat);
                return;
            }
            if (seat == activity.rightSeat) {
                activity.rightPlayed = true;
                activity.rightCards.add(card);
                activity.animateCardToPile(card, true, activity.rightHandViews[activity.rightCards.size() - 1], seat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Places the banner at the seat given in the response, plays the hammer animation
    // and then moves the banner to the screen centre.
    static void showHitBanner(Playingtwo playingtwo, String s) {
        // This is set before parsing, so it stays true even when the response is malformed.
        playingtwo.dataLoaded = true;
        try {
            JSONObject object = new JSONObject(s);
            int seat = object.getJSONObject(PrefKeys.DATA).getInt(PrefKeys.SEAT);
            // Stored before the remaining keys are read, so a later parse failure still leaves the
            // new seat recorded.
            playingtwo.knockerSeat = seat;
            // The message is discarded, but a missing key still throws, and then no banner is
            // shown.
            object.getJSONObject(PrefKeys.DATA).getString(PrefKeys.msgKey);
            // Sizes are scaled from a 1280-wide layout and keep a 478:116 aspect. For example, a
            // 1920 px screen gives a width of 717 and a height of 717*116/478 = 174.
            int bannerWidth = playingtwo.gameSession.screenWidth * 478 / 1280;
            int bannerHeight = bannerWidth * 116 / 478;
            int startX;
            int startY;
            int centerX;
            int halfHeight;
            int centerY;
            if (seat == playingtwo.leftSeat) {
                startX = playingtwo.gameSession.screenWidth * 83 / 1280;
                startY = playingtwo.gameSession.screenHeight * 248 / 720;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = startY;
                params.leftMargin = startX;
                playingtwo.knockImage.setLayoutParams(params);
                centerX = playingtwo.gameSession.screenWidth / 2 - bannerWidth / 2;
                halfHeight = playingtwo.gameSession.screenHeight / 2;
                centerY = halfHeight - bannerHeight / 2;
            } else if (seat == playingtwo.rightSeat) {
                startX = playingtwo.gameSession.screenWidth * 1194 / 1280;
                startY = playingtwo.gameSession.screenHeight * 248 / 720;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = startY;
                params.leftMargin = startX;
                playingtwo.knockImage.setLayoutParams(params);
                centerX = playingtwo.gameSession.screenWidth / 2 - bannerWidth / 2;
                halfHeight = playingtwo.gameSession.screenHeight / 2;
                centerY = halfHeight - bannerHeight / 2;
            } else if (seat != playingtwo.selfSeat) {
                // For an unknown seat the layout is left untouched, and the move below has zero
                // distance.
                centerX = 0;
                startX = 0;
                centerY = 0;
                startY = 0;
            } else {
                startX = playingtwo.gameSession.screenWidth * 187 / 1280;
                startY = playingtwo.gameSession.screenHeight * 589 / 720;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, Gravity.TOP | Gravity.LEFT);
                params.topMargin = startY;
                params.leftMargin = startX;
                playingtwo.knockImage.setLayoutParams(params);
                centerX = playingtwo.gameSession.screenWidth / 2 - bannerWidth / 2;
                halfHeight = playingtwo.gameSession.screenHeight / 2;
                centerY = halfHeight - bannerHeight / 2;
            }
            AnimationSet set = new AnimationSet(true);
            // The offset runs from the seat position to a point where the banner is centred on
            // screen.
            TranslateAnimation moveAnim = new TranslateAnimation(0.0F, centerX - startX, 0.0F, centerY - startY);
            // The banner grows from nothing, pivoting on the parent's top-left corner.
            ScaleAnimation scaleAnim = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            // Old animation and background are cleared first, so the frame animation restarts from
            // its first frame instead of continuing an earlier run.
            if (playingtwo.effectView.getAnimation() != null) {
                playingtwo.effectView.clearAnimation();
            }
            playingtwo.effectView.setBackgroundResource(0);
            playingtwo.cardAnimation = null;
            playingtwo.effectView.setVisibility(View.VISIBLE);
            playingtwo.effectView.setBackgroundResource(com.free.games.tongits.R.drawable.hathodo_anim);
            // This cast requires the drawable to be an animation list; anything else throws and
            // lands in the catch.
            playingtwo.cardAnimation = (AnimationDrawable) playingtwo.effectView.getBackground();
            playingtwo.cardAnimation.start();
            if (playingtwo.isAppForeground()) {
                SoundManager.playHit();
            }
            // The 1250 ms delay lets the hammer animation play before the banner moves. The set
            // and both animations are passed as built here, with no durations set in this method.
            handler.postDelayed(new CenterCardRevealTask(playingtwo, set, scaleAnim, moveAnim), 1250L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // Moves cards from pick-up pile (discard pile) to a player's hand/pile
    final void moveCards(ArrayList<String> pickCards, int targetSeat) {
        // The range is computed from the pile size before the picked cards are removed below;
        // moving it after the removal would change the indices.
        ArrayList<Integer> discardIndices = buildIndexRange(rightCards.size(), pickCards.size());

        // ===================== BOTTOM PLAYER (seat == selfSeat) =====================
        if (targetSeat == selfSeat) {

            // Starting pixel X position of each target slot
            int[] targetStartXs = new int[discardIndices.size()];
            // This needs at least one picked card and at least one card already in this pile. It
            // is read before the picked cards are appended, so it refers to the last existing
            // card.
            targetStartXs[0] = getScreenX(bottomSpreadViews[selfMeld1.size() - 1]);
            // The slot step is 30 px at 1280 width. For example, on 1920 px the step is 45, so
            // slots fall at last+45, last+90, and so on.
            int meldStepXPx2 = gameSession.screenWidth * 30 / 1280;
            targetStartXs[0] += meldStepXPx2;
            for (int i = 1; i < targetStartXs.length; i++) {
                targetStartXs[i] = targetStartXs[i - 1] + meldStepXPx2;
            }
            // Scale animation (cards shrink to 0.4 scale)
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnim.setDuration(animationDuration);
            // No fill-after, so the view snaps back once the animation ends; the delayed tile
            // refresh then redraws the real state.
            scaleAnim.setFillAfter(false);

            // Translation animation (move from discard pile to hand)
            TranslateAnimation[] translationAnimCardMove = new TranslateAnimation[discardIndices.size()];
            AnimationSet[] mAnimationSet = new AnimationSet[discardIndices.size()];

            // Play sound if app is in foreground
            if (isAppForeground()) {
                SoundManager.playSpread();
            }

            // Add picked cards to bottom player's card list
            for (int i = 0; i < pickCards.size(); i++) {
                selfMeld1.add(pickCards.get(i));
            }

            // Remove picked cards from discard pile
            if (pickCards.size() > 0) {
                rightCards = removeAllFrom(rightCards, pickCards);
            }

            // Update bottom player's card count (dots indicator)
            selfPlayer.dotCount = selfPlayer.dotCount + pickCards.size();
            updateDots(bottomDots, selfPlayer.dotCount);

            // Animate each card from discard pile to bottom player's pile
            for (int i = 0; i < discardIndices.size(); i++) {
                mAnimationSet[i] = new AnimationSet(false);
                // The one scale instance is shared by every card's set.
                mAnimationSet[i].addAnimation(scaleAnim);

                // Calculate movement distance
                float deltaX = targetStartXs[i] - getScreenX(rightHandViews[discardIndices.get(i)]);
                // Every card lands at the same height, the top of bottomHit1Aagal.
                float deltaY = getScreenTop(bottomHit1Aagal) - getScreenTop(rightHandViews[discardIndices.get(i)]);

                // Add translation animation to movement
                translationAnimCardMove[i] = new TranslateAnimation(0, deltaX, 0, deltaY);
                translationAnimCardMove[i].setDuration(animationDuration);
                translationAnimCardMove[i].setFillAfter(false);
                mAnimationSet[i].addAnimation(translationAnimCardMove[i]);
                mAnimationSet[i].setFillAfter(false);

                // Start the animation
                rightHandViews[discardIndices.get(i)].startAnimation(mAnimationSet[i]);
            }

            // Update UI after animation completes
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo.showBottomSpread(Playingtwo.this);
                            Playingtwo.this.renderOpponentCards();
                        }
                    });
                }
            }, animationDuration);

        }

        // ===================== LEFT PLAYER (seat == leftSeat) =====================
        else if (targetSeat == leftSeat) {

            // Starting pixel X position of each target slot
            int[] targetStartXs = new int[discardIndices.size()];
            // This has the same preconditions as the bottom seat: a non-empty pick and at least
            // one left pile card.
            targetStartXs[0] = getScreenX(leftMeld1Views[leftMeld1.size() - 1]);
            int meldStepXPx2 = gameSession.screenWidth * 30 / 1280;
            targetStartXs[0] += meldStepXPx2;
            for (int i = 1; i < targetStartXs.length; i++) {
                targetStartXs[i] = targetStartXs[i - 1] + meldStepXPx2;
            }

            // Scale animation (cards shrink to 0.6 scale for left player)
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnim.setDuration(animationDuration);
            scaleAnim.setFillAfter(false);

            // Translation animation (move from discard pile to hand)
            TranslateAnimation[] translationAnimCardMove = new TranslateAnimation[discardIndices.size()];
            AnimationSet[] mAnimationSet = new AnimationSet[discardIndices.size()];

            // Add picked cards to left player's card list
            for (int i = 0; i < pickCards.size(); i++) {
                leftMeld1.add(pickCards.get(i));
            }

            // Remove picked cards from discard pile
            if (pickCards.size() > 0) {
                rightCards = removeAllFrom(rightCards, pickCards);
            }

            // Update left player's card count (dots indicator)
            leftPlayer.dotCount = leftPlayer.dotCount + pickCards.size();
            updateDots(leftDots, leftPlayer.dotCount);

            // Animate each card from discard pile to left player's pile
            for (int i = 0; i < discardIndices.size(); i++) {
                mAnimationSet[i] = new AnimationSet(false);
                mAnimationSet[i].addAnimation(scaleAnim);

                // Calculate movement distance
                float deltaX = targetStartXs[i] - getScreenX(rightHandViews[discardIndices.get(i)]);
                // Cards land at the height of the first left pile view.
                float deltaY = getScreenTop(leftMeld1Views[0]) - getScreenTop(rightHandViews[discardIndices.get(i)]);

                // Add translation animation to movement
                translationAnimCardMove[i] = new TranslateAnimation(0, deltaX, 0, deltaY);
                translationAnimCardMove[i].setDuration(animationDuration);
                translationAnimCardMove[i].setFillAfter(false);
                mAnimationSet[i].addAnimation(translationAnimCardMove[i]);
                mAnimationSet[i].setFillAfter(false);

                // Start the animation
                rightHandViews[discardIndices.get(i)].startAnimation(mAnimationSet[i]);
            }

            // Update UI after animation completes
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            pickCards.size();
                            Playingtwo.showLeftCards(playingtwo);
                            Playingtwo.this.renderOpponentCards();
                        }
                    });
                }
            }, animationDuration);

        }

        // ===================== TOP PLAYER (seat == rightSeat) =====================
        else if (targetSeat == rightSeat) {

            // Starting pixel X position of each target slot
            int[] targetStartXs = new int[discardIndices.size()];
            // The first slot sits one step right of the last card, and later slots step rightward.
            // For example, with the last card at x=900 and a 30 px step, the slots are 930, 960,
            // 990.
            targetStartXs[0] = getScreenX(rightMeld1Views[rightMeld1.size() - 1]);
            int meldStepXPx2 = gameSession.screenWidth * 30 / 1280;
            targetStartXs[0] += meldStepXPx2;
            for (int i = 1; i < targetStartXs.length; i++) {
                targetStartXs[i] = targetStartXs[i - 1] + meldStepXPx2;
            }

            // Scale animation (cards shrink to 0.4 scale)
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnim.setDuration(animationDuration);
            scaleAnim.setFillAfter(false);

            // Translation animation (move from discard pile to hand)
            TranslateAnimation[] translationAnimCardMove = new TranslateAnimation[discardIndices.size()];
            AnimationSet[] mAnimationSet = new AnimationSet[discardIndices.size()];

            // Add picked cards to top player's card list
            for (int i = 0; i < pickCards.size(); i++) {
                rightMeld1.add(pickCards.get(i));
            }

            // Remove picked cards from discard pile
            if (pickCards.size() > 0) {
                rightCards = removeAllFrom(rightCards, pickCards);
            }

            // Update top player's card count (dots indicator)
            rightPlayer.dotCount = rightPlayer.dotCount + pickCards.size();
            updateDots(rightDots, rightPlayer.dotCount);

            // Only a top-seat pickup sets this flag.
            drawPending = true;

            // Animate each card from discard pile to top player's pile
            for (int i = 0; i < discardIndices.size(); i++) {
                mAnimationSet[i] = new AnimationSet(false);
                mAnimationSet[i].addAnimation(scaleAnim);

                // Calculate movement distance
                float deltaX = targetStartXs[i] - getScreenX(rightHandViews[discardIndices.get(i)]);
                float deltaY = getScreenTop(rightMeld1Views[0]) - getScreenTop(rightHandViews[discardIndices.get(i)]);

                // Add translation animation to movement
                translationAnimCardMove[i] = new TranslateAnimation(0, deltaX, 0, deltaY);
                translationAnimCardMove[i].setDuration(animationDuration);
                translationAnimCardMove[i].setFillAfter(false);
                mAnimationSet[i].addAnimation(translationAnimCardMove[i]);
                mAnimationSet[i].setFillAfter(false);

                // Start the animation
                rightHandViews[discardIndices.get(i)].startAnimation(mAnimationSet[i]);
            }

            // Update UI after animation completes
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            pickCards.size();
                            Playingtwo.showRightCards(playingtwo);
                            Playingtwo.this.renderOpponentCards();
                            // This check runs after the animation, so it sees the pile as it
                            // stands at that time.
                            if (Playingtwo.this.rightCards.size() <= 0) {
                                Playingtwo.this.declareWinner(4);
                            }
                        }
                    });
                }
            }, animationDuration);
        }

        // This runs immediately for every seat but the top seat, including an unknown seat where
        // nothing moved. A top-seat pickup that empties the pile is declared once, by the delayed
        // call with 4.
        if (targetSeat != rightSeat && rightCards.size() <= 0) {
            declareWinner(5);
        }
    }

    // True when this app's task is the one on top
    final boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The first entry is taken as the top task; an empty list would throw on get(0).
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        if (runningTaskInfos.get(0).topActivity.getPackageName().toString().equalsIgnoreCase(getPackageName().toString())) {
            return true;
        }
        return false;
    }

    // Scales every view from a 1280x720 reference layout to the current screen size.
    private void applyLayoutParams() {


        // Horizontal sizes and margins scale by screenWidth/1280 and vertical margins by
        // screenHeight/720. Heights are mostly derived from the scaled width, so each image keeps
        // its aspect ratio even when the screen isn't 16:9. Every formula multiplies before
        // dividing, because dividing first would truncate the ratio to zero in integer math.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        // Player icon
        int s1 = gameSession.screenWidth * 79 / 1280;
        // Square icon sized from width only: 79 px at 1280, and 1920*79/1280 = 118 px at 1920
        // because the .5 is truncated.
        LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(s1,s1);
        lpImg.topMargin = gameSession.screenHeight * 10 / 720;
        lpImg.leftMargin = gameSession.scaleWidth(5);

        backButton.setLayoutParams(lpImg);


        int scaledBalanceWidth = gameSession.screenWidth * 237/1280;
        LinearLayout.LayoutParams buttonBalanceParams = new LinearLayout.LayoutParams(scaledBalanceWidth, s1);
        buttonBalanceParams.leftMargin = gameSession.screenWidth * 9/1280;


        // Balance Button
        scaledBalanceWidth = gameSession.screenWidth * 221/1280;
        // Height follows width at 73/221. At 1920 px the width is 331 and the height is 331*73/221
        // = 109.
        int scaledBalanceHeigh = scaledBalanceWidth*73/221;
        FrameLayout.LayoutParams lpBalance = new FrameLayout.LayoutParams(scaledBalanceWidth,scaledBalanceHeigh, Gravity.RIGHT|Gravity.TOP);
        lpBalance.rightMargin = gameSession.screenWidth * 20/1280;
        lpBalance.topMargin = gameSession.screenHeight * 15/720;
        this.totalBoot.setLayoutParams(lpBalance);
        // A left padding of 75 of the 221 reference px pushes the label right within the button.
        this.totalBoot.setPadding(gameSession.screenWidth * 75/1280, 0, 0, 0);

        int scaledFoldWidth = gameSession.screenWidth * 221/1280;
        int scaledFoldHeight = scaledFoldWidth * 81/221;
        FrameLayout.LayoutParams lpPass = new FrameLayout.LayoutParams(scaledFoldWidth,scaledFoldHeight, Gravity.RIGHT|Gravity.TOP);
        lpPass.rightMargin = gameSession.screenWidth * 20/1280;
        lpPass.topMargin = gameSession.screenHeight * 8/720;
        roundButton.setLayoutParams(lpPass);

        // Boot Amount Text
        FrameLayout.LayoutParams lpBoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        // Placed by the left margin (1058 of 1280) even though it sits near the right edge.
        lpBoot.leftMargin = gameSession.screenWidth * 1058 / 1280;
        lpBoot.topMargin = gameSession.screenHeight * 80 / 720;
        this.bootAmount.setLayoutParams(lpBoot);

        int scaledGoOutWidth = gameSession.screenWidth * 307 / 1280;
        int scaledGoOutHeight = scaledGoOutWidth * 201 / 307;
        // Centred horizontally and 55 reference px down; height follows width at 201/307.
        FrameLayout.LayoutParams lpGoOut= new FrameLayout.LayoutParams(scaledGoOutWidth,scaledGoOutHeight, Gravity.CENTER_HORIZONTAL| Gravity.TOP);
        lpGoOut.topMargin = gameSession.screenHeight * 55 / 720;
        this.bunchFrame.setLayoutParams(lpGoOut);

        int scaledButtonWidth = gameSession.screenWidth * 130 / 1280;
        int scaledButtonHeight  = scaledButtonWidth * 156 / 130;
        FrameLayout.LayoutParams lpBtn   = new FrameLayout.LayoutParams(scaledButtonWidth,scaledButtonHeight, Gravity.LEFT|Gravity.TOP);
        lpBtn.topMargin = gameSession.screenHeight * 21 / 720;
        lpBtn.leftMargin = gameSession.screenWidth * 24/1280;
        this.deckButton.setLayoutParams(lpBtn);

        // Play Card - Right Card
        scaledButtonWidth = gameSession.screenWidth * 112 / 1280;
        // The height is not recomputed: it keeps the 156-reference value from the 130-wide button,
        // so this 112-wide button is taller in proportion.
        FrameLayout.LayoutParams lpBtnR  = new FrameLayout.LayoutParams(scaledButtonWidth,scaledButtonHeight, Gravity.RIGHT|Gravity.TOP);
        lpBtnR.topMargin = gameSession.screenHeight * 21 / 720;
        lpBtnR.rightMargin = gameSession.screenWidth * 24/1280;
        this.bunchOpenCards.setLayoutParams(lpBtnR);

        // Bottom Cards - Left
        int scaledBottomCardWidth = gameSession.screenWidth * 40 / 1280;
        int scaledBottomCardHeight = scaledBottomCardWidth * 47 / 40;
        // Bottom-left and bottom-right icons share one size and mirror each other's 60 px side
        // margins.
        FrameLayout.LayoutParams lpBottomLeft = new FrameLayout.LayoutParams(scaledBottomCardWidth,scaledBottomCardHeight, Gravity.LEFT|Gravity.BOTTOM);
        lpBottomLeft.leftMargin = gameSession.screenWidth * 60 /1280;
        this.bunchBottomArrow1.setLayoutParams(lpBottomLeft);
        // Bottom Cards - Right
        FrameLayout.LayoutParams lpBottomRight = new FrameLayout.LayoutParams(scaledBottomCardWidth,scaledBottomCardHeight, Gravity.RIGHT|Gravity.BOTTOM);
        lpBottomRight.rightMargin = gameSession.screenWidth * 60 /1280;
        this.bunchBottomArrow2.setLayoutParams(lpBottomRight);


        int scaledBunchCardWidth = gameSession.screenWidth * 80 / 1280;
        int scaledBunchCardHeight = scaledBunchCardWidth * 58 / 80;
        FrameLayout.LayoutParams lpBunchLeft = new FrameLayout.LayoutParams(scaledBunchCardWidth,scaledBunchCardHeight, Gravity.LEFT|Gravity.TOP);
        // The left bunch is inset 96 reference px while the right one is not, so they are not
        // mirror images.
        lpBunchLeft.leftMargin = gameSession.screenWidth * 96 /1280;
        lpBunchLeft.topMargin =  gameSession.screenHeight * 47 /720;
        this.bunchHand1.setLayoutParams(lpBunchLeft);
        FrameLayout.LayoutParams lpBunchRight = new FrameLayout.LayoutParams(scaledBunchCardWidth,scaledBunchCardHeight, Gravity.RIGHT|Gravity.TOP);
        lpBunchRight.topMargin =  gameSession.screenHeight * 47 /720;
        this.bunchHand2.setLayoutParams(lpBunchRight);
        // Moves this view to the top of its parent's drawing order so it paints over any
        // overlapping sibling. Unlike the left bunch it has no side margin, so it sits flush
        // right.
        this.bunchHand2.bringToFront();


        FrameLayout.LayoutParams lpRound = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        lpRound.topMargin = gameSession.screenHeight * 130 / 720;
        lpRound.leftMargin = gameSession.screenWidth * 20/1280;
        this.leftUserLayout.setLayoutParams(lpRound);

        FrameLayout.LayoutParams lpPot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT| Gravity.TOP);
        // Mirrors the left panel: same 130 top margin and 20 side margin on the opposite edge.
        lpPot.topMargin = gameSession.screenHeight * 130 / 720;
        lpPot.rightMargin = gameSession.screenWidth * 20/1280;
        this.rightUser.setLayoutParams(lpPot);


        FrameLayout.LayoutParams lpDeck = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        lpDeck.bottomMargin = gameSession.screenHeight * 5 / 720;
        lpDeck.leftMargin = gameSession.screenWidth * 20/1280;
        bottomUserLayout.setLayoutParams(lpDeck);

        int scaledDiscardWidth = gameSession.screenWidth * 230/1280;
        FrameLayout.LayoutParams lpDiscard = new FrameLayout.LayoutParams(scaledDiscardWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        lpDiscard.topMargin = gameSession.screenHeight * 360/720;
        lpDiscard.leftMargin = gameSession.screenWidth * 5/1280;
        // Left and right panels share one width (230) and top (360 of 720), mirrored by gravity.
        leftUserCard.setLayoutParams(lpDiscard);

        // Discard
        lpDiscard = new FrameLayout.LayoutParams(scaledDiscardWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        lpDiscard.topMargin = gameSession.screenHeight * 360/720;
        lpDiscard.rightMargin = gameSession.screenWidth * 5/1280;
        leftUserOpenCard.setLayoutParams(lpDiscard);

        int scaledAvatarWPlayerWidth = gameSession.screenWidth * 210/1280;
        LinearLayout.LayoutParams lpW = new LinearLayout.LayoutParams(scaledAvatarWPlayerWidth, scaledAvatarWPlayerWidth);
        // Both frames hold the same params object, so changing a field on it later resizes both.
        leftUserFrame.setLayoutParams(lpW);
        rightUserFrame.setLayoutParams(lpW);

        int scaledAvatarWidth = gameSession.screenWidth * 204/1280;
        LinearLayout.LayoutParams lpAVQ = new LinearLayout.LayoutParams(scaledAvatarWidth, scaledAvatarWidth);
        // Slightly smaller square (204) than the two 210-reference frames above.
        bottomUserFrame.setLayoutParams(lpAVQ);

        // Active Player Badge
        int scaledWidth = gameSession.screenWidth * 55/1280;
        FrameLayout.LayoutParams lpBadge =  new FrameLayout.LayoutParams(
                scaledWidth, scaledWidth,
                Gravity.LEFT | Gravity.TOP
        );
        lpBadge.topMargin = gameSession.screenHeight * 93/720;

        int scaledAvatarWithImage = gameSession.screenWidth * 152/1280;
        FrameLayout.LayoutParams lpAvatarNew = new FrameLayout.LayoutParams(
                scaledAvatarWithImage, scaledAvatarWithImage,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
        );
        lpAvatarNew.bottomMargin = gameSession.screenHeight * 10/720;
        // All three avatars share one params object, centred at the bottom 10 reference px up.
        // Edit a copy if one avatar must differ.
        leftUserImage.setLayoutParams(lpAvatarNew);
        rightUserImage.setLayoutParams(lpAvatarNew);
        bottomUserImage.setLayoutParams(lpAvatarNew);


        int scaleSize = 80;
        int scaledIcon = gameSession.scaleWidthAlt(scaleSize);
        FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams(scaledIcon, scaledIcon);
        int barBaseWidth = gameSession.screenWidth * 152/1280;
        // Icon offsets are taken as fractions of a 152-wide reference frame. At 1280 px that gives
        // 35 px left and 48 px top.
        lpIcon.leftMargin = (35 * barBaseWidth) / 152;
        lpIcon.topMargin  = (48 * barBaseWidth) / 152;


        // The three badges share one params object, so they always sit at the same spot.
        leftTag.setLayoutParams(lpIcon);
        bottomTag.setLayoutParams(lpIcon); // bottomTag
        rightTag.setLayoutParams(lpIcon); // rightTag

        scaledWidth = gameSession.screenWidth * 66/1280;
        // Multiplying by 66/66 leaves the width unchanged, so the frame is square.
        int scaledHeight = scaledWidth*66/66;
        FrameLayout.LayoutParams lpCenterLeft = new FrameLayout.LayoutParams(scaledWidth, scaledHeight,Gravity.CENTER);
        lpCenterLeft.leftMargin = gameSession.screenWidth * 70/1280;
        this.frameKnock.setLayoutParams(lpCenterLeft);
        FrameLayout.LayoutParams lpCenterRight = new FrameLayout.LayoutParams(scaledWidth, scaledHeight,Gravity.CENTER);
        // CENTER gravity makes margins shift the view off the parent's centre rather than from an
        // edge.
        lpCenterRight.leftMargin = gameSession.screenWidth * 80/1280;
        lpCenterRight.bottomMargin = gameSession.screenHeight * 10/720;
        this.knockPointsText.setLayoutParams(lpCenterRight);

        scaledAvatarWithImage = gameSession.screenWidth * 160/1280;

        FrameLayout.LayoutParams lpAvatarImage = new FrameLayout.LayoutParams(scaledAvatarWithImage, scaledAvatarWithImage,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
        );
        lpAvatarImage.bottomMargin = gameSession.screenHeight * 6/720;
        // Avatar, glows and the three timers all share one 160-reference square. This stacks them
        // exactly, so the pie timers draw over the avatar.
        modeImage.setLayoutParams(lpAvatarImage);
        rightUserProgressRing.setLayoutParams(lpAvatarImage);
        leftUserProgressRing.setLayoutParams(lpAvatarImage);

        rightUserStar.setLayoutParams(lpAvatarImage);
        leftUserStar.setLayoutParams(lpAvatarImage);
        bottomUserStar.setLayoutParams(lpAvatarImage);


        leftUserProgress.setLayoutParams(lpAvatarImage);
        rightUserProgress.setLayoutParams(lpAvatarImage);

        bottomUserProgress.setLayoutParams(lpAvatarImage);


        // ARGB colour: 0x90 alpha gives a partly see-through green fill over a fully transparent
        // background.
        this.leftUserProgress.setForegroundColor(Color.parseColor("#9000FF00"));
        this.leftUserProgress.setBackgroundColor(Color.parseColor("#00000000"));

        this.leftUserProgress.setPieStyle(true);
        // Circular Progress
        this.rightUserProgress.setForegroundColor(Color.parseColor("#9000FF00"));
        this.rightUserProgress.setBackgroundColor(Color.parseColor("#00000000"));
        this.rightUserProgress.setPieStyle(true);

        // Circular Progress
        this.bottomUserProgress.setForegroundColor(Color.parseColor("#9000FF00"));
        this.bottomUserProgress.setBackgroundColor(Color.parseColor("#00000000"));
        this.bottomUserProgress.setPieStyle(true);


        // One shared params object gives these three rows the same 5 px top and bottom spacing.
        LinearLayout.LayoutParams lpCos = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpCos.topMargin = gameSession.screenHeight * 5/720;
        lpCos.bottomMargin = gameSession.screenHeight * 5/720;
        leftUserDotLinear.setLayoutParams(lpCos);
        rightUserDotLinear.setLayoutParams(lpCos);
        bottomUserDotLinear.setLayoutParams(lpCos);

        // This variable is reused: 18 reference px here for the dot size, then 86 for card width
        // further down.
        int scaledCardWidth = gameSession.screenWidth * 18/1280;

        LinearLayout.LayoutParams lpDots;
        // The first dot has no left margin and each later dot sits 13 reference px after the
        // previous one. leftDots sets the bound, so rightDots and bottomDots must be at least
        // as long (five each).
        for (int i = 0; i < leftDots.length; i++) {
            if(i == 0) {
                lpDots = new LinearLayout.LayoutParams(scaledCardWidth, scaledCardWidth);
                leftDots[i].setLayoutParams(lpDots);
                rightDots[i].setLayoutParams(lpDots);
                bottomDots[i].setLayoutParams(lpDots);
            } else {
                lpDots = new LinearLayout.LayoutParams(scaledCardWidth, scaledCardWidth);
                lpDots.leftMargin = gameSession.screenWidth * 13/1280;
                leftDots[i].setLayoutParams(lpDots);
                rightDots[i].setLayoutParams(lpDots);
                bottomDots[i].setLayoutParams(lpDots);
            }
        }

        LinearLayout.LayoutParams lpCards;

        scaledCardWidth = gameSession.screenWidth * 86/1280;
        // Card size is kept in fields: 86x122 at 1280 px, and 129x183 at 1920 px.
        this.cardWidth2  = scaledCardWidth;
        this.cardHeight2 =   (scaledCardWidth * 122) / 86;
        // Negative left margins pull each card back over its neighbour. At 1280 px an 86 px card
        // shifted by -62 leaves 24 px showing, and by -55 leaves 31 px. Java integer division
        // truncates toward zero, so at 1920 px the shift is -93, the same size as the positive
        // result.
        int fanOffsetX = -gameSession.screenWidth * 62 / 1280;
        int fanOffsetXR = -gameSession.screenWidth * 55 / 1280;
        // Center Lower Cards
        for (int i = 0; i < leftHandViews.length; i++) {

            // The first card keeps no margin so the fan starts flush with its row. The loop is
            // bounded by leftHandViews but also indexes rightHandViews, leftOpenCardViews and
            // rightOpenCardViews, so all four arrays must hold at least as many views (six each).
            if(i == 0) {
                lpCards = new LinearLayout.LayoutParams(cardWidth2, cardHeight2);
                leftHandViews[i].setLayoutParams(lpCards);
                rightHandViews[i].setLayoutParams(lpCards);
                leftOpenCardViews[i].setLayoutParams(lpCards);
                rightOpenCardViews[i].setLayoutParams(lpCards);
            } else {
                // Every card gets its own params object. Sharing one would make a later margin
                // change on one card move every card that holds it.
                lpCards = new LinearLayout.LayoutParams(cardWidth2, cardHeight2);
                lpCards.leftMargin = fanOffsetX;
                leftHandViews[i].setLayoutParams(lpCards);
                rightHandViews[i].setLayoutParams(lpCards);
                // A fresh object is needed here: reusing the one above would give the discard and
                // right hands the -62 overlap instead of -55.
                lpCards = new LinearLayout.LayoutParams(cardWidth2, cardHeight2);

                lpCards.leftMargin = fanOffsetXR;
                leftOpenCardViews[i].setLayoutParams(lpCards);
                rightOpenCardViews[i].setLayoutParams(lpCards);
            }
        }

        // Action Knocking Panel
        int scaledKnockingW = gameSession.screenWidth * 116/1280;
        // Height follows width at 97/116, so at 1280 px the panel is 116x97.
        int scaledKnockingH = scaledKnockingW*97/116;
        FrameLayout.LayoutParams lpK  = new FrameLayout.LayoutParams(scaledKnockingW,scaledKnockingH, Gravity.RIGHT| Gravity.BOTTOM);
        lpK.rightMargin = gameSession.screenWidth * 18/1280;
        lpK.bottomMargin = gameSession.screenHeight * 12/720;
        this.knockFrame.setLayoutParams(lpK);


        // Action Points
        int scaledPointWidth = gameSession.screenWidth * 40/1280;
        FrameLayout.LayoutParams lpKnock   = new FrameLayout.LayoutParams(scaledPointWidth,scaledPointWidth, Gravity.LEFT|Gravity.TOP);
        this.knockCount.setLayoutParams(lpKnock);

        int scaledKnockWidth = gameSession.screenWidth * 97/1280;
        FrameLayout.LayoutParams lpKnockButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.CENTER_VERTICAL);
        this.knockButton.setLayoutParams(lpKnockButton);


        FrameLayout.LayoutParams lpBottomSideLeftButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideLeftButton.rightMargin = gameSession.screenWidth * 18/1280;
        lpBottomSideLeftButton.bottomMargin = gameSession.screenHeight * 130/720;
        // Stacked above the knocking panel. That panel is 97 px tall at 12 px from the bottom, so
        // a 130 px bottom margin leaves a 21 px gap at 1280x720.
        this.sortCardButton.setLayoutParams(lpBottomSideLeftButton);

        FrameLayout.LayoutParams lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = gameSession.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = gameSession.screenHeight * 130/720;
        // newCardButton, discardButton and spreadButton occupy the same slot 138 px from the right and 130 px up.
        // Only their bottom padding differs (16, 20 and 14 reference px), which lifts each label
        // by a different amount.
        this.newCardButton.setLayoutParams(lpBottomSideRightButton);
        this.newCardButton.setPadding(0,0,0,gameSession.screenHeight * 16/720);

        lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = gameSession.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = gameSession.screenHeight * 130/720;
        this.discardButton.setLayoutParams(lpBottomSideRightButton);
        this.discardButton.setPadding(0,0,0,gameSession.screenHeight * 20/720);

        lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = gameSession.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = gameSession.screenHeight * 130/720;
        this.spreadButton.setLayoutParams(lpBottomSideRightButton);
        this.spreadButton.setPadding(0,0,0,gameSession.screenHeight * 14/720);




        lpBottomSideLeftButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideLeftButton.rightMargin = gameSession.screenWidth * 138/1280;
        lpBottomSideLeftButton.bottomMargin = gameSession.screenHeight * 12/720;
        // hitButton and faceupButton share this lower slot next to the knocking panel, with
        // equal padding.
        this.hitButton.setLayoutParams(lpBottomSideLeftButton);
        this.hitButton.setPadding(0,0,0,gameSession.screenHeight * 10/720);


        lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = gameSession.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = gameSession.screenHeight * 12/720;
        this.faceupButton.setLayoutParams(lpBottomSideRightButton);
        this.faceupButton.setPadding(0,0,0,gameSession.screenHeight * 10/720);


        int scaledWidthImage = gameSession.screenWidth * 155/1280;
        int scaledHeightImage = scaledWidthImage * 211/155;


        // Hand card size stored for reuse: 155x211 at 1280 px.
        cardWidth  = scaledWidthImage;
        cardHeight =   scaledHeightImage;
        int left = gameSession.screenWidth * 350 /1280;
        cardx[0] = left;
        int gap = (gameSession.screenWidth* 85) /1280;
        // Card slots step right by a fixed gap. At 1280 px they are 350, 435, 520, 605, 690 and
        // 775, so each 155 px card overlaps the next by 70 px.
        for (int i = 1; i < cardx.length; i++) {
                                   cardx[i] = cardx[i - 1] + gap;
        }
        // Common top edge of the hand cards, 560 of 720 reference px down.
        targetY = (gameSession.screenHeight *560) /720;

        // This loop reads cardx, cardY[0] and dX[0] at the same index,
        // so each must hold at least as many entries as bottomCards (six). With the all-zero
        // tables every card is unrotated and its top margin equals targetY.
        for (int i = 0; i < bottomCards.length; i++) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaledWidthImage, scaledHeightImage, Gravity.LEFT|Gravity.TOP);
            lp.leftMargin = cardx[i];
            // The offset is scaled by card height, not screen height: an offset of 10 on a 211 px
            // card adds 10*211/720 = 2 px. Multiplying before dividing keeps the fraction from
            // truncating to zero.
            lp.topMargin = targetY + cardY[0][i] * scaledHeightImage/720;
            bottomCards[i].setRotation(dX[0][i]);
            bottomCards[i].setLayoutParams(lp);
        }

        cardOffsets[0] = gameSession.screenWidth * 281 /1280;
        rightCoords[0] = gameSession.screenWidth * 922 /1280;
        int gapY = (30 * gameSession.screenWidth)/1280;
                         // Two mirrored position lists use the same 30 reference px step: one
                         // climbs from 281 (281, 311 … 431 at 1280 px) and the other falls from
                         // 922 (922, 892 … 772).
                         for (int i = 1; i < cardOffsets.length; i++) {
                                 cardOffsets[i] = cardOffsets[i-1] + gapY;
                                 rightCoords[i] = rightCoords[i-1] - gapY;
                         }




        FrameLayout.LayoutParams lpMessageText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        messageText.setLayoutParams(lpMessageText);


        // Placed by the left margin rather than centred, so a longer text extends to the right.
        FrameLayout.LayoutParams lpGameStatus = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);

        lpGameStatus.leftMargin =  gameSession.screenWidth * 495 /1280;
        lpGameStatus.topMargin = gameSession.screenHeight * 10 /720;
        this.standupText.setLayoutParams(lpGameStatus);

        // Play Card Panel
        int scaledPlayCardPanelWidth = gameSession.screenWidth * 784 /1280;
        int scaledPlayCardPanelHeight = scaledPlayCardPanelWidth * 353 /784;

        FrameLayout.LayoutParams lpPlayCard = new FrameLayout.LayoutParams(
                scaledPlayCardPanelWidth,
                scaledPlayCardPanelHeight,
                Gravity.CENTER
        );
        // The panel and the turn marker share these params, so they cover the same centred 784x353
        // reference area.
        this.middleFrame.setLayoutParams(lpPlayCard);
        this.yellowBorder.setLayoutParams(lpPlayCard);


        // Game Play Panel
        int scaledPlayPanelWidth = gameSession.screenWidth * 409/1280;
        int scaledPlayPanelHeight = scaledPlayPanelWidth * 190/409;

        FrameLayout.LayoutParams lpPlay = new FrameLayout.LayoutParams(
                scaledPlayPanelWidth,
                scaledPlayPanelHeight,
                Gravity.CENTER
        );
        this.themeImage.setLayoutParams(lpPlay);

        // The same variables are reused for the 64x89 reference card used by the side seats and
        // meld slots.
        scaledPlayPanelWidth = gameSession.screenWidth * 64/1280;
        scaledPlayPanelHeight = scaledPlayPanelWidth * 89/64;

        // Width wraps the content while height is fixed to one card, so the row grows only
        // sideways.
        FrameLayout.LayoutParams lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.LEFT | Gravity.TOP
        );
        lpLeftPlayer.leftMargin = gameSession.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = gameSession.screenHeight * 73/720;
        this.leftSpread1.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.LEFT | Gravity.TOP
        );
        lpLeftPlayer.leftMargin = gameSession.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = gameSession.screenHeight * 175/720;
        this.leftSpread2.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.RIGHT | Gravity.TOP
        );
        lpLeftPlayer.rightMargin = gameSession.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = gameSession.screenHeight * 73/720;
        this.rightSpread1.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.RIGHT | Gravity.TOP
        );
        lpLeftPlayer.rightMargin = gameSession.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = gameSession.screenHeight * 175/720;
        this.rightSpread2.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
        );
        lpLeftPlayer.bottomMargin = gameSession.screenHeight * 17/720;
        this.bottomSpread.setLayoutParams(lpLeftPlayer);


        LinearLayout.LayoutParams lpLeftPlayerCards= new LinearLayout.LayoutParams(scaledPlayPanelWidth,scaledPlayPanelHeight);

        // Odd-numbered slots carry no margin, so each starts a new pair.
        leftHit1Aagal.setLayoutParams(lpLeftPlayerCards);
        leftHit2Aagal.setLayoutParams(lpLeftPlayerCards);
        rightHit1Aagal.setLayoutParams(lpLeftPlayerCards);
        rightHit2Aagal.setLayoutParams(lpLeftPlayerCards);
        this.bottomHit1Aagal.setLayoutParams(lpLeftPlayerCards);


        lpLeftPlayerCards= new LinearLayout.LayoutParams(scaledPlayPanelWidth,scaledPlayPanelHeight);
        // A positive 27 reference px gap separates this card from the preceding one instead of
        // overlapping it.
        lpLeftPlayerCards.leftMargin = (27 * gameSession.screenWidth)/1280;
        this.bottomHit2Aagal.setLayoutParams(lpLeftPlayerCards);

        // Even-numbered slots pull back 40 of their 64 reference px onto the slot before them,
        // leaving 24 px of the lower card visible.
        lpLeftPlayerCards= new LinearLayout.LayoutParams(scaledPlayPanelWidth,scaledPlayPanelHeight);
        lpLeftPlayerCards.leftMargin = -( (40 * gameSession.screenWidth)/1280 );
        leftHit1Pachal.setLayoutParams(lpLeftPlayerCards);
        leftHit2Pachal.setLayoutParams(lpLeftPlayerCards);
        rightHit1Pachal.setLayoutParams(lpLeftPlayerCards);
        rightHit2Pachal.setLayoutParams(lpLeftPlayerCards);
        this.bottomHit1Pachal.setLayoutParams(lpLeftPlayerCards);
        this.bottomHit2Pachal.setLayoutParams(lpLeftPlayerCards);

        // The meld containers overlap each other by the same -40 reference px as the cards inside
        // them. Width wraps whatever number of cards is present.
        lpLeftPlayerCards= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,scaledPlayPanelHeight);
        lpLeftPlayerCards.leftMargin = -( (40 * gameSession.screenWidth)/1280 );
        this.leftSpreadCardLinear1.setLayoutParams(lpLeftPlayerCards);
        this.leftSpreadCardLinear2.setLayoutParams(lpLeftPlayerCards);
        this.rightSpreadCardLinear1.setLayoutParams(lpLeftPlayerCards);
        this.rightSpreadCardLinear2.setLayoutParams(lpLeftPlayerCards);


        this.bottomSpreadCardLinear1.setLayoutParams(lpLeftPlayerCards);
        this.bottomSpreadCardLinear2.setLayoutParams(lpLeftPlayerCards);


        int scaledBottomWidth = gameSession.screenWidth * 48/1280;
        int scaledBottomHeight = scaledBottomWidth*48/48;

        // No gravity is given, so FrameLayout places this view by its top-left margins.
        FrameLayout.LayoutParams lpBottomCardBlue = new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );
        lpBottomCardBlue.leftMargin = gameSession.screenWidth * 90/1280;
        lpBottomCardBlue.topMargin = gameSession.screenHeight * 600/720;
       bottomUserBootAmount.setLayoutParams(lpBottomCardBlue);



        scaledBottomWidth = gameSession.screenWidth * 48/1280;
        scaledBottomHeight = scaledBottomWidth*48/48;
        FrameLayout.LayoutParams lpBottomCard= new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );
        lpBottomCard.leftMargin = gameSession.screenWidth * 105/1280;
        lpBottomCard.topMargin = gameSession.screenHeight * 225/720;
       leftUserBootAmount.setLayoutParams(lpBottomCard);


        // Dealer
        scaledBottomWidth = gameSession.screenWidth * 48/1280;
        scaledBottomHeight = scaledBottomWidth*48/48;
        FrameLayout.LayoutParams lpDealerIcon = new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );

        lpDealerIcon.leftMargin = gameSession.screenWidth * 1136/1280;
        lpDealerIcon.topMargin = gameSession.screenHeight * 225/720;
        this.rightUserBootAmount.setLayoutParams(lpDealerIcon);



        // Animated
        FrameLayout.LayoutParams lpAnimationImage = new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );
        // The margins put the view's top-left corner, not its centre, at the screen centre. All
        // seven slots share these params and so start at the same point.
        lpAnimationImage.leftMargin = gameSession.screenWidth / 2;
        lpAnimationImage.topMargin = gameSession.screenHeight / 2;
        for (int i = 0; i < bottomCardSlots.length; i++) {
            bottomCardSlots[i].setLayoutParams(lpAnimationImage);
        }

        scaledKnockingW = gameSession.screenWidth * 81/1280;
        scaledKnockingH = scaledKnockingW*81/81;
        LinearLayout.LayoutParams lpBtnRow  = new LinearLayout.LayoutParams(scaledKnockingW,scaledKnockingH);
        lpBtnRow.topMargin = gameSession.screenHeight * 15/720;
        lpBtnRow.bottomMargin = gameSession.screenHeight * 10/720;



        int pcImage = gameSession.screenWidth * 220/1280;
        int pcImaegHeight = pcImage*71/220;
        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(pcImage,pcImaegHeight);
        lpImage.topMargin = gameSession.screenHeight * 10/720;
        FrameLayout.LayoutParams fm5 = new FrameLayout.LayoutParams(pcImage,pcImaegHeight,Gravity.CENTER);


        FrameLayout.LayoutParams frameLayoutParamLeftText = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL
        );
        frameLayoutParamLeftText.leftMargin = gameSession.screenWidth * 60/1280;



        scaledKnockingW = gameSession.screenWidth * 50/1280;
        scaledKnockingH = scaledKnockingW*30/50;
        FrameLayout.LayoutParams fm6  = new FrameLayout.LayoutParams(scaledKnockingW,scaledKnockingH, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        fm6.rightMargin = gameSession.scaleWidth(10);
        pcImage =  gameSession.screenWidth * 220/1280;
        pcImaegHeight = pcImage*71/220;

        LinearLayout.LayoutParams lpImage2 = new LinearLayout.LayoutParams(pcImage,pcImaegHeight);
        lpImage2.topMargin = gameSession.screenHeight * 10/720;
        FrameLayout.LayoutParams fm7 = new FrameLayout.LayoutParams(pcImage,pcImaegHeight,Gravity.CENTER);


        FrameLayout.LayoutParams frameLayoutParamRightnText = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL
        );
        frameLayoutParamRightnText.leftMargin = gameSession.screenWidth * 60/1280;


        int parentW = gameSession.screenWidth * 240 / 1280;
        int parentH = parentW * 76 / 240;
        FrameLayout.LayoutParams hdParam = new FrameLayout.LayoutParams(
                parentW,
                parentH,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP
        );
        hdParam.topMargin = gameSession.screenHeight * 15 / 720;
        this.onlineNotification.setLayoutParams(hdParam);

        // Kept as a double, so the size is truncated only at the cast. At 1280x720, parentH is 76
        // and 76/1.1 = 69.09, giving 69 px.
        double centerBoxW = parentH / 1.1;
        LinearLayout.LayoutParams lpCenterBox = new LinearLayout.LayoutParams((int) centerBoxW, (int) centerBoxW);
        lpCenterBox.rightMargin = gameSession.screenWidth * 5 / 1280;
        onlineImageBack.setLayoutParams(lpCenterBox);


        // The inner cast truncates first, then divides by 1.2. At 1280x720 this is 69/1.2 = 57.5,
        // which gives 57 px.
        FrameLayout.LayoutParams lpCLogo = new FrameLayout.LayoutParams((int) ((int) centerBoxW / 1.2), (int) ((int) centerBoxW / 1.2));
        lpCLogo.gravity = Gravity.CENTER;
        onlineImage.setLayoutParams(lpCLogo);


        // This is integer math widened to double, so any fraction is already lost: 10 px at 720
        // high.
        centerBoxW = gameSession.screenHeight * 10 / 720;
        FrameLayout.LayoutParams lpBrd = new FrameLayout.LayoutParams((int) (centerBoxW), (int) (centerBoxW), Gravity.RIGHT | Gravity.BOTTOM);
        // Margins are half the view's size, so a 10 px dot sits 5 px in from the corner.
        lpBrd.bottomMargin = (int) (centerBoxW / 2);
        lpBrd.rightMargin = (int) (centerBoxW / 2);

        onlineDot.setLayoutParams(lpBrd);

        lpBrd = new FrameLayout.LayoutParams((int) (centerBoxW), (int) (centerBoxW), Gravity.CENTER);
        onlineProgressBar.setLayoutParams(lpBrd);


        centerBoxW = gameSession.screenHeight * 15 / 720;
        LinearLayout.LayoutParams ivPanelC_IV = new LinearLayout.LayoutParams((int) (centerBoxW), (int) (centerBoxW));
        ivPanelC_IV.rightMargin = gameSession.screenHeight * 5 / 720;
        onlineChipsImage.setLayoutParams(ivPanelC_IV);


        FrameLayout.LayoutParams lpBoardW = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        lpBoardW.leftMargin = gameSession.screenWidth * 244/1280;
        lpBoardW.bottomMargin = gameSession.screenHeight * 180/720;


        int bdWideW = gameSession.screenWidth * 600 /1280;
        int bdWHigh = bdWideW * 260/600;
        // A 600x260 reference board, centred on both axes.
        FrameLayout.LayoutParams lpBdWide = new FrameLayout.LayoutParams(bdWideW, bdWHigh, Gravity.CENTER);
        tableInfoFrame.setLayoutParams(lpBdWide);

        bdWideW = gameSession.screenWidth * 300 /1280;
        // The bar is 4 px thick at 1280 px wide. Integer division makes it 0 once bdWideW drops
        // below 75, which happens on screens narrower than 320 px.
        bdWHigh = bdWideW * 4 /300;
        LinearLayout.LayoutParams lpLne = new LinearLayout.LayoutParams(bdWideW, bdWHigh);
        lpLne.topMargin = gameSession.screenHeight * 7 /720;
        lpLne.bottomMargin = gameSession.screenHeight * 10 /720;
        tableInfoLine.setLayoutParams(lpLne);



        LinearLayout.LayoutParams lpHcmd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpHcmd.topMargin = gameSession.screenHeight * 8 /720;
        infoRow1.setLayoutParams(lpHcmd);
        infoRow2.setLayoutParams(lpHcmd);
        infoRow3.setLayoutParams(lpHcmd);

        // The product is divided as an int before widening, so the double holds a whole number:
        // 250 px at 1280.
        double cmdWidth =  gameSession.screenWidth * 250 /1280;
        lpHcmd = new LinearLayout.LayoutParams((int) cmdWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        // All four left texts share one 250-reference width so their lines wrap at the same
        // column. The right column below uses 240.
        tableInfoBootamountText.setLayoutParams(lpHcmd);
        tableInfoNameText.setLayoutParams(lpHcmd);
        tableInfoMinimumChipText.setLayoutParams(lpHcmd);
        tableTypeInbuildtext.setLayoutParams(lpHcmd);

        cmdWidth =  gameSession.screenWidth * 240 /1280;
        lpHcmd = new LinearLayout.LayoutParams((int) cmdWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        tableInfoBootamountValue.setLayoutParams(lpHcmd);
        tableInfoName.setLayoutParams(lpHcmd);
        tableInfoMinimumChipValue.setLayoutParams(lpHcmd);
        tableType.setLayoutParams(lpHcmd);

        // Declare Cards
        int declareCardWidth = gameSession.screenWidth * 240/1280;
        // The height equals the width, so the declare cards are square.
        int declareCardHeight = declareCardWidth * 240/240;
        FrameLayout.LayoutParams lpZDcl = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.BOTTOM);
        lpZDcl.bottomMargin = gameSession.screenHeight * 11/720;
        lpZDcl.leftMargin = gameSession.screenWidth * 5/1280;
        rayBottom.setLayoutParams(lpZDcl);

        // The badge sits 4 reference px lower and 2 px further left than the card it marks.
        FrameLayout.LayoutParams lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.BOTTOM);
        lpC.bottomMargin = gameSession.screenHeight * 7/720;
        lpC.leftMargin = gameSession.screenWidth * 3/1280;
        badge0.setLayoutParams(lpC);


        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = gameSession.screenHeight * 120/720;
        lpC.leftMargin = gameSession.screenWidth * 5/1280;
        rayLeft.setLayoutParams(lpC);

        // The badge is 9 px lower and 2 px left of its stack image, which keeps the same offset
        // pattern on each side.
        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = gameSession.screenHeight * 129/720;
        lpC.leftMargin = gameSession.screenWidth * 3/1280;
        badge1.setLayoutParams(lpC);

        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = gameSession.screenHeight * 120/720;
        lpC.leftMargin = gameSession.screenWidth * 1038/1280;
        rayRight.setLayoutParams(lpC);

        // Right-side badge: 9 px lower and 3 px left of rayRight.
        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = gameSession.screenHeight * 129/720;
        lpC.leftMargin = gameSession.screenWidth * 1035/1280;
        badge2.setLayoutParams(lpC);

        // Height follows width at 250/359, centred on screen.
        int erW = gameSession.screenWidth * 359/1280;
        int erH = erW * 250/359;
        FrameLayout.LayoutParams lpEcfW = new FrameLayout.LayoutParams(erW, erH, Gravity.CENTER);
        effectView.setLayoutParams(lpEcfW);



        FrameLayout.LayoutParams lpBottomCentalog = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
        // Kept 110 reference px above the bottom so the text stays above the bottom seat row.
        lpBottomCentalog.bottomMargin = gameSession.screenHeight * 110/720;
        waitingText.setLayoutParams(lpBottomCentalog);
    }

    /**
     * A negative count clears the button text instead of showing a number.
     */
    void showDeckCount(int count) {
        if (count < 0) {
            deckButton.setText("");
            return;
        }
        deckButton.setText(String.valueOf(count));
    }

    // Clears the seat of a player who left the table.
    static void handlePlayerLeft(Playingtwo playingtwo, String s) {
        try {
            JSONObject object = new JSONObject(s);
            int seat = object.getJSONObject(PrefKeys.dataKey).getInt(PrefKeys.siKey);
            String userName = object.getJSONObject(PrefKeys.dataKey).getString(PrefKeys.uNameKey);
            // The value read here is discarded, but getInt throws when the key is missing. The
            // outer catch then aborts the whole handler before any seat is touched, so a message
            // lacking the type key changes nothing.
            object.getJSONObject(PrefKeys.dataKey).getInt(PrefKeys.typeKey);
            if (seat == playingtwo.leftSeat) {
                playingtwo.rightTag.setVisibility(View.GONE);
                playingtwo.playerOneTimeout = 0;
                playingtwo.gameSession.playerCount = playingtwo.gameSession.playerCount - 1;
                playingtwo.seatedPlayerNames.remove(userName);
                playingtwo.leftUserImage.setBackgroundResource(R.drawable.profile_contaibnner);
                playingtwo.hasLeftFlight = false;
                if (playingtwo.leftUserProgressRing.getAnimation() != null) {
                    playingtwo.leftUserProgressRing.clearAnimation();
                }
                if (playingtwo.leftUserStar.getAnimation() != null) {
                    playingtwo.leftUserStar.clearAnimation();
                }
                playingtwo.leftUserProgressRing.setVisibility(View.GONE);
                playingtwo.leftUserProgress.setVisibility(View.GONE);
                playingtwo.leftUserStar.setVisibility(View.GONE);
                // This seat's PlayerInfo ends up null until the seat is filled again. Any code
                // that reads its cardCount before then needs a fresh instance.
                playingtwo.leftPlayer = new model.PlayerInfo();
                playingtwo.leftPlayer = null;
                playingtwo.leftInfoLayout.setVisibility(View.INVISIBLE);
                // Only in game state 1 is the whole player panel hidden. Otherwise it stays,
                // showing the Invite label set next.
                if (playingtwo.gameState == 1) {
                    playingtwo.leftUserLayout.setVisibility(View.GONE);
                }
                playingtwo.leftUserName.setText(playingtwo.getResources().getString(R.string.Invite));
                if (playingtwo.leftUserStar.getAnimation() != null) {
                    playingtwo.leftUserStar.clearAnimation();
                }
                playingtwo.leftUserProgress.setVisibility(View.GONE);
                playingtwo.leftUserStar.setVisibility(View.GONE);
                playingtwo.leftUserImage.setImageBitmap(null);
                playingtwo.leftUserProgressRing.setVisibility(View.GONE);
                playingtwo.leftStatusImage.setVisibility(View.INVISIBLE);
                playingtwo.playedFlags[playingtwo.leftSeat] = false;
                playingtwo.leftSpreadCardLinear1.removeAllViews();
                playingtwo.leftMeld1.clear();
                playingtwo.leftSpreadCardLinear2.removeAllViews();
                playingtwo.leftMeld2.clear();
                if (playingtwo.leftUserProgressRing.getAnimation() != null) {
                    playingtwo.leftUserProgressRing.clearAnimation();
                }
                if (playingtwo.leftUserStar.getAnimation() != null) {
                    playingtwo.leftUserStar.clearAnimation();
                }
                playingtwo.leftUserProgressRing.setVisibility(View.GONE);
                playingtwo.leftUserProgress.setVisibility(View.GONE);
                playingtwo.leftUserStar.setVisibility(View.GONE);
                // Each card view is stopped, hidden and reset to the card_2 background, so a later
                // deal starts from blank views.
                for (int i = 0; i < playingtwo.leftHandViews.length; i++) {
                    if (playingtwo.leftHandViews[i].getAnimation() != null) {
                        playingtwo.leftHandViews[i].clearAnimation();
                    }
                    playingtwo.leftHandViews[i].setVisibility(View.INVISIBLE);
                    playingtwo.leftHandViews[i].setBackgroundResource(R.drawable.card_2);
                }
                // A visible meld slot means a hit prompt is open for this seat. It is closed and
                // the turn display reset so the prompt does not outlive the player.
                if (playingtwo.leftHit1Aagal.getVisibility() == View.VISIBLE || playingtwo.leftHit1Pachal.getVisibility() == View.VISIBLE) {
                    playingtwo.leftHitActive = false;
                    playingtwo.leftHit1Aagal.setVisibility(View.INVISIBLE);
                    playingtwo.leftHit1Pachal.setVisibility(View.INVISIBLE);
                    playingtwo.hitButton.setVisibility(View.INVISIBLE);
                    playingtwo.standupText.setVisibility(View.GONE);
                    playingtwo.discardButton.setVisibility(View.GONE);
                    playingtwo.layoutHand(0, false);
                }
            } else if (seat == playingtwo.rightSeat) {
                playingtwo.playerTwoTimeout = 0;
                playingtwo.leftTag.setVisibility(View.GONE);
                playingtwo.gameSession.playerCount = playingtwo.gameSession.playerCount - 1;
                playingtwo.rightUserImage.setImageBitmap(null);
                playingtwo.seatedPlayerNames.remove(userName);
                playingtwo.hasRightFlight = false;
                if (playingtwo.rightUserProgressRing.getAnimation() != null) {
                    playingtwo.rightUserProgressRing.clearAnimation();
                }
                if (playingtwo.rightUserStar.getAnimation() != null) {
                    playingtwo.rightUserStar.clearAnimation();
                }
                playingtwo.rightUserProgressRing.setVisibility(View.GONE);
                playingtwo.rightUserProgress.setVisibility(View.GONE);
                playingtwo.rightUserStar.setVisibility(View.GONE);
                playingtwo.rightPlayer = new model.PlayerInfo();
                playingtwo.rightPlayer = null;
                playingtwo.rightInfoLayout.setVisibility(View.INVISIBLE);
                if (playingtwo.gameState == 1) {
                    playingtwo.rightUserCard.setVisibility(View.GONE);
                }
                playingtwo.rightUserName.setText(playingtwo.getResources().getString(R.string.Invite));
                playingtwo.rightUserProgress.setVisibility(View.GONE);
                playingtwo.rightUserStar.setVisibility(View.GONE);
                playingtwo.rightUserImage.setBackgroundResource(R.drawable.profile_contaibnner);
                playingtwo.rightUserImage.setBorderWidth(0);
                playingtwo.rightUserProgressRing.setVisibility(View.GONE);
                playingtwo.rightStatusImage.setVisibility(View.INVISIBLE);
                playingtwo.playedFlags[playingtwo.rightSeat] = false;
                playingtwo.rightSpreadCardLinear1.removeAllViews();
                playingtwo.rightMeld1.clear();
                playingtwo.rightSpreadCardLinear2.removeAllViews();
                playingtwo.rightMeld2.clear();
                if (playingtwo.rightUserProgressRing.getAnimation() != null) {
                    playingtwo.rightUserProgressRing.clearAnimation();
                }
                if (playingtwo.rightUserStar.getAnimation() != null) {
                    playingtwo.rightUserStar.clearAnimation();
                }
                playingtwo.rightUserProgressRing.setVisibility(View.GONE);
                playingtwo.rightUserProgress.setVisibility(View.GONE);
                playingtwo.rightUserStar.setVisibility(View.GONE);
                for (int i = 0; i < playingtwo.rightHandViews.length; i++) {
                    if (playingtwo.rightHandViews[i].getAnimation() != null) {
                        playingtwo.rightHandViews[i].clearAnimation();
                    }
                    playingtwo.rightHandViews[i].setVisibility(View.INVISIBLE);
                    playingtwo.rightHandViews[i].setBackgroundResource(R.drawable.card_2);
                }
                if (playingtwo.rightHit1Aagal.getVisibility() == View.VISIBLE || playingtwo.rightHit1Pachal.getVisibility() == View.VISIBLE) {
                    playingtwo.rightHitActive = false;
                    playingtwo.rightHit1Aagal.setVisibility(View.INVISIBLE);
                    playingtwo.rightHit1Pachal.setVisibility(View.INVISIBLE);
                    playingtwo.hitButton.setVisibility(View.INVISIBLE);
                    playingtwo.standupText.setVisibility(View.GONE);
                    playingtwo.discardButton.setVisibility(View.GONE);
                    playingtwo.layoutHand(0, false);
                }
            } else if (seat == playingtwo.selfSeat) {
                playingtwo.hasSelfFlight = false;
                try {
                    playingtwo.gameSession.state = new JSONObject();
                    playingtwo.gameSession.players = new JSONArray();
                    ((NotificationManager) playingtwo.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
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
    private void sendTcodRequest(String card) {
        discardPending = false;
        discardButton.setVisibility(View.GONE);
        new JSONObject();
        cardPending = false;

        try {
            JSONObject json = new JSONObject();
            json.put(PrefKeys.coKey, card);
            // The request carries the chosen card key and the bottom seat number under "TCODREQ".
            json.put(PrefKeys.siKey, selfSeat);

            putJsonEntry(json, "TCODREQ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSkipVisibility(false, false);
        knockButton.setEnabled(false);
        knockButton.setBackgroundResource(R.drawable.knock_disable);

        hideActionButtons();

        for (int i = 0; i < cardSelectedArray.length; i++) {
            cardSelectedArray[i] = false;
        }
    }

    final void animateCardsToSeat(final ArrayList<String> dealtCards, int targetSeat) {

        // The indices are built from the draw pile size at entry. The pile only shrinks later, in
        // removeAllFrom, so moving that call above this line would change which views animate.
        final ArrayList<Integer> cardIndices = buildIndexRange(leftCards.size(), dealtCards.size());

        if (targetSeat == selfSeat) {
            // Deal to bottom player
            final int[] targetX = new int[cardIndices.size()];
            // This requires the bottom seat to already hold at least one card. With an empty
            // selfMeld1 the index is -1 and the array access throws. The position is read
            // before the dealt cards are appended below, so new cards land to the right of the
            // last existing one.
            final int lastCenterX = getScreenX(bottomSpreadViews[selfMeld1.size() - 1]);
            // Each card steps 30 px at a 1280-wide reference, scaled by integer division. A 1920
            // screen gives 1920*30/1280 = 45 px; a 1000 screen gives 23 px, not 23.4.
            targetX[0] = lastCenterX + gameSession.screenWidth * 30 / 1280;
            for (int i = 1; i < targetX.length; i++) {
                targetX[i] = targetX[i - 1] + gameSession.screenWidth * 30 / 1280;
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
                selfMeld1.add(dealtCards.get(i));
            }

            if (dealtCards.size() > 0) {
                leftCards = removeAllFrom(leftCards, dealtCards);
            }

            selfPlayer.dotCount += dealtCards.size();
            updateDots(bottomDots, selfPlayer.dotCount);

            for (int i = 0; i < cardIndices.size(); i++) {
                animSets[i] = new AnimationSet(false);
                animSets[i].addAnimation(scaleDown);

                // TranslateAnimation takes offsets from the view's own position. The target is
                // therefore turned into a delta from the card view's current screen X.
                int deltaX = targetX[i] - getScreenX(leftHandViews[cardIndices.get(i)]);
                int deltaY = getScreenTop(bottomHit1Aagal) - getScreenTop(leftHandViews[cardIndices.get(i)]);

                slideAnims[i] = new TranslateAnimation(0f, deltaX, 0f, deltaY);
                slideAnims[i].setDuration(animationDuration);
                slideAnims[i].setFillAfter(false);
                animSets[i].addAnimation(slideAnims[i]);
                // The animation does not stick, so the card views snap back when it ends. The
                // delayed render below draws the final state at that moment.
                animSets[i].setFillAfter(false);
                leftHandViews[cardIndices.get(i)].startAnimation(animSets[i]);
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
                            showBottomSpread(Playingtwo.this);
                            renderPlayerCards();
                        }
                    });
                }
            }, animationDuration);

        } else if (targetSeat == leftSeat) {
            // Deal to left player
            final int[] targetX = new int[cardIndices.size()];
            final int lastLeftX = getScreenX(leftMeld1Views[leftMeld1.size() - 1]);
            targetX[0] = lastLeftX + gameSession.screenWidth * 30 / 1280;
            for (int i = 1; i < targetX.length; i++) {
                targetX[i] = targetX[i - 1] + gameSession.screenWidth * 30 / 1280;
            }

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            scaleDown.setDuration(animationDuration);
            scaleDown.setFillAfter(false);

            TranslateAnimation[] slideAnims = new TranslateAnimation[cardIndices.size()];
            AnimationSet[] animSets = new AnimationSet[cardIndices.size()];

            for (int i = 0; i < dealtCards.size(); i++) {
                leftMeld1.add(dealtCards.get(i));
            }

            if (dealtCards.size() > 0) {
                leftCards = removeAllFrom(leftCards, dealtCards);
            }

            leftPlayer.dotCount += dealtCards.size();
            updateDots(leftDots, leftPlayer.dotCount);
            knockPending = true;

            for (int i = 0; i < cardIndices.size(); i++) {
                animSets[i] = new AnimationSet(false);
                animSets[i].addAnimation(scaleDown);

                int deltaX = targetX[i] - getScreenX(leftHandViews[cardIndices.get(i)]);
                int deltaY = getScreenTop(leftMeld1Views[0]) - getScreenTop(leftHandViews[cardIndices.get(i)]);

                slideAnims[i] = new TranslateAnimation(0f, deltaX, 0f, deltaY);
                slideAnims[i].setDuration(animationDuration);
                slideAnims[i].setFillAfter(false);
                animSets[i].addAnimation(slideAnims[i]);
                animSets[i].setFillAfter(false);
                leftHandViews[cardIndices.get(i)].startAnimation(animSets[i]);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            dealtCards.size();
                            showLeftCards(playingtwo);
                            renderPlayerCards();
                        }
                    });
                }
            }, animationDuration);

        } else if (targetSeat == rightSeat) {
            // Deal to right player
            final int[] targetX = new int[cardIndices.size()];
            final int lastTopX = getScreenX(rightMeld1Views[rightMeld1.size() - 1]);
            targetX[0] = lastTopX + gameSession.screenWidth * 30 / 1280;
            for (int i = 1; i < targetX.length; i++) {
                targetX[i] = targetX[i - 1] + gameSession.screenWidth * 30 / 1280;
            }

            ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            scaleDown.setDuration(animationDuration);
            scaleDown.setFillAfter(false);

            TranslateAnimation[] slideAnims = new TranslateAnimation[cardIndices.size()];
            AnimationSet[] animSets = new AnimationSet[cardIndices.size()];

            for (int i = 0; i < dealtCards.size(); i++) {
                rightMeld1.add(dealtCards.get(i));
            }

            if (dealtCards.size() > 0) {
                leftCards = removeAllFrom(leftCards, dealtCards);
            }

            rightPlayer.dotCount += dealtCards.size();
            updateDots(rightDots, rightPlayer.dotCount);

            for (int i = 0; i < cardIndices.size(); i++) {
                animSets[i] = new AnimationSet(false);
                animSets[i].addAnimation(scaleDown);

                int deltaX = targetX[i] - getScreenX(leftHandViews[cardIndices.get(i)]);
                int deltaY = getScreenTop(rightMeld1Views[0]) - getScreenTop(leftHandViews[cardIndices.get(i)]);

                slideAnims[i] = new TranslateAnimation(0f, deltaX, 0f, deltaY);
                slideAnims[i].setDuration(animationDuration);
                slideAnims[i].setFillAfter(false);
                animSets[i].addAnimation(slideAnims[i]);
                animSets[i].setFillAfter(false);
                leftHandViews[cardIndices.get(i)].startAnimation(animSets[i]);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            dealtCards.size();
                            showRightCards(playingtwo);
                            renderPlayerCards();
                        }
                    });
                }
            }, animationDuration);
        }

        // This check runs right after the animations start, not after they end. An emptied draw
        // pile can therefore trigger declareWinner while cards are still moving.
        if (leftCards.size() <= 0) {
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
            knockPointsText.setText(sumCardValues(handCards) + "");
            knockPointsText.setVisibility(View.VISIBLE);
        } else {
            knockCount.setVisibility(View.GONE);
            knockPointsText.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is 515/1280 of the screen width, with height kept at the 515:116 ratio. A 1280
     * screen gives 515 x 116; a 1920 screen gives 772 x 173 after integer division.
     */
    private void showSeatHighlight(int seat) {
        int width = gameSession.screenWidth * 515 / 1280;
        int height = width * 116 / 515;

        int top = 0;
        int left = 0;
        int centerX = 0;
        int centerY = 0;
        boolean placed = true;

        if (seat == leftSeat) {
            top = gameSession.screenHeight * 248 / 720;
            left = gameSession.screenWidth * 83 / 1280;
        } else if (seat == rightSeat) {
            top = gameSession.screenHeight * 248 / 720;
            left = gameSession.screenWidth * 1194 / 1280;
        } else if (seat == selfSeat) {
            top = gameSession.screenHeight * 589 / 720;
            left = gameSession.screenWidth * 187 / 1280;
        } else {
            // For an unknown seat the layout is left unchanged and both offsets are zero, so the
            // banner only grows in place.
            placed = false;
        }

        if (placed) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
            p.topMargin = top;
            p.leftMargin = left;
            spreadImage.setLayoutParams(p);
            centerX = gameSession.screenWidth / 2 - width / 2;
            centerY = gameSession.screenHeight / 2 - height / 2;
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

        spreadImage.setVisibility(View.VISIBLE);
        spreadImage.startAnimation(animationSet);

        if (isAppForeground()) SoundManager.playSpread1();

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (spreadImage.getAnimation() != null) {
                            spreadImage.clearAnimation();
                        }
                        spreadImage.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 1500L);
    }

    /**
     * This uses the same geometry with a 608-wide reference, so a 1280 screen gives 608 x 116.
     */
    static void showBannerAnimation(final Playingtwo playingtwo, int seat) {
        playingtwo.timeoutImage.setVisibility(View.VISIBLE);
        int width = playingtwo.gameSession.screenWidth * 608 / 1280;
        int height = width * 116 / 608;

        int top = 0;
        int left = 0;
        int centerX = 0;
        int centerY = 0;
        boolean placed = true;

        if (seat == playingtwo.leftSeat) {
            left = playingtwo.gameSession.screenWidth * 83 / 1280;
            top = playingtwo.gameSession.screenHeight * 248 / 720;
        } else if (seat == playingtwo.rightSeat) {
            left = playingtwo.gameSession.screenWidth * 1194 / 1280;
            top = playingtwo.gameSession.screenHeight * 248 / 720;
        } else if (seat == playingtwo.selfSeat) {
            left = playingtwo.gameSession.screenWidth * 187 / 1280;
            top = playingtwo.gameSession.screenHeight * 589 / 720;
        } else {
            placed = false;
        }

        if (placed) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
            p.topMargin = top;
            p.leftMargin = left;
            playingtwo.timeoutImage.setLayoutParams(p);
            centerX = playingtwo.gameSession.screenWidth / 2 - width / 2;
            centerY = playingtwo.gameSession.screenHeight / 2 - height / 2;
        }

        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0f, centerX - left, 0f, centerY - top);
        animationSet.addAnimation(new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f));
        animationSet.addAnimation(translate);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000L);

        if (playingtwo.isAppForeground()) SoundManager.playTimeout();

        playingtwo.timeoutImage.startAnimation(animationSet);
        // A no-argument Handler binds to the calling thread's Looper and runs the hide there. This
        // must therefore be called on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (playingtwo.timeoutImage.getAnimation() != null) {
                    playingtwo.timeoutImage.clearAnimation();
                }
                playingtwo.timeoutImage.setVisibility(View.INVISIBLE);
            }
        }, 1500L);
    }

    /**
     * With three or more selected cards the table is reset and no hit check runs. Otherwise each
     * seat is checked only when its card list is non-empty.
     */
    private void showHitTargets(String card) {
        if (selectedCards.size() >= 3) {
            resetTableCards();
            return;
        }
        if (selfMeld1.size() > 0) {
            showHitResult(card, selfMeld1, bottomHit1Aagal, bottomHit1Pachal, selfSeat);
        }
        if (leftMeld1.size() > 0) {
            showHitResult(card, leftMeld1, leftHit1Aagal, leftHit1Pachal, leftSeat);
        }
        if (rightMeld1.size() > 0) {
            showHitResult(card, rightMeld1, rightHit1Aagal, rightHit1Pachal, rightSeat);
        }
    }

    final void moveToPile(final ArrayList<String> selectedCardsList, int player) {
        // Indices are collected before any card is removed, because each removal shifts the later
        // positions in handCards and these indices must still address the matching slots in
        // bottomCards.
        @SuppressWarnings("unchecked") ArrayList<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < handCards.size(); i++) {
            for (int j = 0; j < selectedCardsList.size(); j++) {
                if (handCards.get(i).equals(selectedCardsList.get(j))) {
                    indices.add(i);
                }
            }
        }

        for (int i = 0; i < selectedCardsList.size(); i++) {
            for (int j = 0; j < handCards.size(); j++) {
                if (selectedCardsList.get(i).equals(handCards.get(j))) {
                    handCards.remove(j);
                }
            }
        }
        if (player == selfSeat) {
            int[] iArr = new int[indices.size()];
            // The first target is read before the new cards are added to selfMeld1, so it is the screen X
            // of the last meld card already laid down. Each moving card lands one step to the right of
            // it.
            iArr[0] = getScreenX(bottomSpreadViews[selfMeld1.size() - 1]);
            // The step scales 30 pixels of a 1280-wide layout to the real screen. For example, a
            // 1920-wide screen gives 30 * 1920 / 1280 = 45 pixels between cards.
            int addSize = (30 * this.gameSession.screenWidth) / 1280;
            iArr[0] = iArr[0] + addSize;
            for (int i = 1; i < iArr.length; i++) {
                iArr[i] = iArr[i - 1] + addSize;
            }
            // Pivot type 1 with 0,0 shrinks each card to 40% toward its own top-left corner while it
            // travels. Fill-after is off, so the view snaps back once the animation ends.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnimation.setDuration(this.animationDuration);
            scaleAnimation.setFillAfter(false);
            if (isAppForeground()) {
                SoundManager.playSpread();
            }
            TranslateAnimation[] translateAnimations = new TranslateAnimation[indices.size()];
            AnimationSet[] animationSets = new AnimationSet[indices.size()];
            for (int i = 0; i < selectedCardsList.size(); i++) {
                selfMeld1.add(selectedCardsList.get(i));
            }
            for (int i = 0; i < indices.size(); i++) {
                bottomCards[indices.get(i)].setRotation(0);
                animationSets[i] = new AnimationSet(false);
                animationSets[i].addAnimation(scaleAnimation);
                float f = iArr[i] - getScreenX(bottomCards[indices.get(i)]);
                float screenTop = getScreenTop(bottomHit1Aagal) - getScreenTop(bottomCards[indices.get(i)]);
                translateAnimations[i] = new TranslateAnimation(0.0f, f, 0.0f, screenTop);
                translateAnimations[i].setDuration(this.animationDuration);
                translateAnimations[i].setFillAfter(false);
                animationSets[i].addAnimation(translateAnimations[i]);
                animationSets[i].setFillAfter(false);
                bottomCards[indices.get(i)].startAnimation(animationSets[i]);
            }
            // The finishing step is delayed by exactly the animation length, so it runs only after the
            // card views have finished moving.
            handler.postDelayed(new Runnable() {
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            showBottomSpread(Playingtwo.this);
                        }
                    });
                }
            }, this.animationDuration);
        } else if (player == leftSeat) {
            int[] iArr = new int[indices.size()];
            iArr[0] = getScreenX(leftMeld1Views[leftMeld1.size() - 1]);
            int addSize = (30 * this.gameSession.screenWidth) / 1280;
            iArr[0] = iArr[0] + addSize;
            for (int i = 1; i < iArr.length; i++) {
                iArr[i] = iArr[i - 1] + addSize;
            }
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnimation.setDuration(this.animationDuration);
            scaleAnimation.setFillAfter(false);
            TranslateAnimation[] translateAnimations = new TranslateAnimation[indices.size()];
            AnimationSet[] animationSets = new AnimationSet[indices.size()];
            for (int i = 0; i < selectedCardsList.size(); i++) {
                leftMeld1.add(selectedCardsList.get(i));
            }
            for (int i = 0; i < indices.size(); i++) {
                bottomCards[indices.get(i)].setRotation(0);
                animationSets[i] = new AnimationSet(false);
                animationSets[i].addAnimation(scaleAnimation);
                float f = iArr[i] - getScreenX(bottomCards[indices.get(i)]);
                float screenTop = getScreenTop(leftMeld1Views[0]) - getScreenTop(bottomCards[indices.get(i)]);
                translateAnimations[i] = new TranslateAnimation(0.0f, f, 0.0f, screenTop);
                translateAnimations[i].setDuration(this.animationDuration);
                translateAnimations[i].setFillAfter(false);
                animationSets[i].addAnimation(translateAnimations[i]);
                animationSets[i].setFillAfter(false);
                bottomCards[indices.get(i)].startAnimation(animationSets[i]);
            }
            handler.postDelayed(new Runnable() {
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            selectedCardsList.size();
                            showLeftCards(playingtwo);
                            layoutHand(0, false);
                        }
                    });
                }
            }, this.animationDuration);
            // The marker count is capped at 5 to match the five marker views per player. For example, 3
            // markers plus a 4-card spread gives 5, not 7.
            leftPlayer.dotCount = Math.min((leftPlayer.dotCount + selectedCardsList.size()), 5);
            updateDots(leftDots, leftPlayer.dotCount);
        } else if (player == rightSeat) {
            int[] iArr = new int[indices.size()];
            iArr[0] = getScreenX(rightMeld1Views[rightMeld1.size() - 1]);
            int addSize = (30 * this.gameSession.screenWidth) / 1280;
            iArr[0] = iArr[0] + addSize;
            for (int i = 1; i < iArr.length; i++) {
                iArr[i] = iArr[i - 1] + addSize;
            }
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnimation.setDuration(this.animationDuration);
            scaleAnimation.setFillAfter(false);
            TranslateAnimation[] translateAnimations = new TranslateAnimation[indices.size()];
            AnimationSet[] animationSets = new AnimationSet[indices.size()];
            for (int i = 0; i < selectedCardsList.size(); i++) {
                rightMeld1.add(selectedCardsList.get(i));
            }
            for (int i = 0; i < indices.size(); i++) {
                bottomCards[indices.get(i)].setRotation(0);
                animationSets[i] = new AnimationSet(false);
                animationSets[i].addAnimation(scaleAnimation);
                float f = iArr[i] - getScreenX(bottomCards[indices.get(i)]);
                float screenTop = getScreenTop(rightMeld1Views[0]) - getScreenTop(bottomCards[indices.get(i)]);
                translateAnimations[i] = new TranslateAnimation(0.0f, f, 0.0f, screenTop);
                translateAnimations[i].setDuration(this.animationDuration);
                translateAnimations[i].setFillAfter(false);
                animationSets[i].addAnimation(translateAnimations[i]);
                animationSets[i].setFillAfter(false);
                bottomCards[indices.get(i)].startAnimation(animationSets[i]);
            }
            handler.postDelayed(new Runnable() {
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            selectedCardsList.size();
                            showRightCards(playingtwo);
                            layoutHand(0, false);
                        }
                    });
                }
            }, this.animationDuration);
            this.rightPlayer.dotCount = Math.min((rightPlayer.dotCount + selectedCardsList.size()), 5);
            updateDots(rightDots, rightPlayer.dotCount);
        }
        updatePileCount();
        handCards.size();
    }

    final void restoreLayout() {
        try {
            if (hasLeftFlight) {
                leftUserCard.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) {
                    leftHandViews[i].setVisibility(View.VISIBLE);
                }
                // Each visible opponent hand takes 5 cards from the deck, and the unconditional
                // subtraction below takes 5 for this player. With both opponents present, 52 - 5 - 5 - 5 =
                // 37.
                deckCount -= 5;
            }
            if (hasRightFlight) {
                rightUserCard.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) {
                    rightHandViews[i].setVisibility(View.VISIBLE);
                }
                deckCount -= 5;
            }
            deckCount -= 5;
            showDeckCount(deckCount);
            layoutHand(0, false);
            updatePileCount();
            endTurn(0);
            if (selfPlayer != null) {
                selfPlayer.dotCount = 1;
                updateDots(bottomDots, selfPlayer.dotCount);
            }
            if (rightPlayer != null) {
                rightPlayer.dotCount = 1;
                updateDots(rightDots, rightPlayer.dotCount);
            }
            if (leftPlayer != null) {
                leftPlayer.dotCount = 1;
                updateDots(leftDots, leftPlayer.dotCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void animateBadge(int i) {
        // The badge width is 218 pixels of a 1280-wide layout, and the height keeps the 218:116 ratio.
        // For example, a 1920-wide screen gives 327 x 174.
        int m = ((218 * gameSession.screenWidth) / 1280);
        int n = (m * 116) / 218;
        int sTx = 0;
        int sTy = 0;
        int top = 0;
        int left = 0;
        AnimationSet set = null;
        if (i == leftSeat) {
            int p = (248 * gameSession.screenHeight) / 720;
            int q = (83 * gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
            r.setMargins(q, p, 0, 0);
            this.tonkText.setLayoutParams(r);
            // The translation carries the badge from its seat margin so that it ends centred on the
            // screen. If the seat matches none of the three, the margins stay 0 and the badge scales in
            // place.
            sTx = (gameSession.screenWidth / 2) - (m / 2);
            sTy = (gameSession.screenHeight / 2) - (n / 2);
            left = q;
            top = p;
        } else if (i == this.rightSeat) {
            int p = (248 * gameSession.screenHeight) / 720;
            int q = (1194 * gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
            r.setMargins(q, p, 0, 0);
            this.tonkText.setLayoutParams(r);
            sTx = (gameSession.screenWidth / 2) - (m / 2);
            sTy = (gameSession.screenHeight / 2) - (n / 2);
            left = q;
            top = p;
        } else if (i == this.selfSeat) {
            int p = (589 * gameSession.screenHeight) / 720;
            int q = (187 * gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
            r.setMargins(q, p, 0, 0);
            this.tonkText.setLayoutParams(r);
            sTx = (gameSession.screenWidth / 2) - (m / 2);
            sTy = (gameSession.screenHeight / 2) - (n / 2);
            left = q;
            top = p;
        }

        set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        TranslateAnimation pA = new TranslateAnimation(
                0.0f, sTx - left, 0.0f, sTy - top);
        set.addAnimation(scaleAnimation);
        set.addAnimation(pA);
        set.setFillAfter(true);
        set.setDuration(1000);
        this.tonkText.setVisibility(View.VISIBLE);
        this.tonkText.startAnimation(set);
        if (isAppForeground()) {
            SoundManager.playHit();
        }
        // The badge is hidden 500 ms after its 1000 ms animation ends, and any animation left on it is
        // cleared first so that fill-after no longer holds it visible.
        handler.postDelayed(new Runnable() {
            public final void run() {
                runOnUiThread(new Runnable() {
                    public final void run() {
                        if (tonkText.getAnimation() != null) {
                            tonkText.clearAnimation();
                        }
                        tonkText.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 1500);
    }

    static void resetForNextRound(Playingtwo playingtwo) {
        if (playingtwo.selfPlayer != null) {
            playingtwo.selfPlayer.dotCount = 1;
            updateDots(playingtwo.bottomDots, playingtwo.selfPlayer.dotCount);
        }
        if (playingtwo.rightPlayer != null) {
            playingtwo.rightPlayer.dotCount = 1;
            updateDots(playingtwo.rightDots, playingtwo.rightPlayer.dotCount);
        }
        if (playingtwo.leftPlayer != null) {
            playingtwo.leftPlayer.dotCount = 1;
            updateDots(playingtwo.leftDots, playingtwo.leftPlayer.dotCount);
        }
        if (Winnertwo.messageHandler != null) {
            Message message = new Message();
            message.what = 1005;
            Winnertwo.messageHandler.sendMessage(message);
        }
        playingtwo.standupText.setVisibility(View.GONE);
        if (playingtwo.countdownTimer != null) {
            playingtwo.countdownTimer.cancel();
            playingtwo.countdownTimer = null;
        }
        playingtwo.knockPending = false;
        playingtwo.knockerSeat = -1;
        // Only start another game when the player can still cover it
        if (playingtwo.gameSession.totalChips >= playingtwo.gameSession.bootAmount * 2L) {
            playingtwo.roundEnded = false;
            if (playingtwo.countdownTimer != null) {
                playingtwo.countdownTimer.cancel();
                playingtwo.countdownTimer = null;
                playingtwo.messageText.setText("");
                playingtwo.messageText.setVisibility(View.GONE);
            }
            playingtwo.leftSpreadCardLinear1.removeAllViews();
            playingtwo.leftSpreadCardLinear2.removeAllViews();
            playingtwo.rightSpreadCardLinear1.removeAllViews();
            playingtwo.rightSpreadCardLinear2.removeAllViews();
            playingtwo.bottomSpreadCardLinear1.removeAllViews();
            playingtwo.bottomSpreadCardLinear2.removeAllViews();
            playingtwo.cardsDealt = false;
            playingtwo.countdownSeconds = 5;
            playingtwo.messageText.setVisibility(View.VISIBLE);
            playingtwo.messageText.setText(playingtwo.getResources().getString(R.string.NewGamestartsin)
                    + playingtwo.countdownSeconds + playingtwo.getResources().getString(R.string.seconds));
            // The countdown ticks every second starting immediately, but only while the app is in the
            // foreground. Otherwise no timer runs and the countdown text is hidden.
            if (playingtwo.isAppForeground()) {
                playingtwo.countdownTimer = new Timer();
                playingtwo.countdownTimer.scheduleAtFixedRate(new CountdownTask(playingtwo), 0L, 1000L);
                return;
            }
            if (playingtwo.countdownTimer != null) {
                playingtwo.countdownTimer.cancel();
                playingtwo.countdownTimer = null;
            }
            playingtwo.messageText.setVisibility(View.GONE);
            return;
        }
        // When the player cannot cover a new game, the server is told that this seat is not ready,
        // using the LTREQ request.
        try {
            JSONObject object = new JSONObject();
            object.put(PrefKeys.SEAT, playingtwo.selfSeat);
            object.put(PrefKeys.READY, false);
            object.put(PrefKeys.USER_ID, playingtwo.selfPlayer.id);
            putJsonEntry(object, "LTREQ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void showBanner(Playingtwo playingtwo, int i) {
        // The banner width is 512 pixels of a 1280-wide layout, and the height keeps the 512:253
        // ratio. For example, a 1280-wide screen gives exactly 512 x 253.
        int m = ((512 * playingtwo.gameSession.screenWidth) / 1280);
        int n = (m * 253) / 512;
        int sTx = 0;
        int sTy = 0;
        int top = 0;
        int left = 0;
        if (i == playingtwo.leftSeat) {
            int p = (248 * playingtwo.gameSession.screenHeight) / 720;
            int q = (83 * playingtwo.gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
            r.setMargins(q, p, 0, 0);
            playingtwo.doublePay.setLayoutParams(r);
            sTx = (playingtwo.gameSession.screenWidth / 2) - (m / 2);
            sTy = (playingtwo.gameSession.screenHeight / 2) - (n / 2);
            left = q;
            top = p;
        } else if (i == playingtwo.rightSeat) {
            int p = (248 * playingtwo.gameSession.screenHeight) / 720;
            int q = (1194 * playingtwo.gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
            r.setMargins(q, p, 0, 0);
            playingtwo.doublePay.setLayoutParams(r);
            sTx = (playingtwo.gameSession.screenWidth / 2) - (m / 2);
            sTy = (playingtwo.gameSession.screenHeight / 2) - (n / 2);
            left = q;
            top = p;
        } else if (i == playingtwo.selfSeat) {
            int p = (589 * playingtwo.gameSession.screenHeight) / 720;
            int q = (187 * playingtwo.gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
            r.setMargins(q, p, 0, 0);
            playingtwo.doublePay.setLayoutParams(r);
            sTx = (playingtwo.gameSession.screenWidth / 2) - (m / 2);
            sTy = (playingtwo.gameSession.screenHeight / 2) - (n / 2);
            left = q;
            top = p;
        }

        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        TranslateAnimation pA = new TranslateAnimation(
                0.0f, sTx - left, 0.0f, sTy - top);
        set.addAnimation(scaleAnimation);
        set.addAnimation(pA);
        set.setFillAfter(true);
        set.setDuration(1000);
        playingtwo.doublePay.setVisibility(View.VISIBLE);
        playingtwo.doublePay.startAnimation(set);
        if (playingtwo.isAppForeground()) {
            SoundManager.playDoublePay();
        }
        // The banner stays for 1500 ms in total, which is the 1000 ms animation followed by a 500 ms
        // hold.
        handler.postDelayed(new HideBadgeImageTask(playingtwo), 1500L);
    }

    /**
      * Returns true when every selected card has the same suit as the given card. It also returns
      * true when nothing is selected.
      */
    private boolean allSameRank(String card) {
        int i = 0;
        boolean result = false;
        for (int j = 0; j < selectedCards.size(); j++) {
            if (getCardSuit(selectedCards.get(j)).equals(getCardSuit(card))) {
                i++;
            }
        }
        if (selectedCards.size() == i) {
            result = true;
        }
        return result;
    }

    /**
      * An ace is a card whose value is 1. Returns false for an empty list.
      */
    private static boolean containsAce(ArrayList<String> cards) {
        boolean found = false;
        for (int i = 0; i < cards.size(); i++) {
            if (getCardValue(cards.get(i)) == 1) {
                found = true;
                break;
            }
        }
        return found;
    }

    // Cards are encoded as "suit-value".
    private static Integer getCardValue(String string) {
        String[] strArray = string.split("-");
        return Integer.valueOf(strArray[1]);
    }

    private void showKnockButton() {
        // Knocking is enabled only when this player has no markers left. The enable is delayed by 500
        // ms, while the disable takes effect at once.
        if ((selfPlayer != null) && (selfPlayer.dotCount == 0)) {
            handler.postDelayed(new Runnable() {
                public final void run() {
                    Playingtwo.this.knockButton.setEnabled(true);
                    Playingtwo.this.knockButton.setBackgroundResource(R.drawable.btnknockgreen);
                }
            }, 500L);
        } else {
            this.knockButton.setEnabled(false);
            this.knockButton.setBackgroundResource(R.drawable.knock_disable);
        }
        // The draw prompts appear at 600 ms, which is after the knock button update at 500 ms. From
        // then on the player may draw (cardPending).
        handler.postDelayed(new Runnable() {
            public final void run() {
                runOnUiThread(new Runnable() {
                    public final void run() {
                        Playingtwo.this.cardPending = true;
                        Playingtwo.this.bunchBottomArrow1.setVisibility(View.GONE);
                        Playingtwo.this.bunchBottomArrow2.setVisibility(View.GONE);
                        Playingtwo.this.bunchHand1.setVisibility(View.VISIBLE);
                        Playingtwo.this.bunchHand1.startAnimation(Playingtwo.this.handPointerAnim);
                        if (Playingtwo.this.gameSession.showHitButton) {
                            Playingtwo.this.newCardButton.setVisibility(View.VISIBLE);
                        }
                        // The discard pointer and its hint are offered only when the discard pile holds at
                        // least one card.
                        if (Playingtwo.this.discardCards.size() > 0) {
                            Playingtwo.this.bunchHand2.setVisibility(View.VISIBLE);
                            Playingtwo.this.bunchHand2.startAnimation(Playingtwo.this.handPointerAnim);
                            if (Playingtwo.this.gameSession.showHitButton) {
                                Playingtwo.this.faceupButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }, 600L);
    }

    private void animateCardsToSlot(int winnerSeat) {
        this.totalBoot.setText("");
        // All slots start at the same scaled point near the top right of the screen, (1051, 21) on a
        // 1280 x 720 layout, and they share a single LayoutParams object.
        float actStartX = ((1051 * gameSession.screenWidth) / 1280);
        float actStartY = ((21 * gameSession.screenHeight) / 720);
        int actHeight = (48 * gameSession.screenWidth) / 1280;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(actHeight, actHeight);
        layoutParams.leftMargin = (int) actStartX;
        layoutParams.topMargin = (int) actStartY;
        for (int i = 0; i < this.bottomCardSlots.length; i++) {
            this.bottomCardSlots[i].setLayoutParams(layoutParams);
        }
        float actEndX = 0.0f;
        float actEndY = 0.0f;
        // If the seat matches none of the three, the end point stays (0, 0).
        if (winnerSeat == this.leftSeat) {
            actEndX = getScreenX(this.leftUserBootAmount);
            actEndY = getScreenTop(this.leftUserBootAmount);
        }
        if (winnerSeat == this.rightSeat) {
            actEndX = getScreenX(this.rightUserBootAmount);
            actEndY = getScreenTop(this.rightUserBootAmount);
        }
        if (winnerSeat == this.selfSeat) {
            actEndX = getScreenX(this.bottomUserBootAmount);
            actEndY = getScreenTop(this.bottomUserBootAmount);
        }
        for (int i = 0; i < this.bottomCardSlots.length; i++) {
            this.bottomCardSlots[i].setVisibility(View.VISIBLE);
        }
        TranslateAnimation[] translateAnimationArray = new TranslateAnimation[this.bottomCardSlots.length];
        int i = 0;
        int startOffset = 0;
        while (i < translateAnimationArray.length) {
            translateAnimationArray[i] = new TranslateAnimation(0.0f, actEndX - actStartX, 0.0f, actEndY - actStartY);
            translateAnimationArray[i].setDuration(500);
            translateAnimationArray[i].setStartOffset(startOffset);
            // Each slot starts 50 ms after the previous one. With 7 slots, the last one starts at 300 ms
            // and lands at 800 ms.
            startOffset += 50;
            i++;
        }
        for (int finalI = 0; finalI < translateAnimationArray.length; finalI++) {
            this.bottomCardSlots[finalI].startAnimation(translateAnimationArray[finalI]);
            final int index = finalI;
            translateAnimationArray[finalI].setAnimationListener(new TranslateAnimation.AnimationListener() {
                public final void onAnimationStart(Animation animation) {
                }
                public final void onAnimationRepeat(Animation animation) {
                }
                // Each slot hides itself when its own animation ends, so the cards disappear one by one in
                // the order they arrive.
                public final void onAnimationEnd(Animation animation) {
                    bottomCardSlots[index].setVisibility(View.GONE);
                }
            });
        }
    }

    /**
      * Both a queen (12) and a king (13) must be present, in any position. Returns false for an empty
      * list.
      */
    private static boolean hasQueenAndKing(ArrayList<String> cards) {
        int i = 0;
        boolean hasQueen = false;
        boolean hasKing = false;
        for (int j = 0; j < cards.size(); j++) {
            if (getCardValue(cards.get(j)) == 12) {
                hasQueen = true;
                break;
            }
        }
        while (i < cards.size()) {
            if (getCardValue(cards.get(i)) == 13) {
                hasKing = true;
                break;
            }
            i++;
        }
        return (hasQueen && hasKing);
    }

    /**
      * Returns the text before the first dash, or the whole string if there is no dash.
      */
    private static String getCardSuit(String string) {
        String[] strArray = string.split("-");
        return strArray[0];
    }

    /**
     * True when every card has the suit of the first one; an empty list gives true.
     */
    static boolean allSameSuit(ArrayList<String> cards) {
        for (int i = 1; i < cards.size(); i++) {
            if (!getCardSuit(cards.get(i)).equals(getCardSuit(cards.get(0)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the values follow one another once sorted. An ace counts after a king when the
     * cards hold a king (Q-K-A), otherwise before a two (A-2-3).
     */
    static boolean isSequence(ArrayList<String> cards) {
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            values.add(getCardValue(cards.get(i)));
        }
        Collections.sort(values);
        if (values.size() > 1 && values.get(0) == 1 && values.get(values.size() - 1) == 13) {
            values.remove(0);
            values.add(14);
        }
        for (int i = 1; i < values.size(); i++) {
            if (values.get(i) != values.get(i - 1) + 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * A run in playing order: by value, with the ace after the king when the run holds a queen
     * and a king.
     */
    ArrayList<String> arrangeSequence(ArrayList<String> cards) {
        return containsAce(cards) && hasQueenAndKing(cards) ? rotateList(cards) : sortCards(cards, true);
    }

    /**
     * Scales the banner in from the given seat towards the screen centre, hiding it again after 1.5 s.
     */
    private void flashDealCard(int startPlayer) {
        // Sizes are scaled from a 1280 x 720 reference layout. The banner is 371/1280 of screen
        // width and keeps a 371:116 ratio; 1920 px wide gives 556 x 173.
        int cardWidth = (371 * gameSession.screenWidth) / 1280;
        int cardHeight = (cardWidth * 116) / 371;
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        // The first matching seat wins. If startPlayer matches none, the view keeps its current
        // layout and the translation is zero.
        if (startPlayer == leftSeat) {
            startX = (83 * gameSession.screenWidth) / 1280;
            startY = (248 * gameSession.screenHeight) / 720;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            hitImage.setLayoutParams(params1);
            endX = (gameSession.screenWidth / 2) - (cardWidth / 2);
            endY = (gameSession.screenHeight / 2) - (cardHeight / 2);
        } else if (startPlayer == rightSeat) {
            startY = (248 * gameSession.screenHeight) / 720;
            startX = (1194 * gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            hitImage.setLayoutParams(params1);
            endX = (gameSession.screenWidth / 2) - (cardWidth / 2);
            endY = (gameSession.screenHeight / 2) - (cardHeight / 2);
        } else if (startPlayer == selfSeat) {
            startY = (589 * gameSession.screenHeight) / 720;
            startX = (187 * gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            hitImage.setLayoutParams(params1);
            endX = (gameSession.screenWidth / 2) - (cardWidth / 2);
            endY = (gameSession.screenHeight / 2) - (cardHeight / 2);
        }
        AnimationSet set = new AnimationSet(true);
        // Deltas are relative to the start margins, so the view ends centred on screen.
        TranslateAnimation slideIn = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
        // Scale grows from zero about the parent's top-left corner; AnimationSet(true) makes both
        // children share one interpolator.
        ScaleAnimation scaleIn = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        if (isAppForeground()) {
            SoundManager.playTonk();
        }
        set.addAnimation(scaleIn);
        set.addAnimation(slideIn);
        // fillAfter holds the centred frame. The 1.5 s callback comes 500 ms after the 1 s
        // animation ends, then clears it and hides the view.
        set.setFillAfter(true);
        set.setDuration(1000);
        hitImage.setVisibility(View.VISIBLE);
        hitImage.startAnimation(set);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread keeps the view changes on the UI thread whichever looper the
                // static handler uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hitImage.getAnimation() != null) {
                            hitImage.clearAnimation();
                        }
                        hitImage.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 1500L);
    }

    /**
     * True while any of these six views is VISIBLE; INVISIBLE and GONE both count as hidden, and
     * leftHit2Aagal is not checked.
     */
    final boolean isAnyTableCardVisible() {
        return leftHit1Aagal.getVisibility() == View.VISIBLE || leftHit1Pachal.getVisibility() == View.VISIBLE || rightHit1Aagal.getVisibility() == View.VISIBLE || rightHit1Pachal.getVisibility() == View.VISIBLE || bottomHit1Aagal.getVisibility() == View.VISIBLE || bottomHit1Pachal.getVisibility() == View.VISIBLE;
    }

    /**
     * Android resource names cannot contain '-', so hyphens are stripped before lookup.
     * getIdentifier returns 0 when no drawable has that name.
     */
    int getCardResourceId(String card) {
        String resName = card;
        if (resName.contains("-")) {
            resName = resName.replace("-", "");
        }
        return getResources().getIdentifier(resName, "drawable", getPackageName());
    }

    /**
     * Clears the three hit flags and hides the table views. bottomHit1Pachal and messageText
     * become GONE and release their layout space; the others stay INVISIBLE and keep it.
     */
    final void resetTableCards() {
        selfHitActive = false;
        leftHitActive = false;
        rightHitActive = false;
        leftHit1Aagal.setVisibility(View.INVISIBLE);
        leftHit1Pachal.setVisibility(View.INVISIBLE);
        rightHit1Aagal.setVisibility(View.INVISIBLE);
        rightHit1Pachal.setVisibility(View.INVISIBLE);
        bottomHit1Aagal.setVisibility(View.INVISIBLE);
        bottomHit1Pachal.setVisibility(View.GONE);
        hitButton.setVisibility(View.INVISIBLE);
        messageText.setVisibility(View.GONE);
    }

    private void flashMeldCard(int targetPlayer) {
        // Same layout rules as flashDealCard with a 362:188 image; 1280 px wide gives 362 x 188.
        int cardWidth = (362 * gameSession.screenWidth) / 1280;
        int cardHeight = (cardWidth * 188) / 362;
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        if (targetPlayer == leftSeat) {
            startX = (83 * gameSession.screenWidth) / 1280;
            startY = (248 * gameSession.screenHeight) / 720;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            tonksOut.setLayoutParams(params1);
            endX = (gameSession.screenWidth / 2) - (cardWidth / 2);
            endY = (gameSession.screenHeight / 2) - (cardHeight / 2);
        } else if (targetPlayer == rightSeat) {
            startY = (248 * gameSession.screenHeight) / 720;
            startX = (1194 * gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            tonksOut.setLayoutParams(params1);
            endX = (gameSession.screenWidth / 2) - (cardWidth / 2);
            endY = (gameSession.screenHeight / 2) - (cardHeight / 2);
        } else if (targetPlayer == selfSeat) {
            startY = (589 * gameSession.screenHeight) / 720;
            startX = (187 * gameSession.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            tonksOut.setLayoutParams(params1);
            endX = (gameSession.screenWidth / 2) - (cardWidth / 2);
            endY = (gameSession.screenHeight / 2) - (cardHeight / 2);
        }
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation slideIn = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
        ScaleAnimation scaleIn = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        set.addAnimation(scaleIn);
        set.addAnimation(slideIn);
        set.setFillAfter(true);
        set.setDuration(1000);
        if (isAppForeground()) {
            SoundManager.playTonk();
        }
        tonksOut.setVisibility(View.VISIBLE);
        tonksOut.startAnimation(set);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tonksOut.getAnimation() != null) {
                            tonksOut.clearAnimation();
                        }
                        tonksOut.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 1500L);
    }

    /**
     * Posts StartTurnTimerTask 500 ms later. Any exception from posting is only printed, so the
     * follow-up is then skipped without notice.
     */
    static void scheduleFollowUp(Playingtwo playingtwo) {
        try {
            handler.postDelayed(new StartTurnTimerTask(playingtwo), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideActionButtons() {
        newCardButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        faceupButton.setVisibility(View.GONE);
        spreadImage.setVisibility(View.INVISIBLE);
        hitButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends a PFPREQ entry carrying the seat under PrefKeys.siKey; failures are printed, never
     * thrown.
     */
    private static void sendPfpRequest(int seat) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(PrefKeys.siKey, seat);
            putJsonEntry(obj, "PFPREQ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts true flags among the six card slots, logging each flag as it goes.
     */
    private int countSelectedSlots() {
        int selectedCount = 0;
        for (int i = 0; i < cardSelectedArray.length; ++i) {
            DebugLog.log("" + cardSelectedArray[i]);
            if (cardSelectedArray[i]) selectedCount++;
        }
        return selectedCount;
    }

    final void sendCardsTo(int seat) {
        sendCardRequest(selfSeat, seat, selectedCards);
    }

    static void applyResetState(Playingtwo playingtwo) {
        playingtwo.updateTurnIndicators(-2);
    }

    /**
     * Hides all six views, then shows one per rightCards entry in order, so rightCards must hold
     * at most six cards. card_2 is drawn for every card while showCardFaces is false.
     */
    final void renderOpponentCards() {
        for (int i = 0; i < rightHandViews.length; i++) {
            rightHandViews[i].setVisibility(View.GONE);
        }
        if (rightCards.size() > 0) {
            for (int i = 0; i < rightCards.size(); i++) {
                rightHandViews[i].setBackgroundResource(showCardFaces ? getCardResourceId(rightCards.get(i)) : R.drawable.card_2);
                rightHandViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule for leftCards and leftHandViews: at most six entries.
     */
    final void renderPlayerCards() {
        for (int i = 0; i < leftHandViews.length; i++) {
            leftHandViews[i].setVisibility(View.GONE);
        }
        if (leftCards.size() > 0) {
            for (int i = 0; i < leftCards.size(); i++) {
                leftHandViews[i].setBackgroundResource(showCardFaces ? getCardResourceId(leftCards.get(i)) : R.drawable.card_2);
                leftHandViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dismisses any showing alert first so only one is on screen. The dialog cannot be cancelled;
     * only its OK button, wired to ExitDialogOkListener, acts.
     */
    static void showConnectionLostDialog(Playingtwo playingtwo) {
        if (playingtwo.alertDialog != null && playingtwo.alertDialog.isShowing()) {
            playingtwo.alertDialog.dismiss();
            playingtwo.alertDialog = null;
        }
        playingtwo.alertDialog = new Dialog(playingtwo, R.style.Theme_Transparent);
        playingtwo.alertDialog.setCancelable(false);
        playingtwo.alertDialog.setContentView(R.layout.alert);
        TextView title = (TextView) playingtwo.alertDialog.findViewById(R.id.dialog_title);
        title.setTypeface(GameSession.typeface);
        TextView message = (TextView) playingtwo.alertDialog.findViewById(R.id.dialog_message);
        message.setTypeface(GameSession.typeface);
        TextView okButton = (TextView) playingtwo.alertDialog.findViewById(R.id.dialog_btn1);
        TextView noButton = (TextView) playingtwo.alertDialog.findViewById(R.id.dialog_btn2);
        okButton.setTypeface(GameSession.typeface);
        noButton.setTypeface(GameSession.typeface);
        okButton.setText(playingtwo.getResources().getString(R.string.OK));
        noButton.setText(playingtwo.getResources().getString(R.string.No));
        noButton.setVisibility(View.GONE);
        ((ImageView) playingtwo.alertDialog.findViewById(R.id.btn_close)).setVisibility(View.GONE);
        title.setText("Connection");
        message.setText("Server client connection lost..");
        // Sizes are already scaled to pixels, hence COMPLEX_UNIT_PX.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.gameSession.scaleWidth(36));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.gameSession.scaleWidth(28));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.gameSession.scaleWidth(24));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.gameSession.scaleWidth(24));
        message.setPadding(playingtwo.gameSession.scaleWidth(10), 0, playingtwo.gameSession.scaleWidth(10), 0);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_frame1)
                .getLayoutParams();
        frameParams.height = playingtwo.gameSession.scaleHeight(360);
        frameParams.width = playingtwo.gameSession.scaleWidth(600);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_line)
                .getLayoutParams();
        lineParams.height = playingtwo.gameSession.scaleHeight(8);
        lineParams.width = playingtwo.gameSession.scaleWidth(400);
        FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_message)
                .getLayoutParams();
        messageParams.rightMargin = playingtwo.gameSession.scaleWidth(5);
        messageParams.leftMargin = playingtwo.gameSession.scaleWidth(5);
        ((FrameLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_linear)
                .getLayoutParams()).bottomMargin = playingtwo.gameSession.scaleHeight(30);
        int buttonWidth = playingtwo.gameSession.scaleWidth(152);
        // Buttons keep a 152:70 ratio; if scaleWidth(152) gives 228, the height is 105.
        int buttonHeight = buttonWidth * 70 / 152;
        LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_btn1)
                .getLayoutParams();
        okParams.width = buttonWidth;
        okParams.height = buttonHeight;
        LinearLayout.LayoutParams noParams = (LinearLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_btn2)
                .getLayoutParams();
        noParams.width = buttonWidth;
        noParams.height = buttonHeight;
        noParams.leftMargin = playingtwo.gameSession.scaleWidth(30);
        ((LinearLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_title)
                .getLayoutParams()).topMargin = playingtwo.gameSession.scaleHeight(30);
        okButton.setOnClickListener(new ExitDialogOkListener(playingtwo));
        // Showing a dialog on a finishing activity fails, so the dialog is built but not shown
        // then.
        if (!playingtwo.isFinishing()) {
            playingtwo.alertDialog.show();
        }
    }

    /**
     * Spreads cards from leftCards into the meld area. The first call for leftSeat animates
     * leftMeld1; later calls, or any call while leftSeat is -1, take the second path with
     * leftMeld2. Either path posts its finishing task after animationDuration, so layout
     * changes land as the 500 ms animations end.
     */
    final void spreadLeftCards() {
        Runnable task;
        // playedFlags makes this branch run at most once per seat while the flag stays set.
        if (leftSeat != -1 && !playedFlags[leftSeat]) {
            utils.DebugLog.log("LEFT SPREAD 111");
            playedFlags[leftSeat] = true;
            ArrayList<Integer> cardsToAnimate = buildIndexRange(leftCards.size(), leftMeld1.size());
            // Ascending order pairs the i-th animated card with cardOffsets[i], so at most six
            // indexes can be animated.
            Collections.sort(cardsToAnimate);
            // One ScaleAnimation instance is shared by every set; it shrinks each card to 70%
            // about its own top-left corner. fillAfter is false so the views snap back before the
            // task redraws the hand.
            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scale.setDuration(animationDuration);
            scale.setFillAfter(false);

            if (isAppForeground()) {
                SoundManager.playSpread();
            }

            TranslateAnimation[] moves = new TranslateAnimation[cardsToAnimate.size()];
            AnimationSet[] sets = new AnimationSet[cardsToAnimate.size()];

            for (int i = 0; i < moves.length; i++) {
                // dx is measured against an absolute x in cardOffsets, so the card lands there
                // whatever slot it starts from.
                float dx = cardOffsets[i] - getScreenX(leftHandViews[cardsToAnimate.get(i)]);
                // The vertical shift is the same for every card, from 360/720 to 255/720 of screen
                // height; on a 720 px tall screen that is -105 px.
                float dy = gameSession.screenHeight * 255 / 720 - gameSession.screenHeight * 360 / 720;
                moves[i] = new TranslateAnimation(0.0f, dx, 0.0f, dy);
                moves[i].setDuration(animationDuration);
                moves[i].setFillAfter(false);
                // false lets each child keep its own interpolator.
                sets[i] = new AnimationSet(false);
                sets[i].addAnimation(scale);
                sets[i].addAnimation(moves[i]);
                sets[i].setFillAfter(false);
                leftHandViews[cardsToAnimate.get(i)].startAnimation(sets[i]);
            }

            task = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            leftMeld1.size();
                            showLeftCards(Playingtwo.this);

                            // Removal is skipped for an empty list; renderPlayerCards runs
                            // afterwards so the hand shows what is left in leftCards.
                            if (leftMeld1.size() > 0) {
                                leftCards = removeAllFrom(leftCards, leftMeld1);
                            }
                            renderPlayerCards();
                        }
                    });
                }
            };
        } else {
            // The order chosen here is the order the meld views are built in below.
            leftMeld2 = containsAce(leftMeld2) && hasQueenAndKing(leftMeld2) ? rotateList(leftMeld2) : sortCards(leftMeld2, true);

            ArrayList<Integer> cardsToAnimate = buildIndexRange(leftCards.size(), leftMeld2.size());
            Collections.sort(cardsToAnimate);

            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scale.setDuration(animationDuration);
            scale.setFillAfter(false);

            TranslateAnimation[] moves = new TranslateAnimation[cardsToAnimate.size()];
            AnimationSet[] sets = new AnimationSet[cardsToAnimate.size()];

            for (int i = 0; i < moves.length; i++) {
                float dx = cardOffsets[i] - getScreenX(leftHandViews[cardsToAnimate.get(i)]);
                // In this path cards move vertically to the top edge of leftHit2Aagal instead of a
                // fixed fraction of the screen.
                float dy = getScreenTop(leftHit2Aagal) - getScreenTop(leftHandViews[cardsToAnimate.get(i)]);
                moves[i] = new TranslateAnimation(0.0f, dx, 0.0f, dy);
                moves[i].setDuration(animationDuration);
                moves[i].setFillAfter(false);
                sets[i] = new AnimationSet(false);
                sets[i].addAnimation(scale);
                sets[i].addAnimation(moves[i]);
                sets[i].setFillAfter(false);
                leftHandViews[cardsToAnimate.get(i)].startAnimation(sets[i]);
            }

            task = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated spreads from stacking old views in
                            // leftSpreadCardLinear2.
                            leftSpreadCardLinear2.removeAllViews();
                            leftSpreadViews = new ImageView[leftMeld2.size()];

                            for (int i = 0; i < leftMeld2.size(); i++) {
                                ImageView view = new ImageView(getApplicationContext());
                                leftSpreadViews[i] = new ImageView(getApplicationContext());
                                // Each meld card is 64/1280 of screen width with a 64:89 aspect; a
                                // 1920 px wide screen gives 96 x 133.
                                int width = (gameSession.screenWidth * 64) / 1280;
                                int height = (width * 89) / 64;
                                LinearLayout.LayoutParams params;
                                if (i == 0) {
                                    params = new LinearLayout.LayoutParams(width, height);
                                } else {
                                    params = new LinearLayout.LayoutParams(width, height);
                                    // The negative margin overlaps each card after the first,
                                    // leaving 24/1280 of screen width showing; 36 px on a 1920 px
                                    // screen.
                                    params.leftMargin = -(gameSession.screenWidth * 40 / 1280);
                                }
                                view.setLayoutParams(params);
                                leftSpreadViews[i].setLayoutParams(params);
                                view.setBackgroundResource(getCardResourceId(leftMeld2.get(i)));
                                leftSpreadViews[i].setBackgroundResource(getCardResourceId(leftMeld2.get(i)));
                                leftSpreadCardLinear2.addView(leftSpreadViews[i]);
                            }

                            // leftCards is trimmed only after the meld views have been built from
                            // leftMeld2.
                            if (leftMeld2.size() > 0) {
                                leftCards = removeAllFrom(leftCards, leftMeld2);
                            }

                            for (int i = 0; i < leftSpreadViews.length; i++) {
                                try {
                                    final int index = i;
                                    // index is captured per view; a click only acts while
                                    // spreadButton is visible.
                                    leftSpreadViews[i].setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            utils.DebugLog.log(">>>>>>>>> leftSpreadCards2 on click");
                                            if (v == leftSpreadViews[index]) {
                                                if (spreadButton.getVisibility() == View.VISIBLE) {
                                                    hideTurnMarker(Playingtwo.this);
                                                }
                                            }
                                        }
                                    });
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            renderPlayerCards();

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, animationDelayMs);
                        }
                    });
                }
            };
        }

        handler.postDelayed(task, animationDuration);
    }

    /**
     * Runs at most once per seat, because playedFlags is set before animating. Later calls for the
     * same seat fall through to the left-side branch.
     */
    final void spreadPlayedCards() {
        int index;
        if (rightSeat != -1 && !playedFlags[rightSeat]) {
            playedFlags[rightSeat] = true;
            // A list holding an ace together with a queen and a king is rotated instead of sorted.
            if (containsAce(rightMeld1) && hasQueenAndKing(rightMeld1)) {
                rightMeld1 = rotateList(rightMeld1);
            } else {
                rightMeld1 = sortCards(rightMeld1, true);
            }

            ArrayList<Integer> range = buildIndexRange(rightCards.size(), rightMeld1.size());
            // Sorted so that animation i pairs with rightCoords[i] in ascending view order.
            Collections.sort(range);
            // Pivot type 1 is relative-to-self with a 0,0 pivot, so cards shrink toward their
            // top-left corner.
            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scale.setDuration(animationDuration);
            scale.setFillAfter(false);
            if (isAppForeground()) {
                SoundManager.playSpread();
            }
            TranslateAnimation translate[] = new TranslateAnimation[range.size()];
            AnimationSet animSet[] = new AnimationSet[range.size()];
            for (index = 0; index < translate.length; index++) {
                float xStart = 1.0F * rightCoords[index]
                        - (getScreenX(rightHandViews[range.get(index)]));
                // Scaled before subtracting. At a height of 720 this is 255 - 360 = -105 px, which
                // moves the cards up.
                float yDiff = gameSession.screenHeight * 255 / 720
                        - gameSession.screenHeight * 360 / 720;
                translate[index] = new TranslateAnimation(0, xStart, 0, yDiff);
                translate[index].setDuration(animationDuration);
                translate[index].setFillAfter(false);
                animSet[index] = new AnimationSet(false);
                animSet[index].addAnimation(scale);
                animSet[index].addAnimation(translate[index]);
                animSet[index].setFillAfter(false);
                rightHandViews[range.get(index)].startAnimation(animSet[index]);
            }
            // fillAfter is false, so the views snap back when the animation ends. This redraw
            // waits the same duration to show the final layout.
            handler.postDelayed(new Runnable() {
                public final void run() {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            showRightCards(Playingtwo.this);
                            if (rightMeld1.size() > 0) {
                                rightCards = removeAllFrom(rightCards, rightMeld1);
                            }

                            renderOpponentCards();
                            DebugLog.log("<<<<< spred card right 111:"
                                    + rightCards.size());
                        }
                    });
                }
            }, animationDuration);
        } else {
            rightMeld2 = containsAce(rightMeld2) && hasQueenAndKing(rightMeld2)
                    ? rotateList(rightMeld2) : sortCards(rightMeld2, true);
            ArrayList<Integer> range = buildIndexRange(rightCards.size(), rightMeld2.size());
            Collections.sort(range);
            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            scale.setDuration(animationDuration);
            scale.setFillAfter(false);
            TranslateAnimation translate[] = new TranslateAnimation[range.size()];
            AnimationSet animSet[] = new AnimationSet[range.size()];
            for (index = 0; index < translate.length; index++) {
                float xStart = 1.0F * rightCoords[index]
                        - (getScreenX(rightHandViews[range.get(index)]));
                float yDiff = getScreenTop(rightHit2Aagal) - getScreenTop(rightHandViews[range.get(index)]);
                translate[index] = new TranslateAnimation(0, xStart, 0, yDiff);
                translate[index].setDuration(animationDuration);
                translate[index].setFillAfter(false);
                animSet[index] = new AnimationSet(false);
                animSet[index].addAnimation(scale);
                animSet[index].addAnimation(translate[index]);
                animSet[index].setFillAfter(false);
                rightHandViews[range.get(index)].startAnimation(animSet[index]);
            }

            handler.postDelayed(new Runnable() {
                public final void run() {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            rightSpreadCardLinear2.removeAllViews();

                            // The loop below fills one slot per card of rightMeld2.
                            rightMeld2Views = new ImageView[rightMeld2.size()];
                            for (int loop = 0; loop < rightMeld2.size(); loop++) {
                                ImageView imageView = new ImageView(getApplicationContext());
                                rightMeld2Views[loop] = new ImageView(getApplicationContext());

                                // Card size scales with screen width at a 64:89 ratio. A width of
                                // 1280 gives 64x89 px.
                                int imageWidht = (gameSession.screenWidth * 64)/1280;

                                int imageHeight = (imageWidht * 89)/64;

                                LinearLayout.LayoutParams circleParm1;
                                if (loop == 0) {
                                    circleParm1 = new LinearLayout.LayoutParams(imageWidht,
                                            imageHeight);
                                    imageView.setLayoutParams(circleParm1);
                                    rightMeld2Views[loop].setLayoutParams(circleParm1);

                                } else {
                                    circleParm1 = new LinearLayout.LayoutParams(imageWidht,
                                            imageHeight);
                                    // A negative margin overlaps cards. At a width of 1280, each
                                    // later card shows 64 - 40 = 24 px.
                                    circleParm1.leftMargin = -((gameSession.screenWidth * 40)/1280);
                                    imageView.setLayoutParams(circleParm1);
                                    rightMeld2Views[loop].setLayoutParams(circleParm1);
                                }

                                if (rightMeld2.size() > 0) {
                                    imageView.setBackgroundResource(getCardResourceId(rightMeld2.get(loop)));
                                    rightMeld2Views[loop].setBackgroundResource(
                                            getCardResourceId(rightMeld2.get(loop)));
                                    rightSpreadCardLinear2.addView(rightMeld2Views[loop]);
                                }

                            }
                            if (rightMeld2.size() > 0) {
                                rightCards = removeAllFrom(rightCards, rightMeld2);
                            }
                            for (int i1 = 0; i1 < rightMeld2Views.length; i1++) {
                                final int finalIndex = i1;
                                rightMeld2Views[i1].setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View v) {
                                        // Taps only count while the action button is showing.
                                        if (v == rightMeld2Views[finalIndex] && spreadButton.getVisibility() == View.VISIBLE) {
                                            hideTurnMarker(Playingtwo.this);
                                        }
                                    }
                                });
                            }
                            renderOpponentCards();
                            DebugLog.log("<<<<< spred card right:" + rightCards.size());


                            handler.postDelayed(new Runnable() {
                                public final void run() {

                                }
                            }, animationDelayMs);
                        }
                    });
                }
            }, animationDuration);
        }
    }

    /**
     * Cancels any earlier timer first, so only one idle timer ever runs. It fires every 30 s,
     * starting 30 s from now.
     */
    static void restartIdleTimer(Playingtwo playingtwo) {
        try {
            playingtwo.idleCounter = 0;
            if (playingtwo.idleTimer != null) {
                playingtwo.idleTimer.cancel();
                playingtwo.idleTimer = null;
            }
            playingtwo.idleTimer = new Timer();
            playingtwo.idleTimer.scheduleAtFixedRate(new PlayerInfoCheckTask(playingtwo), 30000L, 30000L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets actionLocked before animating so input stays blocked while cards are in flight.
     */
    final void showPlayedCards() {
        int loop;
        int current;
        if (selfSeat != -1 && !playedFlags[selfSeat]) {
            actionLocked = true;
            playedFlags[selfSeat] = true;
            if (containsAce(selfMeld1) && hasQueenAndKing(selfMeld1)) {
                selfMeld1 = rotateList(selfMeld1);
            } else {
                selfMeld1 = sortCards(selfMeld1, true);
            }

            ArrayList<Integer> cardIndexes = new ArrayList<>();


            int startPos, slot;

            // Indexes are collected before any removal, because they must point at the bottomCards
            // views in their pre-removal order.
            for (loop = 0; loop < this.handCards.size(); loop++) {
                for (current = 0; current < selfMeld1.size(); current++) {
                    if (handCards.get(loop).equals(selfMeld1.get(current))) {
                        cardIndexes.add(loop);
                    }
                }
            }

            for (loop = 0; loop < selfMeld1.size(); loop++) {
                for (current = 0; current < handCards.size(); current++) {
                    if (selfMeld1.get(loop).equals(handCards.get(current))) {
                        handCards.remove(current);
                    }
                }
            }

            int totalBots = handCards.size();
            startPos = (gameSession.screenWidth * 599)/1280;

            //to center the cards after removing
            int cx2 = new int[cardIndexes.size()].length;
            if (cx2 == 3) {
                startPos = (gameSession.screenWidth * 599)/1280;
            } else if (cx2 == 4) {
                startPos = (gameSession.screenWidth * 587)/1280;

            } else if (cx2 == 5) {
                startPos = (gameSession.screenWidth * 575)/1280;

            }else if (cx2 == 6) {
                startPos = (gameSession.screenWidth * 564)/1280;

            }

            int cx[] = new int[cardIndexes.size()];
            // At least one hand card must match selfMeld1, or cx is empty and this assignment
            // throws.
            cx[0] = startPos;
            // With 3 cards at a width of 1280, x runs 599, 629, 659.
            int cardSpacing = (gameSession.screenWidth * 30)/1280;

            for (slot = 1; slot < cx.length; slot++) {
                cx[slot] = cx[slot - 1] + cardSpacing;
            }
            ScaleAnimation sac = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            sac.setDuration(animationDuration);
            sac.setFillAfter(false);
            TranslateAnimation ta[] = new TranslateAnimation[cardIndexes.size()];

            AnimationSet animSet[] = new AnimationSet[cardIndexes.size()];
            if (isAppForeground()) {
                SoundManager.playSpread();
            }
            for (current = 0; current < cardIndexes.size(); current++) {
                // The fan rotation is cleared so the card lands upright.
                bottomCards[cardIndexes.get(current)].setRotation(0.0f);
                animSet[current] = new AnimationSet(false);
                animSet[current].addAnimation(sac);
                float xStart = 1.0F * cx[current]
                        - (getScreenX(bottomCards[cardIndexes.get(current)]));
                float yDiff = gameSession.screenHeight * 432 / 720
                        - (getScreenTop(bottomCards[cardIndexes.get(current)]));

                ta[current] = new TranslateAnimation(0, xStart, 0, yDiff);
                ta[current].setDuration(animationDuration);
                ta[current].setFillAfter(false);
                animSet[current].addAnimation(ta[current]);
                animSet[current].setFillAfter(false);
                bottomCards[cardIndexes.get(current)].startAnimation(animSet[current]);
            }
            handler.postDelayed(new Runnable() {
                public final void run() {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            showBottomSpread(Playingtwo.this);
                        }
                    });
                }
            }, animationDuration);
        } else {
            actionLocked = true;
            bottomHit2Aagal.setVisibility(View.INVISIBLE);
            if (containsAce(selfMeld2) && hasQueenAndKing(selfMeld2)) {
                selfMeld2 = rotateList(selfMeld2);
            } else {
                selfMeld2 = sortCards(selfMeld2, true);
            }
            ArrayList<Integer> indexes = new ArrayList<Integer>();
            for (loop = 0; loop < this.handCards.size(); loop++) {
                for (current = 0; current < selfMeld2.size(); current++) {
                    if (handCards.get(loop).equals(selfMeld2.get(current))) {
                        indexes.add(loop);
                    }
                }
            }
            for (loop = 0; loop < selfMeld2.size(); loop++) {
                for (current = 0; current < handCards.size(); current++) {
                    if (selfMeld2.get(loop).equals(handCards.get(current))) {
                        handCards.remove(current);
                    }
                }
            }
            int totalBots = handCards.size();
            // The meld row starts at 681/1280 of the width, to the right of the spread row.
            int startPos = (gameSession.screenWidth * 681)/1280;
            int cx[] = new int[indexes.size()];
            cx[0] = startPos;
            int cardSpacing = (gameSession.screenWidth * 30)/1280;
            int slot;
            for (slot = 1; slot < cx.length; slot++) {
                cx[slot] = cx[slot - 1] + cardSpacing;
            }
            ScaleAnimation sacle = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            sacle.setDuration(animationDuration);
            sacle.setFillAfter(false);
            TranslateAnimation ta[] = new TranslateAnimation[indexes.size()];
            AnimationSet animSet[] = new AnimationSet[indexes.size()];
            for (current = 0; current < indexes.size(); current++) {
                bottomCards[indexes.get(current)].setRotation(0.0f);
                animSet[current] = new AnimationSet(false);
                animSet[current].addAnimation(sacle);
                float xStart = 1.0F * cx[current]
                        - (getScreenX(bottomCards[indexes.get(current)]));
                float yDiff = getScreenTop(bottomHit1Aagal) - getScreenTop(bottomCards[indexes
                        .get(current)]);
                ta[current] = new TranslateAnimation(0, xStart, 0, yDiff);
                ta[current].setDuration(animationDuration);
                ta[current].setFillAfter(false);
                animSet[current].addAnimation(ta[current]);
                animSet[current].setFillAfter(false);
                bottomCards[indexes.get(current)].startAnimation(animSet[current]);
            }
            handler.postDelayed(new Runnable() {
                public final void run() {
                    runOnUiThread(new Runnable() {
                        public final void run() {
                            bottomSpreadCardLinear2.removeAllViews();
                            // One view is drawn per card of selfMeld2.
                            for (int loop = 0; loop < selfMeld2.size(); loop++) {
                                ImageView imageView = new ImageView(getApplicationContext());

                                int imageWidht = (gameSession.screenWidth * 64)/1280;

                                int imageHeight = (imageWidht * 89)/64;
                                LinearLayout.LayoutParams circleParm1;
                                if (loop == 0) {
                                    circleParm1 = new LinearLayout.LayoutParams(imageWidht, imageHeight);
                                    imageView.setLayoutParams(circleParm1);

                                } else {
                                    //loop >= 1

                                    circleParm1 = new LinearLayout.LayoutParams(imageWidht,imageHeight);
                                    circleParm1.leftMargin = -((gameSession.screenWidth * 40)/1280);
                                    imageView.setLayoutParams(circleParm1);
                                }
                                imageView.setBackgroundResource(getCardResourceId(selfMeld2.get(loop)));
                                bottomSpreadCardLinear2.addView(imageView);
                            }
                            // The turn passes only after the meld animation has finished and been
                            // redrawn.
                            layoutHand(0, false);
                        }
                    });
                }
            }, animationDuration);
        }
        // This runs right away, before either delayed redraw.
        updatePileCount();
    }

    static void restartAutoPlayTimer(Playingtwo playingtwo) {
        if (playingtwo.autoPlayTimer != null) {
            playingtwo.autoPlayTimer.cancel();
            playingtwo.autoPlayTimer = null;
        }
        playingtwo.autoPlayTimer = new Timer();
        // The first run comes after 10 s, then every 20 s.
        playingtwo.autoPlayTimer.scheduleAtFixedRate(new HeartbeatTask(playingtwo), 10000L, 20000L);
    }

    final void sendRts() {
        try {
            // Cleared even if building the message fails below.
            isInvite = false;
            JSONObject json = new JSONObject();
            JSONObject nestedJson = new JSONObject();
            nestedJson.put("btval", gameSession.bootAmount);
            JSONArray uiArray = gameSession.state.getJSONArray(PrefKeys.uiKey);
            // Sends how many entries the state's ui array holds. Any JSON error is printed and
            // nothing is sent.
            nestedJson.put(PrefKeys.noupKey, uiArray.length());
            String actionType = "RTS";
            putJsonEntry(nestedJson, actionType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void animateCoins(Playingtwo playingtwo) {
        playingtwo.bunchHand1.setVisibility(View.INVISIBLE);
        playingtwo.bunchHand2.setVisibility(View.INVISIBLE);
        playingtwo.bottomUserBootAmount.setVisibility(View.INVISIBLE);
        playingtwo.cardAnimator = new AppHelper();
        // One animation is created per coin slot, so animations[slot] exists for every
        // bottomCardSlots index.
        playingtwo.cardAnimator.init(playingtwo.bottomCardSlots.length);
        int coinSize = playingtwo.gameSession.screenWidth * 48 / 1280;
        // Every slot shares one params object. The coins start at screen centre with a size of
        // 48/1280 of the width, which is 48 px at 1280.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coinSize, coinSize);
        params.leftMargin = playingtwo.gameSession.screenWidth / 2;
        params.topMargin = playingtwo.gameSession.screenHeight / 2;
        for (int slot = 0; slot < playingtwo.bottomCardSlots.length; slot++) {
            playingtwo.bottomCardSlots[slot].setLayoutParams(params);
        }
        // The target at 1280x720 is (1051, 21).
        float targetX = playingtwo.gameSession.screenWidth * 1051 / 1280;
        float targetY = playingtwo.gameSession.screenHeight * 21 / 720;
        playingtwo.cardAnimator.setTarget(playingtwo.gameSession.screenWidth / 2, targetX,
                playingtwo.gameSession.screenHeight / 2, targetY);
        if (playingtwo.isAppForeground()) {
            for (int slot = 0; slot < playingtwo.bottomCardSlots.length; slot++) {
                playingtwo.bottomCardSlots[slot].setVisibility(View.VISIBLE);
                playingtwo.bottomCardSlots[slot].startAnimation(playingtwo.cardAnimator.animations[slot]);
                playingtwo.cardAnimator.animations[slot].setAnimationListener(new BetSlotListener(playingtwo, slot));
            }
            // In the foreground the balance text is left to the coin listeners.
            return;
        }
        String amount;
        // Amounts below 1,000,000 use the plain number format. Larger ones go through
        // formatChips.
        if (playingtwo.gameSession.bootAmount * playingtwo.betMultiplier < 1000000L) {
            amount = playingtwo.gameSession.formatter.format(playingtwo.gameSession.bootAmount * playingtwo.betMultiplier);
        } else {
            amount = playingtwo.gameSession.formatChips(playingtwo.gameSession.bootAmount * playingtwo.betMultiplier);
        }
        playingtwo.totalBoot.setText(amount);
    }

    final int getHandSize() {
        try {
            JSONArray uiArray = gameSession.state.getJSONArray(PrefKeys.uiKey);
            return uiArray.length();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returns 0 when the state has no readable ui array.
            return 0;
        }
    }

    private int getSelectedIndex() {
        for (int i = 0; i < this.cardSelectedArray.length; i++) {
            if (this.cardSelectedArray[i]) {
                return i;
            }
        }
        // Also returns 0 when nothing is selected, which looks the same as selecting the first
        // card.
        return 0;
    }

    static void dealBottomCards(Playingtwo playingtwo) {
        try {
            if (playingtwo.handCards.size() > 0) {
                if (playingtwo.isAppForeground()) {
                    int startX = playingtwo.gameSession.screenWidth * 350 / 1280;
                    int quarterWidth = playingtwo.cardWidth / 4;
                    // Each missing card from a full six shifts the row right by a quarter card.
                    // For 4 cards with cardWidth 100 at a width of 1280, x runs 400, 485, 570,
                    // 655.
                    int missing = 6 - playingtwo.handCards.size();
                    if (missing < 0) {
                        missing = 0;
                    }
                    int cardSpacing = playingtwo.gameSession.screenWidth * 85 / 1280;
                    if (playingtwo.handCards.size() > 0) {
                        playingtwo.cardx[0] = startX + missing * quarterWidth;
                        for (int slot = 1; slot < playingtwo.cardx.length; slot++) {
                            int[] positions = playingtwo.cardx;
                            positions[slot] = positions[slot - 1] + cardSpacing;
                        }
                    }
                    for (int slot = 0; slot < playingtwo.bottomCards.length; slot++) {
                        if (playingtwo.bottomCards[slot].getAnimation() != null) {
                            playingtwo.bottomCards[slot].clearAnimation();
                        }
                        playingtwo.bottomCards[slot].setVisibility(View.INVISIBLE);
                    }
                    for (int slot = 0; slot < playingtwo.cardSelectedArray.length; slot++) {
                        playingtwo.cardSelectedArray[slot] = false;
                    }
                    playingtwo.handCards = playingtwo.sortCards(playingtwo.handCards, playingtwo.sortAscending);
                    for (int slot = 0; slot < playingtwo.handCards.size(); slot++) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(playingtwo.cardWidth, playingtwo.cardHeight, Gravity.TOP | Gravity.LEFT);
                        params.leftMargin = playingtwo.cardx[slot];
                        params.topMargin = playingtwo.targetY
                                + playingtwo.cardHeight * playingtwo.cardY[6 - playingtwo.handCards.size()][slot] / 720;
                        playingtwo.bottomCards[slot].setRotation(playingtwo.dX[6 - playingtwo.handCards.size()][slot]);
                        playingtwo.bottomCards[slot].setLayoutParams(params);
                        playingtwo.bottomCards[slot].setVisibility(View.VISIBLE);
                        // Cards are dealt face down.
                        playingtwo.bottomCards[slot].setBackgroundResource(R.drawable.card_2);
                        playingtwo.bottomCards[slot].startAnimation(playingtwo.dealAnimation);
                    }
                    // A single listener sits on the shared animation, so it fires once for the
                    // whole deal rather than once per card.
                    playingtwo.dealAnimation.setAnimationListener(new HandRevealListener(playingtwo));
                }
                // Statuses update even when the app is in the background and no deal is drawn.
                if (playingtwo.selfPlayer != null) {
                    playingtwo.selfPlayer.dotCount = 1;
                    updateDots(playingtwo.bottomDots, playingtwo.selfPlayer.dotCount);
                }
                if (playingtwo.rightPlayer != null && playingtwo.rightPlayer.type.equals("p")) {
                    playingtwo.rightPlayer.dotCount = 1;
                    updateDots(playingtwo.rightDots, playingtwo.rightPlayer.dotCount);
                }
                if (playingtwo.leftPlayer != null && playingtwo.leftPlayer.type.equals("p")) {
                    playingtwo.leftPlayer.dotCount = 1;
                    updateDots(playingtwo.leftDots, playingtwo.leftPlayer.dotCount);
                }
            } else {
                // With an empty hand there is nothing to deal and the turn passes straight on.
                playingtwo.layoutHand(0, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void refreshBoardFor(Playingtwo playingtwo) {
        playingtwo.updateSortButton(true, true);
    }

    /**
     * Rebuilds the left pile's views from leftMeld1 and marks leftSeat as having played.
     */
    static void showLeftCards(Playingtwo playingtwo)
    {
        playingtwo.leftSpreadCardLinear1.removeAllViews();
        // A seat of -1 would be an out-of-range index into playedFlags, so it is skipped.
        if (playingtwo.leftSeat != -1)
        {
            playingtwo.playedFlags[playingtwo.leftSeat] = true;
        }
        // A same-suit run is laid out as a sequence; anything else is sorted. Either way, the list
        // is replaced before views are built, so view i matches card i.
        playingtwo.leftMeld1 = allSameSuit(playingtwo.leftMeld1) && isSequence(playingtwo.leftMeld1)
                ? playingtwo.arrangeSequence(playingtwo.leftMeld1)
                : playingtwo.sortCards(playingtwo.leftMeld1, true);
        playingtwo.leftMeld1Views = new ImageView[playingtwo.leftMeld1.size()];
        playingtwo.leftSpreadCardLinear1.setVisibility(View.VISIBLE);
        playingtwo.leftSpread1.setVisibility(View.VISIBLE);
        for (int i = 0; i < playingtwo.leftMeld1.size(); i++)
        {
            playingtwo.leftMeld1Views[i] = new ImageView(playingtwo.getApplicationContext());
            // Sizes scale from a 1280-wide reference. For example, a 1920 screen gives 96 wide,
            // 133 tall (96*89/64, truncated) and a 60 overlap.
            int cardWidth = playingtwo.gameSession.screenWidth * 64 / 1280;
            int cardHeight = cardWidth * 89 / 64;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, cardHeight);
            if (i != 0)
            {
                // every card after the first overlaps the previous one
                params.leftMargin = -(playingtwo.gameSession.screenWidth * 40 / 1280);
            }
            playingtwo.leftMeld1Views[i].setLayoutParams(params);
            playingtwo.leftMeld1Views[i].setBackgroundResource(R.drawable.card_2);
            playingtwo.leftMeld1Views[i].setBackgroundResource(playingtwo.getCardResourceId(playingtwo.leftMeld1.get(i)));
            playingtwo.leftSpreadCardLinear1.addView(playingtwo.leftMeld1Views[i]);
        }
        for (int i = 0; i < playingtwo.leftMeld1Views.length; i++)
        {
            // The listener gets the card's index in the rearranged pile, so the pile must not be
            // reordered without rebuilding the views.
            playingtwo.leftMeld1Views[i].setOnClickListener(new LeftCardClickListener(playingtwo, i));
        }
    }

    /**
     * Tearing down only happens while the marker is visible, so a repeat call just hides
     * spreadButton again and leaves turn state and the knock button alone.
     */
    static void hideTurnMarker(Playingtwo playingtwo)
    {
        playingtwo.spreadButton.setVisibility(View.GONE);
        if (playingtwo.yellowBorder.getVisibility() == View.VISIBLE)
        {
            playingtwo.resetTableCards();
            if (playingtwo.yellowBorder.getAnimation() != null)
            {
                playingtwo.yellowBorder.clearAnimation();
            }
            // A pending message stays on screen; only an idle message line is hidden.
            if (!playingtwo.isAnyTableCardVisible())
            {
                playingtwo.messageText.setVisibility(View.GONE);
            }
            playingtwo.yellowBorder.setVisibility(View.GONE);
            playingtwo.spreadButton.setVisibility(View.GONE);
            playingtwo.sendCardsTo(0);
            playingtwo.knockButton.setEnabled(false);
            playingtwo.knockButton.setBackgroundResource(R.drawable.knock_disable);
        }
    }

    /**
     * Mirrors showLeftCards for rightMeld1, rightMeld1Views and rightSeat.
     */
    static void showRightCards(Playingtwo playingtwo)
    {
        playingtwo.rightSpreadCardLinear1.removeAllViews();
        if (playingtwo.rightSeat != -1)
        {
            playingtwo.playedFlags[playingtwo.rightSeat] = true;
        }
        playingtwo.rightMeld1 = allSameSuit(playingtwo.rightMeld1) && isSequence(playingtwo.rightMeld1)
                ? playingtwo.arrangeSequence(playingtwo.rightMeld1)
                : playingtwo.sortCards(playingtwo.rightMeld1, true);
        playingtwo.rightMeld1Views = new ImageView[playingtwo.rightMeld1.size()];
        playingtwo.rightSpreadCardLinear1.setVisibility(View.VISIBLE);
        playingtwo.rightSpread1.setVisibility(View.VISIBLE);
        for (int i = 0; i < playingtwo.rightMeld1.size(); i++)
        {
            playingtwo.rightMeld1Views[i] = new ImageView(playingtwo.getApplicationContext());
            int cardWidth = playingtwo.gameSession.screenWidth * 64 / 1280;
            int cardHeight = cardWidth * 89 / 64;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, cardHeight);
            if (i != 0)
            {
                // every card after the first overlaps the previous one
                params.leftMargin = -(playingtwo.gameSession.screenWidth * 40 / 1280);
            }
            playingtwo.rightMeld1Views[i].setLayoutParams(params);
            playingtwo.rightMeld1Views[i].setBackgroundResource(R.drawable.card_2);
            playingtwo.rightMeld1Views[i].setBackgroundResource(playingtwo.getCardResourceId(playingtwo.rightMeld1.get(i)));
            playingtwo.rightSpreadCardLinear1.addView(playingtwo.rightMeld1Views[i]);
        }
        for (int i = 0; i < playingtwo.rightMeld1Views.length; i++)
        {
            playingtwo.rightMeld1Views[i].setOnClickListener(new RightSpreadClickListener(playingtwo, i));
        }
    }

    // Totals the remaining card points of every seat, picks the winner and sends the result ("WDREQ").
    public final void declareWinner(int winnerSeat)
    {
        DebugLog.log("<<<<<< winner declared :"+winnerSeat);
        int points1 = 0;
        int points2 = 0;
        int points3 = 0;

        // Seat data is tied to fixed lists: seat 1 (leftSeat, leftPlayer) to leftCards,
        // and seat 2 (rightSeat, rightPlayer) to rightCards.
        if(leftCards.size()>0)
        {
            for(int i=0;i<leftCards.size();i++)
            {
                points1+=getCardValue(leftCards.get(i));
            }
        }

        if(rightCards.size()>0)
        {
            for(int i=0;i<rightCards.size();i++)
            {
                points2+=getCardValue(rightCards.get(i));
            }
        }

        if(handCards.size()>0)
        {
            for(int i=0;i<handCards.size();i++)
            {
                points3+=getCardValue(handCards.get(i));
            }
        }

        ArrayList<Integer> points=new ArrayList<Integer>();
        ArrayList<Integer> sortedpoints=new ArrayList<Integer>();
        points.add(points3);
        if(leftPlayer!=null)
        {
            points.add(points1);
        }

        if(rightPlayer!=null)
        {
            points.add(points2);
        }

        // Seats with no PlayerInfo are left out, so their totals cannot be the minimum.
        sortedpoints.add(points3);
        if(leftPlayer!=null)
        {
            sortedpoints.add(points1);
        }

        if(rightPlayer!=null)
        {
            sortedpoints.add(points2);
        }

        // Ascending sort, so index 0 is the lowest total, and the lowest total wins. For example,
        // totals 12, 30 and 7 make seat 2 the winner.
        Collections.sort(sortedpoints);
        int winSeatData=-1;
        // A tie goes to the first seat checked, so seat 0 beats seat 1, and seat 1 beats seat 2.
        if(sortedpoints.get(0)==points3)
        {
            winSeatData=0;
        }
        else
        if(leftPlayer!=null && sortedpoints.get(0)==points1)
        {
            winSeatData=1;
        }
        else
        if(rightPlayer!=null && sortedpoints.get(0)==points2)
        {
            winSeatData=2;
        }

        // -1 means the seat did not qualify for an auto win.
        int[] autowinSeats=new int[3];
        for(int i=0;i<3;i++)
        {
            autowinSeats[i]=-1;
        }

        if(autoWinEnabled)
        {
            // Later checks override earlier ones, so if several seats qualify, the highest seat
            // becomes winSeatData.
            if(points3==49 || points3==50 || points3==11)
            {
                autowinSeats[0]=0;
                winSeatData=0;
            }
            if(points1==49 || points1==50 || points1==11)
            {
                autowinSeats[1]=1;
                winSeatData=1;
            }
            if(points2==49 || points2==50 || points2==11)
            {
                autowinSeats[2]=2;
                winSeatData=2;
            }
        }

        DebugLog.log("<<<< winseat data:"+winSeatData);
        // For example, bootAmount 100 and betMultiplier 3 give rewardAmount 300. In phase 6,
        // tongit_reward is 400; otherwise it stays 0.
        int rewardAmount = ((int) gameSession.bootAmount) * betMultiplier;
        int tongit_reward=0;
        try
        {
            if (gamePhase == 6)
            {
                tongit_reward= (int) (rewardAmount+gameSession.bootAmount);
            }

            JSONObject uObj = new JSONObject();
            uObj.put("si", selfSeat);
            uObj.put("points", points3);
            JSONArray array = new JSONArray();
            if (handCards.size() > 0)
            {
                for (int i = 0; i < handCards.size(); i++)
                {
                    array.put(handCards.get(i));
                }
            }

            uObj.put("cards", array);
            uObj.put("un", selfPlayer.userName);
            // The picture is only sent while connected; otherwise an empty string goes out.
            String base64StrTemp = GameSession.connected ? PreferenceManager.getUserPictureBase64() : "";
            uObj.put("pp2", base64StrTemp);
            uObj.put("uid", selfPlayer.id);

            if (winSeatData == 0)
            {
                if (gameState == 0)
                {
                    if (handCards.size() <= 0)
                    {
                        if (gamePhase == 6)
                        {
                            uObj.put("tonkingOUT", 1);
                            uObj.put("w", true);
                            uObj.put("rw", tongit_reward);
                        }
                        else
                        {
                            uObj.put("tonkingOUT", 0);
                            uObj.put("w", true);
                        }
                    }
                    else
                    {
                        uObj.put("tonkingOUT", 0);
                        uObj.put("w", true);
                        uObj.put("rw", rewardAmount);
                    }
                }
                else
                {
                    uObj.put("tonkingOUT", 0);
                    uObj.put("w", true);
                    uObj.put("rw", rewardAmount);
                }
            }
            else
            {
                uObj.put("w", false);
            }

            // The knocker pays a penalty of bootAmount only when someone else wins.
            if(knockerSeat!=-1)
            {
                if(knockerSeat==selfSeat && winSeatData!=selfSeat)
                {
                    uObj.put("penalty", gameSession.bootAmount);
                }
            }

            uObj.put("_id", selfPlayer.id);
            if(autowinSeats[0]==0)
            {
                uObj.put("autoWin", 1);
            }
            else
            {
                uObj.put("autoWin", 0);
            }

            if(knockerSeat==0)
            {
                uObj.put("knocker", true);
            }

            JSONObject uObj2 = new JSONObject();
            if (leftPlayer!=null) {
                uObj2.put("si", leftSeat);
                uObj2.put("points", points1);
                array = new JSONArray();
                if (leftCards.size() > 0)
                {
                    for (int i = 0; i < leftCards.size(); i++)
                    {
                        array.put(leftCards.get(i));
                    }
                }
                uObj2.put("cards", array);
                uObj2.put("un", leftPlayer.userName);
                uObj2.put("pp2", GameSession.connected ? pp2Player2 : "");
                uObj2.put("uid", leftPlayer.id);

                if (winSeatData == 1)
                {
                    if (gameState == 0)
                    {
                        if (leftCards.size() <= 0)
                        {
                            if (gamePhase == 6)
                            {
                                uObj2.put("tonkingOUT", 1);
                                uObj2.put("w", true);
                                uObj2.put("rw", tongit_reward );
                            } else
                            {
                                uObj2.put("tonkingOUT", 0);
                                uObj2.put("w", true);
                                uObj2.put("rw", rewardAmount);
                            }
                        } else
                        {
                            uObj2.put("tonkingOUT", 0);
                            uObj2.put("w", true);
                            uObj2.put("rw", rewardAmount);
                        }
                    } else
                    {
                        uObj2.put("tonkingOUT", 0);
                        uObj2.put("w", true);
                        uObj2.put("rw", rewardAmount);
                    }
                } else
                {
                    uObj2.put("w", false);
                }

                // This compares against leftSeat, while winSeatData and the knocker flag use
                // the fixed index 1, so leftSeat must stay 1 for these to agree.
                if (knockerSeat != -1)
                {
                    if (knockerSeat == leftSeat && winSeatData != leftSeat)
                    {
                        uObj2.put("penalty", gameSession.bootAmount);
                    }
                }
                uObj2.put("_id", leftPlayer.id);

                if(autowinSeats[1]==1)
                {
                    uObj2.put("autoWin", 1);
                }
                else
                {
                    uObj2.put("autoWin", 0);
                }

                if (knockerSeat == 1)
                {
                    uObj2.put("knocker", true);
                }
            }

            JSONObject uObj3 = new JSONObject();

            // uObj3 stays an empty object unless rightPlayer exists and has type "p".
            if(rightPlayer!=null && rightPlayer.type.equals("p"))
            {
                uObj3.put("si", rightSeat);
                uObj3.put("points", points2);
                array = new JSONArray();
                if (rightCards.size() > 0)
                {
                    for (int i = 0; i< rightCards.size(); i++)
                    {
                        array.put(rightCards.get(i));
                    }
                }

                uObj3.put("cards", array);
                uObj3.put("un", rightPlayer.userName);
                uObj3.put("pp2", GameSession.connected ? pp2Player3 : "");
                uObj3.put("uid", rightPlayer.id);

                // winSeatData uses the fixed index 2, so this only matches while rightSeat is 2.
                if(winSeatData==rightSeat)
                {
                    if(gameState==0)
                    {
                        if(rightCards.size()<=0)
                        {
                            if (gamePhase == 6)
                            {
                                uObj3.put("tonkingOUT", 1);
                                uObj3.put("w", true);
                                uObj3.put("rw", tongit_reward);

                                cardDataSource.updateChips(selfPlayer.id, gameSession.bootAmount, false);
                            }
                            else
                            {
                                DebugLog.log("<<<<<< winseat right user seat 444");
                                uObj3.put("tonkingOUT", 0);
                                uObj3.put("w", true);
                                uObj3.put("rw", rewardAmount);
                            }
                        }
                        else
                        {
                            DebugLog.log("<<<<<< winseat right user seat 555");
                            uObj3.put("tonkingOUT", 0);
                            uObj3.put("w", true);
                            uObj3.put("rw", rewardAmount);
                        }
                    }
                        else
                        {
                            DebugLog.log("<<<<<< winseat right user seat 666");
                            uObj3.put("tonkingOUT", 0);
                            uObj3.put("w", true);
                            uObj3.put("rw", rewardAmount);
                        }
                    }
                    else
                    {
                        DebugLog.log("<<<<<< winseat right user seat 777");
                        uObj3.put("w", false);
                    }

                    if(knockerSeat!=-1)
                    {
                        if(knockerSeat==rightSeat && winSeatData!=rightSeat)
                        {
                            uObj3.put("penalty", gameSession.bootAmount);
                        }
                    }
                    uObj3.put("_id", rightPlayer.id);

                    if(autowinSeats[2]==rightSeat)
                    {
                        uObj3.put("autoWin", 1);
                    }
                    else
                    {
                        uObj3.put("autoWin", 0);
                    }

                    if(knockerSeat==rightSeat)
                    {
                        uObj3.put("knocker", true);
                    }
                }

                JSONArray winsArray = new JSONArray();

                // Entry order depends on the winner. A seat-0 win puts uObj2 before the local
                // entry; otherwise the local entry comes first.
                if (winSeatData == 0)
                {
                    lastWinnerSeat=0;
                    if (leftPlayer!=null) {
                        winsArray.put(uObj2);
                    }

                    winsArray.put(uObj);

                    if(rightPlayer!=null && rightPlayer.type.equals("p")) {
                        winsArray.put(uObj3);
                    }

                } else if (winSeatData == 1)
                {
                    lastWinnerSeat=1;

                    winsArray.put(uObj);

                    if (leftPlayer != null && leftPlayer.type.equals("p")) {
                        winsArray.put(uObj2);
                    }

                    if(rightPlayer!=null && rightPlayer.type.equals("p")) {
                        winsArray.put(uObj3);
                    }
                } else if (winSeatData == 2)
                {
                    lastWinnerSeat=2;

                    winsArray.put(uObj);

                    if(rightPlayer!=null && rightPlayer.type.equals("p")) {
                        winsArray.put(uObj3);
                    }

                    if (leftPlayer != null && leftPlayer.type.equals("p")) {
                        winsArray.put(uObj2);
                    }
                }


                DebugLog.log("<<<<< winner data print :" + winsArray.toString());
                JSONObject wdObj = new JSONObject();
                wdObj.put(PrefKeys.sKey, winsArray);
                wdObj.put(PrefKeys.isdrawKey, false);
                wdObj.put(PrefKeys.siKey, selfSeat);

                // This runs inside the try, so if building any JSON throws, the trace is printed
                // and no WDREQ is queued.
                putJsonEntry(wdObj, "WDREQ");
            } catch (Exception e) {
                e.printStackTrace();
            }

        DebugLog.log("<<< WIN SORT ARRAY:" + sortedpoints);
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
    }

    @Override
    public void onBackPressed()
    {
    }

    /**
     * Every view in the table routes through this one listener. A single lastTapTime gates all of
     * them, so a tap within 1000 ms of the last accepted tap on any view is dropped.
     */
    @Override
    public void onClick(View view) {
        // Debouncing Logic: 1 Second Delay
        if (SystemClock.elapsedRealtime() - lastTapTime < 1000) {
            return;
        }
        // The timestamp moves only for accepted taps. With taps at 5000, 5800 and 6000 ms, 5800 is
        // dropped and 6000 passes, because 6000 - 5000 = 1000 is not below the limit.
        lastTapTime = SystemClock.elapsedRealtime();

        // Once data is loaded, the avatar only plays the click sound, so the exit dialog below
        // opens only while dataLoaded is false.
        if (dataLoaded) {
            if (view == backButton) {
                SoundManager.playButtonClick();
                return;
            }
        }

        //to hide the melds when clicked anywhere
        if (view == rightSpread1 || view == rightSpread2 || view ==leftSpread1 || view ==leftSpread2 || view ==rightSpreadCardLinear1 || view == rightSpreadCardLinear2 || view == leftSpreadCardLinear1 || view == leftSpreadCardLinear2) {
            spreadButton.setVisibility(View.GONE);
            if (yellowBorder.getVisibility() == View.VISIBLE) {
                SoundManager.playButtonClick();
                // Table cards are reset before the visibility check, so the message is hidden only
                // when the reset leaves no table card showing.
                resetTableCards();
                if (yellowBorder.getAnimation()!=null){
                    yellowBorder.clearAnimation();
                }
                if (!isAnyTableCardVisible()){
                    messageText.setVisibility(View.GONE);
                }
                yellowBorder.setVisibility(View.GONE);
                spreadButton.setVisibility(View.GONE);
                sendCardsTo(0);
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
            }
        }


        // Exit confirmation. Its buttons share lastTapTime with this activity, so a Yes or No
        // within 1 s of the avatar tap is ignored.
        if (view == backButton) {
            SoundManager.playButtonClick();
            alertDialog = new Dialog(this,
                    R.style.Theme_Transparent);
            alertDialog.setContentView(R.layout.alert);
            ImageView ivLock = (ImageView) alertDialog.findViewById(R.id.btn_close);
            TextView dialog_title = (TextView) alertDialog.findViewById(R.id.dialog_title);
            dialog_title.setTypeface(GameSession.typeface);
            TextView dialog_message = (TextView) alertDialog.findViewById(R.id.dialog_message);
            dialog_message.setTypeface(GameSession.typeface);
            TextView dialog_btn1 = (TextView) alertDialog.findViewById(R.id.dialog_btn1);
            TextView dialog_btn2 = (TextView) alertDialog.findViewById(R.id.dialog_btn2);
            dialog_btn1.setTypeface(GameSession.typeface);
            dialog_btn2.setTypeface(GameSession.typeface);
            dialog_btn1.setText(getResources().getString(R.string.Yes));
            dialog_btn2.setText(getResources().getString(R.string.No));
            dialog_title.setText("Exit Table");
            dialog_message.setText("Are you sure to exit the table?");
            ivLock.setVisibility(View.GONE);
            dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(36));
            dialog_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(28));
            dialog_btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(24));
            dialog_btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidthAlt(24));
            dialog_message.setPadding(gameSession.scaleWidthAlt(10), 0, gameSession.scaleWidthAlt(10), 0);
            FrameLayout.LayoutParams param0 = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.dialog_frame1).getLayoutParams();
            param0.height = gameSession.scaleHeightAlt(360);
            param0.width = gameSession.scaleWidthAlt(600);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.dialog_line).getLayoutParams();
            param.height = gameSession.scaleHeightAlt(8);
            param.width = gameSession.scaleWidthAlt(400);
            android.widget.FrameLayout.LayoutParams parmas = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.dialog_message).getLayoutParams();
            parmas.rightMargin = gameSession.scaleWidthAlt(5);
            parmas.leftMargin = gameSession.scaleWidthAlt(5);
            ((FrameLayout.LayoutParams) alertDialog.findViewById(R.id.dialog_linear).getLayoutParams()).bottomMargin = gameSession.scaleHeightAlt(30);
            int width = gameSession.scaleWidthAlt(152);
            // This keeps the 152:70 button shape. A width of 152 gives a height of 70, and 304
            // gives 140. Integer division rounds the height down.
            int height = (width * 70) / 152;
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.dialog_btn1).getLayoutParams();
            param1.width = width;
            param1.height = height;
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.dialog_btn2).getLayoutParams();
            param2.width = width;
            param2.height = height;
            param2.leftMargin = gameSession.scaleWidthAlt(30);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.dialog_title).getLayoutParams();
            params.topMargin = gameSession.scaleHeightAlt(30);
            dialog_btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v1) {
                    if (SystemClock.elapsedRealtime() - lastTapTime < 1000) {
                        return;
                    }
                    lastTapTime = SystemClock.elapsedRealtime();
                    // Leaving the table tells the server and the lobby, then closes the activity.
                    new LeaveTableListener(Playingtwo.this).onClick(v1);
                }
            });
            dialog_btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v1) {
                    if (SystemClock.elapsedRealtime() - lastTapTime < 1000) {
                        return;
                    }
                    lastTapTime = SystemClock.elapsedRealtime();
                    new CancelDialogListener(Playingtwo.this).onClick(v1);
                }
            });
            // The dialog is not shown on an activity that is already finishing, since it would
            // have no live window to attach to.
            if (!this.isFinishing())
                alertDialog.show();
            return;
        }
        // A pick request goes out only while a card action is pending and bunchHand1 is shown.
        // Both bottom buttons hide whether or not it was sent.
        if(view == newCardButton){
            SoundManager.playButtonClick();
            if (bunchHand1.getVisibility()==View.VISIBLE) {
                if (cardPending) {
                    setSkipVisibility(false, false);
                    sendPfpRequest(selfSeat);
                }
            }
            newCardButton.setVisibility(View.GONE);
            faceupButton.setVisibility(View.GONE);
        }
        else if(view == faceupButton){
            if (cardPending) {
                SoundManager.playButtonClick();
            try {
                JSONObject jso = new JSONObject();
                jso.put(PrefKeys.siKey, selfSeat);
                putJsonEntry(jso, "PFTCREQ");
            } catch (Exception ex) {
            ex.printStackTrace();
            }
        }
            newCardButton.setVisibility(View.GONE);
            faceupButton.setVisibility(View.GONE);
        }
        else if(view == sortCardButton){
            SoundManager.playButtonClick();
            sortAscending = !sortAscending;
            handCards = sortCards(handCards, sortAscending);
            layoutHand(0, false);
            if (sortAscending) {
                sortCardButton.setBackgroundResource(R.drawable.btnsequnce);
            } else {
                sortCardButton.setBackgroundResource(R.drawable.btnsortpurple);
            }

        }
        else if(view == knockButton){
            if (selfPlayer.seatIndex == 0) {
                SoundManager.playButtonClick();
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
                knockArmed = false;
                cardPending = false;
                setSkipVisibility(false, false);
                hideActionButtons();
                try {
                    JSONObject jso = new JSONObject();
                    jso.put(PrefKeys.siKey, selfSeat);
                    putJsonEntry(jso, "KNKREQ");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (view == leftUserImage ){
            SoundManager.playButtonClick();
            DebugLog.log("<<<< profile touch left 1" + leftPlayer + " ISinvite:" + isInvite + " leftInvite:" + leftInviteOpen);
        }
        else if(view == rightUserImage ){
            SoundManager.playButtonClick();
            DebugLog.log("<<<< profile touch right 1" + rightPlayer + " ISinvite:" + isInvite + " leftInvite:" + rightInviteOpen);
        }
        else if(view == bottomUserImage){
            if (selfPlayer != null) {
                SoundManager.playButtonClick();
                Intent info = new Intent(getApplicationContext(), Profile.class);
                info.putExtra("uid", PreferenceManager.getStoredUserId());
                info.putExtra("open", false);
                startActivity(info);
            }
        }
        else if(view == bunchOpenCards){
            if (cardPending) {
                SoundManager.playButtonClick();
                if (countSelectedSlots() == 1 && canPlayCard && handCards.size() > 0 && getSelectedIndex() < handCards.size()) {
                    sendTcodRequest(handCards.get(getSelectedIndex()));
                } else if (countSelectedSlots() == 0 && discardCards.size() > 0 && bunchHand2.getVisibility() == View.VISIBLE) {
                    try {
                        JSONObject jso = new JSONObject();
                        jso.put(PrefKeys.siKey, selfSeat);
                        putJsonEntry(jso, "PFTCREQ");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    newCardButton.setVisibility(View.GONE);
                    faceupButton.setVisibility(View.GONE);
                }
            }

        }else if(view == deckButton){
                if (cardPending) {
                    SoundManager.playButtonClick();
                    if (bunchHand1.getVisibility() == View.VISIBLE) {
                        setSkipVisibility(false, false);
                        sendPfpRequest(selfSeat);
                    }
                }
                newCardButton.setVisibility(View.GONE);
                faceupButton.setVisibility(View.GONE);

        }
        else if(view == yellowBorder){
            if (yellowBorder.getVisibility()==View.VISIBLE){
                SoundManager.playButtonClick();
                resetTableCards();
                if (yellowBorder.getAnimation()!=null){
                    yellowBorder.clearAnimation();
                }
                yellowBorder.setVisibility(View.GONE);
                spreadButton.setVisibility(View.GONE);
                if (!isAnyTableCardVisible()){
                    messageText.setVisibility(View.GONE);
                }
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
                sendCardsTo(selfSeat);
            }

        }
        else if(view == spreadButton){
            spreadButton.setVisibility(View.GONE);
            if (yellowBorder.getVisibility() == View.VISIBLE) {
                SoundManager.playButtonClick();
                resetTableCards();
                if (yellowBorder.getAnimation()!=null){
                    yellowBorder.clearAnimation();
                }
                if (!isAnyTableCardVisible()){
                    messageText.setVisibility(View.GONE);
                }
                yellowBorder.setVisibility(View.GONE);
                spreadButton.setVisibility(View.GONE);
                sendCardsTo(selfSeat);
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
            }
        }
        else if(view == hitButton){
            SoundManager.playButtonClick();
            setSkipVisibility(false, false);
            if (selfHitActive) {
                if (isEitherVisible(bottomHit1Aagal, bottomHit1Pachal)) {
                    resetTableCards();
                    sendCardRequest(selfSeat, selfSeat, selectedCards);
                }
            } else if (leftHitActive) {
                if (isEitherVisible(leftHit1Aagal, leftHit1Pachal)) {
                    resetTableCards();
                    sendCardRequest(selfSeat, leftSeat, selectedCards);
                }
            } else if (rightHitActive) {
                if (isEitherVisible(rightHit1Aagal, rightHit1Pachal)) {
                    resetTableCards();
                    sendCardRequest(selfSeat, rightSeat, selectedCards);
                }
            }
            hitButton.setVisibility(View.GONE);
        }

        else if (view == discardButton){
            SoundManager.playButtonClick();
            if (countSelectedSlots() == 1 && cardPending && handCards.size() > 0 && getSelectedIndex() < handCards.size()) {
                hideActionButtons();
                sendTcodRequest(handCards.get(getSelectedIndex()));
            }
        }
        else if (view == leftHit1Aagal || view == leftHit1Pachal) {
            setSkipVisibility(false, false);
            if (isEitherVisible(leftHit1Aagal, leftHit1Pachal)) {
                SoundManager.playButtonClick();
                resetTableCards();
                sendCardRequest(selfSeat, leftSeat, selectedCards);
            }
        } else if (view == bottomHit1Aagal || view == bottomHit1Pachal) {
            setSkipVisibility(false, false);
            if (isEitherVisible(bottomHit1Aagal, bottomHit1Pachal)) {
                SoundManager.playButtonClick();
                resetTableCards();
                sendCardRequest(selfSeat, selfSeat, selectedCards);
            }
        } else if (view == rightHit1Aagal || view == rightHit1Pachal) {
            setSkipVisibility(false, false);
            DebugLog.log("<<<<< seat0:" + selfSeat);
            DebugLog.log("<<<<< seat1:" + rightSeat);
            if (isEitherVisible(rightHit1Aagal, rightHit1Pachal)) {
                SoundManager.playButtonClick();
                resetTableCards();
                sendCardRequest(selfSeat, rightSeat, selectedCards);
            }
        } else if (view == clRoot) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if(view == startGameButton) {
            leftInviteOpen = false;
            rightInviteOpen = false;
            startGameButton.setVisibility(View.GONE);
            sendRts();
        }
    }

    /**
     * onCreate reads the launch type, sizes the screen, binds the views, then resets the table and
     * notifies Dashboard2.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing);
        soundPlayer = SoundManager.getInstance(this);
        random = new Random();
        if (getIntent().getExtras() != null) {
            // gameState stays -1 when the intent has no extras. It becomes 0 when extras exist but
            // have no "Type".
            gameState = getIntent().getIntExtra("Type", 0);
            getIntent().hasExtra("DATA");
        }
        gameSession.screenHeight = PreferenceManager.getHeightM();
        gameSession.screenWidth = PreferenceManager.getWidthM();
        initViews();
        // The table's events arrive as messages that PlayingtwoHandlerCallback handles.
        handler = new Handler(new PlayingtwoHandlerCallback(this));
        resetTable(true);
        Log.i(">>>> Tag >>>>", "Oncreate");
        lastWinnerSeat = 0;
        cardDataSource = new CardDataSource(getApplicationContext());
        setupPlayerInfo(this, selfSeat);
        connectTable();
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This replaces the instance fetched with the activity context earlier, so the
        // application-context instance is the one kept.
        soundPlayer = SoundManager.getInstance(getApplicationContext());
        // The lock flag is copied from preferences on every creation, in both directions.
        if (PreferenceManager.isLocked())
            gameSession.locked = true;
        else
            gameSession.locked = false;
        // Dashboard2 is notified only when its handler exists. Otherwise the message is skipped.
        if (Dashboard2.handler!=null){
            Message msg = new Message();
            msg.what = 1030;
            Dashboard2.handler.sendMessage(msg);
        }
    }

    /**
     * Each timer is cancelled and then nulled, so none keeps firing after destroy and a second
     * pass skips it.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (pileTimer != null) {
            pileTimer.cancel();
            pileTimer = null;
        }
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
            autoPlayTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (turnCountdown!=null){
            turnCountdown.cancel();
            turnCountdown = null;
        }
        if (soundPlayer!=null){
            SoundManager.stopBackgroundMusic();
        }
        // A null token removes every pending callback and message from the static handler.
        handler.removeCallbacksAndMessages(null);
        // The table's connection closes with the table, which ends its reader.
        try {
            if (GameSession.socket != null) {
                GameSession.socket.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        activeFlag = false;
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Backgrounds are released inside one try block. A failure skips the remaining resets but
        // not the restart check below.
        try {
            tableInfoFrame.setBackgroundResource(0);
            topLayout.setBackgroundResource(0);
            backButton.setBackgroundResource(0);
            tvdes.setBackgroundResource(0);
            discardFrame.setBackgroundResource(0);
            deckButton.setBackgroundResource(0);
            topSlot1.setBackgroundResource(0);
            topSlot2.setBackgroundResource(0);
            topSlot3.setBackgroundResource(0);
            rightSlot1.setBackgroundResource(0);
            rightSlot2.setBackgroundResource(0);
            rightSlot3.setBackgroundResource(0);
            leftSlot1.setBackgroundResource(0);
            leftSlot3.setBackgroundResource(0);
            leftSlot2.setBackgroundResource(0);
            bunchOpenCards.setBackgroundResource(0);
            deckFlashView.setBackgroundResource(0);
            hitImage.setBackgroundResource(0);
            bunchHand1.setBackgroundResource(0);
            flyingCard.setBackgroundResource(0);
            discardCard.setBackgroundResource(0);
            discardBadge.setBackgroundResource(0);
            bottomAvatar1cont.setBackgroundResource(0);
            bottomAvatar2cont.setBackgroundResource(0);
            bottomAvatar3cont.setBackgroundResource(0);
            ivIndividual1L.setBackgroundResource(0);
            ivIndividual1R.setBackgroundResource(0);
            ivIndividual1T.setBackgroundResource(0);
            frameKnock.setBackgroundResource(0);
            centerBoardL.setBackgroundResource(0);
            modeImage.setBackgroundResource(0);
            leftUserImage = (CircularImageView)findViewById(R.id.left_user_image);
            leftUserBootAmount.setOnClickListener(this);
            leftUserBootAmount.setBackgroundResource(0);
            leftBadge.setBackgroundResource(0);
            rightUserImage.setBackgroundResource(0);
            rightBadge.setBackgroundResource(0);
            ownAvatarFrame.setBackgroundResource(0);
            bottomUserImage.setBackgroundResource(0);
            ownBadge.setBackgroundResource(0);
            // The loop runs over the 6-slot arrays. The guard keeps the 5-slot arrays in range, so
            // at i = 5 only the 6-slot arrays are touched.
            for (int i = 0; i < leftHandViews.length; i++) {
                if(i < leftDots.length){
                    leftDots[i].setBackgroundResource(0);
                    rightDots[i].setBackgroundResource(0);
                    bottomDots[i].setBackgroundResource(0);
                }
                leftHandViews[i].setBackgroundResource(0);
                rightHandViews[i].setBackgroundResource(0);
                bottomCards[i].setBackgroundResource(0);
                leftOpenCardViews[i].setBackgroundResource(0);
                rightOpenCardViews[i].setBackgroundResource(0);
            }
            newCardButton.setBackgroundResource(0);
            faceupButton.setBackgroundResource(0);
            sortCardButton.setBackgroundResource(0);
            discardButton.setBackgroundResource(0);
            hitButton.setBackgroundResource(0);
            spreadButton.setBackgroundResource(0);
            knockButton.setBackgroundResource(0);
            knockCount.setBackgroundResource(0);
            extraButton.setBackgroundResource(0);
            themeImage.setBackgroundResource(0);
            yellowBorder.setBackgroundResource(0);
            leftHit1Aagal.setBackgroundResource(0);
            leftHit1Pachal.setBackgroundResource(0);
            rightMeldMarker1.setBackgroundResource(0);
            rightMeldMarker2.setBackgroundResource(0);
            rightHit1Aagal.setBackgroundResource(0);
            rightHit1Pachal.setBackgroundResource(0);
            topMeldMarker1.setBackgroundResource(0);
            topMeldMarker2.setBackgroundResource(0);
            bottomHit1Aagal.setBackgroundResource(0);
            bottomHit1Pachal.setBackgroundResource(0);
            ownMeldMarker1.setBackgroundResource(0);
            ownMeldMarker2.setBackgroundResource(0);
            highlightBars.setBackgroundResource(0);
            rightUserBootAmount.setBackgroundResource(0);
            box.setBackgroundResource(0);
            bgProgress.setBackgroundResource(0);
            onlineDot.setBackgroundResource(0);
            onlineProgressBar.setBackgroundResource(0);
            onlineImage.setBackgroundResource(0);
            trophy.setBackgroundResource(0);
            for (int i = 0; i < bottomCardSlots.length; i++) {
                bottomCardSlots[i].setBackgroundResource(0);
            }
            centerBoardR.setBackgroundResource(0);
            autoWin.setBackgroundResource(0);
            knockPointsText.setBackgroundResource(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A restart relaunches Playing with the same DATA, but only when DATA is present and
        // restart is true.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            if (extras.containsKey("DATA") && extras.containsKey("restart") && extras.getBoolean("restart")) {
                Intent i = new Intent(this, Playing.class);
                i.putExtra("DATA", getIntent().getExtras().getString("DATA"));
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        }
        System.gc();
    }

    /**
     * Background music stops whenever the table leaves the foreground, and activeFlag is cleared.
     */
    @Override protected void onPause() {
        super.onPause();
        SoundManager.stopBackgroundMusic();
        activeFlag = false;
    }

    @Override protected void onResume() {
        super.onResume();
        // The chip total is reloaded on every resume. Clearing notifications is best effort, and a
        // failure is only logged.
        gameSession.totalChips = PreferenceManager.getChips();
        try {
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        } catch (Exception ex) {
            DebugLog.log("ON Resume::::Notification");
        }
    }

    @Override public void onStart() {
        super.onStart();
        this.gamesClient.connect();
    }

    @Override public void onStop() {
        super.onStop();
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
