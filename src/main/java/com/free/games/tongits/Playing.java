package com.free.games.tongits;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.PlayerInfo;
import utils.CardDataSource;
import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

/**
 * The game against two bots. The player sits at the bottom (seat 0), the bots at the left (1) and
 * the right (2); the turn goes 0, 1, 2. Each gets five cards from a shuffled deck of "suit-value"
 * codes. A turn draws from the deck or takes the top discard, may lay down a spread (three or more
 * cards of one rank, or a run of three or more in one suit) and lay cards off on any spread
 * (sapaw), and ends with a discard. With the "Type" extra 0 a player may knock instead of drawing;
 * 1 is the game with no knock. The round ends on an emptied hand, a dealt total of 11, 49 or 50,
 * an empty deck or a knock; the lowest total wins, the losers pay the bet, and Winner shows the
 * result and talks back through messageHandler. Sizes are scaled from a 1280x720 design.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

	/**
	 * Winner and the avatars talk to the table through this handler; Playing$11 is its callback.
	 * It is set in onCreate and cleared in onDestroy, so senders check it for null.
	 */
	public static Handler messageHandler;

	static final int HAND_SIZE = 5;
	static final int TURN_SECONDS = 30;
	static final long FLIGHT_MILLIS = 150L;
	// A bot knocks, where the game allows it, when its hand totals this much or less.
	static final int BOT_KNOCK_TOTAL = 10;
	static final String[] SUITS = {"c", "f", "k", "l"};
	// Points of the 1280x720 design that cards and chips fly between: the deck, the discard pile,
	// the pot and each seat's hand (seat 0, 1, 2).
	static final int DECK_X = 520, DECK_Y = 230, DISCARD_X = 640, POT_X = 616, POT_Y = 14;
	static final int[] SEAT_X = {560, 130, 1000};
	static final int[] SEAT_Y = {560, 90, 90};

	Handler handler;
	GameSession gameSession = GameSession.getInstance();
	SoundManager soundManager;
	CardDataSource userStore;
	PlayerInfo botOne, botTwo;
	Random random = new Random();

	// The deal: one card flies at a time, to the left seat (Playing$2), the right seat (Playing$56)
	// and the player (CardAnimationListener), until cardsMoved reaches cardsTotal.
	ImageView movingCard;
	int cardsMoved, cardsTotal;
	int cardStepA, cardStepB, cardIndex;
	// The seats the three deal legs hand to animateCard: left, right and the player's.
	int cardIdA = 1, cardIdB = 2, cardList = 0;
	// The cards left in the deck, shown beside it.
	int dealCountdown = 52;
	// Set while the screen is paused: a deal flight that lands then stops the deal until onResume.
	boolean isPaused;
	boolean hasLeft, hasRight, hasBottom;
	LinearLayout leftSpreadView, rightSpreadView;
	Animation leftSpreadAnim, rightSpreadAnim, bottomSpreadAnim, dealAnim;
	ImageView[] userCardViews = new ImageView[HAND_SIZE + 1];
	ImageView[] leftHandViews = new ImageView[HAND_SIZE + 1];
	ImageView[] rightHandViews = new ImageView[HAND_SIZE + 1];

	// The hands of the player and of the left and right bots, the deck, and the discard pile,
	// whose last card is the top one.
	ArrayList<String> userHand = new ArrayList<>();
	ArrayList<String> leftSpreadList = new ArrayList<>();
	ArrayList<String> rightSpreadList = new ArrayList<>();
	ArrayList<String> bottomSpreadList = new ArrayList<>();
	ArrayList<String> discardPile = new ArrayList<>();
	// The seat whose turn it is; at a round's start, the last round's winner.
	int bottomSpreadIndex;
	// The cards the player discarded this round; isDiscardSkipped is set when the turn timer
	// threw the card for the player.
	ArrayList<String> discardList = new ArrayList<>();
	boolean isDiscardSkipped;
	// The player's card count, taken as a turn starts and after a draw.
	int userCardCount;
	// canPlay: the player has drawn and may spread, lay off and discard; pendingPick: the player
	// has drawn this turn; hasSixCards: the draw filled the hand to six.
	boolean canPlay, pendingPick, hasSixCards, isGameOver, isDealing, isWaiting;
	ImageView drawnCard, topDiscard;
	// Each seat's spread on the table (one a seat, by seat), its card views and its hit markers,
	// shown when the selected cards fit before (From) or after (To) it.
	final ArrayList<ArrayList<String>> tableSpreads = new ArrayList<>();
	ImageView[] leftSpreadCards = new ImageView[13];
	ImageView[] rightSpreadCards = new ImageView[13];
	ImageView[] bottomSpreadCards = new ImageView[13];
	ImageView leftSpreadFrom, leftSpreadTo, rightSpreadFrom, rightSpreadTo, bottomSpreadFrom, bottomSpreadTo;
	final ArrayList<String> selectedCards = new ArrayList<>();
	int knockSeat = -1;
	TextView hintView, dimmedView;
	final Runnable bannerHide = new Playing$14(this);

	long currentBet;
	// Bets the next game can drop to when the chips run low: betLevelsOne, the boots of the table
	// list, for a table chosen there (game type 1), and betLevelsTwo, the bets of the play-now
	// buttons, otherwise. A game needs timeUnit times its bet.
	long[] betLevelsOne = {500, 1000, 5000, 10000, 50000, 100000};
	long[] betLevelsTwo = {500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000, 9500, 12000, 14500, 15000, 20000, 25000, 30000,
			40000, 50000, 60000, 70000, 75000, 100000};
	long timeUnit = 2;
	// 0 is the game with knocking, 1 the one without.
	int modeIndex;
	// What each winner takes, in bets.
	double payoutMultiplier;
	ImageView[] spreadAnimViews = new ImageView[5];
	Button potButton;
	JSONArray results;

	int countdownSeconds = 3, countdownValue;
	Timer countdownTimer;
	TextView countdownText;
	boolean newGameReady, isGameStarted;
	Dialog exitDialog;
	Animation fadeOutAnim;
	int turnSecondsLeft;
	final Runnable turnTick = this::tickTurn;
	TextView turnTimerText, deckCountText;
	ImageView deckView;
	Button backButton, spreadButton, discardButton, knockButton;
	ImageView[] avatars = new ImageView[3];
	TextView[] nameTexts = new TextView[3];
	TextView[] chipsTexts = new TextView[3];

	// Cards are encoded as "suit-value"; the value is 1 (ace) to 13 (king) and is also the card's
	// points.
	static Integer cardValue(String card) {
		return Integer.valueOf(card.split("-")[1]);
	}

	static String cardSuit(String card) {
		return card.split("-")[0];
	}

	static int handTotal(List<String> cards) {
		int total = 0;
		for (String card : cards) {
			total += cardValue(card);
		}
		return total;
	}

	// The face is the drawable named by the code without its '-', so "c-12" is c12.
	static int cardDrawable(Playing playing, String card) {
		return playing.getResources().getIdentifier(card.replace("-", ""), "drawable", playing.getPackageName());
	}

	// A selected card shows card_select_<suit>_<value>.
	static int selectedDrawable(Playing playing, String card) {
		return playing.getResources().getIdentifier("card_select_" + cardSuit(card) + "_" + cardValue(card), "drawable", playing.getPackageName());
	}

	static int cardIndex(Playing playing, String card) {
		return playing.userHand.indexOf(card);
	}

	// The hand is kept in value order, suits breaking ties.
	static void sortCards(List<String> cards) {
		Collections.sort(cards, Comparator.comparing(Playing::cardValue).thenComparing(Playing::cardSuit));
	}

	static boolean isSameRank(List<String> cards) {
		for (String card : cards) {
			if (!cardValue(card).equals(cardValue(cards.get(0)))) return false;
		}
		return true;
	}

	// The values in order, the ace counted as 14 when aceHigh is set.
	private static List<Integer> runValues(List<String> cards, boolean aceHigh) {
		List<Integer> values = new ArrayList<>();
		for (String card : cards) {
			values.add(aceHigh && cardValue(card) == 1 ? 14 : cardValue(card));
		}
		Collections.sort(values);
		return values;
	}

	private static boolean isConsecutive(List<Integer> values) {
		for (int i = 1; i < values.size(); i++) {
			if (values.get(i) != values.get(i - 1) + 1) return false;
		}
		return true;
	}

	// One suit and consecutive values. The ace is low (A-2-3) or high (Q-K-A) but never both, so
	// K-A-2 is no run.
	static boolean isRun(List<String> cards) {
		for (String card : cards) {
			if (!cardSuit(card).equals(cardSuit(cards.get(0)))) return false;
		}
		return isConsecutive(runValues(cards, false)) || isConsecutive(runValues(cards, true));
	}

	static boolean isSpread(List<String> cards) {
		return cards.size() >= 3 && (isSameRank(cards) || isRun(cards));
	}

	// A spread as it lies on the table: a run from its low end, a set by suit.
	static ArrayList<String> sortSpread(List<String> cards) {
		ArrayList<String> sorted = new ArrayList<>(cards);
		boolean aceHigh = isRun(cards) && !isConsecutive(runValues(cards, false));
		Collections.sort(sorted, Comparator.comparing((String card) -> aceHigh && cardValue(card) == 1 ? 14 : cardValue(card)).thenComparing(Playing::cardSuit));
		return sorted;
	}

	/**
	 * The largest spread among the cards: every card of a rank held three or more times, or the
	 * longest run of three or more in one suit; empty when there is none.
	 */
	static List<String> findSpread(List<String> cards) {
		List<String> best = new ArrayList<>();
		for (String card : cards) {
			List<String> sameRank = new ArrayList<>();
			for (String other : cards) {
				if (cardValue(other).equals(cardValue(card))) sameRank.add(other);
			}
			if (sameRank.size() >= 3 && sameRank.size() > best.size()) best = sameRank;
		}
		for (String suit : SUITS) {
			// Value 14 stands for the ace again, above the king.
			List<String> run = new ArrayList<>();
			for (int value = 1; value <= 14; value++) {
				String card = suit + "-" + (value == 14 ? 1 : value);
				if (cards.contains(card)) {
					run.add(card);
					if (run.size() >= 3 && run.size() > best.size()) best = new ArrayList<>(run);
				} else {
					run.clear();
				}
			}
		}
		return best;
	}

	/**
	 * 0 when the cards cannot be laid off on the spread, 1 when they go before its low end, 2 when
	 * they go after it (or join a set).
	 */
	static int fitEnd(List<String> spread, List<String> cards) {
		if (spread.isEmpty() || cards.isEmpty()) return 0;
		ArrayList<String> joined = new ArrayList<>(spread);
		joined.addAll(cards);
		if (!isSpread(joined)) return 0;
		return isRun(joined) && cards.contains(sortSpread(joined).get(0)) ? 1 : 2;
	}

	// The first seat whose spread takes the cards, or -1.
	int fitSeat(List<String> cards) {
		for (int seat = 0; seat < 3; seat++) {
			if (fitEnd(tableSpreads.get(seat), cards) > 0) return seat;
		}
		return -1;
	}

	ArrayList<String> handOf(int seat) {
		return seat == 1 ? leftSpreadList : seat == 2 ? rightSpreadList : userHand;
	}

	ImageView[] spreadCardsOf(int seat) {
		return seat == 1 ? leftSpreadCards : seat == 2 ? rightSpreadCards : bottomSpreadCards;
	}

	ImageView spreadFromOf(int seat) {
		return seat == 1 ? leftSpreadFrom : seat == 2 ? rightSpreadFrom : bottomSpreadFrom;
	}

	ImageView spreadToOf(int seat) {
		return seat == 1 ? leftSpreadTo : seat == 2 ? rightSpreadTo : bottomSpreadTo;
	}

	String nameOf(int seat) {
		return seat == 1 ? botOne.userName : seat == 2 ? botTwo.userName : PreferenceManager.getUserName();
	}

	private static String highest(List<String> cards) {
		return Collections.max(cards, Comparator.comparing(Playing::cardValue));
	}

	/**
	 * The screen keeps running until it finishes.
	 */
	boolean isActive() {
		return !isFinishing();
	}

	/**
	 * The player is leaving the table, so the deal stops where it is.
	 */
	void returnToMenu() {
		movingCard.clearAnimation();
		movingCard.setVisibility(View.GONE);
	}

	/**
	 * Shows the card a deal flight has just landed: card number step (from 1) of the seat, face
	 * down.
	 */
	static void animateCard(Playing playing, int seat, int step) {
		ImageView[] views = seat == 1 ? playing.leftHandViews : seat == 2 ? playing.rightHandViews : playing.userCardViews;
		if (step >= 1 && step <= views.length) {
			views[step - 1].setBackgroundResource(R.drawable.card_2);
			views[step - 1].setVisibility(View.VISIBLE);
		}
	}

	static void showCountdown(Playing playing, int count) {
		playing.deckCountText.setText(String.valueOf(count));
	}

	/**
	 * Shows the left seat's hand: face down while the round is played, face up once it is over.
	 * The deal legs call it when the deal is done.
	 */
	void showBottomSpread() {
		showHand(leftHandViews, leftSpreadList);
	}

	void showRightSpread() {
		showHand(rightHandViews, rightSpreadList);
	}

	private void showHand(ImageView[] views, List<String> hand) {
		for (int i = 0; i < views.length; i++) {
			if (i < hand.size()) {
				views[i].setBackgroundResource(isWaiting ? cardDrawable(this, hand.get(i)) : R.drawable.card_2);
				views[i].setVisibility(View.VISIBLE);
			} else {
				views[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sets the bet, shows the pot of three bets (Playing$55) and deals the next game.
	 */
	static void refreshBet(Playing playing, long bet) {
		playing.currentBet = bet;
		playing.runOnUiThread(new Playing$55(playing));
		playing.startDeal();
	}

	private void startDeal() {
		resetBoard(this);
		isDealing = true;
		isWaiting = false;
		for (String suit : SUITS) {
			for (int value = 1; value <= 13; value++) {
				bottomSpreadList.add(suit + "-" + value);
			}
		}
		shuffleDeck();
		// Dealt as the flights go: left, right, then the player, five rounds.
		for (int i = 0; i < HAND_SIZE; i++) {
			leftSpreadList.add(bottomSpreadList.remove(bottomSpreadList.size() - 1));
			rightSpreadList.add(bottomSpreadList.remove(bottomSpreadList.size() - 1));
			userHand.add(bottomSpreadList.remove(bottomSpreadList.size() - 1));
		}
		cardsMoved = 0;
		cardsTotal = 3 * HAND_SIZE;
		cardStepA = 0;
		cardStepB = 0;
		cardIndex = 0;
		hasLeft = true;
		hasRight = true;
		hasBottom = true;
		refreshLayout();
		movingCard.setBackgroundResource(R.drawable.card_2);
		movingCard.setVisibility(View.VISIBLE);
		movingCard.startAnimation(leftSpreadAnim);
	}

	// The deck is shuffled for each deal, and each step is finished by a helper once its cards
	// land: the hand turned over after the deal, the dealt totals checked, a draw, a taken discard
	// and a discard. The tutorial (Howtoplay) stacks the deck and gives its own helpers.
	void shuffleDeck() {
		Collections.shuffle(bottomSpreadList, random);
	}

	Animation.AnimationListener handTurnedOver() {
		return new Playing$21(this);
	}

	Runnable dealtTotalsCheck() {
		return new Playing$23(this);
	}

	Runnable drawLanded(String card) {
		return new Playing$20(this, card);
	}

	Runnable discardTaken(String card) {
		return new Playing$24(this, card);
	}

	Runnable discardLanded() {
		return new Playing$29(this);
	}

	/**
	 * Ends the deal: the player's hand is sorted and turned face up (Playing$21), and the dealt
	 * totals are checked a moment later (Playing$23).
	 */
	static void finishRound(Playing playing) {
		playing.isDealing = false;
		playing.dealCountdown = playing.bottomSpreadList.size();
		showCountdown(playing, playing.dealCountdown);
		sortCards(playing.userHand);
		Animation turnOver = AnimationUtils.loadAnimation(playing, R.anim.flip1);
		turnOver.setAnimationListener(playing.handTurnedOver());
		for (int i = 0; i < playing.userHand.size(); i++) {
			playing.userCardViews[i].startAnimation(turnOver);
		}
		playing.handler.postDelayed(playing.dealtTotalsCheck(), 1000L);
	}

	/**
	 * Clears the table for the next game: hands, deck, spreads, selection and the round's flags.
	 */
	static void resetBoard(Playing playing) {
		playing.handler.removeCallbacksAndMessages(null);
		playing.turnTimerText.setVisibility(View.INVISIBLE);
		playing.userHand.clear();
		playing.leftSpreadList.clear();
		playing.rightSpreadList.clear();
		playing.bottomSpreadList.clear();
		playing.discardPile.clear();
		playing.discardList.clear();
		playing.selectedCards.clear();
		for (ArrayList<String> spread : playing.tableSpreads) {
			spread.clear();
		}
		playing.knockSeat = -1;
		playing.isGameOver = false;
		playing.isGameStarted = false;
		playing.canPlay = false;
		playing.pendingPick = false;
		playing.hasSixCards = false;
		playing.isDiscardSkipped = false;
		playing.movingCard.clearAnimation();
		playing.movingCard.setVisibility(View.GONE);
		playing.drawnCard.clearAnimation();
		playing.drawnCard.setVisibility(View.GONE);
		playing.leftSpreadView.setVisibility(View.INVISIBLE);
		playing.rightSpreadView.setVisibility(View.INVISIBLE);
		addCardToHand(playing, 0, false);
		hideHint(playing);
		playing.refreshLayout();
	}

	/**
	 * Lays the player's hand out, a selected card raised and in its selected face; with animate
	 * the card at index bounces in. A card still holding a finished animation (the cards share
	 * the turning-over ones) drops it, so it shows as laid out.
	 */
	static void addCardToHand(Playing playing, int index, boolean animate) {
		for (int i = 0; i < playing.userCardViews.length; i++) {
			ImageView view = playing.userCardViews[i];
			if (view.getAnimation() != null && view.getAnimation().hasEnded()) {
				view.clearAnimation();
			}
			if (i < playing.userHand.size()) {
				String card = playing.userHand.get(i);
				boolean selected = playing.selectedCards.contains(card);
				view.setBackgroundResource(selected ? selectedDrawable(playing, card) : cardDrawable(playing, card));
				view.setTranslationY(selected ? -playing.gameSession.scaleHeight(20) : 0);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		if (animate && index >= 0 && index < playing.userHand.size()) {
			playing.userCardViews[index].startAnimation(AnimationUtils.loadAnimation(playing, R.anim.scalebounce));
		}
	}

	/**
	 * Redraws the table from the game's state: the bots' hands, the spreads and their hit markers,
	 * the discard pile, the deck, the chips, whose turn it is, the buttons and the hint. The
	 * player's hand is laid out by addCardToHand.
	 */
	void refreshLayout() {
		if (!isDealing) {
			showBottomSpread();
			showRightSpread();
		}
		boolean userTurn = bottomSpreadIndex == 0 && isGameStarted && !isWaiting;
		boolean canLayOff = false;
		for (int seat = 0; seat < 3; seat++) {
			ArrayList<String> spread = tableSpreads.get(seat);
			ImageView[] views = spreadCardsOf(seat);
			for (int i = 0; i < views.length; i++) {
				if (i < spread.size()) {
					views[i].setBackgroundResource(cardDrawable(this, spread.get(i)));
					views[i].setVisibility(View.VISIBLE);
				} else {
					views[i].setVisibility(View.GONE);
				}
			}
			int end = userTurn && canPlay ? fitEnd(spread, selectedCards) : 0;
			spreadFromOf(seat).setVisibility(end == 1 ? View.VISIBLE : View.INVISIBLE);
			spreadToOf(seat).setVisibility(end == 2 ? View.VISIBLE : View.INVISIBLE);
			canLayOff |= end > 0;
			nameTexts[seat].setTextColor(isGameStarted && bottomSpreadIndex == seat ? Color.YELLOW : Color.WHITE);
		}
		boolean canSpread = userTurn && canPlay && tableSpreads.get(0).isEmpty() && isSpread(selectedCards);
		if (discardPile.isEmpty()) {
			topDiscard.setVisibility(View.INVISIBLE);
		} else {
			topDiscard.setBackgroundResource(cardDrawable(this, discardPile.get(discardPile.size() - 1)));
			topDiscard.setVisibility(View.VISIBLE);
		}
		deckView.setVisibility(dealCountdown > 0 ? View.VISIBLE : View.INVISIBLE);
		chipsTexts[0].setText(gameSession.formatChips(PreferenceManager.getChips()));
		chipsTexts[1].setText(gameSession.formatChips(Long.parseLong(userStore.getUserData(botOne.id).get("chips"))));
		chipsTexts[2].setText(gameSession.formatChips(Long.parseLong(userStore.getUserData(botTwo.id).get("chips"))));
		enable(spreadButton, userTurn && canPlay);
		enable(discardButton, userTurn && canPlay);
		enable(knockButton, userTurn && !pendingPick);
		if (canSpread) {
			showHint(R.string.Tap_here_to_SPREAD);
		} else if (canLayOff) {
			showHint(R.string.tap_here);
		} else if (userTurn && hasSixCards) {
			showHint(R.string.Please_throw_one_card_to_pile);
		} else {
			hideHint(this);
		}
	}

	// A control the player cannot use now is dimmed.
	private void enable(View view, boolean enabled) {
		view.setEnabled(enabled);
		view.setAlpha(enabled ? 1f : 0.4f);
	}

	private void showHint(int text) {
		hintView.setText(text);
		hintView.setVisibility(View.VISIBLE);
	}

	static void hideHint(Playing playing) {
		playing.hintView.setVisibility(View.GONE);
	}

	// A word over the table for a moment (Playing$14 hides it).
	private void showBanner(String text) {
		dimmedView.setText(text);
		dimmedView.setVisibility(View.VISIBLE);
		handler.removeCallbacks(bannerHide);
		handler.postDelayed(bannerHide, 1500L);
	}

	// The hit markers are the spreads' selection; a tap on a spread clears them before it lays off.
	void clearSelection() {
		for (int seat = 0; seat < 3; seat++) {
			spreadFromOf(seat).setVisibility(View.INVISIBLE);
			spreadToOf(seat).setVisibility(View.INVISIBLE);
		}
	}

	static boolean canSelect(View from, View to) {
		return from.getVisibility() == View.VISIBLE || to.getVisibility() == View.VISIBLE;
	}

	/**
	 * Lays the selected cards off on the spread of a seat (0 the player's, 1 the left, 2 the
	 * right): sapaw. An emptied hand ends the round.
	 */
	void onCardPicked(int seat) {
		if (!canPlay || bottomSpreadIndex != 0 || isWaiting || fitEnd(tableSpreads.get(seat), selectedCards) == 0) {
			refreshLayout();
			return;
		}
		layOff(0, seat, new ArrayList<>(selectedCards));
		selectedCards.clear();
		addCardToHand(this, 0, false);
		if (userHand.isEmpty()) {
			checkWinState(true, false);
			return;
		}
		refreshLayout();
	}

	private void layOff(int fromSeat, int toSeat, List<String> cards) {
		handOf(fromSeat).removeAll(cards);
		ArrayList<String> spread = tableSpreads.get(toSeat);
		spread.addAll(cards);
		ArrayList<String> sorted = sortSpread(spread);
		spread.clear();
		spread.addAll(sorted);
		SoundManager.playHit();
		showBanner(getString(R.string.Sapaw));
	}

	// The player's own spread: one a seat, and only a set or a run.
	private void spreadSelected() {
		if (!canPlay || bottomSpreadIndex != 0 || isWaiting) return;
		if (!tableSpreads.get(0).isEmpty()) {
			showBanner(getString(R.string.Spread_laid));
			return;
		}
		if (!isSpread(selectedCards)) {
			showBanner(getString(R.string.Not_a_spread));
			return;
		}
		tableSpreads.get(0).addAll(sortSpread(selectedCards));
		userHand.removeAll(selectedCards);
		selectedCards.clear();
		SoundManager.playSpread();
		addCardToHand(this, 0, false);
		if (userHand.isEmpty()) {
			checkWinState(true, false);
			return;
		}
		refreshLayout();
	}

	// While a card flies, the player's taps wait.
	private boolean flying() {
		return movingCard.getVisibility() == View.VISIBLE || drawnCard.getVisibility() == View.VISIBLE;
	}

	private boolean mayDraw() {
		return bottomSpreadIndex == 0 && isGameStarted && !isWaiting && !pendingPick && !flying();
	}

	// The player draws the deck's top card; Playing$20 takes it into the hand when it lands.
	private void drawFromDeck() {
		if (!mayDraw() || bottomSpreadList.isEmpty()) return;
		String card = bottomSpreadList.remove(bottomSpreadList.size() - 1);
		dealCountdown = bottomSpreadList.size();
		showCountdown(this, dealCountdown);
		fly(movingCard, null, DECK_X, SEAT_X[0], SEAT_Y[0], false);
		handler.postDelayed(drawLanded(card), 2 * FLIGHT_MILLIS);
	}

	// The player takes the top discard; Playing$24 lays it out when it lands.
	private void takeDiscard() {
		if (!mayDraw() || discardPile.isEmpty()) return;
		String card = discardPile.remove(discardPile.size() - 1);
		userHand.add(card);
		userCardCount = userHand.size();
		hasSixCards = userHand.size() == 6;
		refreshLayout();
		fly(drawnCard, card, DISCARD_X, SEAT_X[0], SEAT_Y[0], false);
		handler.postDelayed(discardTaken(card), 2 * FLIGHT_MILLIS);
	}

	private void discardSelected() {
		if (!canPlay || bottomSpreadIndex != 0 || isWaiting || flying()) return;
		if (selectedCards.size() != 1) {
			showHint(R.string.Please_throw_one_card_to_pile);
			return;
		}
		isDiscardSkipped = false;
		throwCard(selectedCards.get(0));
	}

	// The player's discard flies to the pile; Playing$29 shows it there and passes the turn.
	private void throwCard(String card) {
		stopTurnTimer();
		canPlay = false;
		userHand.remove(card);
		selectedCards.clear();
		discardPile.add(card);
		discardList.add(card);
		addCardToHand(this, 0, false);
		hideHint(this);
		fly(drawnCard, card, DISCARD_X, SEAT_X[0], SEAT_Y[0], true);
		handler.postDelayed(discardLanded(), 2 * FLIGHT_MILLIS);
	}

	private void knock() {
		if (modeIndex != 0 || !mayDraw()) return;
		knockSeat = 0;
		SoundManager.playKnock1();
		showBanner(getString(R.string.Knock));
		checkWinState(true, true);
	}

	/**
	 * Flies a card between a view's own place (the deck or the discard pile, given by baseX) and a
	 * seat, towards the seat or, with toBase, away from it; card null flies a back.
	 */
	private void fly(ImageView view, String card, int baseX, int seatX, int seatY, boolean toBase) {
		view.setBackgroundResource(card == null ? R.drawable.card_2 : cardDrawable(this, card));
		view.setVisibility(View.VISIBLE);
		view.startAnimation(toBase ? flight(baseX, DECK_Y, seatX, seatY, baseX, DECK_Y) : flight(baseX, DECK_Y, baseX, DECK_Y, seatX, seatY));
	}

	private Animation flight(int baseX, int baseY, int fromX, int fromY, int toX, int toY) {
		TranslateAnimation animation = new TranslateAnimation(gameSession.scaleWidth(fromX - baseX), gameSession.scaleWidth(toX - baseX),
				gameSession.scaleHeight(fromY - baseY), gameSession.scaleHeight(toY - baseY));
		animation.setDuration(FLIGHT_MILLIS);
		return animation;
	}

	/**
	 * Hands the turn to a seat: the player gets the turn timer and the buttons, a bot plays a
	 * moment later (Playing$15).
	 */
	static void spreadCards(Playing playing, int seat) {
		if (playing.isWaiting) return;
		playing.isGameStarted = true;
		playing.bottomSpreadIndex = seat;
		playing.canPlay = false;
		playing.pendingPick = false;
		playing.hasSixCards = false;
		if (seat == 0) {
			playing.userCardCount = playing.userHand.size();
			SoundManager.playUserTurn();
			playing.startTurnTimer();
		} else {
			playing.handler.postDelayed(new Playing$15(playing, seat), 1000L);
		}
		playing.refreshLayout();
	}

	/**
	 * A bot's turn. It knocks with a low hand where the game allows it; else it takes the top
	 * discard when that card makes it a spread or fits one on the table, and draws from the deck
	 * otherwise.
	 */
	static void revealBottom(Playing playing, int seat) {
		if (playing.isWaiting || playing.bottomSpreadIndex != seat) return;
		ArrayList<String> hand = playing.handOf(seat);
		if (playing.modeIndex == 0 && handTotal(hand) <= BOT_KNOCK_TOTAL) {
			playing.knockSeat = seat;
			SoundManager.playKnock1();
			playing.showBanner(playing.getString(R.string.Knock));
			playing.checkWinState(true, true);
			return;
		}
		String top = playing.discardPile.isEmpty() ? null : playing.discardPile.get(playing.discardPile.size() - 1);
		ArrayList<String> withTop = new ArrayList<>(hand);
		if (top != null) withTop.add(top);
		if (top != null && ((playing.tableSpreads.get(seat).isEmpty() && findSpread(withTop).contains(top))
				|| playing.fitSeat(Collections.singletonList(top)) >= 0)) {
			hand.add(playing.discardPile.remove(playing.discardPile.size() - 1));
			playing.fly(playing.drawnCard, top, DISCARD_X, SEAT_X[seat], SEAT_Y[seat], false);
		} else {
			hand.add(playing.bottomSpreadList.remove(playing.bottomSpreadList.size() - 1));
			playing.dealCountdown = playing.bottomSpreadList.size();
			showCountdown(playing, playing.dealCountdown);
			playing.fly(playing.movingCard, null, DECK_X, SEAT_X[seat], SEAT_Y[seat], false);
		}
		playing.refreshLayout();
		playing.handler.postDelayed(() -> playing.playBotHand(seat), 3 * FLIGHT_MILLIS);
	}

	/**
	 * The rest of a bot's turn: it lays down the largest spread it holds (if it has none yet),
	 * lays off every card that fits a spread, and throws its highest card.
	 */
	private void playBotHand(int seat) {
		if (isWaiting) return;
		movingCard.clearAnimation();
		movingCard.setVisibility(View.GONE);
		drawnCard.clearAnimation();
		drawnCard.setVisibility(View.GONE);
		ArrayList<String> hand = handOf(seat);
		if (tableSpreads.get(seat).isEmpty()) {
			List<String> spread = findSpread(hand);
			if (!spread.isEmpty()) {
				hand.removeAll(spread);
				tableSpreads.get(seat).addAll(sortSpread(spread));
				SoundManager.playSpread();
				showBanner(getString(R.string.Spread));
			}
		}
		for (int i = 0; i < hand.size(); i++) {
			List<String> card = new ArrayList<>(hand.subList(i, i + 1));
			int target = fitSeat(card);
			if (target >= 0) {
				layOff(seat, target, card);
				i = -1;
			}
		}
		refreshLayout();
		if (hand.isEmpty()) {
			checkWinState(true, false);
			return;
		}
		String card = highest(hand);
		hand.remove(card);
		fly(drawnCard, card, DISCARD_X, SEAT_X[seat], SEAT_Y[seat], true);
		handler.postDelayed(() -> endBotTurn(seat, card), 2 * FLIGHT_MILLIS);
	}

	private void endBotTurn(int seat, String card) {
		if (isWaiting) return;
		drawnCard.clearAnimation();
		drawnCard.setVisibility(View.GONE);
		discardPile.add(card);
		refreshLayout();
		if (!bottomSpreadList.isEmpty() && !handOf(seat).isEmpty()) {
			spreadCards(this, (seat + 1) % 3);
		} else {
			checkWinState(true, false);
		}
	}

	private void startTurnTimer() {
		turnSecondsLeft = TURN_SECONDS;
		turnTimerText.setText(String.valueOf(turnSecondsLeft));
		turnTimerText.setVisibility(View.VISIBLE);
		handler.removeCallbacks(turnTick);
		handler.postDelayed(turnTick, 1000L);
	}

	private void stopTurnTimer() {
		handler.removeCallbacks(turnTick);
		turnTimerText.setVisibility(View.INVISIBLE);
	}

	// One second of the player's turn. When it runs out the game draws for the player, if the
	// player has not drawn, and throws the player's highest card.
	private void tickTurn() {
		turnSecondsLeft--;
		turnTimerText.setText(String.valueOf(Math.max(turnSecondsLeft, 0)));
		if (turnSecondsLeft > 0 || flying()) {
			handler.postDelayed(turnTick, 1000L);
			return;
		}
		SoundManager.playTimeout();
		if (!pendingPick) {
			pendingPick = true;
			canPlay = true;
			userHand.add(bottomSpreadList.remove(bottomSpreadList.size() - 1));
			dealCountdown = bottomSpreadList.size();
			showCountdown(this, dealCountdown);
		}
		isDiscardSkipped = true;
		throwCard(highest(userHand));
	}

	/**
	 * Ends the round. Without afterPlay it is the dealt totals: each seat holding 11, 49 or 50
	 * wins. Otherwise a seat that emptied its hand wins (it tonks out, and the losers pay double),
	 * else the lowest total wins; with knocked, the knocker wins only with the lowest total alone
	 * and else pays a bet more. The losers' chips go to the winners in equal shares, saved in the
	 * preferences and the store, and the chips fly to the winner before Winner opens.
	 */
	void checkWinState(boolean afterPlay, boolean knocked) {
		if (isWaiting) return;
		isWaiting = true;
		isGameOver = true;
		isGameStarted = false;
		canPlay = false;
		stopTurnTimer();
		selectedCards.clear();
		addCardToHand(this, 0, false);
		int[] totals = new int[3];
		boolean[] won = new boolean[3];
		boolean tonkOut = false;
		for (int seat = 0; seat < 3; seat++) {
			totals[seat] = handTotal(handOf(seat));
			if (!afterPlay) {
				won[seat] = totals[seat] == 49 || totals[seat] == 50 || totals[seat] == 11;
			} else if (handOf(seat).isEmpty()) {
				won[seat] = true;
				tonkOut = true;
			}
		}
		if (afterPlay && !tonkOut) {
			int lowest = Math.min(totals[0], Math.min(totals[1], totals[2]));
			int lowestCount = 0;
			for (int seat = 0; seat < 3; seat++) {
				won[seat] = totals[seat] == lowest;
				lowestCount += won[seat] ? 1 : 0;
			}
			if (knocked && lowestCount > 1) {
				won[knockSeat] = false;
			}
		}
		long stake = tonkOut ? 2 * currentBet : currentBet;
		long penalty = knocked && !won[knockSeat] ? currentBet : 0;
		long[] change = new long[3];
		long pot = 0;
		int winners = 0;
		for (int seat = 0; seat < 3; seat++) {
			if (won[seat]) {
				winners++;
			} else {
				change[seat] = -stake - (knocked && seat == knockSeat ? penalty : 0);
				pot -= change[seat];
			}
		}
		long share = winners > 0 ? pot / winners : 0;
		int firstWinner = 0;
		for (int seat = 2; seat >= 0; seat--) {
			if (won[seat]) {
				change[seat] = share;
				firstWinner = seat;
			}
		}
		payoutMultiplier = currentBet > 0 ? (double) share / currentBet : 0;
		long chips = PreferenceManager.getChips() + change[0];
		PreferenceManager.setChips(chips);
		gameSession.deadline = chips;
		userStore.updateChips(PreferenceManager.getStoredUserId(), change[0], true);
		userStore.updateChips(botOne.id, change[1], true);
		userStore.updateChips(botTwo.id, change[2], true);
		if (won[0]) {
			PreferenceManager.setWinCount(PreferenceManager.getWinCount() + 1);
		}
		results = new JSONArray();
		try {
			for (int seat = 0; seat < 3; seat++) {
				JSONObject player = new JSONObject();
				player.put(PrefKeys.pointsKey, totals[seat]);
				player.put(PrefKeys.cardsKey, new JSONArray(handOf(seat)));
				player.put(PrefKeys.siKey, seat);
				player.put(PrefKeys.unKey, nameOf(seat));
				player.put(PrefKeys.ppKey, seat == 1 ? botOne.imageRes : seat == 2 ? botTwo.imageRes : PreferenceManager.getProfilePic());
				player.put(PrefKeys.rwKey, share);
				player.put(PrefKeys.wKey, won[seat]);
				if (knocked && seat == knockSeat) {
					player.put("knocker", true);
					if (penalty > 0) player.put(PrefKeys.penaltyKey, penalty);
				}
				if (won[seat] && !afterPlay) player.put("autoWin", 1);
				if (won[seat] && tonkOut) player.put("tonkingOUT", 1);
				results.put(player);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bottomSpreadIndex = firstWinner;
		refreshLayout();
		if (tonkOut || !afterPlay) {
			SoundManager.playTonk();
		} else if (won[0]) {
			SoundManager.playWinner();
		}
		showBanner(getString(R.string.wins, nameOf(firstWinner)));
		for (int i = 0; i < spreadAnimViews.length; i++) {
			Animation animation = flight(POT_X, POT_Y, POT_X, POT_Y, SEAT_X[firstWinner], SEAT_Y[firstWinner]);
			animation.setDuration(500L);
			animation.setStartOffset(80L * i);
			animation.setAnimationListener(new Playing$44(this, i));
			spreadAnimViews[i].setVisibility(View.VISIBLE);
			spreadAnimViews[i].startAnimation(animation);
		}
	}

	/**
	 * The pot counts up to what each winner takes as the chips land (Playing$54 shows each step).
	 */
	static void onSpreadAnimated(Playing playing, int amount) {
		ValueAnimator counter = ValueAnimator.ofInt(0, amount);
		counter.setDuration(800L);
		counter.addUpdateListener(new Playing$54(playing));
		counter.start();
	}

	/**
	 * Opens Winner with the round's results. Winner asks for a rating itself, so the table never
	 * sets "RateUs", whose prompt closes Winner without a next game.
	 */
	void prepareNextTurn() {
		if (isFinishing()) return;
		Intent intent = new Intent(this, Winner.class);
		intent.putExtra(PrefKeys.dataKey, results.toString());
		intent.putExtra("isKnock", knockSeat >= 0);
		intent.putExtra("RateUs", false);
		startActivity(intent);
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
	}

	private void showExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) return;
		exitDialog = new Dialog(this, R.style.Theme_Transparent);
		exitDialog.setContentView(R.layout.alert);
		TextView title = (TextView) exitDialog.findViewById(R.id.dialog_title);
		TextView message = (TextView) exitDialog.findViewById(R.id.dialog_message);
		TextView yesButton = (TextView) exitDialog.findViewById(R.id.dialog_btn1);
		TextView noButton = (TextView) exitDialog.findViewById(R.id.dialog_btn2);
		exitDialog.findViewById(R.id.btn_close).setVisibility(View.GONE);
		title.setTypeface(GameSession.typeface);
		message.setTypeface(GameSession.typeface);
		yesButton.setTypeface(GameSession.typeface);
		noButton.setTypeface(GameSession.typeface);
		title.setText(R.string.Exit);
		message.setText(R.string.Leave_the_table);
		yesButton.setText(R.string.Yes);
		noButton.setText(R.string.No);
		for (TextView button : new TextView[]{yesButton, noButton}) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
			params.width = gameSession.scaleWidth(200);
			params.height = gameSession.scaleHeight(65);
		}
		((LinearLayout.LayoutParams) noButton.getLayoutParams()).leftMargin = gameSession.scaleWidth(30);
		yesButton.setOnClickListener(new Playing$51(this, yesButton));
		noButton.setOnClickListener(view -> exitDialog.dismiss());
		GameSession.showFullScreenDialog(exitDialog, this);
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < userCardViews.length; i++) {
			if (view == userCardViews[i]) {
				selectCard(i);
				return;
			}
		}
		if (view == deckView) {
			drawFromDeck();
		} else if (view == topDiscard) {
			takeDiscard();
		} else if (view == spreadButton) {
			spreadSelected();
		} else if (view == discardButton) {
			discardSelected();
		} else if (view == knockButton) {
			knock();
		} else if (view == backButton) {
			SoundManager.playButtonClick();
			showExitDialog();
		} else {
			// An avatar: Playing$11 opens that player's profile.
			for (int seat = 0; seat < 3; seat++) {
				if (view == avatars[seat]) {
					Message message = new Message();
					message.what = 1004;
					message.obj = seat == 1 ? botOne.id : seat == 2 ? botTwo.id : PreferenceManager.getStoredUserId();
					handler.sendMessage(message);
				}
			}
		}
	}

	// A tap on a card of the player's hand selects it or puts it back.
	private void selectCard(int index) {
		if (bottomSpreadIndex != 0 || !isGameStarted || isWaiting || index >= userHand.size()) return;
		String card = userHand.get(index);
		if (!selectedCards.remove(card)) {
			selectedCards.add(card);
		}
		addCardToHand(this, index, false);
		refreshLayout();
	}

	private void place(View view, int x, int y, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSession.scaleWidth(width), gameSession.scaleHeight(height), Gravity.LEFT | Gravity.TOP);
		params.leftMargin = gameSession.scaleWidth(x);
		params.topMargin = gameSession.scaleHeight(y);
		view.setLayoutParams(params);
	}

	private ImageView addCard(LinearLayout row, int width, int height, int background) {
		ImageView view = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gameSession.scaleWidth(width), gameSession.scaleHeight(height));
		params.rightMargin = gameSession.scaleWidth(3);
		view.setLayoutParams(params);
		view.setBackgroundResource(background);
		row.addView(view);
		return view;
	}

	private void text(TextView view, int size) {
		view.setTypeface(GameSession.typeface);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSession.scaleWidth(size));
	}

	private void initViews() {
		FrameLayout root = (FrameLayout) findViewById(R.id.table_root);
		backButton = (Button) findViewById(R.id.back_btn);
		potButton = (Button) findViewById(R.id.pot_btn);
		deckView = (ImageView) findViewById(R.id.deck);
		deckCountText = (TextView) findViewById(R.id.deck_count);
		topDiscard = (ImageView) findViewById(R.id.top_discard);
		drawnCard = (ImageView) findViewById(R.id.drawn_card);
		movingCard = (ImageView) findViewById(R.id.moving_card);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		hintView = (TextView) findViewById(R.id.hint_text);
		dimmedView = (TextView) findViewById(R.id.banner_text);
		turnTimerText = (TextView) findViewById(R.id.turn_timer);
		spreadButton = (Button) findViewById(R.id.spread_btn);
		discardButton = (Button) findViewById(R.id.discard_btn);
		knockButton = (Button) findViewById(R.id.knock_btn);
		leftSpreadView = (LinearLayout) findViewById(R.id.left_hand);
		rightSpreadView = (LinearLayout) findViewById(R.id.right_hand);
		avatars[0] = (ImageView) findViewById(R.id.bottom_avatar);
		avatars[1] = (ImageView) findViewById(R.id.left_avatar);
		avatars[2] = (ImageView) findViewById(R.id.right_avatar);
		nameTexts[0] = (TextView) findViewById(R.id.bottom_name);
		nameTexts[1] = (TextView) findViewById(R.id.left_name);
		nameTexts[2] = (TextView) findViewById(R.id.right_name);
		chipsTexts[0] = (TextView) findViewById(R.id.bottom_chips);
		chipsTexts[1] = (TextView) findViewById(R.id.left_chips);
		chipsTexts[2] = (TextView) findViewById(R.id.right_chips);

		place(backButton, 10, 10, 110, 50);
		place(potButton, 540, 10, 200, 56);
		place(deckView, DECK_X, DECK_Y, 72, 100);
		place(deckCountText, DECK_X, DECK_Y + 104, 72, 30);
		place(topDiscard, DISCARD_X, DECK_Y, 72, 100);
		place(drawnCard, DISCARD_X, DECK_Y, 72, 100);
		place(movingCard, DECK_X, DECK_Y, 72, 100);
		place(countdownText, 340, 380, 600, 50);
		place(hintView, 340, 500, 600, 36);
		place(dimmedView, 440, 130, 400, 70);
		place(turnTimerText, 40, 556, 90, 40);
		place(spreadButton, 1000, 560, 130, 50);
		place(discardButton, 1000, 630, 130, 50);
		place(knockButton, 1140, 560, 130, 50);
		place(avatars[0], 40, 600, 90, 90);
		place(nameTexts[0], 140, 606, 230, 34);
		place(chipsTexts[0], 140, 642, 230, 34);
		place(avatars[1], 20, 80, 90, 90);
		place(nameTexts[1], 20, 172, 240, 34);
		place(chipsTexts[1], 20, 204, 240, 32);
		place(avatars[2], 1170, 80, 90, 90);
		place(nameTexts[2], 1020, 172, 240, 34);
		place(chipsTexts[2], 1020, 204, 240, 32);
		place(leftSpreadView, 120, 90, 240, 50);
		place(rightSpreadView, 920, 90, 240, 50);
		for (int i = 0; i < leftHandViews.length; i++) {
			leftHandViews[i] = addCard(leftSpreadView, 36, 50, R.drawable.card_2);
			rightHandViews[i] = addCard(rightSpreadView, 36, 50, R.drawable.card_2);
			leftHandViews[i].setVisibility(View.INVISIBLE);
			rightHandViews[i].setVisibility(View.INVISIBLE);
		}
		// The player's cards go under the texts and the flying cards.
		for (int i = 0; i < userCardViews.length; i++) {
			userCardViews[i] = new ImageView(this);
			root.addView(userCardViews[i], root.indexOfChild(hintView));
			place(userCardViews[i], 380 + 95 * i, 560, 90, 125);
			userCardViews[i].setVisibility(View.GONE);
			userCardViews[i].setOnClickListener(this);
		}
		LinearLayout[] rows = {(LinearLayout) findViewById(R.id.bottom_spread), (LinearLayout) findViewById(R.id.left_spread),
				(LinearLayout) findViewById(R.id.right_spread)};
		int[][] rowPlaces = {{400, 440}, {20, 290}, {760, 290}};
		ImageView[][] markers = new ImageView[3][2];
		for (int seat = 0; seat < 3; seat++) {
			place(rows[seat], rowPlaces[seat][0], rowPlaces[seat][1], 510, 50);
			markers[seat][0] = addCard(rows[seat], 20, 50, R.drawable.hit_marker);
			ImageView[] cards = spreadCardsOf(seat);
			for (int i = 0; i < cards.length; i++) {
				cards[i] = addCard(rows[seat], 32, 46, R.drawable.blankcard);
				cards[i].setVisibility(View.GONE);
				cards[i].setOnClickListener(seat == 1 ? new Playing$34(this, i) : seat == 2 ? new Playing$43(this, i) : new Playing$50(this, i));
			}
			markers[seat][1] = addCard(rows[seat], 20, 50, R.drawable.hit_marker);
		}
		bottomSpreadFrom = markers[0][0];
		bottomSpreadTo = markers[0][1];
		leftSpreadFrom = markers[1][0];
		leftSpreadTo = markers[1][1];
		rightSpreadFrom = markers[2][0];
		rightSpreadTo = markers[2][1];
		for (int i = 0; i < spreadAnimViews.length; i++) {
			spreadAnimViews[i] = new ImageView(this);
			spreadAnimViews[i].setBackgroundResource(R.drawable.coin_icon);
			root.addView(spreadAnimViews[i]);
			place(spreadAnimViews[i], POT_X, POT_Y, 48, 48);
			spreadAnimViews[i].setVisibility(View.GONE);
		}

		text(backButton, 24);
		text(potButton, 28);
		text(deckCountText, 24);
		text(countdownText, 34);
		text(hintView, 28);
		text(dimmedView, 40);
		text(turnTimerText, 30);
		text(spreadButton, 24);
		text(discardButton, 24);
		text(knockButton, 24);
		for (int seat = 0; seat < 3; seat++) {
			text(nameTexts[seat], 24);
			text(chipsTexts[seat], 22);
			nameTexts[seat].setText(nameOf(seat));
			avatars[seat].setOnClickListener(this);
		}
		avatars[0].setImageResource(PreferenceManager.getProfilePic());
		avatars[1].setImageResource(botOne.imageRes);
		avatars[2].setImageResource(botTwo.imageRes);
		// No knock in the game of type 1.
		knockButton.setVisibility(modeIndex == 0 ? View.VISIBLE : View.GONE);
		for (View view : new View[]{backButton, deckView, topDiscard, spreadButton, discardButton, knockButton}) {
			view.setOnClickListener(this);
		}

		leftSpreadAnim = flight(DECK_X, DECK_Y, DECK_X, DECK_Y, SEAT_X[1], SEAT_Y[1]);
		leftSpreadAnim.setAnimationListener(new Playing$2(this));
		rightSpreadAnim = flight(DECK_X, DECK_Y, DECK_X, DECK_Y, SEAT_X[2], SEAT_Y[2]);
		rightSpreadAnim.setAnimationListener(new Playing$56(this));
		bottomSpreadAnim = flight(DECK_X, DECK_Y, DECK_X, DECK_Y, SEAT_X[0], SEAT_Y[0]);
		bottomSpreadAnim.setAnimationListener(new CardAnimationListener(this));
		dealAnim = AnimationUtils.loadAnimation(this, R.anim.flip2);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
	}

	// Two bots of the store's roster take the other seats.
	private PlayerInfo pickBot(HashMap<String, String> row) {
		PlayerInfo bot = new PlayerInfo();
		bot.id = row.get("_id");
		bot.userName = row.get("name");
		bot.imageRes = getResources().getIdentifier("u" + row.get("image"), "drawable", getPackageName());
		return bot;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing3);
		gameSession.screenWidth = PreferenceManager.getWidthM();
		gameSession.screenHeight = PreferenceManager.getHeightM();
		soundManager = SoundManager.getInstance(getApplicationContext());
		userStore = new CardDataSource(this);
		handler = new Handler(Looper.getMainLooper(), new Playing$11(this));
		messageHandler = handler;
		modeIndex = getIntent().getIntExtra("Type", 0);
		currentBet = gameSession.lastUpdate;
		for (int seat = 0; seat < 3; seat++) {
			tableSpreads.add(new ArrayList<>());
		}
		ArrayList<HashMap<String, String>> bots = userStore.getBots();
		Collections.shuffle(bots, random);
		botOne = pickBot(bots.get(0));
		botTwo = pickBot(bots.get(1));
		initViews();
		showCountdown(this, dealCountdown);
		new Playing$55(this).run();
		refreshLayout();
		// The first game starts after a short countdown (Playing$33).
		countdownText.setText(getResources().getString(R.string.NewGamestartsin) + countdownSeconds + getResources().getString(R.string.seconds));
		countdownTimer = new Timer();
		countdownTimer.schedule(new Playing$33(this), 1000L, 1000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		// A deal flight that landed while the screen was paused stopped the deal; it flies again.
		if (isDealing && movingCard.getAnimation() != null && movingCard.getAnimation().hasEnded()) {
			movingCard.startAnimation(movingCard.getAnimation());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		handler.removeCallbacksAndMessages(null);
		if (messageHandler == handler) {
			messageHandler = null;
		}
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}
}
