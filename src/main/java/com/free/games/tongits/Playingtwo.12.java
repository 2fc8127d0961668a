package com.free.games.tongits;
import android.app.Dialog;
import android.os.Handler;
import android.util.TypedValue;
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
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONObject;
import utils.DebugLog;
import utils.GameSession;
import utils.PrefKeys;

public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so shared by every instance. All delayed steps here post through it, so it must be
     * assigned before they run.
     */
    public static Handler handler;
    LinearLayout layoutTopPlayer;
    ImageView topRightIcon;
    ImageView imgDiscardBase;
    ImageView imgMeldSlot1;
    ImageView imgMeldSlot2;
    ImageView imgMeldSlot3;
    ImageView imgMeldSlot5;
    ImageView imgMeldSlot6;
    ImageView bottomHit1Aagal;
    ImageView bottomHit1Pachal;
    LinearLayout layoutMeld2;
    Button bottomButtonA;
    Button bottomButtonB;
    Button bottomButtonD;
    Button actionButton;
    Button bottomButtonF;
    ImageView flashImage;
    ImageView dealFlashView;
    /**
     * Card views laid out in the meld area after a left spread
     */
    ImageView[] leftSpreadViews;
    public Dialog dialog;
    Dialog alertDialog;
    FrameLayout overlayFrame;
    LinearLayout linearLayout;
    ImageView imgImageView;
    TextView txtTextView;
    FrameLayout layoutInTopPlayer;
    Button extraButton;
    ImageView imgMsgUserView;
    ImageView imgRightIcon;
    ImageView ivAvatar;
    TextView messageText;
    ImageView[] leftDots = new ImageView[5];
    /**
     * Six slots each: every render and animation here assumes at most six cards.
     */
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] handCardViews = new ImageView[6];
    GameSession settings = GameSession.getInstance();
    int[] cardOffsets = new int[6];
    ArrayList<String> selectedCards = new ArrayList<>();
    ArrayList<String> leftPileCards = new ArrayList<>();
    ArrayList<String> leftPileExtra = new ArrayList<>();
    /**
     * Seat indexes
     */
    int activeSeat2 = 0;
    int playerOneSeat = 1;
    int playerTop = 2;
    boolean[] cardSelected = new boolean[6];
    long animationDuration = 500;
    /**
     * Per-seat flag set once that seat has spread
     */
    boolean[] playedFlags = new boolean[3];
    boolean hitLeftActive = false;
    boolean hitRightActive = false;
    boolean hitTopActive = false;
    ArrayList<String> discardPile = new ArrayList<>();
    ArrayList<String> drawPile = new ArrayList<>();
    /**
     * When false, card backs are shown instead of card faces
     */
    boolean showCardFaces = false;
    int animationDelayMs = 1500;

    /**
     * Scales the banner in from the given seat towards the screen centre, hiding it again after 1.5 s.
     */
    private void flashDealCard(int startPlayer) {
        // Sizes are scaled from a 1280 x 720 reference layout. The banner is 371/1280 of screen
        // width and keeps a 371:116 ratio; 1920 px wide gives 556 x 173.
        int cardWidth = (371 * settings.screenWidth) / 1280;
        int cardHeight = (cardWidth * 116) / 371;
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        // The first matching seat wins. If startPlayer matches none, the view keeps its current
        // layout and the translation is zero.
        if (startPlayer == playerOneSeat) {
            startX = (83 * settings.screenWidth) / 1280;
            startY = (248 * settings.screenHeight) / 720;
            // Gravity 51 is TOP | LEFT (48 | 3), so the margins place the view from its top-left
            // corner.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            dealFlashView.setLayoutParams(params1);
            endX = (settings.screenWidth / 2) - (cardWidth / 2);
            endY = (settings.screenHeight / 2) - (cardHeight / 2);
        } else if (startPlayer == playerTop) {
            startY = (248 * settings.screenHeight) / 720;
            startX = (1194 * settings.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            dealFlashView.setLayoutParams(params1);
            endX = (settings.screenWidth / 2) - (cardWidth / 2);
            endY = (settings.screenHeight / 2) - (cardHeight / 2);
        } else if (startPlayer == activeSeat2) {
            startY = (589 * settings.screenHeight) / 720;
            startX = (187 * settings.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            dealFlashView.setLayoutParams(params1);
            endX = (settings.screenWidth / 2) - (cardWidth / 2);
            endY = (settings.screenHeight / 2) - (cardHeight / 2);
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
        dealFlashView.setVisibility(View.VISIBLE);
        dealFlashView.startAnimation(set);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread keeps the view changes on the UI thread whichever looper the
                // static handler uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dealFlashView.getAnimation() != null) {
                            dealFlashView.clearAnimation();
                        }
                        dealFlashView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 1500L);
    }

    /**
     * True while any of these six views is VISIBLE; INVISIBLE and GONE both count as hidden, and
     * imgMeldSlot3 is not checked.
     */
    final boolean isAnyTableCardVisible() {
        return imgMeldSlot1.getVisibility() == View.VISIBLE || imgMeldSlot2.getVisibility() == View.VISIBLE || imgMeldSlot5.getVisibility() == View.VISIBLE || imgMeldSlot6.getVisibility() == View.VISIBLE || bottomHit1Aagal.getVisibility() == View.VISIBLE || bottomHit1Pachal.getVisibility() == View.VISIBLE;
    }

    /**
     * Android resource names cannot contain '-', so hyphens are stripped before lookup.
     * getIdentifier returns 0 when no drawable has that name.
     */
    private int getCardResourceId(String card) {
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
        hitLeftActive = false;
        hitRightActive = false;
        hitTopActive = false;
        imgMeldSlot1.setVisibility(View.INVISIBLE);
        imgMeldSlot2.setVisibility(View.INVISIBLE);
        imgMeldSlot5.setVisibility(View.INVISIBLE);
        imgMeldSlot6.setVisibility(View.INVISIBLE);
        bottomHit1Aagal.setVisibility(View.INVISIBLE);
        bottomHit1Pachal.setVisibility(View.GONE);
        bottomButtonF.setVisibility(View.INVISIBLE);
        messageText.setVisibility(View.GONE);
    }

    private void flashMeldCard(int targetPlayer) {
        // Same layout rules as flashDealCard with a 362:188 image; 1280 px wide gives 362 x 188.
        int cardWidth = (362 * settings.screenWidth) / 1280;
        int cardHeight = (cardWidth * 188) / 362;
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        if (targetPlayer == playerOneSeat) {
            startX = (83 * settings.screenWidth) / 1280;
            startY = (248 * settings.screenHeight) / 720;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            imgDiscardBase.setLayoutParams(params1);
            endX = (settings.screenWidth / 2) - (cardWidth / 2);
            endY = (settings.screenHeight / 2) - (cardHeight / 2);
        } else if (targetPlayer == playerTop) {
            startY = (248 * settings.screenHeight) / 720;
            startX = (1194 * settings.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            imgDiscardBase.setLayoutParams(params1);
            endX = (settings.screenWidth / 2) - (cardWidth / 2);
            endY = (settings.screenHeight / 2) - (cardHeight / 2);
        } else if (targetPlayer == activeSeat2) {
            startY = (589 * settings.screenHeight) / 720;
            startX = (187 * settings.screenWidth) / 1280;
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
            params1.topMargin = startY;
            params1.leftMargin = startX;
            imgDiscardBase.setLayoutParams(params1);
            endX = (settings.screenWidth / 2) - (cardWidth / 2);
            endY = (settings.screenHeight / 2) - (cardHeight / 2);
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
        imgDiscardBase.setVisibility(View.VISIBLE);
        imgDiscardBase.startAnimation(set);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imgDiscardBase.getAnimation() != null) {
                            imgDiscardBase.clearAnimation();
                        }
                        imgDiscardBase.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 1500L);
    }

    /**
     * Posts FollowUpTask 500 ms later. Any exception from posting is only printed, so the
     * follow-up is then skipped without notice.
     */
    static void scheduleFollowUp(Playingtwo playingtwo) {
        try {
            handler.postDelayed(new FollowUpTask(playingtwo), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideActionButtons() {
        bottomButtonA.setVisibility(View.GONE);
        bottomButtonD.setVisibility(View.GONE);
        bottomButtonB.setVisibility(View.GONE);
        flashImage.setVisibility(View.INVISIBLE);
        bottomButtonF.setVisibility(View.INVISIBLE);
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
        for (int i = 0; i < cardSelected.length; ++i) {
            DebugLog.log("" + cardSelected[i]);
            if (cardSelected[i]) selectedCount++;
        }
        return selectedCount;
    }

    final void showTopCards(int card) {
        sendSpecialCardRequest(card, activeSeat2, selectedCards);
    }

    static void applyResetState(Playingtwo playingtwo) {
        playingtwo.applyState(-2);
    }

    /**
     * Hides all six views, then shows one per discardPile entry in order, so discardPile must hold
     * at most six cards. card_2 is drawn for every card while showCardFaces is false.
     */
    final void renderOpponentCards() {
        for (int i = 0; i < handCardViews.length; i++) {
            handCardViews[i].setVisibility(View.GONE);
        }
        if (discardPile.size() > 0) {
            for (int i = 0; i < discardPile.size(); i++) {
                handCardViews[i].setBackgroundResource(showCardFaces ? getCardResourceId(discardPile.get(i)) : R.drawable.card_2);
                handCardViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule for drawPile and bottomCardViews: at most six entries.
     */
    final void renderPlayerCards() {
        for (int i = 0; i < bottomCardViews.length; i++) {
            bottomCardViews[i].setVisibility(View.GONE);
        }
        if (drawPile.size() > 0) {
            for (int i = 0; i < drawPile.size(); i++) {
                bottomCardViews[i].setBackgroundResource(showCardFaces ? getCardResourceId(drawPile.get(i)) : R.drawable.card_2);
                bottomCardViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dismisses any showing alert first so only one is on screen. The dialog cannot be cancelled;
     * only its OK button, wired to ConnectionLostOkListener, acts.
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
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.settings.scaleWidth(36));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.settings.scaleWidth(28));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.settings.scaleWidth(24));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, playingtwo.settings.scaleWidth(24));
        message.setPadding(playingtwo.settings.scaleWidth(10), 0, playingtwo.settings.scaleWidth(10), 0);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_frame1)
                .getLayoutParams();
        frameParams.height = playingtwo.settings.scaleHeight(360);
        frameParams.width = playingtwo.settings.scaleWidth(600);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_line)
                .getLayoutParams();
        lineParams.height = playingtwo.settings.scaleHeight(8);
        lineParams.width = playingtwo.settings.scaleWidth(400);
        FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_message)
                .getLayoutParams();
        messageParams.rightMargin = playingtwo.settings.scaleWidth(5);
        messageParams.leftMargin = playingtwo.settings.scaleWidth(5);
        ((FrameLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_linear)
                .getLayoutParams()).bottomMargin = playingtwo.settings.scaleHeight(30);
        int buttonWidth = playingtwo.settings.scaleWidth(152);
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
        noParams.leftMargin = playingtwo.settings.scaleWidth(30);
        ((LinearLayout.LayoutParams) playingtwo.alertDialog.findViewById(R.id.dialog_title)
                .getLayoutParams()).topMargin = playingtwo.settings.scaleHeight(30);
        okButton.setOnClickListener(new ConnectionLostOkListener(playingtwo));
        // Showing a dialog on a finishing activity fails, so the dialog is built but not shown
        // then.
        if (!playingtwo.isFinishing()) {
            playingtwo.alertDialog.show();
        }
    }

    /**
     * Spreads cards from drawPile into the meld area. The first call for playerOneSeat animates
     * leftPileCards; later calls, or any call while playerOneSeat is -1, take the second path with
     * leftPileExtra. Either path posts its finishing task after animationDuration, so layout
     * changes land as the 500 ms animations end.
     */
    final void spreadLeftCards() {
        Runnable task;
        // playedFlags makes this branch run at most once per seat while the flag stays set.
        if (playerOneSeat != -1 && !playedFlags[playerOneSeat]) {
            utils.DebugLog.log("LEFT SPREAD 111");
            playedFlags[playerOneSeat] = true;
            ArrayList<Integer> cardsToAnimate = buildIndexRange(drawPile.size(), leftPileCards.size());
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
                float dx = cardOffsets[i] - getScreenX(bottomCardViews[cardsToAnimate.get(i)]);
                // The vertical shift is the same for every card, from 360/720 to 255/720 of screen
                // height; on a 720 px tall screen that is -105 px.
                float dy = settings.screenHeight * 255 / 720 - settings.screenHeight * 360 / 720;
                moves[i] = new TranslateAnimation(0.0f, dx, 0.0f, dy);
                moves[i].setDuration(animationDuration);
                moves[i].setFillAfter(false);
                // false lets each child keep its own interpolator.
                sets[i] = new AnimationSet(false);
                sets[i].addAnimation(scale);
                sets[i].addAnimation(moves[i]);
                sets[i].setFillAfter(false);
                bottomCardViews[cardsToAnimate.get(i)].startAnimation(sets[i]);
            }

            task = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            leftPileCards.size();
                            updateLeftSpread(Playingtwo.this);

                            // Removal is skipped for an empty list; renderPlayerCards runs
                            // afterwards so the hand shows what is left in drawPile.
                            if (leftPileCards.size() > 0) {
                                drawPile = removeAllFrom(drawPile, leftPileCards);
                            }
                            renderPlayerCards();
                        }
                    });
                }
            };
        } else {
            // The order chosen here is the order the meld views are built in below.
            leftPileExtra = containsAce(leftPileExtra) && hasQueenAndKing(leftPileExtra) ? rotateList(leftPileExtra) : sortCards(leftPileExtra, true);

            ArrayList<Integer> cardsToAnimate = buildIndexRange(drawPile.size(), leftPileExtra.size());
            Collections.sort(cardsToAnimate);

            ScaleAnimation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scale.setDuration(animationDuration);
            scale.setFillAfter(false);

            TranslateAnimation[] moves = new TranslateAnimation[cardsToAnimate.size()];
            AnimationSet[] sets = new AnimationSet[cardsToAnimate.size()];

            for (int i = 0; i < moves.length; i++) {
                float dx = cardOffsets[i] - getScreenX(bottomCardViews[cardsToAnimate.get(i)]);
                // In this path cards move vertically to the top edge of imgMeldSlot3 instead of a
                // fixed fraction of the screen.
                float dy = getScreenTop(imgMeldSlot3) - getScreenTop(bottomCardViews[cardsToAnimate.get(i)]);
                moves[i] = new TranslateAnimation(0.0f, dx, 0.0f, dy);
                moves[i].setDuration(animationDuration);
                moves[i].setFillAfter(false);
                sets[i] = new AnimationSet(false);
                sets[i].addAnimation(scale);
                sets[i].addAnimation(moves[i]);
                sets[i].setFillAfter(false);
                bottomCardViews[cardsToAnimate.get(i)].startAnimation(sets[i]);
            }

            task = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated spreads from stacking old views in
                            // layoutMeld2.
                            layoutMeld2.removeAllViews();
                            leftSpreadViews = new ImageView[leftPileExtra.size()];

                            for (int i = 0; i < 3; i++) {
                                ImageView view = new ImageView(getApplicationContext());
                                leftSpreadViews[i] = new ImageView(getApplicationContext());
                                // Each meld card is 64/1280 of screen width with a 64:89 aspect; a
                                // 1920 px wide screen gives 96 x 133.
                                int width = (settings.screenWidth * 64) / 1280;
                                int height = (width * 89) / 64;
                                LinearLayout.LayoutParams params;
                                if (i == 0) {
                                    params = new LinearLayout.LayoutParams(width, height);
                                } else {
                                    params = new LinearLayout.LayoutParams(width, height);
                                    // The negative margin overlaps each card after the first,
                                    // leaving 24/1280 of screen width showing; 36 px on a 1920 px
                                    // screen.
                                    params.leftMargin = -(settings.screenWidth * 40 / 1280);
                                }
                                view.setLayoutParams(params);
                                leftSpreadViews[i].setLayoutParams(params);
                                view.setBackgroundResource(getDrawableIdFor(Playingtwo.this, leftPileExtra.get(i)));
                                leftSpreadViews[i].setBackgroundResource(getDrawableIdFor(Playingtwo.this, leftPileExtra.get(i)));
                                layoutMeld2.addView(leftSpreadViews[i]);
                            }

                            // drawPile is trimmed only after the meld views have been built from
                            // leftPileExtra.
                            if (leftPileExtra.size() > 0) {
                                drawPile = removeAllFrom(drawPile, leftPileExtra);
                            }

                            for (int i = 0; i < leftSpreadViews.length; i++) {
                                try {
                                    final int index = i;
                                    // index is captured per view; a click only acts while
                                    // actionButton is visible.
                                    leftSpreadViews[i].setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            utils.DebugLog.log(">>>>>>>>> leftSpreadCards2 on click");
                                            if (v == leftSpreadViews[index]) {
                                                if (actionButton.getVisibility() == View.VISIBLE) {
                                                    onLeftSpreadCardClick(Playingtwo.this);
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
     * Orders card strings by getCardValue. As a raw Comparator it casts both arguments to String,
     * so any other type throws ClassCastException.
     */
    public final class CardComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            String cardA = (String) o1;
            String cardB = (String) o2;
            Integer valA = getCardValue(cardA);
            Integer valB = getCardValue(cardB);
            return valA.compareTo(valB);
        }
    }


}
