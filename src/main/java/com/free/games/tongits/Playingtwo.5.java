package com.free.games.tongits;
import android.app.Dialog;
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

import model.PlayerInfo;
import java.util.ArrayList;
import java.util.Timer;
import org.json.JSONObject;
import utils.CircularProgress;
import utils.DebugLog;
import utils.GameSession;
import utils.PrefKeys;

/**
 * Game table screen. Seats are told apart by activeSeat2 (0), playerOneSeat (1) and playerTop (2).
 * showHitResult and animateCardToPile compare against these fields, so the three must stay
 * distinct.
 */
public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so every instance posts to the same Handler. It must be set before animateCardToPile
     * runs. Otherwise the exception is printed and the flying card view is left visible.
     */
    public static Handler handler;
    LinearLayout layoutTopPlayer;
    LinearLayout layoutRightPlayer;
    ImageView centerBadge;
    ImageView dealerIcon;
    LinearLayout layoutDiscard;
    ImageView bottomImage;
    ImageView imgDiscardBase;
    ImageView sideMarker;
    ImageView badgeImage;
    ImageView cornerMarker;
    ImageView bottomLeftCard;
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
    ImageView imgStack2;
    ImageView imgStack3;
    ImageView badge0;
    ImageView badge1;
    ImageView badge2;
    Button bottomButtonC;
    Button balanceButton;
    Button bottomButtonD;
    Button actionButton;
    Button bottomButtonF;
    Button passButton;
    TextView bootAmount;
    Button knockButton;
    TextView knockCount;
    TextView centerRightFrame;
    ImageView imgTurnMarker;
    ImageView effectView;
    ImageView centerCardView;
    ImageView highlightImage;
    ImageView flashImage;
    ImageView badgeView;
    ImageView dealFlashView;
    Animation handPointerAnim;
    public Dialog dialog;
    CircularProgress bottomUserProgress;
    CircularProgress leftUserProgress;
    CircularProgress playerTwoTimer;
    ImageView bottomGlow1;
    ImageView bottomGlow2;
    ImageView bottomGlow3;
    Timer timer;
    TextView playerTwoInviteLabel;
    PlayerInfo bottomCount;
    PlayerInfo bottomMeldState;
    PlayerInfo inviteBottom;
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
    LinearLayout extraLayout;
    ImageView centerAvatar;
    ImageView bottomCardView;
    TextView leftUserName;
    /**
     * leftDots, bottomDots and handTopViews are walked in one loop bounded by bottomDots.length,
     * so all three must keep the same length.
     */
    ImageView[] leftDots = new ImageView[5];
    /**
     * bottomCards, bottomCardViews and handCardViews share a loop bounded by bottomCards.length,
     * so all three must keep the same length.
     */
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] handTopViews = new ImageView[5];
    ImageView[] handCardViews = new ImageView[6];
    ImageView[] bottomDots = new ImageView[5];
    ImageView[] bottomCards = new ImageView[6];
    /**
     * resetTable restores these starting values (dealerIndex 0, currentTurn -1, countdownSeconds
     * 5, cardsPerHit 5, activeSeat 52), so change both places together.
     */
    int dealerIndex = 0;
    int currentTurn = -1;
    GameSession settings = GameSession.getInstance();
    int countdownSeconds = 5;
    boolean sortAscending = true;
    String lastAction = "";
    ArrayList<String> selectedCards = new ArrayList<String>();
    ArrayList<String> handCards = new ArrayList<String>();
    ArrayList<String> discardCards = new ArrayList<String>();
    ArrayList<String> leftPileCards = new ArrayList<String>();
    ArrayList<String> leftPileExtra = new ArrayList<String>();
    ArrayList<String> rightPileCards = new ArrayList<String>();
    ArrayList<String> leftDiscards = new ArrayList<String>();
    ArrayList<String> bottomCards2 = new ArrayList<String>();
    ArrayList<String> meldCards6 = new ArrayList<String>();
    int activeSeat2 = 0;
    int playerOneSeat = 1;
    int playerTop = 2;
    int cardsPerHit = 5;
    boolean[] cardSelected = new boolean[6];
    int activeSeat = 52;
    boolean[] playedFlags = new boolean[3];
    boolean hitLeftActive = false;
    boolean hitRightActive = false;
    boolean hitTopActive = false;
    boolean canPlayCard = false;
    boolean discardPending = false;
    boolean hasDrawn = false;
    boolean isWaiting = false;
    boolean actionLocked = false;
    boolean knockPending = false;
    boolean drawPending = false;
    int playerTwoTimeout = 0;
    int playerOneTimeout = 0;
    int scoreTop = 0;
    boolean discardInProgress = false;
    boolean hasKnocked = false;
    int lastPlayerIndex = -1;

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
            // Each seat owns its own pair of marker views: activeSeat2 uses
            // bottomHit1Aagal/bottomHit1Pachal, playerOneSeat uses imgMeldSlot1/2 and playerTop
            // uses imgMeldSlot5/6. This block repeats below and must be changed in step.
            if (hitType == this.activeSeat2) {
                this.hitLeftActive = false;
                this.bottomHit1Aagal.setVisibility(4);
                this.bottomHit1Pachal.setVisibility(8);
            } else if (hitType == this.playerOneSeat) {
                this.hitRightActive = false;
                this.imgMeldSlot1.setVisibility(4);
                this.imgMeldSlot2.setVisibility(4);
            } else if (hitType == this.playerTop) {
                this.hitTopActive = false;
                this.imgMeldSlot5.setVisibility(4);
                this.imgMeldSlot6.setVisibility(4);
            }

            // The shared prompt is hidden only when isAnyTableCardVisible reports none. Clearing
            // one seat therefore leaves it up while another seat still shows a hit.
            if (!isAnyTableCardVisible()) {
                this.bottomButtonF.setVisibility(4);
                this.messageText.setVisibility(8);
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
                if (hitType == this.activeSeat2) {
                    this.hitLeftActive = false;
                    this.bottomHit1Aagal.setVisibility(4);
                    this.bottomHit1Pachal.setVisibility(8);
                } else if (hitType == this.playerOneSeat) {
                    this.hitRightActive = false;
                    this.imgMeldSlot1.setVisibility(4);
                    this.imgMeldSlot2.setVisibility(4);
                } else if (hitType == this.playerTop) {
                    this.hitTopActive = false;
                    this.imgMeldSlot5.setVisibility(4);
                    this.imgMeldSlot6.setVisibility(4);
                }

                if (isAnyTableCardVisible()) {
                    return;
                }
                this.bottomButtonF.setVisibility(4);
                this.messageText.setVisibility(8);
            } else if (getCardValue(cards.get(cards.size() - 1)).intValue() == 1) {
                if (getCardValue(cards.get(0)).intValue() == getCardValue(s2).intValue() + 1) {
                    revealCard(aagalView, hitType);
                }
            } else if (getCardValue(s1).intValue() == 1) {
                if (getCardValue(cards.get(cards.size() - 1)).intValue() != 13) {
                    if (getCardValue(cards.get(0)).intValue() == 3 && getCardValue(s2).intValue() - getCardValue(s1).intValue() == 1) {
                        revealCard(aagalView, hitType);
                    } else if (getCardValue(cards.get(cards.size() - 1)).intValue() == 12 && getCardValue(s2).intValue() != 2) {
                        revealCard(pachalView, hitType);
                    }
                } else if (getCardValue(s2).intValue() != 2) {
                    revealCard(pachalView, hitType);
                } else {
                    if (hitType == this.activeSeat2) {
                        this.hitLeftActive = false;
                        this.bottomHit1Aagal.setVisibility(4);
                        this.bottomHit1Pachal.setVisibility(8);
                    } else if (hitType == this.playerOneSeat) {
                        this.hitRightActive = false;
                        this.imgMeldSlot1.setVisibility(4);
                        this.imgMeldSlot2.setVisibility(4);
                    } else if (hitType == this.playerTop) {
                        this.hitTopActive = false;
                        this.imgMeldSlot5.setVisibility(4);
                        this.imgMeldSlot6.setVisibility(4);
                    }

                    if (isAnyTableCardVisible()) {
                        return;
                    }
                    this.bottomButtonF.setVisibility(4);
                    this.messageText.setVisibility(8);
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
     * that seat's cards. With leftSide, the face-up card starts on btnPlayCard; otherwise a card
     * back starts on actionButton2. Failures are printed and swallowed.
     */
    final void animateCardToPile(final String card, boolean leftSide, final ImageView sourceView, final int seat) {
        try {
            if (leftSide) {
                // Card size scales from a 1280-wide reference, with integer division at each step.
                // Width 1280 gives 112x156; width 1920 gives 168x234 (1920*130/1280 = 195,
                // 195*156/130 = 234).
                int cardHeight = this.settings.screenWidth * 130 / 1280 * 156 / 130;
                int cardWidth = (this.settings.screenWidth * 112) / 1280;
                // 51 is Gravity.TOP | Gravity.LEFT, so the margins act as offsets from the
                // top-left corner.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
                params.topMargin = getViewTotalTop(this.btnPlayCard);
                params.leftMargin = getAbsoluteLeft(this.btnPlayCard);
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
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
                    scaleAnimation.setDuration(400);
                    scaleAnimation.setFillAfter(false);
                    // The target is sourceView's window position, relative to the pile, less an
                    // offset of 15/1280 of the width and 15/720 of the height.
                    TranslateAnimation slideAnim = new TranslateAnimation(0.0f, (float) (((location[0] - getAbsoluteLeft(btnPlayCard)) - ((settings.screenWidth * 15) / 1280))), 0.0f, (float) (((location[1] - getViewTotalTop(btnPlayCard)) - ((settings.screenHeight * 15) / 720))));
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
                            btnPlayCard.setBackgroundResource(getCardResourceId((discardCards.get(discardCards.size() - 1))));
                        } else {
                            btnPlayCard.setBackgroundResource(R.drawable.blankcard);
                        }
                    } else {
                        btnPlayCard.setBackgroundResource(R.drawable.blankcard);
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
                                    // Only playerOneSeat and playerTop are redrawn; for any other
                                    // seat, sourceView is just shown.
                                    if (seat == playerOneSeat) {
                                        renderPlayerCards();
                                    } else if (seat == playerTop) {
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
                int cardHeight = this.settings.screenWidth * 130 / 1280 * 156 / 130;
                int cardWidth = (this.settings.screenWidth * 112) / 1280;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
                params.topMargin = this.getViewTotalTop(this.actionButton2);
                params.leftMargin = this.getAbsoluteLeft(this.actionButton2);
                this.bannerImage.setLayoutParams(params);
                try {

                    // This path always flies a card back, whatever card is.
                    this.bannerImage.setBackgroundResource(R.drawable.card_2);

                    if (this.bannerImage.getAnimation() != null) {
                        this.bannerImage.clearAnimation();
                    }
                    this.bannerImage.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
                    scaleAnimation.setDuration(400);
                    scaleAnimation.setFillAfter(false);

                    int[] location = new int[2];
                    sourceView.getLocationInWindow(location);
                    int deltaX = (location[0] - this.getAbsoluteLeft(this.actionButton2)) - ((this.settings.screenWidth * 15) / 1280);
                    int deltaY = (location[1] - this.getViewTotalTop(this.actionButton2)) - ((this.settings.screenHeight * 15) / 720);
                    TranslateAnimation slideAnim = Playingtwo.createSlideAnimation(deltaX, deltaY, 400);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(slideAnim);
                    this.bannerImage.startAnimation(animationSet);

                    Playingtwo.handler.postDelayed(new Runnable() {
                        public final void run() {
                            runOnUiThread(new Runnable() {
                                public final void run() {
                                    if (bannerImage.getAnimation() != null) {
                                        bannerImage.clearAnimation();
                                    }
                                    bannerImage.setVisibility(View.GONE);

                                    sourceView.setVisibility(View.VISIBLE);
                                    if (seat == playerOneSeat) {
                                        renderPlayerCards();
                                    } else if (seat == playerTop) {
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
     * Wraps data under PrefKeys.DATA with the event name under "en". JSON errors are printed, not
     * thrown.
     */
    static void putJsonEntry(JSONObject data, String eventType) {
        try {
            JSONObject dataRef = new JSONObject();
            dataRef.put(PrefKeys.DATA, data);
            dataRef.put("en", eventType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the table to its start-of-round state. With clearSeats it also nulls the other
     * players' info and restores the invite labels and their seat views.
     */
    private void resetTable(boolean clearSeats) {
        this.countdownSeconds = 5;
        this.discardInProgress = false;
        if (clearSeats) {
            bottomMeldState = null;
            this.extraLayout.setVisibility(View.INVISIBLE);
            this.leftUserName.setText(this.getResources().getString(R.string.Invite));
            this.centerAvatar.setVisibility(View.GONE);
            this.bottomCardView.setVisibility(View.INVISIBLE);
            this.leftUserProgress.setVisibility(View.GONE);
            this.bottomGlow2.setVisibility(View.GONE);
            inviteBottom = null;
            this.layoutRightPlayer.setVisibility(View.INVISIBLE);
            this.playerTwoInviteLabel.setText(this.getResources().getString(R.string.Invite));
            this.centerBadge.setVisibility(View.GONE);
            this.dealerIcon.setVisibility(View.INVISIBLE);
            this.playerTwoTimer.setVisibility(View.GONE);
            this.bottomGlow3.setVisibility(View.GONE);
            bottomCount = null;
            this.bottomImage.setVisibility(View.GONE);
            this.imgDiscardBase.setVisibility(View.INVISIBLE);
            this.bottomUserProgress.setVisibility(View.GONE);
            this.bottomGlow1.setVisibility(View.GONE);
            bootAmount.setText("");
            balanceButton.setText("");
            passButton.setText("");
        }
        this.centerRightFrame.setText("");
        this.centerRightFrame.setVisibility(View.GONE);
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
        this.balanceButton.setText("");
        this.bootAmount.setText("");
        this.passButton.setText("");
        this.hideActionButtons();
        // activeSeat goes back to its starting 52 before setKnockCount reads it.
        this.activeSeat = 52;
        this.setKnockCount(this.activeSeat);
        this.actionButton2.setBackgroundResource(R.drawable.card_bunch);
        this.dealerIndex = 0;
        this.setSkipVisibility(false, false);
        this.sideMarker.setVisibility(View.INVISIBLE);
        this.cornerMarker.setVisibility(View.INVISIBLE);
        this.layoutTopPlayer.setVisibility(View.GONE);
        this.layoutDiscard.setVisibility(View.GONE);
        // Animations are cleared before hiding, because a view with an attached animation keeps
        // being drawn despite a visibility change.
        if (this.bottomLeftCard.getAnimation() != null) {
            this.bottomLeftCard.clearAnimation();
        }
        if (this.imgStack2.getAnimation() != null) {
            this.imgStack2.clearAnimation();
        }
        if (this.imgStack3.getAnimation() != null) {
            this.imgStack3.clearAnimation();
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
        this.bottomLeftCard.setVisibility(View.INVISIBLE);
        this.imgStack2.setVisibility(View.INVISIBLE);
        this.imgStack3.setVisibility(View.INVISIBLE);
        this.badge0.setVisibility(View.INVISIBLE);
        this.badge1.setVisibility(View.INVISIBLE);
        this.badge2.setVisibility(View.INVISIBLE);
        this.imgTurnMarker.setVisibility(View.GONE);
        this.messageText.setVisibility(View.GONE);
        for (int i = 0; i < this.bottomCards.length; ++i) {
            if (this.bottomCards[i].getAnimation() != null) {
                this.bottomCards[i].clearAnimation();
            }
            this.bottomCards[i].setVisibility(View.INVISIBLE);
            this.bottomCardViews[i].setVisibility(View.INVISIBLE);
            this.handCardViews[i].setVisibility(View.INVISIBLE);
            this.bottomCardViews[i].setBackgroundResource(R.drawable.card_2);
            this.handCardViews[i].setBackgroundResource(R.drawable.card_2);
        }
        this.statusText.setVisibility(View.GONE);
        this.effectView.setVisibility(View.GONE);
        this.badgeView.setVisibility(View.INVISIBLE);
        this.bottomButtonD.setVisibility(View.GONE);
        this.bottomButtonF.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.GONE);
        this.bottomButtonC.setBackgroundResource(R.drawable.d_sort_cards1);
        this.sortAscending = true;
        this.bottomCardBack.setVisibility(View.GONE);
        this.bottomRightIcon.setVisibility(View.GONE);
        this.bunchHand1.setVisibility(View.GONE);
        this.bunchHand2.setVisibility(View.GONE);
        this.btnPlayCard.setBackgroundResource(R.drawable.blankcard);
        this.bannerImage.setVisibility(View.GONE);
        this.bunchFaceupCards.setVisibility(View.GONE);
        this.bannerImage.setBackgroundResource(R.drawable.card_2);
        this.bunchFaceupCards.setBackgroundResource(R.drawable.card_2);
        this.knockPending = false;
        this.drawPending = false;
        this.actionLocked = false;
        for (int i = 0; i < this.bottomDots.length; ++i) {
            this.bottomDots[i].setBackgroundResource(R.drawable.dot_grey);
            this.leftDots[i].setBackgroundResource(R.drawable.dot_grey);
            this.handTopViews[i].setBackgroundResource(R.drawable.dot_grey);

        }

        this.imgMeldSlot1.setVisibility(View.INVISIBLE);
        this.imgMeldSlot2.setVisibility(View.INVISIBLE);
        this.imgMeldSlot3.setVisibility(View.INVISIBLE);
        this.imgMeldSlot4.setVisibility(View.INVISIBLE);
        this.imgMeldSlot5.setVisibility(View.INVISIBLE);
        this.imgMeldSlot6.setVisibility(View.INVISIBLE);
        this.imgMeldSlot7.setVisibility(View.INVISIBLE);
        this.imgMeldSlot8.setVisibility(View.INVISIBLE);
        this.bottomHit1Aagal.setVisibility(View.INVISIBLE);
        this.bottomHit1Pachal.setVisibility(View.GONE);
        this.bottomHit2Aagal.setVisibility(View.GONE);
        this.bottomHit2Pachal.setVisibility(View.GONE);
        this.discardCards.clear();
        this.handCards.clear();
        this.selectedCards.clear();
        this.resetTableCards();
        this.leftPileCards.clear();
        this.leftPileExtra.clear();
        this.rightPileCards.clear();
        this.leftDiscards.clear();
        this.bottomCards2.clear();
        this.meldCards6.clear();
        // The flag arrays are reset along with selectedCards so both records of the selection stay
        // in step.
        for (int i = 0; i < this.cardSelected.length; ++i) {
            this.cardSelected[i] = false;
        }
        for (int i = 0; i < this.playedFlags.length; ++i) {
            this.playedFlags[i] = false;
        }
        this.layoutMeld1.removeAllViews();
        this.layoutMeld2.removeAllViews();
        this.layoutMeld3.removeAllViews();
        this.layoutMeld4.removeAllViews();
        this.bottomSpreadCardLinear1.removeAllViews();
        this.bottomSpreadCardLinear2.removeAllViews();
        this.centerCardView.setVisibility(View.INVISIBLE);
        this.highlightImage.setVisibility(View.INVISIBLE);
        this.flashImage.setVisibility(View.INVISIBLE);
        this.dealFlashView.setVisibility(View.INVISIBLE);
        this.badgeImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets hand slot partnerindex from handCards, so partnerindex must be valid in both handCards
     * and bottomCards (0..5). Face-up builds the drawable name from the first two '-' parts: "5-2"
     * gives card_select_5_2.
     */
    private void setCardBackground(boolean faceUp, int partnerindex) {

        String resName;
        if (faceUp) {

            resName = "";
            String cardName = this.handCards.get(partnerindex);
            if (cardName.contains("-")) {
                String[] parts = cardName.split("-");
                resName = "card_select_" + parts[0] + "_" + parts[1];
            }
            this.bottomCards[partnerindex].setBackgroundResource(this.getResources().getIdentifier(resName, "drawable", this.getPackageName()));

        } else {
            this.bottomCards[partnerindex].setBackgroundResource(this.getCardResourceId(this.handCards.get(partnerindex)));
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
        // Exactly one selected slot enables playing a card. bottomButtonD also needs
        // settings.locked, and any other count hides it.
        if (this.countSelectedSlots() == 1) {
            if (this.settings.locked) {
                this.bottomButtonD.setVisibility(View.VISIBLE);
            }
            this.canPlayCard = true;
        } else {
            this.canPlayCard = false;
            this.bottomButtonD.setVisibility(View.GONE);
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
}
