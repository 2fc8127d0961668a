package com.free.games.tongits;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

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
	 * Winner and the avatars talk to the table through this handler; PlayingHandlerCallback is its callback.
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

	// The deal: one card flies at a time, to the left seat (PlayingLeftDealListener), the right seat (PlayingRightDealListener)
	// and the player (CardAnimationListener), until cardsMoved reaches cardsTotal.
	ImageView movingCard;
	int cardsMoved, cardsTotal;
	int leftCardsDealt, rightCardsDealt, userCardsDealt;
	// The seats the three deal legs hand to showLandedCard: left, right and the player's.
	int leftDealSeat = 1, rightDealSeat = 2, userDealSeat = 0;
	// The cards left in the deck, shown beside it.
	int deckCount = 52;
	// Set while the screen is paused: a deal flight that lands then stops the deal until onResume.
	boolean isPaused;
	boolean hasLeft, hasRight, hasBottom;
	LinearLayout leftHandRow, rightHandRow;
	Animation leftDealFlight, rightDealFlight, userDealFlight, dealAnim;
	ImageView[] userCardViews = new ImageView[HAND_SIZE + 1];
	ImageView[] leftHandViews = new ImageView[HAND_SIZE + 1];
	ImageView[] rightHandViews = new ImageView[HAND_SIZE + 1];

	// The hands of the player and of the left and right bots, the deck, and the discard pile,
	// whose last card is the top one.
	ArrayList<String> userHand = new ArrayList<>();
	ArrayList<String> leftHand = new ArrayList<>();
	ArrayList<String> rightHand = new ArrayList<>();
	ArrayList<String> deckCards = new ArrayList<>();
	ArrayList<String> discardPile = new ArrayList<>();
	// The seat whose turn it is; at a round's start, the last round's winner.
	int turnSeat;
	// The cards the player discarded this round; discardTimedOut is set when the turn timer
	// threw the card for the player.
	ArrayList<String> discardList = new ArrayList<>();
	boolean discardTimedOut;
	// The player's card count, taken as a turn starts and after a draw.
	int userCardCount;
	// canPlay: the player has drawn and may spread, lay off and discard; hasDrawn: the player
	// has drawn this turn; hasSixCards: the draw filled the hand to six.
	boolean canPlay, hasDrawn, hasSixCards, isGameOver, isDealing, isWaiting;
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
	TextView hintView, bannerView;
	final Runnable bannerHide = new PlayingHideBannerTask(this);

	long currentBet;
	// Bets the next game can drop to when the chips run low: betLevelsOne, the boots of the table
	// list, for a table chosen there (game type 1), and betLevelsTwo, the bets of the play-now
	// buttons, otherwise (the game against one bot steps down the same levels). A game needs
	// betDivisor times its bet.
	static long[] betLevelsOne = {500, 1000, 5000, 10000, 50000, 100000};
	static long[] betLevelsTwo = {500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000, 9500, 12000, 14500, 15000, 20000, 25000, 30000,
			40000, 50000, 60000, 70000, 75000, 100000};
	long betDivisor = 2;
	// 0 is the game with knocking, 1 the one without.
	int modeIndex;
	// What each winner takes, in bets.
	double payoutMultiplier;
	ImageView[] potChips = new ImageView[5];
	Button potButton;
	JSONArray results;

	int countdownSeconds = 3, countdownValue;
	Timer countdownTimer;
	TextView countdownText;
	boolean newGameReady, isGameStarted;
	Dialog exitDialog;
	Animation buttonClickAnim;
	TurnTimer turnTimer;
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
	static int cardDrawable(Context context, String card) {
		return context.getResources().getIdentifier(card.replace("-", ""), "drawable", context.getPackageName());
	}

	// A selected card shows card_select_<suit>_<value>.
	static int selectedDrawable(Context context, String card) {
		return context.getResources().getIdentifier("card_select_" + cardSuit(card) + "_" + cardValue(card), "drawable", context.getPackageName());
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
	static int fitSeat(List<? extends List<String>> spreads, List<String> cards) {
		for (int seat = 0; seat < spreads.size(); seat++) {
			if (fitEnd(spreads.get(seat), cards) > 0) return seat;
		}
		return -1;
	}

	ArrayList<String> handOf(int seat) {
		return seat == 1 ? leftHand : seat == 2 ? rightHand : userHand;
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

	static String highest(List<String> cards) {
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
	void stopDeal() {
		movingCard.clearAnimation();
		movingCard.setVisibility(View.GONE);
	}

	/**
	 * Shows the card a deal flight has just landed: card number step (from 1) of the seat, face
	 * down.
	 */
	static void showLandedCard(Playing playing, int seat, int step) {
		ImageView[] views = seat == 1 ? playing.leftHandViews : seat == 2 ? playing.rightHandViews : playing.userCardViews;
		if (step >= 1 && step <= views.length) {
			views[step - 1].setBackgroundResource(R.drawable.card_2);
			views[step - 1].setVisibility(View.VISIBLE);
		}
	}

	static void showDeckCount(Playing playing, int count) {
		playing.deckCountText.setText(String.valueOf(count));
	}

	/**
	 * Shows the left seat's hand: face down while the round is played, face up once it is over.
	 * The deal legs call it when the deal is done.
	 */
	void showLeftHand() {
		showHand(leftHandViews, leftHand, isWaiting);
	}

	void showRightHand() {
		showHand(rightHandViews, rightHand, isWaiting);
	}

	// A bot's hand, face up or down.
	static void showHand(ImageView[] views, List<String> hand, boolean faceUp) {
		for (int i = 0; i < views.length; i++) {
			if (i < hand.size()) {
				views[i].setBackgroundResource(faceUp ? cardDrawable(views[i].getContext(), hand.get(i)) : R.drawable.card_2);
				views[i].setVisibility(View.VISIBLE);
			} else {
				views[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sets the bet, shows the pot of three bets (PlayingShowPotTask) and deals the next game.
	 */
	static void dealNextGame(Playing playing, long bet) {
		playing.currentBet = bet;
		playing.runOnUiThread(new PlayingShowPotTask(playing));
		playing.startDeal();
	}

	// The 52 cards, in order.
	static void fillDeck(List<String> deck) {
		for (String suit : SUITS) {
			for (int value = 1; value <= 13; value++) {
				deck.add(suit + "-" + value);
			}
		}
	}

	// From the top of the shuffled deck (its end) each hand in turn gets a card, HAND_SIZE rounds.
	static void deal(List<String> deck, List<? extends List<String>> hands) {
		for (int i = 0; i < HAND_SIZE; i++) {
			for (List<String> hand : hands) {
				hand.add(deck.remove(deck.size() - 1));
			}
		}
	}

	private void startDeal() {
		resetBoard(this);
		// A result screen still open closes as the next game is dealt (Winner's 1005).
		if (Winner.messageHandler != null) {
			Winner.messageHandler.sendEmptyMessage(1005);
		}
		isDealing = true;
		isWaiting = false;
		fillDeck(deckCards);
		shuffleDeck();
		// Dealt as the flights go: left, right, then the player, five rounds.
		deal(deckCards, Arrays.asList(leftHand, rightHand, userHand));
		cardsMoved = 0;
		cardsTotal = 3 * HAND_SIZE;
		leftCardsDealt = 0;
		rightCardsDealt = 0;
		userCardsDealt = 0;
		hasLeft = true;
		hasRight = true;
		hasBottom = true;
		refreshLayout();
		movingCard.setBackgroundResource(R.drawable.card_2);
		movingCard.setVisibility(View.VISIBLE);
		movingCard.startAnimation(leftDealFlight);
	}

	// The deck is shuffled for each deal, and each step is finished by a helper once its cards
	// land: the hand turned over after the deal, the dealt totals checked, a draw, a taken discard
	// and a discard. The tutorial (Howtoplay) stacks the deck and gives its own helpers.
	void shuffleDeck() {
		Collections.shuffle(deckCards, random);
	}

	Animation.AnimationListener handTurnedOver() {
		return new PlayingHandRevealListener(this);
	}

	Runnable dealtTotalsCheck() {
		return new PlayingDealtTotalsTask(this);
	}

	Runnable drawLanded(String card) {
		return new PlayingDrawTask(this, card);
	}

	Runnable discardTaken(String card) {
		return new PlayingTakeDiscardTask(this, card);
	}

	Runnable discardLanded() {
		return new PlayingDiscardLandedTask(this);
	}

	/**
	 * Ends the deal: the player's hand is sorted and turned face up (PlayingHandRevealListener), and the dealt
	 * totals are checked a moment later (PlayingDealtTotalsTask).
	 */
	static void finishDeal(Playing playing) {
		playing.isDealing = false;
		playing.deckCount = playing.deckCards.size();
		showDeckCount(playing, playing.deckCount);
		sortCards(playing.userHand);
		turnOver(playing.userCardViews, playing.userHand.size(), playing.handTurnedOver());
		playing.handler.postDelayed(playing.dealtTotalsCheck(), 1000L);
	}

	// The player's cards turn over to show their faces, then tell the listener.
	static void turnOver(ImageView[] views, int count, Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(views[0].getContext(), R.anim.flip1);
		animation.setAnimationListener(listener);
		for (int i = 0; i < count; i++) {
			views[i].startAnimation(animation);
		}
	}

	/**
	 * Clears the table for the next game: hands, deck, spreads, selection and the round's flags.
	 */
	static void resetBoard(Playing playing) {
		playing.handler.removeCallbacksAndMessages(null);
		// A deal cuts the countdown to it short (Winner's Continue).
		if (playing.countdownTimer != null) {
			playing.countdownTimer.cancel();
			playing.countdownTimer = null;
			playing.countdownText.setVisibility(View.GONE);
		}
		playing.turnTimerText.setVisibility(View.INVISIBLE);
		playing.userHand.clear();
		playing.leftHand.clear();
		playing.rightHand.clear();
		playing.deckCards.clear();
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
		playing.hasDrawn = false;
		playing.hasSixCards = false;
		playing.discardTimedOut = false;
		playing.movingCard.clearAnimation();
		playing.movingCard.setVisibility(View.GONE);
		playing.drawnCard.clearAnimation();
		playing.drawnCard.setVisibility(View.GONE);
		playing.leftHandRow.setVisibility(View.INVISIBLE);
		playing.rightHandRow.setVisibility(View.INVISIBLE);
		layOutUserHand(playing, 0, false);
		hideHint(playing);
		playing.refreshLayout();
	}

	/**
	 * Lays the player's hand out, a selected card raised and in its selected face; with animate
	 * the card at index bounces in. A card still holding a finished animation (the cards share
	 * the turning-over ones) drops it, so it shows as laid out.
	 */
	static void layOutUserHand(Playing playing, int index, boolean animate) {
		layOutHand(playing.userCardViews, playing.userHand, playing.selectedCards, index, animate);
	}

	static void layOutHand(ImageView[] views, List<String> hand, List<String> selectedCards, int index, boolean animate) {
		for (int i = 0; i < views.length; i++) {
			ImageView view = views[i];
			if (view.getAnimation() != null && view.getAnimation().hasEnded()) {
				view.clearAnimation();
			}
			if (i < hand.size()) {
				String card = hand.get(i);
				boolean selected = selectedCards.contains(card);
				view.setBackgroundResource(selected ? selectedDrawable(view.getContext(), card) : cardDrawable(view.getContext(), card));
				view.setTranslationY(selected ? -GameSession.getInstance().scaleHeight(20) : 0);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		if (animate && index >= 0 && index < hand.size()) {
			views[index].startAnimation(AnimationUtils.loadAnimation(views[index].getContext(), R.anim.scalebounce));
		}
	}

	/**
	 * Redraws the table from the game's state: the bots' hands, the spreads and their hit markers,
	 * the discard pile, the deck, the chips, whose turn it is, the buttons and the hint. The
	 * player's hand is laid out by layOutUserHand.
	 */
	void refreshLayout() {
		if (!isDealing) {
			showLeftHand();
			showRightHand();
		}
		boolean userTurn = turnSeat == 0 && isGameStarted && !isWaiting;
		boolean canLayOff = false;
		for (int seat = 0; seat < 3; seat++) {
			canLayOff |= showSpread(tableSpreads.get(seat), spreadCardsOf(seat), spreadFromOf(seat), spreadToOf(seat), selectedCards, userTurn && canPlay);
			nameTexts[seat].setTextColor(isGameStarted && turnSeat == seat ? Color.YELLOW : Color.WHITE);
		}
		boolean canSpread = userTurn && canPlay && tableSpreads.get(0).isEmpty() && isSpread(selectedCards);
		showTop(topDiscard, discardPile);
		deckView.setVisibility(deckCount > 0 ? View.VISIBLE : View.INVISIBLE);
		chipsTexts[0].setText(gameSession.formatChips(PreferenceManager.getChips()));
		chipsTexts[1].setText(gameSession.formatChips(Long.parseLong(userStore.getUserData(botOne.id).get("chips"))));
		chipsTexts[2].setText(gameSession.formatChips(Long.parseLong(userStore.getUserData(botTwo.id).get("chips"))));
		enable(spreadButton, userTurn && canPlay);
		enable(discardButton, userTurn && canPlay);
		enable(knockButton, userTurn && !hasDrawn);
		int hint = hintFor(canSpread, canLayOff, userTurn && hasSixCards);
		if (hint != 0) {
			showHint(hint);
		} else {
			hideHint(this);
		}
	}

	/**
	 * Shows a spread on the table and its hit markers for the selected cards: before it when they
	 * go before its low end, after it when they go after it (or join a set). True when they fit.
	 */
	static boolean showSpread(List<String> spread, ImageView[] views, View before, View after, List<String> selectedCards, boolean mayLayOff) {
		for (int i = 0; i < views.length; i++) {
			if (i < spread.size()) {
				views[i].setBackgroundResource(cardDrawable(views[i].getContext(), spread.get(i)));
				views[i].setVisibility(View.VISIBLE);
			} else {
				views[i].setVisibility(View.GONE);
			}
		}
		int end = mayLayOff ? fitEnd(spread, selectedCards) : 0;
		before.setVisibility(end == 1 ? View.VISIBLE : View.INVISIBLE);
		after.setVisibility(end == 2 ? View.VISIBLE : View.INVISIBLE);
		return end > 0;
	}

	// The discard pile shows its top card, the last of the list.
	static void showTop(ImageView view, List<String> pile) {
		if (pile.isEmpty()) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setBackgroundResource(cardDrawable(view.getContext(), pile.get(pile.size() - 1)));
			view.setVisibility(View.VISIBLE);
		}
	}

	// What the hint tells the player in turn, or 0 for none.
	static int hintFor(boolean canSpread, boolean canLayOff, boolean mustThrow) {
		return canSpread ? R.string.Tap_here_to_SPREAD : canLayOff ? R.string.tap_here : mustThrow ? R.string.Please_throw_one_card_to_pile : 0;
	}

	// A control the player cannot use now is dimmed.
	static void enable(View view, boolean enabled) {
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

	// A word over the table for a moment (PlayingHideBannerTask hides it).
	private void showBanner(String text) {
		showBanner(bannerView, text, handler, bannerHide);
	}

	static void showBanner(TextView banner, String text, Handler handler, Runnable hide) {
		banner.setText(text);
		banner.setVisibility(View.VISIBLE);
		handler.removeCallbacks(hide);
		handler.postDelayed(hide, 1500L);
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
	void layOffSelected(int seat) {
		if (!canPlay || turnSeat != 0 || isWaiting || fitEnd(tableSpreads.get(seat), selectedCards) == 0) {
			refreshLayout();
			return;
		}
		layOff(0, seat, new ArrayList<>(selectedCards));
		selectedCards.clear();
		layOutUserHand(this, 0, false);
		if (userHand.isEmpty()) {
			endRound(true, false);
			return;
		}
		refreshLayout();
	}

	private void layOff(int fromSeat, int toSeat, List<String> cards) {
		addToSpread(handOf(fromSeat), tableSpreads.get(toSeat), cards);
		showBanner(getString(R.string.Sapaw));
	}

	// Moves the cards from a hand onto a spread, which stays in table order: sapaw.
	static void addToSpread(List<String> hand, List<String> spread, List<String> cards) {
		hand.removeAll(cards);
		spread.addAll(cards);
		ArrayList<String> sorted = sortSpread(spread);
		spread.clear();
		spread.addAll(sorted);
		SoundManager.playHit();
	}

	// The player's own spread: one a seat, and only a set or a run.
	private void spreadSelected() {
		if (!canPlay || turnSeat != 0 || isWaiting) return;
		int refusal = laySelected(userHand, tableSpreads.get(0), selectedCards);
		if (refusal != 0) {
			showBanner(getString(refusal));
			return;
		}
		layOutUserHand(this, 0, false);
		if (userHand.isEmpty()) {
			endRound(true, false);
			return;
		}
		refreshLayout();
	}

	// Lays the selected cards down as the player's spread; 0 when done, else why it is refused.
	static int laySelected(List<String> hand, List<String> spread, List<String> selectedCards) {
		if (!spread.isEmpty()) return R.string.Spread_laid;
		if (!isSpread(selectedCards)) return R.string.Not_a_spread;
		spread.addAll(sortSpread(selectedCards));
		hand.removeAll(selectedCards);
		selectedCards.clear();
		SoundManager.playSpread();
		return 0;
	}

	// While a card flies, the player's taps wait.
	private boolean flying() {
		return movingCard.getVisibility() == View.VISIBLE || drawnCard.getVisibility() == View.VISIBLE;
	}

	private boolean mayDraw() {
		return turnSeat == 0 && isGameStarted && !isWaiting && !hasDrawn && !flying();
	}

	// The player draws the deck's top card; PlayingDrawTask takes it into the hand when it lands.
	private void drawFromDeck() {
		if (!mayDraw() || deckCards.isEmpty()) return;
		String card = deckCards.remove(deckCards.size() - 1);
		deckCount = deckCards.size();
		showDeckCount(this, deckCount);
		fly(movingCard, null, DECK_X, SEAT_X[0], SEAT_Y[0], false);
		handler.postDelayed(drawLanded(card), 2 * FLIGHT_MILLIS);
	}

	// The player takes the top discard; PlayingTakeDiscardTask lays it out when it lands.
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
		if (!canPlay || turnSeat != 0 || isWaiting || flying()) return;
		if (selectedCards.size() != 1) {
			showHint(R.string.Please_throw_one_card_to_pile);
			return;
		}
		discardTimedOut = false;
		throwCard(selectedCards.get(0));
	}

	// The player's discard flies to the pile; PlayingDiscardLandedTask shows it there and passes the turn.
	private void throwCard(String card) {
		turnTimer.stop();
		canPlay = false;
		userHand.remove(card);
		selectedCards.clear();
		discardPile.add(card);
		discardList.add(card);
		layOutUserHand(this, 0, false);
		hideHint(this);
		fly(drawnCard, card, DISCARD_X, SEAT_X[0], SEAT_Y[0], true);
		handler.postDelayed(discardLanded(), 2 * FLIGHT_MILLIS);
	}

	private void knock() {
		if (modeIndex != 0 || !mayDraw()) return;
		knockSeat = 0;
		SoundManager.playKnock1();
		showBanner(getString(R.string.Knock));
		endRound(true, true);
	}

	/**
	 * Flies a card between a view's own place (the deck or the discard pile, given by baseX) and a
	 * seat, towards the seat or, with toBase, away from it; card null flies a back.
	 */
	static void fly(ImageView view, String card, int baseX, int seatX, int seatY, boolean toBase) {
		view.setBackgroundResource(card == null ? R.drawable.card_2 : cardDrawable(view.getContext(), card));
		view.setVisibility(View.VISIBLE);
		view.startAnimation(toBase ? flight(baseX, DECK_Y, seatX, seatY, baseX, DECK_Y) : flight(baseX, DECK_Y, baseX, DECK_Y, seatX, seatY));
	}

	static Animation flight(int baseX, int baseY, int fromX, int fromY, int toX, int toY) {
		GameSession gameSession = GameSession.getInstance();
		TranslateAnimation animation = new TranslateAnimation(gameSession.scaleWidth(fromX - baseX), gameSession.scaleWidth(toX - baseX),
				gameSession.scaleHeight(fromY - baseY), gameSession.scaleHeight(toY - baseY));
		animation.setDuration(FLIGHT_MILLIS);
		return animation;
	}

	/**
	 * Hands the turn to a seat: the player gets the turn timer and the buttons, a bot plays a
	 * moment later (PlayingBotTurnTask).
	 */
	static void giveTurn(Playing playing, int seat) {
		if (playing.isWaiting) return;
		playing.isGameStarted = true;
		playing.turnSeat = seat;
		playing.canPlay = false;
		playing.hasDrawn = false;
		playing.hasSixCards = false;
		if (seat == 0) {
			playing.userCardCount = playing.userHand.size();
			SoundManager.playUserTurn();
			playing.turnTimer.start();
		} else {
			playing.handler.postDelayed(new PlayingBotTurnTask(playing, seat), 1000L);
		}
		playing.refreshLayout();
	}

	// A bot knocks with a low hand where the game (mode 0) allows it.
	static boolean botKnocks(int mode, List<String> hand) {
		return mode == 0 && handTotal(hand) <= BOT_KNOCK_TOTAL;
	}

	/**
	 * Whether a bot takes the top discard (null when the pile is empty) rather than draw: when
	 * the card makes it a spread while it has none on the table, or fits a spread there.
	 */
	static boolean takesDiscard(List<String> hand, String top, List<? extends List<String>> spreads, int seat) {
		if (top == null) return false;
		ArrayList<String> withTop = new ArrayList<>(hand);
		withTop.add(top);
		return (spreads.get(seat).isEmpty() && findSpread(withTop).contains(top)) || fitSeat(spreads, Collections.singletonList(top)) >= 0;
	}

	// A bot with no spread on the table lays down the largest one it holds; true when it did.
	static boolean laySpread(List<String> hand, List<String> spread) {
		List<String> cards = spread.isEmpty() ? findSpread(hand) : new ArrayList<>();
		hand.removeAll(cards);
		spread.addAll(sortSpread(cards));
		return !cards.isEmpty();
	}

	// A card of the hand that fits a spread on the table, which a bot lays off; null when none.
	static String cardToLayOff(List<String> hand, List<? extends List<String>> spreads) {
		for (String card : hand) {
			if (fitSeat(spreads, Collections.singletonList(card)) >= 0) return card;
		}
		return null;
	}

	/**
	 * A bot's turn. It knocks with a low hand where the game allows it; else it takes the top
	 * discard when that card makes it a spread or fits one on the table, and draws from the deck
	 * otherwise.
	 */
	static void playBotTurn(Playing playing, int seat) {
		if (playing.isWaiting || playing.turnSeat != seat) return;
		ArrayList<String> hand = playing.handOf(seat);
		if (botKnocks(playing.modeIndex, hand)) {
			playing.knockSeat = seat;
			SoundManager.playKnock1();
			playing.showBanner(playing.getString(R.string.Knock));
			playing.endRound(true, true);
			return;
		}
		String top = playing.discardPile.isEmpty() ? null : playing.discardPile.get(playing.discardPile.size() - 1);
		if (takesDiscard(hand, top, playing.tableSpreads, seat)) {
			hand.add(playing.discardPile.remove(playing.discardPile.size() - 1));
			fly(playing.drawnCard, top, DISCARD_X, SEAT_X[seat], SEAT_Y[seat], false);
		} else {
			hand.add(playing.deckCards.remove(playing.deckCards.size() - 1));
			playing.deckCount = playing.deckCards.size();
			showDeckCount(playing, playing.deckCount);
			fly(playing.movingCard, null, DECK_X, SEAT_X[seat], SEAT_Y[seat], false);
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
		if (laySpread(hand, tableSpreads.get(seat))) {
			SoundManager.playSpread();
			showBanner(getString(R.string.Spread));
		}
		for (String card; (card = cardToLayOff(hand, tableSpreads)) != null; ) {
			layOff(seat, fitSeat(tableSpreads, Collections.singletonList(card)), Collections.singletonList(card));
		}
		refreshLayout();
		if (hand.isEmpty()) {
			endRound(true, false);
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
		if (!deckCards.isEmpty() && !handOf(seat).isEmpty()) {
			giveTurn(this, (seat + 1) % 3);
		} else {
			endRound(true, false);
		}
	}

	/**
	 * The player's turn timer: it counts TURN_SECONDS down on its text, a second at a time, and
	 * when they have run out and no card is in the air, it runs the table's timeout.
	 */
	static final class TurnTimer implements Runnable {
		private final Handler handler;
		private final TextView text;
		private final BooleanSupplier flying;
		private final Runnable timeout;
		private int secondsLeft;

		TurnTimer(Handler handler, TextView text, BooleanSupplier flying, Runnable timeout) {
			this.handler = handler;
			this.text = text;
			this.flying = flying;
			this.timeout = timeout;
		}

		void start() {
			secondsLeft = TURN_SECONDS;
			text.setText(String.valueOf(secondsLeft));
			text.setVisibility(View.VISIBLE);
			handler.removeCallbacks(this);
			handler.postDelayed(this, 1000L);
		}

		void stop() {
			handler.removeCallbacks(this);
			text.setVisibility(View.INVISIBLE);
		}

		@Override
		public void run() {
			secondsLeft--;
			text.setText(String.valueOf(Math.max(secondsLeft, 0)));
			if (secondsLeft > 0 || flying.getAsBoolean()) {
				handler.postDelayed(this, 1000L);
				return;
			}
			SoundManager.playTimeout();
			timeout.run();
		}
	}

	// The player's time ran out: the game draws for the player, if the player has not drawn, and
	// throws the player's highest card.
	private void timeOut() {
		if (!hasDrawn) {
			hasDrawn = true;
			canPlay = true;
			userHand.add(deckCards.remove(deckCards.size() - 1));
			deckCount = deckCards.size();
			showDeckCount(this, deckCount);
		}
		discardTimedOut = true;
		throwCard(highest(userHand));
	}

	/**
	 * Ends the round, as Outcome tells (with knocked, the knocker is knockSeat): the chips are
	 * saved in the preferences and the store, and fly to the winner before Winner opens.
	 */
	void endRound(boolean afterPlay, boolean knocked) {
		if (isWaiting) return;
		isWaiting = true;
		isGameOver = true;
		isGameStarted = false;
		canPlay = false;
		turnTimer.stop();
		selectedCards.clear();
		layOutUserHand(this, 0, false);
		Outcome outcome = new Outcome(Arrays.asList(userHand, leftHand, rightHand), afterPlay, knocked ? knockSeat : -1, currentBet);
		payoutMultiplier = currentBet > 0 ? (double) outcome.share / currentBet : 0;
		outcome.save(userStore, botOne.id, botTwo.id);
		results = outcome.results(new String[]{nameOf(0), nameOf(1), nameOf(2)},
				new int[]{PreferenceManager.getProfilePic(), botOne.imageRes, botTwo.imageRes});
		turnSeat = outcome.firstWinner;
		refreshLayout();
		outcome.playSound();
		showBanner(getString(R.string.wins, nameOf(outcome.firstWinner)));
		flyChips(potChips, SEAT_X[outcome.firstWinner], SEAT_Y[outcome.firstWinner], i -> new PlayingChipFlightListener(this, i));
	}

	// The pot's chips fly to the winner's seat one after another; each tells its listener.
	static void flyChips(ImageView[] chips, int toX, int toY, IntFunction<Animation.AnimationListener> listener) {
		for (int i = 0; i < chips.length; i++) {
			Animation animation = flight(POT_X, POT_Y, POT_X, POT_Y, toX, toY);
			animation.setDuration(500L);
			animation.setStartOffset(80L * i);
			animation.setAnimationListener(listener.apply(i));
			chips[i].setVisibility(View.VISIBLE);
			chips[i].startAnimation(animation);
		}
	}

	/**
	 * A round's result, by seat (0 is the player). Without afterPlay it is the dealt totals: each
	 * seat holding 11, 49 or 50 wins. Otherwise a seat that emptied its hand wins (it tonks out,
	 * and the losers pay double), else the lowest total wins; with a knock (knockSeat 0 or more),
	 * the knocker wins only with the lowest total alone and else pays a bet more. The losers'
	 * chips go to the winners in equal shares. The game against one bot settles its rounds here
	 * too.
	 */
	static final class Outcome {
		final List<? extends List<String>> hands;
		final boolean afterPlay;
		final int knockSeat;
		final int[] totals;
		final boolean[] won;
		// What each seat wins, or loses (below 0).
		final long[] change;
		boolean tonkOut;
		long share, penalty;
		int firstWinner;

		Outcome(List<? extends List<String>> hands, boolean afterPlay, int knockSeat, long bet) {
			this.hands = hands;
			this.afterPlay = afterPlay;
			this.knockSeat = knockSeat;
			int seats = hands.size();
			totals = new int[seats];
			won = new boolean[seats];
			change = new long[seats];
			int lowest = Integer.MAX_VALUE;
			for (int seat = 0; seat < seats; seat++) {
				totals[seat] = handTotal(hands.get(seat));
				lowest = Math.min(lowest, totals[seat]);
				if (!afterPlay) {
					won[seat] = totals[seat] == 49 || totals[seat] == 50 || totals[seat] == 11;
				} else if (hands.get(seat).isEmpty()) {
					won[seat] = true;
					tonkOut = true;
				}
			}
			if (afterPlay && !tonkOut) {
				int lowestCount = 0;
				for (int seat = 0; seat < seats; seat++) {
					won[seat] = totals[seat] == lowest;
					lowestCount += won[seat] ? 1 : 0;
				}
				if (knockSeat >= 0 && lowestCount > 1) {
					won[knockSeat] = false;
				}
			}
			long stake = tonkOut ? 2 * bet : bet;
			penalty = knockSeat >= 0 && !won[knockSeat] ? bet : 0;
			long pot = 0;
			int winners = 0;
			for (int seat = 0; seat < seats; seat++) {
				if (won[seat]) {
					winners++;
				} else {
					change[seat] = -stake - (seat == knockSeat ? penalty : 0);
					pot -= change[seat];
				}
			}
			share = winners > 0 ? pot / winners : 0;
			for (int seat = seats - 1; seat >= 0; seat--) {
				if (won[seat]) {
					change[seat] = share;
					firstWinner = seat;
				}
			}
		}

		/**
		 * Saves the chips: the player's in the preferences and the store, each bot's (its id by
		 * seat, from seat 1) in the store; a round the player won is counted.
		 */
		void save(CardDataSource store, String... botIds) {
			long chips = PreferenceManager.getChips() + change[0];
			PreferenceManager.setChips(chips);
			GameSession.getInstance().totalChips = chips;
			store.updateChips(PreferenceManager.getStoredUserId(), change[0], true);
			for (int seat = 1; seat < change.length; seat++) {
				store.updateChips(botIds[seat - 1], change[seat], true);
			}
			if (won[0]) {
				PreferenceManager.setWinCount(PreferenceManager.getWinCount() + 1);
			}
		}

		// The results the result screen shows, a seat each, with the seats' names and pictures.
		JSONArray results(String[] names, int[] pictures) {
			JSONArray results = new JSONArray();
			try {
				for (int seat = 0; seat < totals.length; seat++) {
					JSONObject player = new JSONObject();
					player.put(PrefKeys.pointsKey, totals[seat]);
					player.put(PrefKeys.cardsKey, new JSONArray(hands.get(seat)));
					player.put(PrefKeys.siKey, seat);
					player.put(PrefKeys.unKey, names[seat]);
					player.put(PrefKeys.ppKey, pictures[seat]);
					player.put(PrefKeys.rwKey, share);
					player.put(PrefKeys.wKey, won[seat]);
					if (seat == knockSeat) {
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
			return results;
		}

		void playSound() {
			if (tonkOut || !afterPlay) {
				SoundManager.playTonk();
			} else if (won[0]) {
				SoundManager.playWinner();
			}
		}
	}

	/**
	 * The pot counts up to what each winner takes as the chips land (PlayingPotCountListener shows each step).
	 */
	static void countUpWinnings(Playing playing, int amount) {
		countUp(amount, new PlayingPotCountListener(playing));
	}

	static void countUp(int amount, ValueAnimator.AnimatorUpdateListener listener) {
		ValueAnimator counter = ValueAnimator.ofInt(0, amount);
		counter.setDuration(800L);
		counter.addUpdateListener(listener);
		counter.start();
	}

	/**
	 * Opens Winner with the round's results. Winner asks for a rating itself, so the table never
	 * sets "RateUs", a second prompt.
	 */
	void openResults() {
		if (isFinishing()) return;
		Intent intent = new Intent(this, Winner.class);
		intent.putExtra(PrefKeys.dataKey, results.toString());
		intent.putExtra("isKnock", knockSeat >= 0);
		intent.putExtra("RateUs", false);
		startActivity(intent);
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		// As at the table game, the next game counts down while the player can still cover it.
		if (gameSession.totalChips >= currentBet * 2L) {
			startCountdown(5);
		}
	}

	// "New game starts in N seconds": PlayingCountdownTask ticks each second and deals at zero.
	void startCountdown(int seconds) {
		countdownSeconds = seconds;
		countdownText.setText(getResources().getString(R.string.NewGamestartsin) + countdownSeconds + getResources().getString(R.string.seconds));
		countdownText.setVisibility(View.VISIBLE);
		countdownTimer = new Timer();
		countdownTimer.schedule(new PlayingCountdownTask(this), 1000L, 1000L);
	}

	private void showExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) return;
		exitDialog = leaveDialog(this);
		TextView yesButton = (TextView) exitDialog.findViewById(R.id.dialog_btn1);
		yesButton.setOnClickListener(new PlayingExitConfirmListener(this, yesButton));
		exitDialog.findViewById(R.id.dialog_btn2).setOnClickListener(view -> exitDialog.dismiss());
		GameSession.showFullScreenDialog(exitDialog, this);
	}

	// The dialog that asks whether to leave the table; the table listens to its Yes and No.
	static Dialog leaveDialog(Context context) {
		GameSession gameSession = GameSession.getInstance();
		Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
		dialog.setContentView(R.layout.alert);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
		TextView yesButton = (TextView) dialog.findViewById(R.id.dialog_btn1);
		TextView noButton = (TextView) dialog.findViewById(R.id.dialog_btn2);
		dialog.findViewById(R.id.btn_close).setVisibility(View.GONE);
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
		return dialog;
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
			// An avatar: PlayingHandlerCallback opens that player's profile.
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
		if (turnSeat != 0 || !isGameStarted || isWaiting || index >= userHand.size()) return;
		String card = userHand.get(index);
		if (!selectedCards.remove(card)) {
			selectedCards.add(card);
		}
		layOutUserHand(this, index, false);
		refreshLayout();
	}

	// Views are placed and sized from the 1280x720 design.
	static void place(View view, int x, int y, int width, int height) {
		GameSession gameSession = GameSession.getInstance();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSession.scaleWidth(width), gameSession.scaleHeight(height), Gravity.LEFT | Gravity.TOP);
		params.leftMargin = gameSession.scaleWidth(x);
		params.topMargin = gameSession.scaleHeight(y);
		view.setLayoutParams(params);
	}

	static ImageView addCard(LinearLayout row, int width, int height, int background) {
		GameSession gameSession = GameSession.getInstance();
		ImageView view = new ImageView(row.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gameSession.scaleWidth(width), gameSession.scaleHeight(height));
		params.rightMargin = gameSession.scaleWidth(3);
		view.setLayoutParams(params);
		view.setBackgroundResource(background);
		row.addView(view);
		return view;
	}

	/**
	 * Places and sizes, by their ids, the views both tables share: the buttons, the pot, the deck
	 * and the discard pile with the cards that fly from them, and the texts over the table; adds
	 * the pot's chips, which fly to a winner. The seats are each table's own.
	 */
	static void placeTable(Activity table, ImageView[] chips) {
		place(table.findViewById(R.id.back_btn), 10, 10, 110, 50);
		place(table.findViewById(R.id.pot_btn), 540, 10, 200, 56);
		place(table.findViewById(R.id.deck), DECK_X, DECK_Y, 72, 100);
		place(table.findViewById(R.id.deck_count), DECK_X, DECK_Y + 104, 72, 30);
		place(table.findViewById(R.id.top_discard), DISCARD_X, DECK_Y, 72, 100);
		place(table.findViewById(R.id.drawn_card), DISCARD_X, DECK_Y, 72, 100);
		place(table.findViewById(R.id.moving_card), DECK_X, DECK_Y, 72, 100);
		place(table.findViewById(R.id.countdown_text), 340, 380, 600, 50);
		place(table.findViewById(R.id.hint_text), 340, 500, 600, 36);
		place(table.findViewById(R.id.banner_text), 440, 130, 400, 70);
		place(table.findViewById(R.id.turn_timer), 40, 556, 90, 40);
		int[][] sizes = {{R.id.back_btn, 24}, {R.id.pot_btn, 28}, {R.id.deck_count, 24}, {R.id.countdown_text, 34}, {R.id.hint_text, 28},
				{R.id.banner_text, 40}, {R.id.turn_timer, 30}, {R.id.spread_btn, 24}, {R.id.discard_btn, 24}, {R.id.knock_btn, 24}};
		for (int[] size : sizes) {
			text((TextView) table.findViewById(size[0]), size[1]);
		}
		FrameLayout root = (FrameLayout) table.findViewById(R.id.table_root);
		for (int i = 0; i < chips.length; i++) {
			chips[i] = new ImageView(table);
			chips[i].setBackgroundResource(R.drawable.coin_icon);
			root.addView(chips[i]);
			place(chips[i], POT_X, POT_Y, 48, 48);
			chips[i].setVisibility(View.GONE);
		}
	}

	// The player's cards, laid out under the texts and the flying cards (from below), listen for taps.
	static void addHandViews(ImageView[] views, FrameLayout root, View below, View.OnClickListener listener) {
		for (int i = 0; i < views.length; i++) {
			views[i] = new ImageView(root.getContext());
			root.addView(views[i], root.indexOfChild(below));
			place(views[i], 380 + 95 * i, 560, 90, 125);
			views[i].setVisibility(View.GONE);
			views[i].setOnClickListener(listener);
		}
	}

	/**
	 * Fills a spread's row on the table: its card views, which listen for taps, between its two
	 * hit markers (returned, the one before and the one after).
	 */
	static ImageView[] addSpreadRow(LinearLayout row, ImageView[] cards, IntFunction<View.OnClickListener> listener) {
		ImageView before = addCard(row, 20, 50, R.drawable.hit_marker);
		for (int i = 0; i < cards.length; i++) {
			cards[i] = addCard(row, 32, 46, R.drawable.blankcard);
			cards[i].setVisibility(View.GONE);
			cards[i].setOnClickListener(listener.apply(i));
		}
		return new ImageView[]{before, addCard(row, 20, 50, R.drawable.hit_marker)};
	}

	static void text(TextView view, int size) {
		view.setTypeface(GameSession.typeface);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameSession.getInstance().scaleWidth(size));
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
		bannerView = (TextView) findViewById(R.id.banner_text);
		turnTimerText = (TextView) findViewById(R.id.turn_timer);
		spreadButton = (Button) findViewById(R.id.spread_btn);
		discardButton = (Button) findViewById(R.id.discard_btn);
		knockButton = (Button) findViewById(R.id.knock_btn);
		leftHandRow = (LinearLayout) findViewById(R.id.left_hand);
		rightHandRow = (LinearLayout) findViewById(R.id.right_hand);
		avatars[0] = (ImageView) findViewById(R.id.bottom_avatar);
		avatars[1] = (ImageView) findViewById(R.id.left_avatar);
		avatars[2] = (ImageView) findViewById(R.id.right_avatar);
		nameTexts[0] = (TextView) findViewById(R.id.bottom_name);
		nameTexts[1] = (TextView) findViewById(R.id.left_name);
		nameTexts[2] = (TextView) findViewById(R.id.right_name);
		chipsTexts[0] = (TextView) findViewById(R.id.bottom_chips);
		chipsTexts[1] = (TextView) findViewById(R.id.left_chips);
		chipsTexts[2] = (TextView) findViewById(R.id.right_chips);

		placeTable(this, potChips);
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
		place(leftHandRow, 120, 90, 240, 50);
		place(rightHandRow, 920, 90, 240, 50);
		for (int i = 0; i < leftHandViews.length; i++) {
			leftHandViews[i] = addCard(leftHandRow, 36, 50, R.drawable.card_2);
			rightHandViews[i] = addCard(rightHandRow, 36, 50, R.drawable.card_2);
			leftHandViews[i].setVisibility(View.INVISIBLE);
			rightHandViews[i].setVisibility(View.INVISIBLE);
		}
		addHandViews(userCardViews, root, hintView, this);
		LinearLayout[] rows = {(LinearLayout) findViewById(R.id.bottom_spread), (LinearLayout) findViewById(R.id.left_spread),
				(LinearLayout) findViewById(R.id.right_spread)};
		int[][] rowPlaces = {{400, 440}, {20, 290}, {760, 290}};
		ImageView[][] markers = new ImageView[3][2];
		for (int seat = 0; seat < 3; seat++) {
			place(rows[seat], rowPlaces[seat][0], rowPlaces[seat][1], 510, 50);
			int spreadSeat = seat;
			markers[seat] = addSpreadRow(rows[seat], spreadCardsOf(seat), i -> spreadSeat == 1 ? new PlayingLeftSpreadClickListener(this, i) : spreadSeat == 2 ? new PlayingRightSpreadClickListener(this, i) : new PlayingBottomSpreadClickListener(this, i));
		}
		bottomSpreadFrom = markers[0][0];
		bottomSpreadTo = markers[0][1];
		leftSpreadFrom = markers[1][0];
		leftSpreadTo = markers[1][1];
		rightSpreadFrom = markers[2][0];
		rightSpreadTo = markers[2][1];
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

		leftDealFlight = flight(DECK_X, DECK_Y, DECK_X, DECK_Y, SEAT_X[1], SEAT_Y[1]);
		leftDealFlight.setAnimationListener(new PlayingLeftDealListener(this));
		rightDealFlight = flight(DECK_X, DECK_Y, DECK_X, DECK_Y, SEAT_X[2], SEAT_Y[2]);
		rightDealFlight.setAnimationListener(new PlayingRightDealListener(this));
		userDealFlight = flight(DECK_X, DECK_Y, DECK_X, DECK_Y, SEAT_X[0], SEAT_Y[0]);
		userDealFlight.setAnimationListener(new CardAnimationListener(this));
		dealAnim = AnimationUtils.loadAnimation(this, R.anim.flip2);
		buttonClickAnim = AnimationUtils.loadAnimation(this, R.anim.button_click);
	}

	// Two bots of the store's roster take the other seats.
	static PlayerInfo pickBot(Context context, HashMap<String, String> row) {
		PlayerInfo bot = new PlayerInfo();
		bot.id = row.get("_id");
		bot.userName = row.get("name");
		bot.imageRes = context.getResources().getIdentifier("u" + row.get("image"), "drawable", context.getPackageName());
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
		handler = new Handler(Looper.getMainLooper(), new PlayingHandlerCallback(this));
		messageHandler = handler;
		modeIndex = getIntent().getIntExtra("Type", 0);
		currentBet = gameSession.bootAmount;
		for (int seat = 0; seat < 3; seat++) {
			tableSpreads.add(new ArrayList<>());
		}
		ArrayList<HashMap<String, String>> bots = userStore.getBots();
		Collections.shuffle(bots, random);
		botOne = pickBot(this, bots.get(0));
		botTwo = pickBot(this, bots.get(1));
		initViews();
		turnTimer = new TurnTimer(handler, turnTimerText, this::flying, this::timeOut);
		showDeckCount(this, deckCount);
		new PlayingShowPotTask(this).run();
		refreshLayout();
		// The first game starts after a short countdown.
		startCountdown(countdownSeconds);
	}

	// A deal flight that landed while the screen was paused stopped the deal; it flies again.
	static void resumeDeal(ImageView card, boolean dealing) {
		if (dealing && card.getAnimation() != null && card.getAnimation().hasEnded()) {
			card.startAnimation(card.getAnimation());
		}
	}

	// A table that closes stops its countdown, its tasks and its dialog.
	static void closeTable(Timer countdown, Handler handler, Dialog dialog) {
		if (countdown != null) {
			countdown.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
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
		resumeDeal(movingCard, isDealing);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeTable(countdownTimer, handler, exitDialog);
		countdownTimer = null;
		if (messageHandler == handler) {
			messageHandler = null;
		}
	}
}
