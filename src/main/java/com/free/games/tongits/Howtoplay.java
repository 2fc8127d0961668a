/*
 * Reuses Playing's table and rules and steers them through Playing's hooks. shuffleDeck stacks the
 * deck, dealtTotalsCheck chains startTurn after the usual check, the draw, take and discard hooks
 * return Howtoplay tasks, and onClick lets through only the tap that the current step needs. step
 * moves forward in one order: DRAW when the turn starts, SPREAD once a card is picked
 * (updateHand), LAY_OFF when a spread appears, DISCARD when pickSpread shortens the hand, and DONE
 * in endTurn. Every move calls refreshLayout, which puts the step's hint back over Playing's
 * layout. openResults sets the tutorial flags before Winner opens.
 */
package com.free.games.tongits;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.PlayerInfo;
import utils.CardDataSource;
import utils.GameSession;
import utils.PreferenceManager;

/**
 * The tutorial: the game against two bots (Playing) on its table and with its rules, dealt from a
 * stacked deck so that the player's one turn always works out. A hint shows each step: draw from
 * the deck, spread three 7s, lay the fourth 7 off on that spread, discard. The discard ends the
 * turn and the round, which the player wins with the lowest hand; nothing is at stake. Winner
 * then shows the result in tutorialMode and offers the game against one bot (Playing2).
 */
public class Howtoplay extends Playing {

	/**
	 * Set as the tutorial opens Winner, which shows no chips won or lost while it is set and
	 * clears it.
	 */
	public static boolean tutorialMode;

	// The steps of the walk-through; step is the one the hint shows.
	static final int DEAL = 0, DRAW = 1, SPREAD = 2, LAY_OFF = 3, DISCARD = 4, DONE = 5;
	/**
	 * Indexed by step: five hints for DEAL through DISCARD. DONE has none, so refreshLayout stops
	 * at step < DONE.
	 */
	static final int[] STEP_HINTS = {R.string.Watch_the_deal, R.string.Tap_the_deck_to_draw_a_card, R.string.Select_three_7s_then_tap_Spread,
			R.string.Select_the_last_7_and_tap_your_spread, R.string.Select_a_card_then_tap_Discard};
	// The top of the stacked deck, in the order the cards leave it: each line is a round of the
	// deal (the left bot's card, the right bot's, the player's), and last comes the player's draw.
	static final String[] DEAL_ORDER = {
			"k-13", "f-13", "c-7",
			"f-12", "l-12", "f-7",
			"c-10", "k-11", "k-7",
			"l-9", "c-9", "c-1",
			"k-8", "f-6", "l-2",
			"l-7"};

	/**
	 * Moves only forward: DRAW, SPREAD, LAY_OFF, DISCARD, then DONE.
	 */
	int step = DEAL;

	// The tutorial's helpers name the table's parts in their own words; these are Playing's. The
	// player's discards are playerDiscards here, the card views of the player's spread
	// firstSpreadViews.
	final ArrayList<String> handCards = userHand;
	final ArrayList<String> leftBotCards = leftHand;
	final ArrayList<String> rightBotCards = rightHand;
	final ArrayList<String> playerDiscards = discardList;
	final ImageView[] handViews = userCardViews;
	final ImageView[] firstSpreadViews = super.bottomSpreadCards;
	final ImageView[] secondSpreadViews = leftSpreadCards;
	final ImageView[] thirdSpreadViews = rightSpreadCards;
	ImageView firstSpreadFirst, firstSpreadLast, secondSpreadFirst, secondSpreadLast, thirdSpreadFirst, thirdSpreadLast;
	ImageView singleCard, discardView;
	TextView selectHint, resultView;
	Animation leftAnim, rightAnim, bottomAnim, dealAnimation;
	CardDataSource dbHelper;
	PlayerInfo playerA, playerB, userInfo;

	// The deal's flights (HowtoplayLeftDealListener to the left bot, $49 to the player, $48 to the right bot):
	// how many have landed of animTotal, on each seat, and the cards left in the deck. The tutorial
	// deals once.
	int animCount, animTotal = 3 * HAND_SIZE, remainingCount = 52;
	int leftDealtCount, rightDealtCount, bottomDealtCount;
	/**
	 * The three seats start out taking cards from the deal.
	 */
	boolean leftSeatActive = true, rightSeatActive = true, bottomSeatActive = true;
	// Set while the screen is paused: a flight that lands then stops the deal until onResume.
	boolean dealingStopped;

	// cardPicked: the player has drawn and may play; turnReady: the drawn card is laid out;
	// handSize: the hand's size after the draw; roundOver: a dealt total ended the round. No turn
	// timer throws for the tutorial's player, so discardSkipped (a skipped discard) stays false.
	boolean cardPicked, turnReady, roundOver, discardSkipped;
	int handSize;
	// For HowtoplayHandlerCallback: whether a result shows (resultView, the countdown text), the chips at
	// stake (none) and the game's mode, whose stored bet the 8889 message clears.
	boolean showingResult;
	long pendingChips;
	int valueMode;

	static void placeCard(Howtoplay howtoplay, int index, boolean animate) {
		layOutUserHand(howtoplay, index, animate);
	}

	static int getCardIndex(Howtoplay howtoplay, String card) {
		return cardIndex(howtoplay, card);
	}

	static int getCardDrawable(Howtoplay howtoplay, String card) {
		return cardDrawable(howtoplay, card);
	}

	// A deal flight landed on the seat whose cards these are: the left bot's, the right bot's,
	// else the player's.
	static void showDealtCard(Howtoplay howtoplay, ArrayList<String> seatCards, int count) {
		// The seat is chosen by list identity, not by contents: left bot 1, right bot 2, any other
		// list 0 for the player.
		showLandedCard(howtoplay, seatCards == howtoplay.leftHand ? 1 : seatCards == howtoplay.rightHand ? 2 : 0, count);
	}

	static void updateRemaining(Howtoplay howtoplay, int count) {
		showDeckCount(howtoplay, count);
	}

	static void finishAnimation(Howtoplay howtoplay) {
		finishDeal(howtoplay);
	}

	void stopAnimation() {
		stopDeal();
	}

	void showLeftBotHand() {
		showLeftHand();
	}

	static void hideStepHint(Howtoplay howtoplay) {
		hideHint(howtoplay);
	}

	static boolean isSpreadReady(View first, View last) {
		return canSelect(first, last);
	}

	static void handTurnTo(Howtoplay howtoplay, int seat) {
		giveTurn(howtoplay, seat);
	}

	void clearTable() {
		resetBoard(this);
	}

	/**
	 * The hand has changed: a card landed or the deal ended. The player may play once a card is
	 * picked, and the walk-through goes on from the draw.
	 */
	void updateHand() {
		// The player may play only after picking a card, so canPlay follows cardPicked on every
		// hand change.
		canPlay = cardPicked;
		// Only the DRAW step moves on here, and only once a card is picked; later hand changes
		// leave step alone.
		if (step == DRAW && cardPicked) {
			step = SPREAD;
		}
		refreshLayout();
	}

	// The table as Playing shows it, with the step's hint.
	@Override
	void refreshLayout() {
		super.refreshLayout();
		// At DONE no hint text is set, and the hint view keeps whatever Playing's layout left.
		if (step < DONE) {
			hintView.setText(STEP_HINTS[step]);
			hintView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Once the dealt totals are checked (HowtoplayDealtTotalsTask), the player has the first turn, with no
	 * turn timer: the hint waits for each step.
	 */
	private void startTurn() {
		// A round already ended by the dealt totals never gets a turn.
		if (roundOver) return;
		isGameStarted = true;
		// Seat 0 is the player, who always has the tutorial's only turn.
		turnSeat = 0;
		// The hand is counted after the deal, before the draw.
		handSize = handCards.size();
		step = DRAW;
		refreshLayout();
	}

	// A tap on a spread lays the selected cards off on it; in its step it moves the walk-through on.
	static void pickSpread(Howtoplay howtoplay, int seat) {
		// The hand is counted before the lay-off, so the step advances only when a card actually
		// left the hand; a rejected lay-off keeps LAY_OFF.
		int before = howtoplay.handCards.size();
		howtoplay.layOffSelected(seat);
		if (howtoplay.step == LAY_OFF && howtoplay.handCards.size() < before) {
			howtoplay.step = DISCARD;
			howtoplay.refreshLayout();
		}
	}

	// The discard ends the player's turn, and the tutorial's round with it.
	void endTurn(boolean afterPlay) {
		// Set before endRound, so any refresh during the round's end shows no hint.
		step = DONE;
		endRound(afterPlay, false);
	}

	/**
	 * Only the step the hint shows goes on: the deck while drawing, Spread with three cards while
	 * spreading, Discard once the 7 is laid off; the discard pile and the knock wait for a real
	 * game. The cards, the avatars and Exit always answer.
	 */
	@Override
	public void onClick(View view) {
		// && binds tighter than ||, so each view is tested with its own step. A blocked tap only
		// redraws, which puts the hint back: for example, Spread with two cards selected in SPREAD
		// does nothing.
		if (view == deckView && step != DRAW || view == spreadButton && (step != SPREAD || selectedCards.size() != 3)
				|| view == discardButton && step != DISCARD || view == topDiscard || view == knockButton) {
			refreshLayout();
			return;
		}
		super.onClick(view);
		// Once the player's first table spread has cards, the spread succeeded and the lay-off
		// step begins.
		if (step == SPREAD && !tableSpreads.get(0).isEmpty()) {
			step = LAY_OFF;
			refreshLayout();
		}
	}

	// The rest of the deck lies below the scripted cards.
	@Override
	void shuffleDeck() {
		// The scripted cards are removed from wherever the shuffle put them, and then appended in
		// reverse. That leaves "k-13" at the list's end and "l-7" sixteenth from it, so a deck
		// taken from the end gives DEAL_ORDER in order.
		List<String> top = Arrays.asList(DEAL_ORDER);
		deckCards.removeAll(top);
		for (int i = top.size() - 1; i >= 0; i--) {
			deckCards.add(top.get(i));
		}
	}

	@Override
	Animation.AnimationListener handTurnedOver() {
		return new HowtoplayHandRevealListener(this);
	}

	@Override
	Runnable dealtTotalsCheck() {
		Runnable check = new HowtoplayDealtTotalsTask(this);
		// startTurn runs right after the check, on the same thread, so the turn starts only once
		// the totals have been checked; roundOver stops it when the check ended the round.
		return () -> {
			check.run();
			startTurn();
		};
	}

	@Override
	Runnable drawLanded(String card) {
		return new HowtoplayDrawTask(this, card);
	}

	@Override
	Runnable discardTaken(String card) {
		return new HowtoplayTakeDiscardTask(this, card);
	}

	@Override
	Runnable discardLanded() {
		return new HowtoplayDiscardLandedTask(this);
	}

	/**
	 * The tutorial ends on Winner in tutorial mode, flagged ready: it hides its buttons and offers
	 * the game against one bot. The tutorial's table closes behind it.
	 */
	@Override
	void openResults() {
		// A finishing tutorial opens no second results screen.
		if (isFinishing()) return;
		// Both flags are set before super.openResults, so Winner finds them when it starts.
		tutorialMode = true;
		GameSession.tutorialEnded = true;
		super.openResults();
		// The tutorial's table closes behind Winner, so Back does not return to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tutorial's handler (HowtoplayHandlerCallback) answers the avatars, and Winner.
		handler = new Handler(Looper.getMainLooper(), new HowtoplayHandlerCallback(this));
		messageHandler = handler;
		// Nothing is at stake, and the knock waits for a real game.
		currentBet = 0;
		new PlayingShowPotTask(this).run();
		knockButton.setVisibility(View.GONE);
		valueMode = modeIndex;
		dbHelper = userStore;
		playerA = botOne;
		playerB = botTwo;
		userInfo = new PlayerInfo();
		userInfo.id = PreferenceManager.getStoredUserId();
		userInfo.chips = PreferenceManager.getChips();
		singleCard = drawnCard;
		discardView = topDiscard;
		selectHint = hintView;
		resultView = countdownText;
		firstSpreadFirst = bottomSpreadFrom;
		firstSpreadLast = bottomSpreadTo;
		secondSpreadFirst = leftSpreadFrom;
		secondSpreadLast = leftSpreadTo;
		thirdSpreadFirst = rightSpreadFrom;
		thirdSpreadLast = rightSpreadTo;
		// The three spread rows are indexed together, and each listener keeps its slot index.
		for (int i = 0; i < firstSpreadViews.length; i++) {
			firstSpreadViews[i].setOnClickListener(new HowtoplayBottomSpreadClickListener(this, i));
			secondSpreadViews[i].setOnClickListener(new HowtoplayLeftSpreadClickListener(this, i));
			thirdSpreadViews[i].setOnClickListener(new HowtoplayRightSpreadClickListener(this, i));
		}
		// The deal flies to the left bot, the player and the right bot in turn.
		leftAnim = leftDealFlight;
		rightAnim = rightDealFlight;
		bottomAnim = userDealFlight;
		dealAnimation = dealAnim;
		// Each flight's listener counts landings for its own seat.
		leftAnim.setAnimationListener(new HowtoplayLeftDealListener(this));
		bottomAnim.setAnimationListener(new HowtoplayBottomDealListener(this));
		rightAnim.setAnimationListener(new HowtoplayRightDealListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A deal flight that lands while the screen is paused stops the deal here.
		dealingStopped = true;
	}

	@Override
	protected void onResume() {
		// Cleared before super.onResume, so anything that resumes the deal during it already sees
		// dealing allowed.
		dealingStopped = false;
		super.onResume();
	}
}
