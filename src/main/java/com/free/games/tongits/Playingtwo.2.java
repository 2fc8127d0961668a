package com.free.games.tongits;
import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Constants;
import utils.DebugLog;
import utils.GameSettings;

/**
 * Table screen for three seats: the own hand of up to six cards in bottomCards, and two opponent
 * seats shown through the other view arrays.
 */
public class Playingtwo extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static Handler handler;
    LinearLayout layoutTopPlayer;
    LinearLayout centerLayout;
    LinearLayout layoutDiscard;
    ImageView pileImage;
    Button bottomButtonF;
    int cardWidth;
    int cardHeight;
    int targetY;
    public Dialog dialog;
    FrameLayout overlayFrame;
    LinearLayout bottomLayout;
    TextView statusText;
    Button actionButton;
    TextView messageText;
    ImageView[] leftDots = new ImageView[5];
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] discardCardViews = new ImageView[6];
    ImageView[] handCardViews = new ImageView[6];
    ImageView[] handRightViews = new ImageView[6];
    ImageView[] bottomCards = new ImageView[6];
    GameSettings settings = GameSettings.getInstance();
    boolean ascendingSort = true;
    /**
     * Left margins of the six own slots. All six are filled even when the hand is shorter.
     */
    int[] cardx = new int[6];
    /**
     * Selected card strings in tap order. This list is kept in step with cardSelectedArray, which
     * flags the same cards by hand index.
     */
    ArrayList<String> selectedCards = new ArrayList<>();
    ArrayList<String> handcards = new ArrayList<>();
    // Seat indexes: this player, the first opponent and the second opponent
    int activeSeat2 = 0;
    int playerOneSeat = 1;
    int playerThree = 2;
    boolean[] cardSelectedArray = new boolean[6];
    boolean hitLeftOn = false;
    boolean hitRightOn = false;
    boolean hitTopOn = false;
    // Card rotation per hand layout, indexed by [6 - hand size][card position]
    int[][] dX = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};
    // Vertical card offset in 1/720 of the card height, indexed by [6 - hand size][card position]
    int[][] cardY = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};
    /**
     * elapsedRealtime of the last hand tap. Changes to the wall clock do not move that clock, so
     * the double-tap window holds.
     */
    private long lastCardTapTime = 0L;

    private void RiseCell(int position, int raiseDp) {
        DebugLog.log("<<<< MultipleCardUp : index  " + position + "<< upsize " + raiseDp);

        // RiseCell works on top of an existing selection. It returns without change for a position
        // outside the hand, for a hand of more than six (the view arrays and layout tables hold
        // six) or for an empty selection.
        if (position >= handcards.size())
            return;
        if (handcards.size() > 6)
            return;
        String s = handcards.get(position);
        if (countSelectedSlots() <= 0 || selectedCards.size() <= 0)
            return;


        String str = selectedCards.get(0).toString();

        // Only the first selected card's value is compared. A tapped card of another value leaves
        // the selection unchanged.
        if (MultiSinglFirstMulti(s, selectedCards)) {
            String op = s;
            if (StringCardToValue(str) == StringCardToValue(op)) {
                FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                        cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                int xpos = cardx[position];

                // This is the raised top margin. For example, targetY 600, cardHeight 180, table
                // value 40 and raiseDp 22 give 600 + 180 * 40 / 720 - 22 = 588. The table row is 6
                // - hand size, so the hand must hold one to six cards.
                int mTopMargin = targetY
                        + (cardHeight * cardY[6 - handcards.size()][position] / 720)
                        - raiseDp;
                newLayoutParams.leftMargin = xpos;
                newLayoutParams.topMargin = mTopMargin;
                bottomCards[position].setRotation(dX[6 - handcards.size()][position]);
                bottomCards[position].setLayoutParams(newLayoutParams);
                bottomCards[position].setVisibility(View.VISIBLE);
                cardSelectedArray[position] = true;
                selectedCards.add(handcards.get(position));
                distributeCard(handcards.get(position));
                setCardBackground(true, position);
            }
        } else if (SameLevelCard(s)) {
            ArrayList<String> arrayList = selectedCards;
            String op = s;
            int sVal = StringCardToValue(op);
            // stays true when no selected card continues a sequence with the tapped card
            boolean existing = true;
            for (int t = 0; t < arrayList.size(); t++) {
                int j = StringCardToValue(arrayList.get(t));

                // A selected ace counts as 1 or 14 depending on the tapped card and on what seqKA
                // and seqWithTwo return, so it can continue a sequence either below a 2 or above a
                // king. Any other combination leaves it at 1.
                if (j == 1) {
                    if (sVal == 13 && seqKA(arrayList, sVal))
                        j = 14;
                    else if (sVal == 12 && seqKA(arrayList, sVal))
                        j = 14;
                    else if (sVal == 2 && seqWithTwo(arrayList, sVal))
                        j = 1;
                    else if (sVal == 3 && seqWithTwo(arrayList, sVal))
                        j = 1;
                    else if (sVal == 2 && !seqWithTwo(arrayList, sVal))
                        j = 14;
                    else if (sVal == 13 && !seqKA(arrayList, sVal))
                        j = 1;
                }

                // A tapped ace becomes 14 as soon as any selected card is a king, and sVal keeps
                // that value for the rest of the loop.
                if (sVal == 1) {
                    for (int x = 0; x < arrayList.size(); x++) {
                        if (StringCardToValue(arrayList.get(x)) == 13) {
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
                            + (cardHeight * cardY[6 - handcards.size()][position] / 720)
                            - raiseDp;
                    newLayoutParams.leftMargin = xpos;
                    newLayoutParams.topMargin = mTopMargin;
                    bottomCards[position].setRotation(dX[6 - handcards.size()][position]);
                    bottomCards[position].setLayoutParams(newLayoutParams);
                    bottomCards[position].setVisibility(View.VISIBLE);

                    cardSelectedArray[position] = true;
                } else if ((j + 1) == sVal) {
                    // Breaking here leaves existing true, so the current selection is dropped
                    // below and the tapped 2 is raised alone.
                    if (sVal == 2
                            && StringCardToValue(arrayList.get(t)) == 0
                            && countSelectedSlots() >= 3) {

                        break;

                    } else {

                        FrameLayout.LayoutParams newLayoutParams = null;

                        newLayoutParams = new FrameLayout.LayoutParams(
                                cardWidth, cardHeight, Gravity.TOP
                                | Gravity.LEFT);

                        int xpos = cardx[position];

                        int mTopMargin = targetY
                                + (cardHeight * cardY[6 - handcards.size()][position] / 720)
                                - raiseDp;
                        newLayoutParams.leftMargin = xpos;
                        newLayoutParams.topMargin = mTopMargin;
                        bottomCards[position].setRotation(dX[6 - handcards.size()][position]);
                        bottomCards[position].setLayoutParams(newLayoutParams);
                        bottomCards[position].setVisibility(View.VISIBLE);

                        cardSelectedArray[position] = true;
                    }
                } else {
                    continue;
                }
                selectedCards.add(handcards.get(position));
                distributeCard(handcards.get(position));
                setCardBackground(true, position);
                existing = false;
                break;
            }

            // Raised cards are lowered with the plain resting margin, without raiseDp, so the hand
            // returns to its row before the tapped card starts a new selection.
            if (existing) {

                for (int t = 0; t < handcards.size(); t++) {
                    if (cardSelectedArray[t]) {

                        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                                cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                        int xpos = cardx[t];

                        int mTopMargin = targetY
                                + (cardHeight * cardY[6 - handcards.size()][t] / 720);
                        newLayoutParams.leftMargin = xpos;
                        newLayoutParams.topMargin = mTopMargin;
                        bottomCards[t].setRotation(dX[6 - handcards.size()][t]);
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
                            + (cardHeight * cardY[6 - handcards.size()][position] / 720)
                            - raiseDp;
                    newLayoutParams.leftMargin = xpos;
                    newLayoutParams.topMargin = mTopMargin;
                    bottomCards[position].setRotation(dX[6 - handcards.size()][position]);
                    bottomCards[position].setLayoutParams(newLayoutParams);
                    bottomCards[position].setVisibility(View.VISIBLE);

                    cardSelectedArray[position] = true;
                    setCardBackground(true, position);
                    if (selectedCards.size() > 0) {
                        selectedCards.clear();
                        resetTableCards();
                    }
                    selectedCards.add(handcards.get(position));
                    distributeCard(handcards.get(position));
                    setSkipVisibility(true, true);

                }

            }
        } else {

            // The tapped card neither matched a group nor could extend a sequence, so the old
            // selection is lowered and cleared and the tapped card becomes the only selected one.
            for (int t = 0; t < handcards.size(); t++) {
                if (cardSelectedArray[t]) {

                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);

                    int xpos = cardx[t];

                    int mTopMargin = targetY
                            + (cardHeight * cardY[6 - handcards.size()][t] / 720);
                    newLayoutParams.leftMargin = xpos;
                    newLayoutParams.topMargin = mTopMargin;
                    bottomCards[t].setRotation(dX[6 - handcards.size()][t]);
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
                        + (cardHeight * cardY[6 - handcards.size()][position] / 720)
                        - raiseDp;
                newLayoutParams.leftMargin = xpos;
                newLayoutParams.topMargin = mTopMargin;
                bottomCards[position].setRotation(dX[6 - handcards.size()][position]);
                bottomCards[position].setLayoutParams(newLayoutParams);
                bottomCards[position].setVisibility(View.VISIBLE);

                cardSelectedArray[position] = true;
                selectedCards.add(handcards.get(position));
                distributeCard(handcards.get(position));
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
     * The skip control is hidden first, even if building the request then fails. standId goes
     * under tuKey, pauseId under fuKey, and the cards, in list order, under cKey. The result is
     * passed to putJsonEntry as "SPCDREQ". A JSON error before that call is printed and the call
     * is skipped.
     */
    private void sendCardRequest(int pauseId, int standId, ArrayList<String> cards) {
        setSkipVisibility(false, false);
        try {
            JSONObject cardtreq = new JSONObject();

            cardtreq.put(Constants.tuKey,
                    standId);
            cardtreq.put(Constants.fuKey,
                    pauseId);

            JSONArray crdReq = new JSONArray();
            for (int i = 0; i < cards.size(); i++) {
                crdReq.put(cards.get(i));
            }
            cardtreq.put(Constants.cKey, crdReq);
            putJsonEntry(cardtreq, "SPCDREQ");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows res face up for an opponent seat: playerOneSeat uses discardCardViews and playerThree
     * uses handRightViews. Any other seat is ignored. res may hold at most six cards, since a
     * longer list runs past the view array.
     */
    private void displayCards(int id, ArrayList<String> res) {
        DebugLog.log("<<<< displayCards: " + res + "<< seat index " + id);
        int id1;
        if (id == playerOneSeat) {
            // Both rows of the seat are hidden first, so cards from an earlier, longer list do not
            // stay visible.
            for (int j = 0; j < discardCardViews.length; j++) {

                discardCardViews[j].setVisibility(View.GONE);
                bottomCardViews[j].setVisibility(View.GONE);

            }
            layoutTopPlayer.setVisibility(View.VISIBLE);
            for (int i = 0; i < res.size(); i++) {
                discardCardViews[i].setVisibility(View.VISIBLE);
                id1 = getCardResourceId(res.get(i));
                discardCardViews[i].setBackgroundResource(id1);
            }
        } else if (id == playerThree) {

            for (int j = 0; j < handRightViews.length; j++) {

                handRightViews[j].setVisibility(View.GONE);
                handCardViews[j].setVisibility(View.GONE);
            }

            layoutDiscard.setVisibility(View.VISIBLE);
            for (int i = 0; i < res.size(); i++) {
                handRightViews[i].setVisibility(View.VISIBLE);
                id1 = getCardResourceId(res.get(i));
                handRightViews[i].setBackgroundResource(id1);
            }
        }

    }

    /**
     * Sorts the own hand and lays it out from scratch, dropping any selection. When raise is true,
     * the card at index delay is raised and becomes the only selected card. Any exception is
     * printed and the layout stops where it failed.
     */
    private void layoutHand(int delay, boolean raise) {
        try {
            if (handcards.size() > 0) {

                ArrayList<String> tempFormation;


                // Positions scale from a 1280-wide reference. For example, width 1920, cardWidth
                // 120 and four cards give a start of 525, a deviation of 30 and Lindex 2, so
                // cardx[0] = 585 and each next slot is 127 further right. Shorter hands shift
                // right by a quarter card per missing card.
                int xStartOffset = (settings.screenWidth * 350) / 1280;
                int deviation = cardWidth / 4;
                int Lindex = 6 - handcards.size();
                if (Lindex < 0)
                    Lindex = 0;
                int gap = (settings.screenWidth * 85) / 1280;

                if (handcards.size() > 0) {
                    cardx[0] = xStartOffset + (Lindex * (deviation));
                    for (int t = 1; t < cardx.length; t++) {
                        cardx[t] = (cardx[t - 1] + gap);
                    }
                }

                // The raise height scales from a 720-high reference; for example, a height of 1080
                // gives 22.
                int raiseDp = (settings.screenHeight * 15) / 720;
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
                // handcards is replaced by the sorted list, so from here on the bottomCards
                // indexes follow the sorted order.
                tempFormation = sortCardsWithIndex(
                        handcards, ascendingSort);
                handcards = tempFormation;
                selectedCards.clear();
                resetTableCards();
                for (int i = 0; i < handcards.size(); i++) {

                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            cardWidth, cardHeight, Gravity.TOP | Gravity.LEFT);
                    newLayoutParams.leftMargin = cardx[i];
                    if (raise) {
                        if (delay == i) {
                            newLayoutParams.topMargin = targetY - raiseDp;
                            selectedCards.add(handcards.get(i));
                            distributeCard(handcards.get(i));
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

                if (settings.showHitButton) {
                    bottomButtonF.setVisibility(View.VISIBLE);

                }
                messageText.setVisibility(View.VISIBLE);

                messageText.setText(getResources().getString(R.string.tap_here));

            }
        });
        card_view.setVisibility(View.VISIBLE);

        if (playerID == activeSeat2) {
            hitLeftOn = true;
        }
        if (playerID == playerOneSeat) {
            hitRightOn = true;
        }

        if (playerID == playerThree) {
            hitTopOn = true;
        }
    }

    /**
     * Handles a tap on one slot of the own hand. An unselected card either starts a selection or
     * goes through RiseCell. A quick second tap on the only selected card discards it. Any other
     * tap on a raised card lowers the whole selection.
     */
    static void onHandCardTapped(Playingtwo playingtwo, int position) {
        if (position < playingtwo.handcards.size()) {
            // These are the same slot positions as in layoutHand. The two must stay in step or a
            // raised card would jump sideways.
            int xStartOffset = playingtwo.settings.screenWidth * 350 / 1280;
            int deviation = playingtwo.cardWidth / 4;
            int Lindex = 6 - playingtwo.handcards.size();
            if (Lindex < 0) {
                Lindex = 0;
            }
            int gap = playingtwo.settings.screenWidth * 85 / 1280;
            if (playingtwo.handcards.size() > 0) {
                playingtwo.cardx[0] = xStartOffset + Lindex * deviation;
                for (int t = 1; t < playingtwo.cardx.length; t++) {
                    int[] cardx = playingtwo.cardx;
                    cardx[t] = cardx[t - 1] + gap;
                }
            }
            int raiseDp = playingtwo.settings.screenHeight * 15 / 720;
            if (!playingtwo.cardSelectedArray[position]) {
                if (playingtwo.countSelectedSlots() == 0) {
                    playingtwo.selectedCards.clear();
                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            playingtwo.cardWidth, playingtwo.cardHeight, Gravity.TOP | Gravity.LEFT);
                    newLayoutParams.leftMargin = playingtwo.cardx[position];
                    newLayoutParams.topMargin = playingtwo.targetY
                            + playingtwo.cardHeight * playingtwo.cardY[6 - playingtwo.handcards.size()][position] / 720
                            - raiseDp;
                    playingtwo.bottomCards[position].setRotation(playingtwo.dX[6 - playingtwo.handcards.size()][position]);
                    playingtwo.bottomCards[position].setLayoutParams(newLayoutParams);
                    playingtwo.bottomCards[position].setVisibility(View.VISIBLE);
                    playingtwo.cardSelectedArray[position] = true;
                    playingtwo.selectedCards.add(playingtwo.handcards.get(position));
                    playingtwo.setCardBackground(true, position);
                    playingtwo.distributeCard(playingtwo.handcards.get(position));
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
                        playingtwo.discardCard(playingtwo.handcards.get(position));
                    } catch (ArrayIndexOutOfBoundsException e) {}
                }
            } else {
                // The t < cardSelectedArray.length check keeps a hand longer than six from
                // indexing past the flag array.
                for (int t = 0; t < playingtwo.handcards.size(); t++) {
                    if (t < playingtwo.cardSelectedArray.length && playingtwo.cardSelectedArray[t]) {
                        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                                playingtwo.cardWidth, playingtwo.cardHeight, Gravity.TOP | Gravity.LEFT);
                        newLayoutParams.leftMargin = playingtwo.cardx[t];
                        newLayoutParams.topMargin = playingtwo.targetY
                                + playingtwo.cardHeight * playingtwo.cardY[6 - playingtwo.handcards.size()][t] / 720;
                        playingtwo.bottomCards[t].setRotation(playingtwo.dX[6 - playingtwo.handcards.size()][t]);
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
                playingtwo.updateActionButtons(true, true);
                return;
            }
            playingtwo.updateActionButtons(false, false);
        }
    }

    /**
     * Shows count dealt cards for a seat. For the own seat, count must not exceed six or the hand
     * size, because it indexes bottomCards and the cardY row chosen by hand size. Opponent seats
     * only change how many of their views are visible.
     */
    static void showDealtCards(Playingtwo playingtwo, int seat, int count) {
        if (seat == playingtwo.activeSeat2) {
            int xStartOffset = playingtwo.settings.screenWidth * 350 / 1280;
            int deviation = playingtwo.cardWidth / 4;
            int Lindex = 6 - count;
            if (Lindex < 0) {
                Lindex = 0;
            }
            int gap = playingtwo.settings.screenWidth * 85 / 1280;
            // All six own slots are hidden first, so slots at or beyond count stay hidden.
            for (int i = 0; i < playingtwo.bottomCards.length; i++) {
                if (playingtwo.bottomCards[i].getAnimation() != null) {
                    playingtwo.bottomCards[i].clearAnimation();
                }
                playingtwo.bottomCards[i].setVisibility(View.INVISIBLE);
            }
            // Nothing is placed for an empty hand, whatever count says.
            if (playingtwo.handcards.size() > 0) {
                playingtwo.cardx[0] = xStartOffset + Lindex * deviation;
                for (int t = 1; t < playingtwo.cardx.length; t++) {
                    int[] cardx = playingtwo.cardx;
                    cardx[t] = cardx[t - 1] + gap;
                }
                // The hand is sorted before placement so that slot indexes follow the same order
                // as in layoutHand.
                playingtwo.handcards = playingtwo.sortCardsWithIndex(playingtwo.handcards, playingtwo.ascendingSort);
                for (int i = 0; i < count; i++) {
                    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(
                            playingtwo.cardWidth, playingtwo.cardHeight, Gravity.TOP | Gravity.LEFT);
                    newLayoutParams.leftMargin = playingtwo.cardx[i];
                    newLayoutParams.topMargin = playingtwo.targetY
                            + playingtwo.cardHeight * playingtwo.cardY[6 - playingtwo.handcards.size()][i] / 720;
                    playingtwo.bottomCards[i].setRotation(playingtwo.dX[6 - playingtwo.handcards.size()][i]);
                    playingtwo.bottomCards[i].setLayoutParams(newLayoutParams);
                    playingtwo.bottomCards[i].setVisibility(View.VISIBLE);
                    // Every dealt slot gets the card_2 drawable instead of a drawable looked up
                    // per card.
                    playingtwo.bottomCards[i].setBackgroundResource(R.drawable.card_2);
                }
            }
            return;
        }
        if (seat == playingtwo.playerOneSeat) {
            for (int i = 0; i < playingtwo.bottomCardViews.length; i++) {
                playingtwo.bottomCardViews[i].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < count; i++) {
                playingtwo.bottomCardViews[i].setVisibility(View.VISIBLE);
            }
            return;
        }
        if (seat == playingtwo.playerThree) {
            for (int i = 0; i < playingtwo.handCardViews.length; i++) {
                playingtwo.handCardViews[i].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < count; i++) {
                playingtwo.handCardViews[i].setVisibility(View.VISIBLE);
            }
        }
    }
}
