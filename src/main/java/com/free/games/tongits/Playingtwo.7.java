package com.free.games.tongits;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import model.PlayerInfo;
import utils.CircularImageView;
import utils.CircularProgress;
import utils.DebugLog;
import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;
import utils.CardDataSource;

/**
 * Seats are told apart only by comparing with currentUserSeatPosition, leftSeatPosition and
 * rightSeatPosition (0, 1 and 2 here); any other seat value matches no branch in the methods
 * below.
 */
public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	CircularProgress leftUserProgress, playerTwoTimer, bottomUserProgress;
	ImageView bottomCardView,leftTurnRing, bottomTurnRing, bannerImage,bunchFaceupCards;
	public Dialog dialog;
	boolean isFirstTurn = true;

	CircularImageView bottomAvatar1,bottomAvatar2,bottomAvatar3;
	ImageView bottomGlow1, bottomGlow2, bottomGlow3;

	Button  knockButton,actionButton, bottomButtonC;
	Animation cardInAnimation,alphaAnim;
	ImageView dealerIcon,imgTurnMarker;
	ImageView avatarView, btnPlayCard;
	ImageView centerBadgeI, bottomRightIcon;
	public int gamePhase;
	ImageView[] leftDots = new ImageView[5];
	ImageView[] leftCardViews = new ImageView[6];
	ImageView[] tableCardViews = new ImageView[6];
	ImageView[] rightDots = new ImageView[5];
	ImageView[] rightCardViews = new ImageView[6];
	ImageView[] userDots = new ImageView[5];
	ImageView[] handCardViews = new ImageView[6];
	CardDataSource cardDataSource;
	public static Handler handler;

	PlayerInfo bottomCount, inviteBottom, bottomMeldState;
 	int currentTurn = -1;
	GameSession settings = GameSession.getInstance();
	TextView messageText, statusText;
	TextView rightUserName;
	TextView leftUserName, bottomUserName;
	boolean sortAscending = true;
	// Screen positions of the hand card slots
	int[] handCardX = new int[6];
	int handCardY;

	FrameLayout overlayFrame,overlayFrame2;
	LinearLayout bottomLayout,bottomLayout2;
	String lastAction = "";
	FrameLayout avatarBox;

	ArrayList<String> handCards = new ArrayList<String>();
	ArrayList<String> discardCards = new ArrayList<String>();
	int currentUserSeatPosition = 0;
	int leftSeatPosition = 1;
	int rightSeatPosition = 2;
	boolean cardPending = false;
	boolean[] cardSelected = new boolean[6];
	boolean discardPending = false;
	boolean hasDrawn = false;
	ArrayList<String> discardPile = new ArrayList<String>();
	ArrayList<String> drawPile = new ArrayList<String>();
	boolean actionLocked = false;
	boolean knockPending = false;
	boolean drawPending = false;
	ArrayList<HashMap<String, String>> dealtCards = new ArrayList<HashMap<String, String>>();

	int rightUserTimer=0;
	int leftUserTimer=0;
	int userTimer=0;
	boolean discardInProgress=false;
	String pendingName = "";
	boolean leftPlayed = false;
	boolean rightPlayed = false;
	HashMap<String, String> userInfo = new HashMap<String, String>();

	/**
	 * Orders card strings by getCardValue alone, so two cards with the same value compare as equal
	 * whatever else their strings hold.
	 */
	public final class CardComparator implements Comparator {
		@Override
		public final int compare(Object paramObject1, Object paramObject2) {
			return getCardValue((String) paramObject1).compareTo(getCardValue((String) paramObject2));
		}
	}

	/**
	 * Per-turn flags are cleared before the new seat is set, so nothing left pending from the last
	 * turn carries into the next one.
	 */
	private void endTurn(int next) {
		discardPending = false;
		messageText.setVisibility(View.GONE);
		hasDrawn = false;
		discardInProgress = false;
		avatarView.setEnabled(true);
		avatarView.setBackgroundResource(R.drawable.btn_back);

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
								bottomButtonC.setVisibility(View.VISIBLE);
								invalidateSortIconByState(Playingtwo.this);
							}
						}
					});
				}
			}, 1000L);
			cardPending = false;
			hideActionButtons();
			resetTableCards();
			setSkipVisibility(false, false);
			bannerImage.setVisibility(View.INVISIBLE);

			for (int index = 0; index < cardSelected.length; index++)
				cardSelected[index] = false;
			// currentTurn must be set before updateTurnIndicators and startTurnTimer run, since
			// both act on the new turn.
			currentTurn = next;

			// Each seat has its own counter, raised once each time that seat gets the turn; a seat
			// matching none of the three still has its indicators reset and the timer started.
			if (next == currentUserSeatPosition) {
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
			} else if (next == leftSeatPosition) {
				leftUserTimer = 1 + leftUserTimer;
				knockPending = false;
				knockButton.setEnabled(false);
				knockButton.setBackgroundResource(R.drawable.knock_disable);
			} else if (next == rightSeatPosition) {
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

	/**
	 * Sends cardId, param and the cards in list order as one "SPCDREQ" entry; an empty list sends
	 * an empty array, and a failure is only logged.
	 */
	private void sendSpecialCardRequest(int cardId, int param, ArrayList<String> cardList) {
		setSkipVisibility(false, false);
		try {
			JSONObject socketRequest = new JSONObject();
			socketRequest.put(PrefKeys.tuKey, cardId);
			socketRequest.put(PrefKeys.fuKey, param);
			JSONArray jsonSpecialCards = new JSONArray();
			for (int index = 0; index < cardList.size(); index++)
				jsonSpecialCards.put(cardList.get(index));
			socketRequest.put(PrefKeys.cKey, jsonSpecialCards);
			putJsonEntry(socketRequest, "SPCDREQ");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	static void setupPlayerInfo(Playingtwo activity, int seat) {
		if (seat == activity.currentUserSeatPosition) {
			try {
				if (seat == activity.currentUserSeatPosition) {
					activity.bottomCount = new PlayerInfo();
					// An empty saved path means the chosen avatar resource is used instead of a
					// picture file.
					if (PreferenceManager.getProfileImagePath().length() > 0) {
						try {
							if (new File(PreferenceManager.getProfileImagePath()).exists()) {
								Drawable drawable = Drawable.createFromPath(PreferenceManager.getProfileImagePath());
								activity.bottomAvatar1.setImageDrawable(drawable);
							} else {
								// Clearing a path whose file is gone makes later calls take the
								// avatar-resource branch.
								PreferenceManager.setProfileImagePath("");
								activity.bottomAvatar1.setImageResource(R.drawable.menew);
							}
						} catch (Exception e) {
							activity.bottomAvatar1.setImageResource(R.drawable.menew);
						}
					} else {
						activity.bottomAvatar1.setImageResource(PreferenceManager.getAvatarResource());
					}
					activity.bottomCount.name = PreferenceManager.getUserName();
					activity.bottomCount.score = 0;
					activity.bottomCount.dotCount = 0;
					activity.bottomCount.id = PreferenceManager.getStoredUserId();
					activity.bottomUserName.setText("" + GameSession.shortName(activity.bottomCount.name));
					activity.userInfo.put(PrefKeys.nameKey, PreferenceManager.getUserName());
					activity.userInfo.put(PrefKeys.idKey, PreferenceManager.getStoredUserId());
					activity.userInfo.put(PrefKeys.coinsKey, "" + PreferenceManager.getUserCoins());
					activity.userInfo.put(PrefKeys.pictureKey, PreferenceManager.getUserPicture());
					activity.userInfo.put(PrefKeys.botKey, "0");
				} else {
					activity.dealtCards = activity.cardDataSource.getBots();
					Collections.shuffle(activity.dealtCards);
					Collections.shuffle(activity.dealtCards);
					if (seat == activity.leftSeatPosition) {
						activity.inviteBottom = new PlayerInfo();
						activity.inviteBottom.name = activity.dealtCards.get(0).get("name");
						activity.inviteBottom.score = 0;
						activity.inviteBottom.dotCount = 0;
						activity.inviteBottom.id = activity.dealtCards.get(0).get("_id");
						int imageIndex = Integer.valueOf(activity.dealtCards.get(0).get("image")).intValue() - 1;
						activity.bottomAvatar3.setImageResource(activity.avatarImages[imageIndex]);
						activity.inviteBottom.imageRes = activity.avatarImages[imageIndex];
						activity.leftUserName.setText("" + GameSession.shortName(activity.inviteBottom.name));
					} else if (seat == activity.rightSeatPosition) {
						activity.bottomMeldState = new PlayerInfo();
						activity.bottomMeldState.name = activity.dealtCards.get(1).get("name");
						activity.bottomMeldState.score = 0;
						activity.bottomMeldState.dotCount = 0;
						activity.bottomMeldState.id = activity.dealtCards.get(1).get("_id");
						int imageIndex = Integer.valueOf(activity.dealtCards.get(1).get("image")).intValue() - 1;
						activity.bottomAvatar2.setImageResource(activity.avatarImages[imageIndex]);
						activity.bottomMeldState.imageRes = activity.avatarImages[imageIndex];
						activity.rightUserName.setText("" + GameSession.shortName(activity.bottomMeldState.name));
					}
				}
				activity.statusText.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// For the other seats only the name label is refreshed, so inviteBottom or bottomMeldState
		// must already be set.
		if (seat == activity.leftSeatPosition) {
			activity.leftUserName.setText("" + GameSession.shortName(activity.inviteBottom.name));
			return;
		}
		if (seat == activity.rightSeatPosition) {
			activity.rightUserName.setText("" + GameSession.shortName(activity.bottomMeldState.name));
		}
	}

	static void onPlayerDiscard(Playingtwo activity, int seat, String card) {
		try {
			activity.lastAction = card;
			activity.pendingName = "";
			if (seat == activity.leftSeatPosition) {
				activity.leftPlayed = true;
				// A seat's dot count drops by one per discard unless that seat's flag
				// (knockPending, drawPending or actionLocked) is set, and it is never left below
				// zero.
				if (activity.inviteBottom.dotCount > 0) {
					if (!activity.knockPending) {
						activity.inviteBottom.dotCount = activity.inviteBottom.dotCount - 1;
					}
				} else {
					activity.inviteBottom.dotCount = 0;
				}
				activity.animateDiscard(card, activity.leftCardViews[0], seat);
				updateDots(activity.leftDots, activity.inviteBottom.dotCount);
				return;
			}
			if (seat == activity.rightSeatPosition) {
				activity.rightPlayed = true;
				if (activity.bottomMeldState.dotCount > 0) {
					if (!activity.drawPending) {
						activity.bottomMeldState.dotCount = activity.bottomMeldState.dotCount - 1;
					}
				} else {
					activity.bottomMeldState.dotCount = 0;
				}
				activity.animateDiscard(card, activity.rightCardViews[0], seat);
				updateDots(activity.rightDots, activity.bottomMeldState.dotCount);
				return;
			}
			if (seat == activity.currentUserSeatPosition) {
				if (activity.bottomCount.dotCount > 0) {
					if (!activity.actionLocked) {
						activity.bottomCount.dotCount = activity.bottomCount.dotCount - 1;
					}
				} else {
					activity.bottomCount.dotCount = 0;
				}
				updateDots(activity.userDots, activity.bottomCount.dotCount);
				// Only the first matching card is removed, so a duplicate in the hand stays; the
				// view at the same index is the one animated.
				for (int index = 0; index < activity.handCards.size(); index++) {
					if (card.equals(activity.handCards.get(index))) {
						activity.handCards.remove(index);
						ImageView view = activity.handCardViews[index];
						try {
							// Card shrinks, spins and flies to the discard pile
							ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F,
									Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
							scaleAnimation.setDuration(600L);
							scaleAnimation.setFillAfter(false);
							// The offset is scaled from a 1280x720 layout with integer maths: on a
							// 1920-wide screen, 1920 * 15 / 1280 = 22 px.
							float deltaX = activity.getViewX(activity.bunchFaceupCards) - getImageX(view)
									- activity.settings.screenWidth * 15 / 1280;
							float deltaY = activity.getViewY(activity.bunchFaceupCards) - getImageY(view)
									- activity.settings.screenHeight * 15 / 720;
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
							// The 600 ms delay matches the animation length so DiscardAnimationEnd
							// runs as the card reaches the pile; fill-after is off, so the view
							// springs back once the animation ends.
							handler.postDelayed(new DiscardAnimationEnd(activity), 600L);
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
		if (imgTurnMarker.getAnimation() != null) {
			imgTurnMarker.clearAnimation();
		}
		// In the draw phase the marker pulses and knocking is off; the action button shows only
		// while the session is locked.
		if (isDrawPhase) {
			imgTurnMarker.setVisibility(View.VISIBLE);
			imgTurnMarker.startAnimation(alphaAnim);
			if (settings.locked)
				actionButton.setVisibility(View.VISIBLE);
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(getResources().getString(R.string.Tap_here_to_SPREAD));
			knockButton.setEnabled(false);
			knockButton.setBackgroundResource(R.drawable.knock_disable);
			return;
		}
		imgTurnMarker.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		if (!(isAnyTableCardVisible()))
			messageText.setVisibility(View.GONE);
		// Outside the draw phase knocking is allowed only once the player has zero dots.
		if ((bottomCount == null) || (bottomCount.dotCount != 0)) {
			knockButton.setEnabled(false);
			knockButton.setBackgroundResource(R.drawable.knock_disable);
			return;
		}
		knockButton.setEnabled(true);
		knockButton.setBackgroundResource(R.drawable.btnknockgreen);
	}

	private void updateSortButton(boolean purpleColor , boolean puplce) {
		// Clickability is set on the calling thread, while the background change is posted to the
		// UI thread.
		bottomButtonC.setClickable(purpleColor);
		runOnUiThread(new Runnable() {
			public void run() {
				// puplce picks the drawable pair and sortAscending picks which of the two is
				// shown.
				if(puplce){
					if (sortAscending) {
						int drawableId = R.drawable.btnsequnce;
						bottomButtonC.setBackgroundResource(drawableId);
					}else{
						bottomButtonC.setBackgroundResource(R.drawable.btnsortpurple);
					}
				}else {
					if (sortAscending) {
						int drawableId = R.drawable.d_sort_cards;
						bottomButtonC.setBackgroundResource(drawableId);
					} else {
						int drawableId = R.drawable.d_sort_cards1;
						bottomButtonC.setBackgroundResource(drawableId);
					}
				}
			}
		});
	}
	
	/**
	 * Every dot is greyed first, then the first min(count, 5) are lit: 3 lights three, 7 lights
	 * all five, and 0 or less lights none.
	 */
	private static void updateDots(ImageView[] dotImages, int totalPlayers) {
		try {
			for (int i = 0; i < dotImages.length; i++)
				dotImages[i].setBackgroundResource(R.drawable.dot_grey);
			for (int i = 0; i < totalPlayers; i++) {
				if (i < 5)
					dotImages[i].setBackgroundResource(R.drawable.dot);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private static boolean isEitherVisible(ImageView a, ImageView b) {
		// 0 is View.VISIBLE.
		return (a.getVisibility() == 0) || (b.getVisibility() == 0);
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
	private int findCardIndex(String card) {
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
	
	private void updateTurnIndicators(int usetTurn) {
		if (bottomTurnRing.getAnimation() != null)
			bottomTurnRing.clearAnimation();
		if (leftTurnRing.getAnimation() != null)
			leftTurnRing.clearAnimation();
		if (centerBadgeI.getAnimation() != null)
			centerBadgeI.clearAnimation();
		if (bottomGlow1.getAnimation() != null)
			bottomGlow1.clearAnimation();
		if (bottomGlow2.getAnimation() != null)
			bottomGlow2.clearAnimation();
		if (bottomGlow3.getAnimation() != null)
			bottomGlow3.clearAnimation();
		// Every seat's ring, timer and glow is hidden first, so only the current seat's are shown;
		// an unknown seat leaves all of them hidden.
		bottomTurnRing.setVisibility(View.GONE);
		leftTurnRing.setVisibility(View.GONE);
		centerBadgeI.setVisibility(View.GONE);
		playerTwoTimer.setVisibility(View.GONE);
		bottomUserProgress.setVisibility(View.GONE);
		leftUserProgress.setVisibility(View.GONE);
		bottomGlow1.setVisibility(View.GONE);
		bottomGlow2.setVisibility(View.GONE);
		bottomGlow3.setVisibility(View.GONE);
		if (usetTurn == currentUserSeatPosition) {
			bottomUserProgress.setVisibility(View.VISIBLE);
			bottomTurnRing.setVisibility(View.VISIBLE);
			bottomTurnRing.startAnimation(cardInAnimation);
			bottomGlow1.setVisibility(View.VISIBLE);
		} else if (usetTurn == leftSeatPosition) {
			leftUserProgress.setVisibility(View.VISIBLE);
			leftTurnRing.setVisibility(View.VISIBLE);
			leftTurnRing.startAnimation(cardInAnimation);
			bottomGlow2.setVisibility(View.VISIBLE);
		} else if (usetTurn == rightSeatPosition) {
			playerTwoTimer.setVisibility(View.VISIBLE);
			centerBadgeI.setVisibility(View.VISIBLE);
			centerBadgeI.startAnimation(cardInAnimation);
			bottomGlow3.setVisibility(View.VISIBLE);
			return;
		}
	}

	static void onPlayerPickCard(Playingtwo activity, int seat, String card) {
		try {
			activity.discardInProgress = true;
			// The face-up pile shows its top card, or a blank card when empty.
			if (activity.discardCards.size() > 0) {
				String topCard = activity.discardCards.get(activity.discardCards.size() - 1);
				activity.bunchFaceupCards.setBackgroundResource(activity.getCardDrawable(topCard));
			} else {
				activity.bunchFaceupCards.setBackgroundResource(R.drawable.blankcard);
			}
			activity.bunchFaceupCards.setVisibility(View.VISIBLE);
			if (seat == activity.currentUserSeatPosition) {
				activity.cardPending = false;
				activity.findCardIndex(card);
				activity.updateSortButton(false, false);
				// Card size scales from a 1280-wide layout: at 1280, the height is 130 * 156 / 130
				// = 156 and the width is 112. Gravity 51 is TOP | LEFT, so the margins place the
				// card at the pile's position.
				int cardHeight = activity.settings.screenWidth * 130 / 1280 * 156 / 130;
				int cardWidth = activity.settings.screenWidth * 112 / 1280;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight, 51);
				params.topMargin = activity.getViewY(activity.bunchFaceupCards);
				params.leftMargin = activity.getViewX(activity.bunchFaceupCards);
				activity.bottomCardView.setLayoutParams(params);
				try {
					activity.bottomCardView.setBackgroundResource(activity.getCardDrawable(card));
					if (activity.bottomCardView.getAnimation() != null) {
						activity.bottomCardView.clearAnimation();
					}
					activity.bottomCardView.setVisibility(View.VISIBLE);
					// Fly the picked card from the pile to its slot in the hand
					TranslateAnimation animation = createTranslateAnimation(
							activity.handCardX[activity.findCardIndex(card)] - activity.getViewX(activity.bunchFaceupCards),
							activity.handCardY - activity.getViewY(activity.bunchFaceupCards), 500L);
					activity.bottomCardView.startAnimation(animation);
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
							activity.bunchFaceupCards.setBackgroundResource(activity.getCardDrawable(topCard));
						} else {
							activity.bunchFaceupCards.setBackgroundResource(R.drawable.blankcard);
						}
					} else {
						activity.bunchFaceupCards.setBackgroundResource(R.drawable.blankcard);
					}
					// The 500 ms delay matches the flight animation above.
					handler.postDelayed(new PickAnimationEnd(activity, card), 500L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			if (seat == activity.leftSeatPosition) {
				activity.leftPlayed = true;
				// The picked card's slot index follows the pile size, so the first card goes to
				// index 0.
				activity.drawPile.add(card);
				activity.animatePickedCard(card, true, activity.leftCardViews[activity.drawPile.size() - 1], seat);
				return;
			}
			if (seat == activity.rightSeatPosition) {
				activity.rightPlayed = true;
				activity.discardPile.add(card);
				activity.animatePickedCard(card, true, activity.rightCardViews[activity.discardPile.size() - 1], seat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
