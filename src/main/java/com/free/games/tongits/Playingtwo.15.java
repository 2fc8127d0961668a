package com.free.games.tongits;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.games.tongits.model.PlayerInfo;
import com.google.android.gms.common.api.f;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;
import java.util.Timer;
import org.json.JSONObject;

import utils.CardDataSource;
import utils.CircularImageView;
import utils.DebugLog;
import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static Handler handler;
    ImageView leftBadge;
    ImageView rightBadge;
    ImageView ownAvatarFrame;
    ImageView ownBadge;
    ImageView leftSlot1;
    ImageView leftSlot2;
    ImageView leftSlot3;
    ImageView rightSlot1;
    LinearLayout leftLowerSeat;
    LinearLayout llActionBarB;
    LinearLayout llActionBarC;
    ImageView llRightupper;
    ImageView llRightlower;
    ImageView rightMeldMarker1;
    ImageView rightMeldMarker2;
    ImageView hitTop1;
    ImageView hitTop2;
    ImageView topMeldMarker1;
    ImageView topMeldMarker2;
    ImageView actions2a;
    ImageView actions2b;
    ImageView ownMeldMarker1;
    ImageView ownMeldMarker2;
    LinearLayout layoutMeld1;
    LinearLayout layoutMeld2;
    LinearLayout layoutMeld3;
    LinearLayout layoutMeld4;
    ImageView highlightBars;
    ImageView dealerIcon;
    ImageView trophy;
    ImageView rightSlot2;
    ImageView rightSlot3;
    ImageView topSlot1;
    ImageView topSlot2;
    ImageView topSlot3;
    Button bottomButtonA;
    Button bottomButtonB;
    Button bottomButtonC;
    Button extraButton;
    Button bottomButtonD;
    Button actionButton;
    Button bottomButtonF;
    Button knockButton;
    TextView knockCount;
    FrameLayout centerBoardL;
    TextView centerLeftFrame;
    ImageView centerEmblem;
    ImageView imgTurnMarker;
    LinearLayout leftCardsContainer;
    ImageView autoWin;
    TextView centerRightFrame;
    CountDownTimer turnCountdown;
    ImageView bottomAvatar1cont;
    ImageView bottomAvatar2cont;
    ImageView bottomAvatar3cont;
    ImageView ivIndividual1L;
    ImageView ivIndividual1T;
    ImageView ivIndividual1R;
    FrameLayout box;
    ImageView bgProgress;
    ImageView bottomRightDot;
    ImageView centerLogo;
    ProgressBar centerProgress;
    FrameLayout centerBoardR;
    CircularImageView bottomAvatar1;
    CircularImageView bottomAvatar2;
    CircularImageView bottomAvatar3;
    public Dialog dialog;
    ConstraintLayout clRoot;
    Timer timer;
    TextView btnInviteDecline;
    CardDataSource cardDataSource;
    Dialog alertDialog;
    Random random;
    Timer pileTimerTask;
    Timer idleTimer;
    Timer autoPlayTimer;
    PlayerInfo playerInfo;
    PlayerInfo leftPlayerInfo;
    PlayerInfo rightPlayerInfo;
    SoundManager cardGroupSorter;
    private f gamesClient;
    FrameLayout centerBoardFrame;
    LinearLayout topLayout;
    ImageView avatarView;
    TextView tvdes;
    FrameLayout discardFrame;
    Button actionButton2;
    ImageView btnPlayCard;
    ImageView deckFlashView;
    ImageView dealFlashView;
    ImageView bunchHand1;
    ImageView bannerImage;
    ImageView discardCard;
    ImageView discardBadge;
    TextView messageText;
    ImageView centerAvatar;
    ImageView bottomCardView;
    /**
     * The loop in onDestroy needs handTopViews and bottomDots to be the same length as
     * leftIndicator (5), and the other arrays to be 6.
     */
    ImageView[] leftIndicator = new ImageView[5];
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] discardCardViews = new ImageView[6];
    ImageView[] handTopViews = new ImageView[5];
    ImageView[] handCardViews = new ImageView[6];
    ImageView[] handRightViews = new ImageView[6];
    ImageView[] bottomDots = new ImageView[5];
    ImageView[] bottomCards = new ImageView[6];
    ImageView[] viewBG = new ImageView[7];
    GameSession gameSession = GameSession.getInstance();
    boolean sortAscending = true;
    ArrayList<String> selectedCards = new ArrayList<String>();
    ArrayList<String> handCards = new ArrayList<String>();
    ArrayList<String> discardCards = new ArrayList<String>();
    /**
     * activeSeat, playerOne and playerTop2Seat are the seat numbers passed to sendCardRequest as
     * targets.
     */
    int activeSeat = 0, playerOne = 1, playerTop2Seat = 2;
    boolean knockArmed = false, cardPending = false;
    boolean hitLeftActive = false, hitRightActive = false, hitTopActive = false;
    boolean canPlayCard = false;
    boolean dataLoaded = false;
    int lastWinnerSeat = 0;
    boolean leftInviteOpen = true, rightInviteOpen = true;
    /**
     * This stays -1 until onCreate reads an intent that has extras.
     */
    int gameState = -1;
    boolean isInvite = true;
    boolean activeFlag = false;
    /**
     * Starting at 0 lets the first tap through in practice, since elapsedRealtime is normally far
     * past 1000 ms.
     */
    private long lastTapTime = 0L;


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
            if (view == avatarView) {
                SoundManager.playButtonClick();
                return;
            }
        }

        //to hide the melds when clicked anywhere
        if (view == llActionBarB || view == llActionBarC || view ==leftCardsContainer || view ==leftLowerSeat || view ==layoutMeld3 || view == layoutMeld4 || view == layoutMeld1 || view == layoutMeld2) {
            actionButton.setVisibility(View.GONE);
            if (imgTurnMarker.getVisibility() == View.VISIBLE) {
                SoundManager.playButtonClick();
                // Table cards are reset before the visibility check, so the message is hidden only
                // when the reset leaves no table card showing.
                resetTableCards();
                if (imgTurnMarker.getAnimation()!=null){
                    imgTurnMarker.clearAnimation();
                }
                if (!isAnyTableCardVisible()){
                    messageText.setVisibility(View.GONE);
                }
                imgTurnMarker.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                showTopCards(0);
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
            }
        }


        // Exit confirmation. Its buttons share lastTapTime with this activity, so a Yes or No
        // within 1 s of the avatar tap is ignored.
        if (view == avatarView) {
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
                    SoundManager.playButtonClick();
                    if (alertDialog != null)
                        alertDialog.dismiss();
                    // Leaving the table closes the activity right after the dialog is dismissed.
                    finish();
                }
            });
            dialog_btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v1) {
                    if (SystemClock.elapsedRealtime() - lastTapTime < 1000) {
                        return;
                    }
                    lastTapTime = SystemClock.elapsedRealtime();
                    SoundManager.playButtonClick();
                    if (alertDialog != null)
                        alertDialog.dismiss();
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
        if(view == bottomButtonA){
            SoundManager.playButtonClick();
            if (bunchHand1.getVisibility()==View.VISIBLE) {
                if (cardPending) {
                    setSkipVisibility(false, false);
                    sendPfpRequest(activeSeat);
                }
            }
            bottomButtonA.setVisibility(View.GONE);
            bottomButtonB.setVisibility(View.GONE);
        }
        else if(view == bottomButtonB){
            if (cardPending) {
                SoundManager.playButtonClick();
            try {
                JSONObject jso = new JSONObject();
                jso.put(PrefKeys.siKey, activeSeat);
                putJsonEntry(jso, "PFTCREQ");
            } catch (Exception ex) {
            ex.printStackTrace();
            }
        }
            bottomButtonA.setVisibility(View.GONE);
            bottomButtonB.setVisibility(View.GONE);
        }
        else if(view == bottomButtonC){
            SoundManager.playButtonClick();
            sortAscending = !sortAscending;
            handCards = sortCards(handCards, sortAscending);
            layoutHand(0, false);
            if (sortAscending) {
                bottomButtonC.setBackgroundResource(R.drawable.btnsequnce);
            } else {
                bottomButtonC.setBackgroundResource(R.drawable.btnsortpurple);
            }

        }
        else if(view == knockButton){
            if (playerInfo.seat == 0) {
                SoundManager.playButtonClick();
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
                knockArmed = false;
                cardPending = false;
                setSkipVisibility(false, false);
                hideActionButtons();
                try {
                    JSONObject jso = new JSONObject();
                    jso.put(PrefKeys.siKey, activeSeat);
                    putJsonEntry(jso, "KNKREQ");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (view == bottomAvatar3 ){
            SoundManager.playButtonClick();
            DebugLog.log("<<<< profile touch left 1" + leftPlayerInfo + " ISinvite:" + isInvite + " leftInvite:" + leftInviteOpen);
        }
        else if(view == bottomAvatar2 ){
            SoundManager.playButtonClick();
            DebugLog.log("<<<< profile touch right 1" + rightPlayerInfo + " ISinvite:" + isInvite + " leftInvite:" + rightInviteOpen);
        }
        else if(view == bottomAvatar1){
            if (playerInfo != null) {
                SoundManager.playButtonClick();
                Intent info = new Intent(getApplicationContext(), Profile.class);
                info.putExtra("uid", PreferenceManager.getStoredUserId());
                info.putExtra("open", false);
                startActivity(info);
            }
        }
        else if(view == btnPlayCard){
            if (cardPending) {
                SoundManager.playButtonClick();
                if (countSelectedSlots() == 1 && canPlayCard && handCards.size() > 0 && getSelectedIndex() < handCards.size()) {
                    sendTcodRequest(handCards.get(getSelectedIndex()));
                } else if (countSelectedSlots() == 0 && discardCards.size() > 0 && bannerImage.getVisibility() == View.VISIBLE) {
                    try {
                        JSONObject jso = new JSONObject();
                        jso.put(PrefKeys.siKey, activeSeat);
                        putJsonEntry(jso, "PFTCREQ");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    bottomButtonA.setVisibility(View.GONE);
                    bottomButtonB.setVisibility(View.GONE);
                }
            }

        }else if(view == actionButton2){
                if (cardPending) {
                    SoundManager.playButtonClick();
                    if (bunchHand1.getVisibility() == View.VISIBLE) {
                        setSkipVisibility(false, false);
                        sendPfpRequest(activeSeat);
                    }
                }
                bottomButtonA.setVisibility(View.GONE);
                bottomButtonB.setVisibility(View.GONE);

        }
        else if(view == imgTurnMarker){
            if (imgTurnMarker.getVisibility()==View.VISIBLE){
                SoundManager.playButtonClick();
                resetTableCards();
                if (imgTurnMarker.getAnimation()!=null){
                    imgTurnMarker.clearAnimation();
                }
                imgTurnMarker.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                if (!isAnyTableCardVisible()){
                    messageText.setVisibility(View.GONE);
                }
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
                showTopCards(activeSeat);
            }

        }
        else if(view == actionButton){
            actionButton.setVisibility(View.GONE);
            if (imgTurnMarker.getVisibility() == View.VISIBLE) {
                SoundManager.playButtonClick();
                resetTableCards();
                if (imgTurnMarker.getAnimation()!=null){
                    imgTurnMarker.clearAnimation();
                }
                if (!isAnyTableCardVisible()){
                    messageText.setVisibility(View.GONE);
                }
                imgTurnMarker.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                showTopCards(activeSeat);
                knockButton.setEnabled(false);
                knockButton.setBackgroundResource(R.drawable.knock_disable);
            }
        }
        else if(view == bottomButtonF){
            SoundManager.playButtonClick();
            setSkipVisibility(false, false);
            if (hitLeftActive) {
                if (isEitherVisible(actions2a, actions2b)) {
                    resetTableCards();
                    sendCardRequest(activeSeat, activeSeat, selectedCards);
                }
            } else if (hitRightActive) {
                if (isEitherVisible(llRightupper, llRightlower)) {
                    resetTableCards();
                    sendCardRequest(activeSeat, playerOne, selectedCards);
                }
            } else if (hitTopActive) {
                if (isEitherVisible(hitTop1, hitTop2)) {
                    resetTableCards();
                    sendCardRequest(activeSeat, playerTop2Seat, selectedCards);
                }
            }
            bottomButtonF.setVisibility(View.GONE);
        }

        else if (view == bottomButtonD){
            SoundManager.playButtonClick();
            if (countSelectedSlots() == 1 && cardPending && handCards.size() > 0 && getSelectedIndex() < handCards.size()) {
                hideActionButtons();
                sendTcodRequest(handCards.get(getSelectedIndex()));
            }
        }
        else if (view == llRightupper || view == llRightlower) {
            setSkipVisibility(false, false);
            if (isEitherVisible(llRightupper, llRightlower)) {
                SoundManager.playButtonClick();
                resetTableCards();
                sendCardRequest(activeSeat, playerOne, selectedCards);
            }
        } else if (view == actions2a || view == actions2b) {
            setSkipVisibility(false, false);
            if (isEitherVisible(actions2a, actions2b)) {
                SoundManager.playButtonClick();
                resetTableCards();
                sendCardRequest(activeSeat, activeSeat, selectedCards);
            }
        } else if (view == hitTop1 || view == hitTop2) {
            setSkipVisibility(false, false);
            DebugLog.log("<<<<< seat0:" + activeSeat);
            DebugLog.log("<<<<< seat1:" + playerTop2Seat);
            if (isEitherVisible(hitTop1, hitTop2)) {
                SoundManager.playButtonClick();
                resetTableCards();
                sendCardRequest(activeSeat, playerTop2Seat, selectedCards);
            }
        } else if (view == clRoot) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if(view == btnInviteDecline) {
            leftInviteOpen = false;
            rightInviteOpen = false;
            btnInviteDecline.setVisibility(View.GONE);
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
        cardGroupSorter = SoundManager.getInstance(this);
        random = new Random();
        if (getIntent().getExtras() != null) {
            // gameState stays -1 when the intent has no extras. It becomes 0 when extras exist but
            // have no "Type".
            gameState = getIntent().getIntExtra("Type", 0);
            getIntent().hasExtra("DATA");
        }
        gameSession.screenHeight = PreferenceManager.getScreenHeight();
        gameSession.screenWidth = PreferenceManager.getScreenWidth();
        initViews();
        // This callback returns true for every message, so the handler consumes whatever is sent
        // to it without acting on it.
        handler = new Handler(msg -> true);
        resetTable(true);
        Log.i(">>>> Tag >>>>", "Oncreate");
        lastWinnerSeat = 0;
        cardDataSource = new CardDataSource(getApplicationContext());
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This replaces the instance fetched with the activity context earlier, so the
        // application-context instance is the one kept.
        cardGroupSorter = SoundManager.getInstance(getApplicationContext());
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
        if (pileTimerTask != null) {
            pileTimerTask.cancel();
            pileTimerTask = null;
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
        if (cardGroupSorter!=null){
            SoundManager.stopBackgroundMusic();
        }
        // A null token removes every pending callback and message from the static handler.
        handler.removeCallbacksAndMessages(null);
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
            centerBoardFrame.setBackgroundResource(0);
            topLayout.setBackgroundResource(0);
            avatarView.setBackgroundResource(0);
            tvdes.setBackgroundResource(0);
            discardFrame.setBackgroundResource(0);
            actionButton2.setBackgroundResource(0);
            topSlot1.setBackgroundResource(0);
            topSlot2.setBackgroundResource(0);
            topSlot3.setBackgroundResource(0);
            rightSlot1.setBackgroundResource(0);
            rightSlot2.setBackgroundResource(0);
            rightSlot3.setBackgroundResource(0);
            leftSlot1.setBackgroundResource(0);
            leftSlot3.setBackgroundResource(0);
            leftSlot2.setBackgroundResource(0);
            btnPlayCard.setBackgroundResource(0);
            deckFlashView.setBackgroundResource(0);
            dealFlashView.setBackgroundResource(0);
            bunchHand1.setBackgroundResource(0);
            bannerImage.setBackgroundResource(0);
            discardCard.setBackgroundResource(0);
            discardBadge.setBackgroundResource(0);
            bottomAvatar1cont.setBackgroundResource(0);
            bottomAvatar2cont.setBackgroundResource(0);
            bottomAvatar3cont.setBackgroundResource(0);
            ivIndividual1L.setBackgroundResource(0);
            ivIndividual1R.setBackgroundResource(0);
            ivIndividual1T.setBackgroundResource(0);
            centerLeftFrame.setBackgroundResource(0);
            centerBoardL.setBackgroundResource(0);
            centerAvatar.setBackgroundResource(0);
            bottomAvatar3 = (CircularImageView)findViewById(R.id.left_user_image);
            bottomCardView.setOnClickListener(this);
            bottomCardView.setBackgroundResource(0);
            leftBadge.setBackgroundResource(0);
            bottomAvatar2.setBackgroundResource(0);
            rightBadge.setBackgroundResource(0);
            ownAvatarFrame.setBackgroundResource(0);
            bottomAvatar1.setBackgroundResource(0);
            ownBadge.setBackgroundResource(0);
            // The loop runs over the 6-slot arrays. The guard keeps the 5-slot arrays in range, so
            // at i = 5 only the 6-slot arrays are touched.
            for (int i = 0; i < bottomCardViews.length; i++) {
                if(i < leftIndicator.length){
                    leftIndicator[i].setBackgroundResource(0);
                    handTopViews[i].setBackgroundResource(0);
                    bottomDots[i].setBackgroundResource(0);
                }
                bottomCardViews[i].setBackgroundResource(0);
                handCardViews[i].setBackgroundResource(0);
                bottomCards[i].setBackgroundResource(0);
                discardCardViews[i].setBackgroundResource(0);
                handRightViews[i].setBackgroundResource(0);
            }
            bottomButtonA.setBackgroundResource(0);
            bottomButtonB.setBackgroundResource(0);
            bottomButtonC.setBackgroundResource(0);
            bottomButtonD.setBackgroundResource(0);
            bottomButtonF.setBackgroundResource(0);
            actionButton.setBackgroundResource(0);
            knockButton.setBackgroundResource(0);
            knockCount.setBackgroundResource(0);
            extraButton.setBackgroundResource(0);
            centerEmblem.setBackgroundResource(0);
            imgTurnMarker.setBackgroundResource(0);
            llRightupper.setBackgroundResource(0);
            llRightlower.setBackgroundResource(0);
            rightMeldMarker1.setBackgroundResource(0);
            rightMeldMarker2.setBackgroundResource(0);
            hitTop1.setBackgroundResource(0);
            hitTop2.setBackgroundResource(0);
            topMeldMarker1.setBackgroundResource(0);
            topMeldMarker2.setBackgroundResource(0);
            actions2a.setBackgroundResource(0);
            actions2b.setBackgroundResource(0);
            ownMeldMarker1.setBackgroundResource(0);
            ownMeldMarker2.setBackgroundResource(0);
            highlightBars.setBackgroundResource(0);
            dealerIcon.setBackgroundResource(0);
            box.setBackgroundResource(0);
            bgProgress.setBackgroundResource(0);
            bottomRightDot.setBackgroundResource(0);
            centerProgress.setBackgroundResource(0);
            centerLogo.setBackgroundResource(0);
            trophy.setBackgroundResource(0);
            for (int i = 0; i < viewBG.length; i++) {
                viewBG[i].setBackgroundResource(0);
            }
            centerBoardR.setBackgroundResource(0);
            autoWin.setBackgroundResource(0);
            centerRightFrame.setBackgroundResource(0);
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
        // The deadline is reloaded on every resume. Clearing notifications is best effort, and a
        // failure is only logged.
        gameSession.deadline = PreferenceManager.getDeadline();
        try {
            NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        } catch (Exception ex) {
            DebugLog.log("ON Resume::::Notification");
        }
    }

    @Override public void onStart() {
        super.onStart();
        this.gamesClient.b();
    }

    @Override public void onStop() {
        super.onStop();
    }

    /**
     * This orders card strings by getCardValue. Both arguments must be Strings, or the casts
     * throw.
     */
    public final class CardComparator implements Comparator {

        @Override
        public final int compare(Object a, Object b) {
            return (getCardValue((String) a)).compareTo(getCardValue((String) b));
        }

    }
}
