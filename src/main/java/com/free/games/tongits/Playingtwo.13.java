package com.free.games.tongits;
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
import utils.AppHelper;
import utils.DebugLog;
import utils.GameSession;
import utils.PrefKeys;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two-player table screen. It animates spreads and melds, deals the bottom hand, and runs the idle
 * and auto-play timers.
 */
public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public static Handler handler;
	ImageView bottomImage;
	int cardWidth, cardHeight;
	int cardTop;
	ImageView leftDots[] = new ImageView[5];
	ImageView bottomCardViews[] = new ImageView[6];
	ImageView handTopViews[] = new ImageView[5];
	ImageView handCardViews[] = new ImageView[6];
	ImageView bottomDots[] = new ImageView[5];
	ImageView bottomCards[] = new ImageView[6];
	ImageView bottomCardSlots[] = new ImageView[7];
	ImageView leftCardViews2[];


	ImageView dealerIcon, avatarView, bannerImage;
	TextView messageText, statusText;
	ImageView rightCardView;
	ImageView imgMeldSlot7;
	ImageView deckView;
	TextView bottomCount;
	LinearLayout layoutMeld4;
	LinearLayout bottomSpreadCardLinear2;
	LinearLayout bottomLayout;
	Button balanceButton, actionButton;
	FrameLayout overlayFrame, overlayFrame2;
	ImageView bunchHand1, bunchHand2, bunchFaceupCards;
	ImageView bottomCardView;
	ImageView bottomHit1Aagal, bottomHit2Aagal;
	Animation dealAnimation;
	Timer idleTimer, autoPlayTimer;
	PlayerInfo bottomPlayer, leftPlayer, topPlayer;
	AppHelper cardAnimator;
	GameSession settings = GameSession.getInstance();
	boolean sortAscending = true;
	int[] cardXPositions = new int[6];
	int[] rightCoords = new int[6];

	ArrayList<String> handCards = new ArrayList<>();
	ArrayList<String> rightPileCards = new ArrayList<>();
	ArrayList<String> leftDiscards = new ArrayList<>();
	ArrayList<String> bottomCards2 = new ArrayList<>();
	ArrayList<String> meldCards6 = new ArrayList<>();

	int activeSeat2 = 0;
	int playerTop = 2;
	boolean cardSelected[] = new boolean[6];
	long animationDuration = 500;
	boolean playedFlags[] = new boolean[3];

	ArrayList<String> discardPile = new ArrayList<>();
	boolean actionLocked = false;
	/**
	 * Indexed as [6 - hand size][slot]. Row 0 serves a full six-card hand and each later row is
	 * one slot shorter, so the row always matches the hand length.
	 */
	int cardRotations[][] = { { 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0 }, { 0, 0 }, { 0 } };

	/**
	 * Same [6 - hand size][slot] indexing as cardRotations, but with six rows, so it only covers
	 * hands of one to six cards.
	 */
	int cardOffsets2[][] = { { 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0 }, { 0, 0, 0 }, { 0, 0 }, { 0 } };

	int betMultiplier = 0;
	boolean isInvite = true;

	int idleCounter = 0;
	int animationDelayMs = 1500;

	/**
	 * Runs at most once per seat, because playedFlags is set before animating. Later calls for the
	 * same seat fall through to the left-side branch.
	 */
	final void spreadPlayedCards() {
		int index;
		if (playerTop != -1 && !playedFlags[playerTop]) {
			playedFlags[playerTop] = true;
			// A list holding an ace together with a queen and a king is rotated instead of sorted.
			if (containsAce(rightPileCards) && hasQueenAndKing(rightPileCards)) {
				rightPileCards = rotateList(rightPileCards);
			} else {
				rightPileCards = sortCards(rightPileCards, true);
			}

			ArrayList<Integer> range = buildIndexRange(discardPile.size(), rightPileCards.size());
			// Sorted so that animation i pairs with rightCoords[i] in ascending view order.
			Collections.sort(range);
			// Pivot type 1 is relative-to-self with a 0,0 pivot, so cards shrink toward their
			// top-left corner.
			ScaleAnimation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, 1, 0.0f, 1, 0.0f);
			scale.setDuration(animationDuration);
			scale.setFillAfter(false);
			if (isAppForeground()) {
				SoundManager.playSpread();
			}
			TranslateAnimation translate[] = new TranslateAnimation[range.size()];
			AnimationSet animSet[] = new AnimationSet[range.size()];
			for (index = 0; index < translate.length; index++) {
				float xStart = 1.0F * rightCoords[index]
						- (getScreenX(handCardViews[range.get(index)]));
				// Scaled before subtracting. At a height of 720 this is 255 - 360 = -105 px, which
				// moves the cards up.
				float yDiff = settings.screenHeight * 255 / 720
						- settings.screenHeight * 360 / 720;
				translate[index] = new TranslateAnimation(0, xStart, 0, yDiff);
				translate[index].setDuration(animationDuration);
				translate[index].setFillAfter(false);
				animSet[index] = new AnimationSet(false);
				animSet[index].addAnimation(scale);
				animSet[index].addAnimation(translate[index]);
				animSet[index].setFillAfter(false);
				handCardViews[range.get(index)].startAnimation(animSet[index]);
			}
			// fillAfter is false, so the views snap back when the animation ends. This redraw
			// waits the same duration to show the final layout.
			handler.postDelayed(new Runnable() {
				public final void run() {
					runOnUiThread(new Runnable() {
						public final void run() {
							updateRightPileView(Playingtwo.this);
							if (rightPileCards.size() > 0) {
								discardPile = removeAllFrom(discardPile, rightPileCards);
							}

							renderOpponentCards();
							DebugLog.log("<<<<< spred card right 111:"
									+ discardPile.size());
						}
					});
				}
			}, animationDuration);
		} else {
			leftDiscards = containsAce(leftDiscards) && hasQueenAndKing(leftDiscards)
					? rotateList(leftDiscards) : sortCards(leftDiscards, true);
			ArrayList<Integer> range = buildIndexRange(discardPile.size(), leftDiscards.size());
			Collections.sort(range);
			ScaleAnimation scale = new ScaleAnimation(((1.0f)), 0.7f, 1.0f, 0.7f, 1, 0.0f,
					1, 0.0f);
			scale.setDuration(animationDuration);
			scale.setFillAfter(false);
			TranslateAnimation translate[] = new TranslateAnimation[range.size()];
			AnimationSet animSet[] = new AnimationSet[range.size()];
			for (index = 0; index < translate.length; index++) {
				float xStart = 1.0F * rightCoords[index]
						- (getScreenX(handCardViews[range.get(index)]));
				float yDiff = getScreenTop(imgMeldSlot7) - getScreenTop(handCardViews[range.get(index)]);
				translate[index] = new TranslateAnimation(0, xStart, 0, yDiff);
				translate[index].setDuration(animationDuration);
				translate[index].setFillAfter(false);
				animSet[index] = new AnimationSet(false);
				animSet[index].addAnimation(scale);
				animSet[index].addAnimation(translate[index]);
				animSet[index].setFillAfter(false);
				handCardViews[range.get(index)].startAnimation(animSet[index]);
			}

			handler.postDelayed(new Runnable() {
				public final void run() {
					runOnUiThread(new Runnable() {
						public final void run() {
							layoutMeld4.removeAllViews();

							// The loop below always fills three slots. leftDiscards must therefore
							// hold at least three cards, or the array access and get(loop) fail.
							leftCardViews2 = new ImageView[leftDiscards.size()];
							for (int loop = 0; loop < 3; loop++) {
								ImageView imageView = new ImageView(getApplicationContext());
								leftCardViews2[loop] = new ImageView(getApplicationContext());

								// Card size scales with screen width at a 64:89 ratio. A width of
								// 1280 gives 64x89 px.
								int imageWidht = (settings.screenWidth * 64)/1280;

								int imageHeight = (imageWidht * 89)/64;

								LinearLayout.LayoutParams circleParm1;
								if (loop == 0) {
									circleParm1 = new LinearLayout.LayoutParams(imageWidht,
											imageHeight);
									imageView.setLayoutParams(circleParm1);
									leftCardViews2[loop].setLayoutParams(circleParm1);

								} else {
									circleParm1 = new LinearLayout.LayoutParams(imageWidht,
											imageHeight);
									// A negative margin overlaps cards. At a width of 1280, each
									// later card shows 64 - 40 = 24 px.
									circleParm1.leftMargin = -((settings.screenWidth * 40)/1280);
									imageView.setLayoutParams(circleParm1);
									leftCardViews2[loop].setLayoutParams(circleParm1);
								}

								if (leftDiscards.size() > 0) {
									imageView.setBackgroundResource(getDrawableResById(Playingtwo.this, leftDiscards.get(loop)));
									leftCardViews2[loop].setBackgroundResource(
											getDrawableResById(Playingtwo.this, leftDiscards.get(loop)));
									layoutMeld4.addView(leftCardViews2[loop]);
								}

							}
							if (leftDiscards.size() > 0) {
								discardPile = removeAllFrom(discardPile, leftDiscards);
							}
							for (int i1 = 0; i1 < leftCardViews2.length; i1++) {
								final int finalIndex = i1;
								leftCardViews2[i1].setOnClickListener(new View.OnClickListener() {
									public final void onClick(View v) {
										// Taps only count while the action button is showing.
										if (v == leftCardViews2[finalIndex] && actionButton.getVisibility() == View.VISIBLE) {
											handleMeldTap(Playingtwo.this);
										}
									}
								});
							}
							renderOpponentCards();
							DebugLog.log("<<<<< spred card right:" + discardPile.size());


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
			playingtwo.idleTimer.scheduleAtFixedRate(new IdleTimerTask(playingtwo), 30000L, 30000L);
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
		if (activeSeat2 != -1 && !playedFlags[activeSeat2]) {
			actionLocked = true;
			playedFlags[activeSeat2] = true;
			if (containsAce(bottomCards2) && hasQueenAndKing(bottomCards2)) {
				bottomCards2 = rotateList(bottomCards2);
			} else {
				bottomCards2 = sortCards(bottomCards2, true);
			}

			ArrayList<Integer> cardIndexes = new ArrayList<>();


			int startPos, slot;

			// Indexes are collected before any removal, because they must point at the bottomCards
			// views in their pre-removal order.
			for (loop = 0; loop < this.handCards.size(); loop++) {
				for (current = 0; current < bottomCards2.size(); current++) {
					if (handCards.get(loop).equals(bottomCards2.get(current))) {
						cardIndexes.add(loop);
					}
				}
			}

			for (loop = 0; loop < bottomCards2.size(); loop++) {
				for (current = 0; current < handCards.size(); current++) {
					if (bottomCards2.get(loop).equals(handCards.get(current))) {
						handCards.remove(current);
					}
				}
			}

			int totalBots = handCards.size();
			startPos = (settings.screenWidth * 599)/1280;

			//to center the cards after removing
			int cx2 = new int[cardIndexes.size()].length;
			if (cx2 == 3) {
				startPos = (settings.screenWidth * 599)/1280;
			} else if (cx2 == 4) {
				startPos = (settings.screenWidth * 587)/1280;

			} else if (cx2 == 5) {
				startPos = (settings.screenWidth * 575)/1280;

			}else if (cx2 == 6) {
				startPos = (settings.screenWidth * 564)/1280;

			}

			int cx[] = new int[cardIndexes.size()];
			// At least one hand card must match bottomCards2, or cx is empty and this assignment
			// throws.
			cx[0] = startPos;
			// With 3 cards at a width of 1280, x runs 599, 629, 659.
			int cardSpacing = (settings.screenWidth * 30)/1280;

			for (slot = 1; slot < cx.length; slot++) {
				cx[slot] = cx[slot - 1] + cardSpacing;
			}
			ScaleAnimation sac = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, 1, 0.0f, 1, 0.0f);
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
				float yDiff = settings.screenHeight * 432 / 720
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
							adjustHandCards(Playingtwo.this);
						}
					});
				}
			}, animationDuration);
		} else {
			actionLocked = true;
			bottomHit2Aagal.setVisibility(View.INVISIBLE);
			if (containsAce(meldCards6) && hasQueenAndKing(meldCards6)) {
				meldCards6 = rotateList(meldCards6);
			} else {
				meldCards6 = sortCards(meldCards6, true);
			}
			ArrayList<Integer> indexes = new ArrayList<Integer>();
			for (loop = 0; loop < this.handCards.size(); loop++) {
				for (current = 0; current < meldCards6.size(); current++) {
					if (handCards.get(loop).equals(meldCards6.get(current))) {
						indexes.add(loop);
					}
				}
			}
			for (loop = 0; loop < meldCards6.size(); loop++) {
				for (current = 0; current < handCards.size(); current++) {
					if (meldCards6.get(loop).equals(handCards.get(current))) {
						handCards.remove(current);
					}
				}
			}
			int totalBots = handCards.size();
			// The meld row starts at 681/1280 of the width, to the right of the spread row.
			int startPos = (settings.screenWidth * 681)/1280;
			int cx[] = new int[indexes.size()];
			cx[0] = startPos;
			int cardSpacing = (settings.screenWidth * 30)/1280;
			int slot;
			for (slot = 1; slot < cx.length; slot++) {
				cx[slot] = cx[slot - 1] + cardSpacing;
			}
			ScaleAnimation sacle = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, 1, 0.0f, 1, 0.0f);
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
							// Three meld cards are drawn unconditionally, so meldCards6 must hold
							// at least three entries.
							for (int loop = 0; loop < 3; loop++) {
								// hard code 3 times
								ImageView imageView = new ImageView(getApplicationContext());

								int imageWidht = (settings.screenWidth * 64)/1280;

								int imageHeight = (imageWidht * 89)/64;
								LinearLayout.LayoutParams circleParm1;
								if (loop == 0) {
									circleParm1 = new LinearLayout.LayoutParams(imageWidht, imageHeight);
									imageView.setLayoutParams(circleParm1);

								} else {
									//loop >= 1

									circleParm1 = new LinearLayout.LayoutParams(imageWidht,imageHeight);
									circleParm1.leftMargin = -((settings.screenWidth * 40)/1280);
									imageView.setLayoutParams(circleParm1);
								}
								imageView.setBackgroundResource(getDrawableResById(Playingtwo.this, meldCards6.get(loop)));
								bottomSpreadCardLinear2.addView(imageView);
							}
							// The turn passes only after the meld animation has finished and been
							// redrawn.
							callNextTurn(Playingtwo.this, 0, false);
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
		playingtwo.autoPlayTimer.scheduleAtFixedRate(new AutoPlayTimerTask(playingtwo), 10000L, 20000L);
	}

	final void sendRts() {
		try {
			// Cleared even if building the message fails below.
			isInvite = false;
			JSONObject json = new JSONObject();
			JSONObject nestedJson = new JSONObject();
			nestedJson.put("btval", settings.lastUpdate);
			JSONArray uiArray = settings.state.getJSONArray(PrefKeys.uiKey);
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
		playingtwo.bottomImage.setVisibility(View.INVISIBLE);
		playingtwo.cardAnimator = new AppHelper();
		// One animation is created per coin slot, so animations[slot] exists for every
		// bottomCardSlots index.
		playingtwo.cardAnimator.init(playingtwo.bottomCardSlots.length);
		int coinSize = playingtwo.settings.screenWidth * 48 / 1280;
		// Every slot shares one params object. The coins start at screen centre with a size of
		// 48/1280 of the width, which is 48 px at 1280.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coinSize, coinSize);
		params.leftMargin = playingtwo.settings.screenWidth / 2;
		params.topMargin = playingtwo.settings.screenHeight / 2;
		for (int slot = 0; slot < playingtwo.bottomCardSlots.length; slot++) {
			playingtwo.bottomCardSlots[slot].setLayoutParams(params);
		}
		// The target at 1280x720 is (1051, 21).
		float targetX = playingtwo.settings.screenWidth * 1051 / 1280;
		float targetY = playingtwo.settings.screenHeight * 21 / 720;
		playingtwo.cardAnimator.setTarget(playingtwo.settings.screenWidth / 2, targetX,
				playingtwo.settings.screenHeight / 2, targetY);
		if (playingtwo.isAppForeground()) {
			for (int slot = 0; slot < playingtwo.bottomCardSlots.length; slot++) {
				playingtwo.bottomCardSlots[slot].setVisibility(View.VISIBLE);
				playingtwo.bottomCardSlots[slot].startAnimation(playingtwo.cardAnimator.animations[slot]);
				playingtwo.cardAnimator.animations[slot].setAnimationListener(new CoinAnimationListener(playingtwo, slot));
			}
			// In the foreground the balance text is left to the coin listeners.
			return;
		}
		String amount;
		// Amounts below 1,000,000 use the plain number format. Larger ones go through
		// formatAmount.
		if (playingtwo.settings.lastUpdate * playingtwo.betMultiplier < 1000000L) {
			amount = playingtwo.settings.numberFormat.format(playingtwo.settings.lastUpdate * playingtwo.betMultiplier);
		} else {
			amount = playingtwo.settings.formatAmount(playingtwo.settings.lastUpdate * playingtwo.betMultiplier);
		}
		playingtwo.balanceButton.setText(amount);
	}

	final int getHandSize() {
		try {
			JSONArray uiArray = settings.state.getJSONArray(PrefKeys.uiKey);
			return uiArray.length();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Returns 0 when the state has no readable ui array.
			return 0;
		}
	}

	private int getSelectedIndex() {
		for (int i = 0; i < this.cardSelected.length; i++) {
			if (this.cardSelected[i]) {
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
					int startX = playingtwo.settings.screenWidth * 350 / 1280;
					int quarterWidth = playingtwo.cardWidth / 4;
					// Each missing card from a full six shifts the row right by a quarter card.
					// For 4 cards with cardWidth 100 at a width of 1280, x runs 400, 485, 570,
					// 655.
					int missing = 6 - playingtwo.handCards.size();
					if (missing < 0) {
						missing = 0;
					}
					int cardSpacing = playingtwo.settings.screenWidth * 85 / 1280;
					if (playingtwo.handCards.size() > 0) {
						playingtwo.cardXPositions[0] = startX + missing * quarterWidth;
						for (int slot = 1; slot < playingtwo.cardXPositions.length; slot++) {
							int[] positions = playingtwo.cardXPositions;
							positions[slot] = positions[slot - 1] + cardSpacing;
						}
					}
					for (int slot = 0; slot < playingtwo.bottomCards.length; slot++) {
						if (playingtwo.bottomCards[slot].getAnimation() != null) {
							playingtwo.bottomCards[slot].clearAnimation();
						}
						playingtwo.bottomCards[slot].setVisibility(View.INVISIBLE);
					}
					for (int slot = 0; slot < playingtwo.cardSelected.length; slot++) {
						playingtwo.cardSelected[slot] = false;
					}
					playingtwo.handCards = playingtwo.sortCards(playingtwo.handCards, playingtwo.sortAscending);
					for (int slot = 0; slot < playingtwo.handCards.size(); slot++) {
						// Gravity 51 is TOP | LEFT (48 | 3), so the margins are measured from the
						// top-left corner.
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(playingtwo.cardWidth, playingtwo.cardHeight, 51);
						params.leftMargin = playingtwo.cardXPositions[slot];
						params.topMargin = playingtwo.cardTop
								+ playingtwo.cardHeight * playingtwo.cardOffsets2[6 - playingtwo.handCards.size()][slot] / 720;
						playingtwo.bottomCards[slot].setRotation(playingtwo.cardRotations[6 - playingtwo.handCards.size()][slot]);
						playingtwo.bottomCards[slot].setLayoutParams(params);
						playingtwo.bottomCards[slot].setVisibility(View.VISIBLE);
						// Cards are dealt face down.
						playingtwo.bottomCards[slot].setBackgroundResource(R.drawable.card_2);
						playingtwo.bottomCards[slot].startAnimation(playingtwo.dealAnimation);
					}
					// A single listener sits on the shared animation, so it fires once for the
					// whole deal rather than once per card.
					playingtwo.dealAnimation.setAnimationListener(new DealAnimationListener(playingtwo));
				}
				// Statuses update even when the app is in the background and no deal is drawn.
				if (playingtwo.bottomPlayer != null) {
					playingtwo.bottomPlayer.status = 1;
					setDotState(playingtwo.bottomDots, playingtwo.bottomPlayer.status);
				}
				if (playingtwo.topPlayer != null && playingtwo.topPlayer.type.equals("p")) {
					playingtwo.topPlayer.status = 1;
					setDotState(playingtwo.handTopViews, playingtwo.topPlayer.status);
				}
				if (playingtwo.leftPlayer != null && playingtwo.leftPlayer.type.equals("p")) {
					playingtwo.leftPlayer.status = 1;
					setDotState(playingtwo.leftDots, playingtwo.leftPlayer.status);
				}
			} else {
				// With an empty hand there is nothing to deal and the turn passes straight on.
				playingtwo.nextTurn(0, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static void refreshBoardFor(Playingtwo playingtwo) {
		playingtwo.refreshBoard(true, true);
	}
}
