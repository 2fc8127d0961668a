/*
 * Runs a two-seat Tongits table against one bot on the Android main thread. onCreate picks a bot,
 * builds the views and starts the countdown that leads to the first game. startDeal shuffles and
 * deals, and card flights land one at a time until finishDeal turns the player's hand face up.
 * Turns then alternate through passTurn: the player acts through onClick, with delayed tasks
 * finishing each flight, and the bot's turn runs botTurn, playBotCards and botDiscards as posted
 * steps. All of these share the activity's fields and one handler, whose queue resetTable empties
 * between rounds; checkGameEnd closes a round once and leads to Winner2 after the chips fly.
 */
package com.free.games.tongits;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;

import model.PlayerInfo;
import utils.CardDataSource;
import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

/**
 * The game against one bot: the two-seat table of Playing, with the same rules (Playing's own
 * code decides the spreads, the totals, the bot's choices and the round's result). The player
 * sits at the bottom (seat 0), the bot, opponent, at the top (seat 1). A game's boot comes from
 * the choice of a game, the table list or the tutorial's end, and the pot shows two boots. With
 * the "Type" extra 0 a player may knock; 1 is the game with no knock. When a round ends the chips
 * are saved and Winner2 shows the result, then talks back through gameHandler (Playing2HandlerCallback): the
 * next game, or leaving. Sizes are scaled from a 1280x720 design.
 */
public class Playing2 extends BaseActivity implements View.OnClickListener {

	/**
	 * Winner2 and the avatars talk to the table through this handler; Playing2HandlerCallback is its callback.
	 * It is set in onCreate and cleared in onDestroy, so senders check it for null.
	 */
	public static Handler gameHandler;

	// Where cards and chips fly to: the player's hand (seat 0) and the bot's (seat 1).
	static final int[] SEAT_X = {560, 480};
	/**
	 * Indexed by seat, like turnIndex and nextPlayer, so SEAT_X[seat] with SEAT_Y[seat] is one
	 * target: the player's is (560, 560), the bot's is (480, 76).
	 */
	static final int[] SEAT_Y = {560, 76};

	/**
	 * The main-looper handler that runs every delayed step of a turn and the profile messages.
	 * resetTable empties its queue, so whatever is still posted on it belongs to the current
	 * round.
	 */
	Handler handler;
	// The session: its totalChips holds the chips, bootAmount the boot.
	GameSession gameData = GameSession.getInstance();
	SoundManager soundManager;
	/**
	 * The store is read on every redraw for the bot's chips, and it is written by Outcome.save
	 * when a round ends.
	 */
	CardDataSource dbHelper;
	/**
	 * Chosen once in onCreate. Its id keys the chips lookup in updateUi and the save in
	 * checkGameEnd.
	 */
	PlayerInfo opponent;
	/**
	 * One Random shuffles both the bot roster and every deck.
	 */
	Random random = new Random();

	// The deal: one card flies at a time (Playing2DealListener), to the bot, then the player, until
	// dealtCount reaches dealTotal. dealPlayer is the seat the flight in the air goes to, whose
	// animation dealAnimation is (one of dealFlights, by seat).
	ImageView deckFlyingCard;
	/**
	 * dealTotal is two hands' worth of flights. dealPlayer and dealAnimation always move together,
	 * so the flight started next goes to the seat dealPlayer names.
	 */
	int dealtCount, dealTotal, dealIndex, dealPlayer;
	Animation dealAnimation;
	/**
	 * Built once in initViews, one per seat and both with a Playing2DealListener. Reusing them
	 * means a new deal only has to pick one and start it.
	 */
	final Animation[] dealFlights = new Animation[2];
	// The cards left in the deck, shown beside it.
	int deckCount = 52;
	// dealingStopped is set while the screen is paused: a deal flight that lands then stops the
	// deal, which isDealing (set while a game is dealt) makes onResume fly again.
	// dealingActive lets the deal go on; clearing it stops the deal where it is.
	boolean dealingStopped, dealingActive, isDealing;
	// The player's buttons, shown once a game is dealt.
	FrameLayout actionPanel;
	Animation cardShowAnimation;
	/**
	 * One slot more than a dealt hand, so a hand holding a drawn card still has a view for every
	 * card.
	 */
	ImageView[] myCardViews = new ImageView[Playing.HAND_SIZE + 1];
	ImageView[] opponentCardViews = new ImageView[Playing.HAND_SIZE + 1];

	// The hands of the player and the bot, the deck (deckCards, its last card on top) and the
	// discard pile, whose last card is the top one.
	ArrayList<String> myCards = new ArrayList<>();
	ArrayList<String> opponentCards = new ArrayList<>();
	ArrayList<String> deckCards = new ArrayList<>();
	ArrayList<String> discardPile = new ArrayList<>();
	// The spreads on the table, the player's and the bot's (tableSpreads holds both, by seat).
	final ArrayList<String> bottomSpreadCards = new ArrayList<>();
	final ArrayList<String> otherSpreadCards = new ArrayList<>();
	/**
	 * A fixed two-item view over the two final lists. Those lists are only ever cleared, never
	 * replaced, so tableSpreads.get(seat) always reaches the live spread.
	 */
	final List<ArrayList<String>> tableSpreads = Arrays.asList(bottomSpreadCards, otherSpreadCards);
	// The player's card count, taken as a turn starts and after a draw.
	int startUserCardSize;
	// cardPicked: the player has drawn and may spread, lay off and discard; pickDone: the draw has
	// landed; sixCardsReached: the draw filled the hand to six; instantWin: a dealt total ended
	// the round; hasSpread: a spread was laid down this turn.
	boolean cardPicked, pickDone, sixCardsReached, instantWin, hasSpread;
	// roundActive: from a deal to the round's end; isPlaying: the turns are under way.
	boolean roundActive, isPlaying;
	// The seat that starts the next round (the last winner) and the seat whose turn it is.
	int nextPlayer, turnIndex;
	// The flights of the player's discards (myFlyingCard) and of the bot's (discardFlyingCard).
	ImageView myFlyingCard, discardFlyingCard, discardTopView;
	// bannerText: a word over the table for a moment; hintText: the hint to the player;
	// opponentNameText: the bot's name.
	TextView bannerText, hintText, opponentNameText;
	// The spreads' card views, the player's (left) and the bot's (right), and their hit markers,
	// shown when the selected cards fit before (First) or after (Second) the spread.
	ImageView[] leftSpreadViews = new ImageView[13];
	ImageView[] rightSpreadViews = new ImageView[13];
	ImageView leftSpreadFirst, leftSpreadSecond, rightSpreadFirst, rightSpreadSecond;
	/**
	 * Holds card strings, not indexes, so a selection stays right when the hand is sorted or
	 * shrinks. It is emptied on a discard, after a lay-off and when a round ends.
	 */
	final ArrayList<String> selectedCards = new ArrayList<>();
	/**
	 * -1 means nobody knocked. knock sets it before checkGameEnd reads it, showResult sends
	 * knockSeat >= 0 as isKnock, and resetTable puts it back to -1.
	 */
	int knockSeat = -1;
	/**
	 * A single task instance, so every banner uses the same hide step on handler.
	 */
	final Runnable bannerHide = new Playing2HideBannerTask(this);

	/**
	 * Starts from the session's boot in onCreate and is replaced by startGame. Outcome takes it as
	 * the stake, and potMultiplier divides by it.
	 */
	long bootValue;
	// Boots the next game can drop to when the chips run low: Playing's levels, those of the table
	// list for a table chosen there (game type 1) and those of the play-now buttons otherwise. A
	// game needs bootDivisor times its boot.
	long[] bootLevelsType1 = Playing.betLevelsOne;
	long[] bootLevels = Playing.betLevelsTwo;
	long bootDivisor = 2;
	// 0 is the game with knocking, 1 the one without.
	int gameMode;
	// What the winner takes, in boots.
	double potMultiplier;
	/**
	 * Five chip images, placed by placeTable and flown to the winner by flyChips.
	 */
	ImageView[] chipViews = new ImageView[5];
	Button potButton;
	/**
	 * Built in checkGameEnd and sent on as a string by showResult, so it is null until the first
	 * round ends.
	 */
	JSONArray results;

	// The countdown to the first game (Playing2CountdownTask), which the exit dialog's Cancel resumes from
	// remainingTime (Playing2ExitCancelListener).
	int countdownSeconds = 3, remainingTime;
	Timer countdownTimer;
	TextView countdownText;
	boolean countdownFinished;
	Dialog exitDialog;
	Animation clickAnimation;
	/**
	 * Created in onCreate after initViews, because it needs turnTimerText. flying and timeOut are
	 * handed to it as callbacks.
	 */
	Playing.TurnTimer turnTimer;
	TextView turnTimerText, deckCountText;
	ImageView deckView;
	Button backButton, spreadButton, discardButton, knockButton;
	ImageView[] avatars = new ImageView[2];
	TextView[] nameTexts = new TextView[2];
	TextView[] chipsTexts = new TextView[2];

	/**
	 * The screen keeps running until it finishes.
	 */
	boolean isActive() {
		// isFinishing turns true once finish has been called, so steps still queued after that
		// point stop here.
		return !isFinishing();
	}

	/**
	 * The player is leaving the table, so the deal stops where it is.
	 */
	void onInactive() {
		// The animation is cleared before the view is hidden, so the flight in the air does not
		// finish on screen.
		deckFlyingCard.clearAnimation();
		deckFlyingCard.setVisibility(View.GONE);
	}

	/**
	 * Shows the card a deal flight has just landed, face down: deal number index (from 1) goes to
	 * the seat. The seats take turns, so the next flight goes to the other one.
	 */
	static void dealCard(Playing2 playing, int seat, int index) {
		ImageView[] views = seat == 1 ? playing.opponentCardViews : playing.myCardViews;
		// Each seat takes every other deal number, so (index + 1) / 2 is the card's place in that
		// hand. Indexes 1 and 2 both give step 1 (the first card for each seat), and index 3 gives
		// step 2.
		int step = (index + 1) / 2;
		// The bounds check keeps a deal number past the views from indexing out of the array.
		if (step >= 1 && step <= views.length) {
			views[step - 1].setBackgroundResource(R.drawable.card_2);
			views[step - 1].setVisibility(View.VISIBLE);
		}
		// Alternates the seats: after a flight to seat 1 the next one goes to seat 0, and after
		// seat 0 it goes back to seat 1.
		playing.dealPlayer = 1 - seat;
		playing.dealAnimation = playing.dealFlights[playing.dealPlayer];
	}

	static void showDeckCount(Playing2 playing, int count) {
		playing.deckCountText.setText(String.valueOf(count));
	}

	// The bot's name on its text (Playing2BotDiscardLandedTask puts it back as the bot's turn ends).
	static void showName(TextView view, String name) {
		view.setText(name);
	}

	/**
	 * Shows the buttons the game offers: no knock in the game of type 1.
	 */
	void showActions() {
		// Only the knock button depends on the mode. Spread and discard show in both games.
		knockButton.setVisibility(gameMode == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets the boot, shows the pot of two boots (Playing2ShowPotTask) and deals the next game.
	 */
	static void startGame(Playing2 playing, long boot) {
		playing.bootValue = boot;
		// runOnUiThread runs the task at once on the UI thread and posts it otherwise, so this
		// call is fine from any thread.
		playing.runOnUiThread(new Playing2ShowPotTask(playing));
		playing.startDeal();
	}

	private void startDeal() {
		// A countdown resumed from the exit dialog may end after the player left.
		if (!isActive()) return;
		// resetTable runs first, so the deal starts from empty hands and no step posted by an
		// earlier round is left on handler.
		resetTable(this);
		isDealing = true;
		roundActive = true;
		// The deck is filled and shuffled into deckCards before any card leaves it, so the hands
		// are fixed before the first flight starts.
		Playing.fillDeck(deckCards);
		Collections.shuffle(deckCards, random);
		// Dealt as the flights go: the bot, then the player, five rounds.
		Playing.deal(deckCards, Arrays.asList(opponentCards, myCards));
		dealtCount = 0;
		dealTotal = 2 * Playing.HAND_SIZE;
		dealIndex = 0;
		// The first flight goes to the bot (seat 1), the same order in which Playing.deal hands
		// out the cards.
		dealPlayer = 1;
		dealAnimation = dealFlights[1];
		// Set only after resetTable has cleared it, so the landing flights keep the deal going.
		dealingActive = true;
		updateUi();
		deckFlyingCard.setBackgroundResource(R.drawable.card_2);
		deckFlyingCard.setVisibility(View.VISIBLE);
		deckFlyingCard.startAnimation(dealAnimation);
	}

	/**
	 * Ends the deal: the player's hand is sorted and turned face up (Playing2HandRevealListener), and the dealt
	 * totals are checked a moment later (Playing2DealtTotalsTask).
	 */
	static void finishDeal(Playing2 playing) {
		playing.isDealing = false;
		// Taken from what is left in the list rather than counted down per flight, so the number
		// shown matches whatever the deal removed.
		playing.deckCount = playing.deckCards.size();
		showDeckCount(playing, playing.deckCount);
		// Sorted before the turn-over, so the cards come face up in order.
		Playing.sortCards(playing.myCards);
		Playing.turnOver(playing.myCardViews, playing.myCards.size(), new Playing2HandRevealListener(playing));
		// The dealt totals are checked one second later, after the reveal has started.
		playing.handler.postDelayed(new Playing2DealtTotalsTask(playing), 1000L);
	}

	/**
	 * Clears the table for the next game: hands, deck, spreads, selection, flights and the
	 * round's flags.
	 */
	static void resetTable(Playing2 playing) {
		// Cleared first, so a deal flight the clearing ends starts no other.
		playing.dealingActive = false;
		// With null this drops every pending Runnable and Message on handler: bot steps, landing
		// tasks and the banner hide.
		playing.handler.removeCallbacksAndMessages(null);
		playing.turnTimerText.setVisibility(View.INVISIBLE);
		for (List<String> cards : Arrays.asList(playing.myCards, playing.opponentCards, playing.deckCards, playing.discardPile,
				playing.selectedCards, playing.bottomSpreadCards, playing.otherSpreadCards)) {
			// The lists are cleared in place because tableSpreads and the other fields point at
			// these same objects.
			cards.clear();
		}
		playing.knockSeat = -1;
		playing.instantWin = false;
		playing.isPlaying = false;
		playing.clearTurn();
		// All three flying cards are stopped and hidden, so no flight from the last round is still
		// showing or counts as flying.
		for (ImageView card : new ImageView[]{playing.deckFlyingCard, playing.myFlyingCard, playing.discardFlyingCard}) {
			card.clearAnimation();
			card.setVisibility(View.GONE);
		}
		playing.actionPanel.setVisibility(View.INVISIBLE);
		// Lays out the now empty hand, which clears the player's card views.
		layoutHand(playing, 0, false);
		hideHint(playing);
		playing.updateUi();
	}

	/**
	 * Lays the player's hand out as Playing does; with animate the card at index bounces in.
	 */
	static void layoutHand(Playing2 playing, int index, boolean animate) {
		Playing.layOutHand(playing.myCardViews, playing.myCards, playing.selectedCards, index, animate);
	}

	static int cardIndex(Playing2 playing, String card) {
		// Returns -1 for a card the player does not hold.
		return playing.myCards.indexOf(card);
	}

	// The player may act: it is the player's turn in a round under way.
	private boolean myTurn() {
		// roundActive is needed as well: turnIndex can still be 0 after checkGameEnd, and this
		// check stops the player acting once the round is over.
		return turnIndex == 0 && isPlaying && roundActive;
	}

	/**
	 * Redraws the table from the game's state: the bot's hand (face up once the round is over),
	 * the spreads and their hit markers, the discard pile, the deck, the chips, whose turn it is,
	 * the buttons and the hint. The player's hand is laid out by layoutHand.
	 */
	void updateUi() {
		// During the deal dealCard turns the bot's views on one at a time, so showHand waits until
		// the deal ends rather than showing the whole hand early.
		if (!isDealing) {
			Playing.showHand(opponentCardViews, opponentCards, !roundActive);
		}
		// Laying off, spreading and discarding all need a draw on the player's own turn first.
		boolean mayLayOff = myTurn() && cardPicked;
		boolean canLayOff = Playing.showSpread(bottomSpreadCards, leftSpreadViews, leftSpreadFirst, leftSpreadSecond, selectedCards, mayLayOff);
		// The non-short-circuit |= makes both showSpread calls run, so both rows get their
		// markers, and the hint sees a fit on either spread.
		canLayOff |= Playing.showSpread(otherSpreadCards, rightSpreadViews, rightSpreadFirst, rightSpreadSecond, selectedCards, mayLayOff);
		for (int seat = 0; seat < 2; seat++) {
			nameTexts[seat].setTextColor(isPlaying && turnIndex == seat ? Color.YELLOW : Color.WHITE);
		}
		Playing.showTop(discardTopView, discardPile);
		deckView.setVisibility(deckCount > 0 ? View.VISIBLE : View.INVISIBLE);
		chipsTexts[0].setText(gameData.formatChips(PreferenceManager.getChips()));
		// The bot's chips are read from the store on every redraw and parsed with Long.parseLong,
		// so the stored value must be a whole number.
		chipsTexts[1].setText(gameData.formatChips(Long.parseLong(dbHelper.getUserData(opponent.id).get("chips"))));
		Playing.enable(spreadButton, mayLayOff);
		Playing.enable(discardButton, mayLayOff);
		// Knocking is open only on the player's turn and before anything is drawn.
		Playing.enable(knockButton, myTurn() && !pickDone);
		// A new spread is offered only while the player has none on the table and the selection
		// forms a spread.
		boolean canSpread = mayLayOff && bottomSpreadCards.isEmpty() && Playing.isSpread(selectedCards);
		int hint = Playing.hintFor(canSpread, canLayOff, myTurn() && sixCardsReached);
		// hintFor gives 0 for no hint; anything else is a string resource id, which setText(int)
		// shows.
		if (hint == 0) {
			hideHint(this);
		} else {
			hintText.setText(hint);
			hintText.setVisibility(View.VISIBLE);
		}
	}

	static void hideHint(Playing2 playing) {
		playing.hintText.setVisibility(View.GONE);
	}

	// A word over the table for a moment (Playing2HideBannerTask hides it).
	private void showBanner(String text) {
		Playing.showBanner(bannerText, text, handler, bannerHide);
	}

	// The hit markers are the spreads' selection; a tap on a spread clears them before it lays off.
	void clearSelection() {
		for (View marker : new View[]{leftSpreadFirst, leftSpreadSecond, rightSpreadFirst, rightSpreadSecond}) {
			marker.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Lays the selected cards off on a spread (0 the player's, 1 the bot's): sapaw. An emptied
	 * hand ends the round.
	 */
	void selectSpread(int seat) {
		// A refused tap still redraws, so the markers and buttons go back to the current
		// selection.
		if (!cardPicked || !myTurn() || Playing.fitEnd(tableSpreads.get(seat), selectedCards) == 0) {
			updateUi();
			return;
		}
		// A copy of the selection is what gets laid off, and selectedCards is emptied right after.
		layOff(myCards, seat, new ArrayList<>(selectedCards));
		selectedCards.clear();
		playerMoved();
	}

	private void layOff(List<String> hand, int seat, List<String> cards) {
		Playing.addToSpread(hand, tableSpreads.get(seat), cards);
		showBanner(getString(R.string.Sapaw));
	}

	// After a spread or a lay-off the hand is laid out again; an emptied hand ends the round.
	private void playerMoved() {
		layoutHand(this, 0, false);
		// The player emptied the hand by playing, so the round ends with afterPlay true and no
		// knock.
		if (myCards.isEmpty()) {
			checkGameEnd(true, false);
		} else {
			updateUi();
		}
	}

	// The player's own spread: one a round, and only a set or a run.
	private void spreadSelected() {
		if (!cardPicked || !myTurn()) return;
		// laySelected returns 0 on success; otherwise it returns a string resource id for the
		// refusal, shown as a banner.
		int refusal = Playing.laySelected(myCards, bottomSpreadCards, selectedCards);
		if (refusal != 0) {
			showBanner(getString(refusal));
			return;
		}
		hasSpread = true;
		playerMoved();
	}

	// A tap on a card of the player's hand selects it or puts it back.
	private void selectCard(int index) {
		if (!myTurn() || index >= myCards.size()) return;
		String card = myCards.get(index);
		// remove returns false for a card not yet selected, so one tap selects a card and a second
		// tap puts it back.
		if (!selectedCards.remove(card)) {
			selectedCards.add(card);
		}
		layoutHand(this, 0, false);
		updateUi();
	}

	// While a card flies, the player's taps wait.
	private boolean flying() {
		// Either flying view still showing means a flight is not done.
		return deckFlyingCard.getVisibility() == View.VISIBLE || myFlyingCard.getVisibility() == View.VISIBLE;
	}

	// A turn draws once.
	private boolean mayDraw() {
		return myTurn() && !pickDone && !flying();
	}

	// The player draws the deck's top card; Playing2DrawTask takes it into the hand when it lands.
	private void drawFromDeck() {
		if (!mayDraw() || deckCards.isEmpty()) return;
		// The deck's top is its last element. The card is held by Playing2DrawTask and joins the
		// hand only when the flight lands.
		String card = deckCards.remove(deckCards.size() - 1);
		deckCount = deckCards.size();
		showDeckCount(this, deckCount);
		Playing.fly(deckFlyingCard, null, Playing.DECK_X, SEAT_X[0], SEAT_Y[0], false);
		// The task waits two flight times before it runs.
		handler.postDelayed(new Playing2DrawTask(this, card), 2 * Playing.FLIGHT_MILLIS);
	}

	// The player takes the top discard; Playing2TakeDiscardTask lays it out when it lands.
	private void takeDiscard() {
		if (!mayDraw() || discardPile.isEmpty()) return;
		String card = discardPile.remove(discardPile.size() - 1);
		// Unlike a deck draw, the discard joins the hand at once, so the redraw already counts it.
		myCards.add(card);
		startUserCardSize = myCards.size();
		// A hand of five plus this card sets the flag; a hand of four plus this card leaves it
		// false.
		sixCardsReached = myCards.size() == 6;
		updateUi();
		Playing.fly(myFlyingCard, card, Playing.DISCARD_X, SEAT_X[0], SEAT_Y[0], false);
		handler.postDelayed(new Playing2TakeDiscardTask(this, card), 2 * Playing.FLIGHT_MILLIS);
	}

	private void discardSelected() {
		if (!cardPicked || !myTurn() || flying()) return;
		// Exactly one card must be selected to discard. Zero or several show a hint instead.
		if (selectedCards.size() != 1) {
			hintText.setText(R.string.Please_throw_one_card_to_pile);
			hintText.setVisibility(View.VISIBLE);
			return;
		}
		throwCard(selectedCards.get(0));
	}

	// The player's discard flies to the pile; Playing2DiscardLandedTask shows it there and passes the turn.
	private void throwCard(String card) {
		// The timer stops first so it cannot also throw a card, and clearing cardPicked blocks a
		// second discard while this one is in flight.
		turnTimer.stop();
		cardPicked = false;
		myCards.remove(card);
		selectedCards.clear();
		discardPile.add(card);
		layoutHand(this, 0, false);
		hideHint(this);
		Playing.fly(myFlyingCard, card, Playing.DISCARD_X, SEAT_X[0], SEAT_Y[0], true);
		handler.postDelayed(new Playing2DiscardLandedTask(this), 2 * Playing.FLIGHT_MILLIS);
	}

	private void knock(int seat) {
		// knockSeat must be set before checkGameEnd, which reads it to name the knocker.
		knockSeat = seat;
		SoundManager.playKnock1();
		showBanner(getString(R.string.Knock));
		checkGameEnd(true, true);
	}

	// A new turn: nothing drawn or laid down yet.
	private void clearTurn() {
		cardPicked = false;
		pickDone = false;
		sixCardsReached = false;
		hasSpread = false;
	}

	/**
	 * Hands the turn to a seat: the player gets the turn timer and the buttons, the bot plays a
	 * moment later (Playing2BotTurnTask).
	 */
	static void passTurn(Playing2 playing, int seat) {
		// A landing task that runs after the round has ended cannot start a new turn.
		if (!playing.roundActive) return;
		playing.isPlaying = true;
		playing.turnIndex = seat;
		playing.clearTurn();
		if (seat == 0) {
			// The hand size as the turn starts is taken here, before any draw changes it.
			playing.startUserCardSize = playing.myCards.size();
			SoundManager.playUserTurn();
			playing.turnTimer.start();
		} else {
			// The task carries the seat, and botTurn checks turnIndex against it, so a stale task
			// does nothing.
			playing.handler.postDelayed(new Playing2BotTurnTask(playing, seat), 1000L);
		}
		playing.updateUi();
	}

	/**
	 * The bot's turn, by Playing's choices: it knocks with a low hand where the game allows it;
	 * else it takes the top discard when that card makes it a spread or fits one on the table, and
	 * draws from the deck otherwise. The rest of its turn follows when the card has landed.
	 */
	static void botTurn(Playing2 playing, int seat) {
		// Drops a step left over from an ended round or from a turn that has already moved on.
		if (!playing.roundActive || playing.turnIndex != seat) return;
		if (Playing.botKnocks(playing.gameMode, playing.opponentCards)) {
			playing.knock(seat);
			return;
		}
		// With an empty pile the top is null, and takesDiscard receives that null.
		String top = playing.discardPile.isEmpty() ? null : playing.discardPile.get(playing.discardPile.size() - 1);
		if (Playing.takesDiscard(playing.opponentCards, top, playing.tableSpreads, seat)) {
			// The card leaves the pile and joins the bot's hand in the same step, before its
			// flight is shown.
			playing.opponentCards.add(playing.discardPile.remove(playing.discardPile.size() - 1));
			Playing.fly(playing.discardFlyingCard, top, Playing.DISCARD_X, SEAT_X[seat], SEAT_Y[seat], false);
		} else {
			playing.opponentCards.add(playing.deckCards.remove(playing.deckCards.size() - 1));
			playing.deckCount = playing.deckCards.size();
			showDeckCount(playing, playing.deckCount);
			Playing.fly(playing.deckFlyingCard, null, Playing.DECK_X, SEAT_X[seat], SEAT_Y[seat], false);
		}
		playing.updateUi();
		// Waits three flight times, so the bot lays down its cards only after the drawn card has
		// landed.
		playing.handler.postDelayed(playing::playBotCards, 3 * Playing.FLIGHT_MILLIS);
	}

	/**
	 * The bot lays down the largest spread it holds (if it has none yet) and lays off every card
	 * that fits a spread, then throws its card (Playing2BotDiscardTask); an emptied hand ends the round.
	 */
	private void playBotCards() {
		if (!roundActive) return;
		// The draw has landed by now, so both flight views are hidden.
		for (ImageView card : new ImageView[]{deckFlyingCard, discardFlyingCard}) {
			card.clearAnimation();
			card.setVisibility(View.GONE);
		}
		// laySpread returns true only when it laid a spread, and only then do the banner and sound
		// play.
		if (Playing.laySpread(opponentCards, otherSpreadCards)) {
			hasSpread = true;
			SoundManager.playSpread();
			showBanner(getString(R.string.Spread));
		}
		// Keeps laying off one card at a time until cardToLayOff finds none that fits; fitSeat
		// picks the spread each card goes on.
		for (String card; (card = Playing.cardToLayOff(opponentCards, tableSpreads)) != null; ) {
			layOff(opponentCards, Playing.fitSeat(tableSpreads, Collections.singletonList(card)), Collections.singletonList(card));
		}
		updateUi();
		if (opponentCards.isEmpty()) {
			checkGameEnd(true, false);
			return;
		}
		// Posted rather than called, so the discard runs as a separate step after this redraw.
		handler.post(new Playing2BotDiscardTask(this));
	}

	/**
	 * The bot throws its highest card to the pile; Playing2BotDiscardLandedTask shows it there and passes the
	 * turn.
	 */
	static void botDiscards(Playing2 playing) {
		if (!playing.roundActive) return;
		// Removed by value, so the card that is thrown is the one taken out of the hand.
		String card = Playing.highest(playing.opponentCards);
		playing.opponentCards.remove(card);
		playing.discardPile.add(card);
		Playing.fly(playing.discardFlyingCard, card, Playing.DISCARD_X, SEAT_X[1], SEAT_Y[1], true);
		// Seat 1 is passed, so the landing task knows the bot threw and whose turn follows.
		playing.handler.postDelayed(new Playing2BotDiscardLandedTask(playing, 1), 2 * Playing.FLIGHT_MILLIS);
	}

	// The player's time ran out: the game draws for the player, if the player has not drawn, and
	// throws the player's highest card.
	private void timeOut() {
		// The draw is made only if the player has not drawn yet; a player who drew just throws.
		if (!pickDone) {
			pickDone = true;
			cardPicked = true;
			myCards.add(deckCards.remove(deckCards.size() - 1));
			deckCount = deckCards.size();
			showDeckCount(this, deckCount);
		}
		// The highest card is the one thrown, the same choice the bot makes.
		throwCard(Playing.highest(myCards));
	}

	/**
	 * Ends the round as Playing's Outcome tells (with knocked, the knocker is knockSeat): the
	 * chips are saved in the preferences and the store, and fly to the winner before Winner2
	 * opens (showResult). The winner starts the next round.
	 */
	void checkGameEnd(boolean afterPlay, boolean knocked) {
		// An emptied hand and a knock can both reach this method; the roundActive guard lets only
		// the first one end the round.
		if (!roundActive) return;
		roundActive = false;
		isPlaying = false;
		cardPicked = false;
		turnTimer.stop();
		selectedCards.clear();
		layoutHand(this, 0, false);
		String[] names = {PreferenceManager.getUserName(), opponent.userName};
		// Without a knock the knocker is passed as -1, even if knockSeat holds a seat.
		Playing.Outcome outcome = new Playing.Outcome(Arrays.asList(myCards, opponentCards), afterPlay, knocked ? knockSeat : -1, bootValue);
		outcome.save(dbHelper, opponent.id);
		results = outcome.results(names, new int[]{PreferenceManager.getProfilePic(), opponent.imageRes});
		// Gives the winnings in boots: a share of 600 on a boot of 200 gives 3.0. A zero boot
		// gives 0, which avoids dividing by zero.
		potMultiplier = bootValue > 0 ? (double) outcome.share / bootValue : 0;
		// firstWinner is a seat, so it indexes names and the SEAT arrays and starts the next
		// round.
		nextPlayer = outcome.firstWinner;
		updateUi();
		outcome.playSound();
		showBanner(getString(R.string.wins, names[nextPlayer]));
		// Each chip gets its own listener, built from its index.
		Playing.flyChips(chipViews, SEAT_X[nextPlayer], SEAT_Y[nextPlayer], i -> new Playing2ChipFlightListener(this, i));
	}

	/**
	 * The pot counts up to what the winner takes as the chips land (Playing2PotCountListener shows each step).
	 */
	static void countPot(Playing2 playing, int amount) {
		Playing.countUp(amount, new Playing2PotCountListener(playing));
	}

	/**
	 * Opens Winner2 with the round's results.
	 */
	void showResult() {
		// The result screen is not opened over a table that is already closing.
		if (isFinishing()) return;
		Intent intent = new Intent(this, Winner2.class);
		// The results go over as a JSON string under PrefKeys.dataKey.
		intent.putExtra(PrefKeys.dataKey, results.toString());
		intent.putExtra("isKnock", knockSeat >= 0);
		startActivity(intent);
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
	}

	// The exit dialog stops the countdown to the first game, which its Cancel (Playing2ExitCancelListener)
	// resumes; its Yes (Playing2ExitConfirmListener) leaves.
	private void showExitDialog() {
		// A second tap while the dialog is up opens no second dialog.
		if (exitDialog != null && exitDialog.isShowing()) return;
		if (countdownTimer != null) {
			// Nulled after cancel, so onDestroy and the Cancel path see no stale timer.
			countdownTimer.cancel();
			countdownTimer = null;
		}
		exitDialog = Playing.leaveDialog(this);
		TextView yesButton = (TextView) exitDialog.findViewById(R.id.dialog_btn1);
		yesButton.setOnClickListener(new Playing2ExitConfirmListener(this, yesButton));
		exitDialog.findViewById(R.id.dialog_btn2).setOnClickListener(new Playing2ExitCancelListener(this));
		GameSession.showFullScreenDialog(exitDialog, this);
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View view) {
		// Card views are checked first; indexOf gives -1 for any other view.
		int index = Arrays.asList(myCardViews).indexOf(view);
		if (index >= 0) {
			selectCard(index);
		} else if (view == deckView) {
			drawFromDeck();
		} else if (view == discardTopView) {
			takeDiscard();
		} else if (view == spreadButton) {
			spreadSelected();
		} else if (view == discardButton) {
			discardSelected();
		} else if (view == knockButton) {
			// A knock needs the knock game, the player's turn, no draw yet and no card in flight.
			if (gameMode == 0 && mayDraw()) knock(0);
		} else if (view == backButton) {
			SoundManager.playButtonClick();
			showExitDialog();
		} else if (view == avatars[0] || view == avatars[1]) {
			// An avatar: Playing2HandlerCallback opens that player's profile.
			Message message = new Message();
			// 1004 is the message code Playing2HandlerCallback reads to open a profile, with the
			// player's id as obj.
			message.what = 1004;
			message.obj = view == avatars[1] ? opponent.id : PreferenceManager.getStoredUserId();
			handler.sendMessage(message);
		}
	}

	private void initViews() {
		FrameLayout root = (FrameLayout) findViewById(R.id.table_root);
		backButton = (Button) findViewById(R.id.back_btn);
		potButton = (Button) findViewById(R.id.pot_btn);
		deckView = (ImageView) findViewById(R.id.deck);
		deckCountText = (TextView) findViewById(R.id.deck_count);
		discardTopView = (ImageView) findViewById(R.id.top_discard);
		myFlyingCard = (ImageView) findViewById(R.id.drawn_card);
		discardFlyingCard = (ImageView) findViewById(R.id.bot_card);
		deckFlyingCard = (ImageView) findViewById(R.id.moving_card);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		hintText = (TextView) findViewById(R.id.hint_text);
		bannerText = (TextView) findViewById(R.id.banner_text);
		turnTimerText = (TextView) findViewById(R.id.turn_timer);
		actionPanel = (FrameLayout) findViewById(R.id.action_panel);
		spreadButton = (Button) findViewById(R.id.spread_btn);
		discardButton = (Button) findViewById(R.id.discard_btn);
		knockButton = (Button) findViewById(R.id.knock_btn);
		avatars[0] = (ImageView) findViewById(R.id.bottom_avatar);
		avatars[1] = (ImageView) findViewById(R.id.bot_avatar);
		nameTexts[0] = (TextView) findViewById(R.id.bottom_name);
		nameTexts[1] = (TextView) findViewById(R.id.bot_name);
		chipsTexts[0] = (TextView) findViewById(R.id.bottom_chips);
		chipsTexts[1] = (TextView) findViewById(R.id.bot_chips);
		// An alias of the bot's name view, used by showName.
		opponentNameText = nameTexts[1];
		LinearLayout botHand = (LinearLayout) findViewById(R.id.bot_hand);

		// All placements are given in design units.
		Playing.placeTable(this, chipViews);
		Playing.place(discardFlyingCard, Playing.DISCARD_X, Playing.DECK_Y, 72, 100);
		Playing.place(actionPanel, 1000, 560, 270, 120);
		Playing.place(spreadButton, 0, 0, 130, 50);
		Playing.place(discardButton, 0, 70, 130, 50);
		Playing.place(knockButton, 140, 0, 130, 50);
		Playing.place(avatars[0], 40, 600, 90, 90);
		Playing.place(nameTexts[0], 140, 606, 230, 34);
		Playing.place(chipsTexts[0], 140, 642, 230, 34);
		Playing.place(avatars[1], 370, 60, 90, 90);
		Playing.place(botHand, 470, 76, 240, 50);
		Playing.place(nameTexts[1], 730, 70, 240, 34);
		Playing.place(chipsTexts[1], 730, 106, 240, 32);
		for (int i = 0; i < opponentCardViews.length; i++) {
			// The bot's views start hidden, and dealCard shows them one by one as the flights
			// land.
			opponentCardViews[i] = Playing.addCard(botHand, 36, 50, R.drawable.card_2);
			opponentCardViews[i].setVisibility(View.INVISIBLE);
		}
		Playing.addHandViews(myCardViews, root, hintText, this);
		LinearLayout leftRow = (LinearLayout) findViewById(R.id.left_spread);
		LinearLayout rightRow = (LinearLayout) findViewById(R.id.right_spread);
		Playing.place(leftRow, 20, 290, 510, 50);
		Playing.place(rightRow, 760, 290, 510, 50);
		ImageView[] leftMarkers = Playing.addSpreadRow(leftRow, leftSpreadViews, i -> new Playing2LeftSpreadClickListener(this, i));
		ImageView[] rightMarkers = Playing.addSpreadRow(rightRow, rightSpreadViews, i -> new Playing2RightSpreadClickListener(this, i));
		leftSpreadFirst = leftMarkers[0];
		leftSpreadSecond = leftMarkers[1];
		rightSpreadFirst = rightMarkers[0];
		rightSpreadSecond = rightMarkers[1];

		for (int seat = 0; seat < 2; seat++) {
			Playing.text(nameTexts[seat], 24);
			Playing.text(chipsTexts[seat], 22);
			avatars[seat].setOnClickListener(this);
		}
		nameTexts[0].setText(PreferenceManager.getUserName());
		showName(opponentNameText, opponent.userName);
		avatars[0].setImageResource(PreferenceManager.getProfilePic());
		avatars[1].setImageResource(opponent.imageRes);
		showActions();
		for (View view : new View[]{backButton, deckView, discardTopView, spreadButton, discardButton, knockButton}) {
			view.setOnClickListener(this);
		}

		for (int seat = 0; seat < 2; seat++) {
			// Each seat's flight runs from the deck to that seat's target.
			dealFlights[seat] = Playing.flight(Playing.DECK_X, Playing.DECK_Y, Playing.DECK_X, Playing.DECK_Y, SEAT_X[seat], SEAT_Y[seat]);
			dealFlights[seat].setAnimationListener(new Playing2DealListener(this));
		}
		cardShowAnimation = AnimationUtils.loadAnimation(this, R.anim.flip2);
		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing2);
		gameData.screenWidth = PreferenceManager.getWidthM();
		gameData.screenHeight = PreferenceManager.getHeightM();
		soundManager = SoundManager.getInstance(getApplicationContext());
		dbHelper = new CardDataSource(this);
		// The handler runs on the main looper, so every posted step shares the UI thread with
		// onClick.
		handler = new Handler(Looper.getMainLooper(), new Playing2HandlerCallback(this));
		gameHandler = handler;
		// With no Type extra the game falls back to 0, the one with knocking.
		gameMode = getIntent().getIntExtra("Type", 0);
		bootValue = gameData.bootAmount;
		// A bot of the store's roster takes the other seat.
		ArrayList<HashMap<String, String>> bots = dbHelper.getBots();
		Collections.shuffle(bots, random);
		// Taking the first entry after the shuffle picks a random bot.
		opponent = Playing.pickBot(this, bots.get(0));
		// initViews needs the opponent for its name and picture, so the bot is picked first.
		initViews();
		turnTimer = new Playing.TurnTimer(handler, turnTimerText, this::flying, this::timeOut);
		showDeckCount(this, deckCount);
		// onCreate already runs on the UI thread, so the pot task runs directly.
		new Playing2ShowPotTask(this).run();
		updateUi();
		// The first game starts after a short countdown (Playing2CountdownTask).
		countdownText.setText(getResources().getString(R.string.NewGamestartsin) + countdownSeconds + getResources().getString(R.string.seconds));
		remainingTime = countdownSeconds;
		countdownTimer = new Timer();
		// The first tick comes after one second, then one every second.
		countdownTimer.schedule(new Playing2CountdownTask(this), 1000L, 1000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Flights that land while the screen is paused see this flag and stop the deal.
		dealingStopped = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		dealingStopped = false;
		// resumeDeal is given isDealing so it can fly again only when a deal was under way.
		Playing.resumeDeal(deckFlyingCard, isDealing);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown timer, the handler's queue and the exit dialog are all handed to
		// closeTable as the screen goes.
		Playing.closeTable(countdownTimer, handler, exitDialog);
		countdownTimer = null;
		// The shared field is cleared only when it still holds this table's handler, so a newer
		// table's handler is kept.
		if (gameHandler == handler) {
			gameHandler = null;
		}
	}
}
