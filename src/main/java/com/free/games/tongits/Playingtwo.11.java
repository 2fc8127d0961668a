package com.free.games.tongits;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import java.util.Comparator;
import java.util.Timer;
import org.json.JSONObject;
import utils.GameSession;
import utils.RequestKeys;
import model.PlayerInfo;

public class Playingtwo extends BaseActivity
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
  public static Handler handler;
  LinearLayout bottomLayout;
  LinearLayout rightHandLayout;
  ImageView leftIcon;
  ImageView bottomHit1Aagal;
  ImageView rightIcon;
  ImageView bottomImage;
  ImageView bannerView;
  ImageView myMeldAnchor;
  LinearLayout meldLayout1;
  LinearLayout meldLayout2;
  LinearLayout meldLayout3;
  LinearLayout meldLayout4;
  LinearLayout meldLayout5;
  LinearLayout meldLayout6;
  Button deckHintButton;
  Button discardHintButton;
  Button potButton;
  Button knockButton;
  Timer countdownTimer;
  ImageView badgeView;
  ImageView[] myMeldViews;
  ImageView[] leftMeldViews;
  ImageView[] rightMeldViews;
  Animation handPointerAnim;
  public Dialog dialog;
  TextView statusText;
  PlayerInfo myPlayer;
  PlayerInfo leftPlayer;
  PlayerInfo rightPlayer;
  FrameLayout rootFrame;
  LinearLayout topLayout;
  ImageView myIcon;
  TextView titleText;
  FrameLayout overlayFrame;
  ImageView centerImage;
  ImageView deckPointer;
  ImageView discardPointer;
  ImageView meldPointer;
  ImageView dumpPointer;
  TextView countdownText;
  LinearLayout infoLayout;
  LinearLayout leftHandLayout;
  ImageView bottomCardView;
  /**
   * Five marker views per seat, which matches the cap of 5 applied when markers are added.
   */
  ImageView[] leftMarkers = new ImageView[5];
  ImageView[] leftHandCards = new ImageView[6];
  ImageView[] rightMarkers = new ImageView[5];
  ImageView[] rightHandCards = new ImageView[6];
  ImageView[] myMarkers = new ImageView[5];
  ImageView[] pendingCardViews = new ImageView[6];
  ImageView[] bottomCardSlots = new ImageView[7];
  GameSession session = GameSession.getInstance();
  int countdownSeconds = 5;
  ArrayList<String> selectedCards = new ArrayList<>();
  ArrayList<String> pendingCards = new ArrayList<>();
  ArrayList<String> discardPile = new ArrayList<>();
  ArrayList<String> leftMelds = new ArrayList<>();
  ArrayList<String> rightMelds = new ArrayList<>();
  ArrayList<String> myMelds = new ArrayList<>();
  int activeSeat2 = 0;
  int playerOneSeat = 1;
  int playerTop = 2;
  boolean hasLeftPlayer = false;
  boolean hasRightPlayer = false;
  boolean roundEnded = false;
  boolean canDraw = false;
  long animationDuration = 500L;
  /**
   * A full deck of 52 cards. It is reduced by 5 for each hand dealt.
   */
  int deckCount = 52;
  boolean cardsDealt = false;
  boolean knockPending = false;
  int knockerSeat = -1;

  /**
   * Orders cards by numeric value only. Two cards of equal value but different suits compare as
   * equal.
   */
  public final class CardComparator implements Comparator {
    @Override
    public final int compare(Object object, Object another) {
      return getCardValue((String) object).compareTo(getCardValue((String) another));
    }
  }

  // --- Methods ---

  final void moveToPile(final ArrayList<String> selectedCardsList, int player) {
    // Indices are collected before any card is removed, because each removal shifts the later
    // positions in pendingCards and these indices must still address the matching slots in
    // pendingCardViews.
    @SuppressWarnings("unchecked") ArrayList<Integer> indices = new ArrayList<Integer>();
    for (int i = 0; i < pendingCards.size(); i++) {
      for (int j = 0; j < selectedCardsList.size(); j++) {
        if (pendingCards.get(i).equals(selectedCardsList.get(j))) {
          indices.add(i);
        }
      }
    }

    for (int i = 0; i < selectedCardsList.size(); i++) {
      for (int j = 0; j < pendingCards.size(); j++) {
        if (selectedCardsList.get(i).equals(pendingCards.get(j))) {
          pendingCards.remove(j);
        }
      }
    }
    if (player == activeSeat2) {
      int[] iArr = new int[indices.size()];
      // The first target is read before the new cards are added to myMelds, so it is the screen X
      // of the last meld card already laid down. Each moving card lands one step to the right of
      // it.
      iArr[0] = getScreenX(myMeldViews[myMelds.size() - 1]);
      // The step scales 30 pixels of a 1280-wide layout to the real screen. For example, a
      // 1920-wide screen gives 30 * 1920 / 1280 = 45 pixels between cards.
      int addSize = (30 * this.session.screenWidth) / 1280;
      iArr[0] = iArr[0] + addSize;
      for (int i = 1; i < iArr.length; i++) {
        iArr[i] = iArr[i - 1] + addSize;
      }
      // Pivot type 1 with 0,0 shrinks each card to 40% toward its own top-left corner while it
      // travels. Fill-after is off, so the view snaps back once the animation ends.
      ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, 1, 0.0f, 1, 0.0f);
      scaleAnimation.setDuration(this.animationDuration);
      scaleAnimation.setFillAfter(false);
      if (isAppForeground()) {
        SoundManager.playSpread();
      }
      TranslateAnimation[] translateAnimations = new TranslateAnimation[indices.size()];
      AnimationSet[] animationSets = new AnimationSet[indices.size()];
      for (int i = 0; i < selectedCardsList.size(); i++) {
        myMelds.add(selectedCardsList.get(i));
      }
      for (int i = 0; i < indices.size(); i++) {
        pendingCardViews[indices.get(i)].setRotation(0);
        animationSets[i] = new AnimationSet(false);
        animationSets[i].addAnimation(scaleAnimation);
        float f = iArr[i] - getScreenX(pendingCardViews[indices.get(i)]);
        float screenTop = getScreenTop(myMeldAnchor) - getScreenTop(pendingCardViews[indices.get(i)]);
        translateAnimations[i] = new TranslateAnimation(0.0f, f, 0.0f, screenTop);
        translateAnimations[i].setDuration(this.animationDuration);
        translateAnimations[i].setFillAfter(false);
        animationSets[i].addAnimation(translateAnimations[i]);
        animationSets[i].setFillAfter(false);
        pendingCardViews[indices.get(i)].startAnimation(animationSets[i]);
      }
      // The finishing step is delayed by exactly the animation length, so it runs only after the
      // card views have finished moving.
      handler.postDelayed(new Runnable() {
        public final void run() {
          Playingtwo.this.runOnUiThread(new Runnable() {
            public final void run() {
              finishMySpread(Playingtwo.this);
            }
          });
        }
      }, this.animationDuration);
    } else if (player == playerOneSeat) {
      int[] iArr = new int[indices.size()];
      iArr[0] = getScreenX(leftMeldViews[leftMelds.size() - 1]);
      int addSize = (30 * this.session.screenWidth) / 1280;
      iArr[0] = iArr[0] + addSize;
      for (int i = 1; i < iArr.length; i++) {
        iArr[i] = iArr[i - 1] + addSize;
      }
      ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, 1, 0.0f, 1, 0.0f);
      scaleAnimation.setDuration(this.animationDuration);
      scaleAnimation.setFillAfter(false);
      TranslateAnimation[] translateAnimations = new TranslateAnimation[indices.size()];
      AnimationSet[] animationSets = new AnimationSet[indices.size()];
      for (int i = 0; i < selectedCardsList.size(); i++) {
        leftMelds.add(selectedCardsList.get(i));
      }
      for (int i = 0; i < indices.size(); i++) {
        pendingCardViews[indices.get(i)].setRotation(0);
        animationSets[i] = new AnimationSet(false);
        animationSets[i].addAnimation(scaleAnimation);
        float f = iArr[i] - getScreenX(pendingCardViews[indices.get(i)]);
        float screenTop = getScreenTop(leftMeldViews[0]) - getScreenTop(pendingCardViews[indices.get(i)]);
        translateAnimations[i] = new TranslateAnimation(0.0f, f, 0.0f, screenTop);
        translateAnimations[i].setDuration(this.animationDuration);
        translateAnimations[i].setFillAfter(false);
        animationSets[i].addAnimation(translateAnimations[i]);
        animationSets[i].setFillAfter(false);
        pendingCardViews[indices.get(i)].startAnimation(animationSets[i]);
      }
      handler.postDelayed(new Runnable() {
        public final void run() {
          Playingtwo.this.runOnUiThread(new Runnable() {
            public final void run() {
              Playingtwo playingtwo = Playingtwo.this;
              selectedCardsList.size();
              finishLeftSpread(playingtwo);
              relayoutHand(Playingtwo.this, 0, false);
            }
          });
        }
      }, this.animationDuration);
      // The marker count is capped at 5 to match the five marker views per player. For example, 3
      // markers plus a 4-card spread gives 5, not 7.
      leftPlayer.markerCount = Math.min((leftPlayer.markerCount + selectedCardsList.size()), 5);
      updateDots(leftMarkers, leftPlayer.markerCount);
    } else if (player == playerTop) {
      int[] iArr = new int[indices.size()];
      iArr[0] = getScreenX(rightMeldViews[rightMelds.size() - 1]);
      int addSize = (30 * this.session.screenWidth) / 1280;
      iArr[0] = iArr[0] + addSize;
      for (int i = 1; i < iArr.length; i++) {
        // The right player's spread grows leftward, so each later card is placed one step to the
        // left of the previous one.
        iArr[i] = iArr[i - 1] - addSize;
      }
      ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, 1, 0.0f, 1, 0.0f);
      scaleAnimation.setDuration(this.animationDuration);
      scaleAnimation.setFillAfter(false);
      TranslateAnimation[] translateAnimations = new TranslateAnimation[indices.size()];
      AnimationSet[] animationSets = new AnimationSet[indices.size()];
      for (int i = 0; i < selectedCardsList.size(); i++) {
        rightMelds.add(selectedCardsList.get(i));
      }
      for (int i = 0; i < indices.size(); i++) {
        pendingCardViews[indices.get(i)].setRotation(0);
        animationSets[i] = new AnimationSet(false);
        animationSets[i].addAnimation(scaleAnimation);
        float f = iArr[i] - getScreenX(pendingCardViews[indices.get(i)]);
        float screenTop = getScreenTop(rightMeldViews[0]) - getScreenTop(pendingCardViews[indices.get(i)]);
        translateAnimations[i] = new TranslateAnimation(0.0f, f, 0.0f, screenTop);
        translateAnimations[i].setDuration(this.animationDuration);
        translateAnimations[i].setFillAfter(false);
        animationSets[i].addAnimation(translateAnimations[i]);
        animationSets[i].setFillAfter(false);
        pendingCardViews[indices.get(i)].startAnimation(animationSets[i]);
      }
      handler.postDelayed(new Runnable() {
        public final void run() {
          Playingtwo.this.runOnUiThread(new Runnable() {
            public final void run() {
              Playingtwo playingtwo = Playingtwo.this;
              selectedCardsList.size();
              finishRightSpread(playingtwo);
              relayoutHand(Playingtwo.this, 0, false);
            }
          });
        }
      }, this.animationDuration);
      this.rightPlayer.markerCount = Math.min((rightPlayer.markerCount + selectedCardsList.size()), 5);
      updateDots(rightMarkers, rightPlayer.markerCount);
    }
    updatePileCount();
    pendingCards.size();
  }

  final void restoreLayout() {
    try {
      if (hasLeftPlayer) {
        leftHandLayout.setVisibility(0);
        for (int i = 0; i < 5; i++) {
          leftHandCards[i].setVisibility(0);
        }
        // Each visible opponent hand takes 5 cards from the deck, and the unconditional
        // subtraction below takes 5 for this player. With both opponents present, 52 - 5 - 5 - 5 =
        // 37.
        deckCount -= 5;
      }
      if (hasRightPlayer) {
        rightHandLayout.setVisibility(0);
        for (int i = 0; i < 5; i++) {
          rightHandCards[i].setVisibility(0);
        }
        deckCount -= 5;
      }
      deckCount -= 5;
      setKnockCount(deckCount);
      layoutHand(0, false);
      updatePileCount();
      endTurn(0);
      if (myPlayer != null) {
        myPlayer.markerCount = 1;
        updateDots(myMarkers, myPlayer.markerCount);
      }
      if (rightPlayer != null) {
        rightPlayer.markerCount = 1;
        updateDots(rightMarkers, rightPlayer.markerCount);
      }
      if (leftPlayer != null) {
        leftPlayer.markerCount = 1;
        updateDots(leftMarkers, leftPlayer.markerCount);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void animateBadge(int i) {
    // The badge width is 218 pixels of a 1280-wide layout, and the height keeps the 218:116 ratio.
    // For example, a 1920-wide screen gives 327 x 174.
    int m = ((218 * session.screenWidth) / 1280);
    int n = (m * 116) / 218;
    int sTx = 0;
    int sTy = 0;
    int top = 0;
    int left = 0;
    AnimationSet set = null;
    if (i == playerOneSeat) {
      int p = (248 * session.screenHeight) / 720;
      int q = (83 * session.screenWidth) / 1280;
      FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
      r.setMargins(q, p, 0, 0);
      this.badgeView.setLayoutParams(r);
      // The translation carries the badge from its seat margin so that it ends centred on the
      // screen. If the seat matches none of the three, the margins stay 0 and the badge scales in
      // place.
      sTx = (session.screenWidth / 2) - (m / 2);
      sTy = (session.screenHeight / 2) - (n / 2);
      left = q;
      top = p;
    } else if (i == this.playerTop) {
      int p = (248 * session.screenHeight) / 720;
      int q = (1194 * session.screenWidth) / 1280;
      FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
      r.setMargins(q, p, 0, 0);
      this.badgeView.setLayoutParams(r);
      sTx = (session.screenWidth / 2) - (m / 2);
      sTy = (session.screenHeight / 2) - (n / 2);
      left = q;
      top = p;
    } else if (i == this.activeSeat2) {
      int p = (589 * session.screenHeight) / 720;
      int q = (187 * session.screenWidth) / 1280;
      FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
      r.setMargins(q, p, 0, 0);
      this.badgeView.setLayoutParams(r);
      sTx = (session.screenWidth / 2) - (m / 2);
      sTy = (session.screenHeight / 2) - (n / 2);
      left = q;
      top = p;
    }

    set = new AnimationSet(true);
    ScaleAnimation scaleAnimation = new ScaleAnimation(
        0.0f, 1.0f, 0.0f, 1.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    TranslateAnimation pA = new TranslateAnimation(
        0.0f, sTx - left, 0.0f, sTy - top);
    set.addAnimation(scaleAnimation);
    set.addAnimation(pA);
    set.setFillAfter(true);
    set.setDuration(1000);
    this.badgeView.setVisibility(View.VISIBLE);
    this.badgeView.startAnimation(set);
    if (isAppForeground()) {
      SoundManager.playHit();
    }
    // The badge is hidden 500 ms after its 1000 ms animation ends, and any animation left on it is
    // cleared first so that fill-after no longer holds it visible.
    handler.postDelayed(new Runnable() {
      public final void run() {
        runOnUiThread(new Runnable() {
          public final void run() {
            if (badgeView.getAnimation() != null) {
              badgeView.clearAnimation();
            }
            badgeView.setVisibility(View.INVISIBLE);
          }
        });
      }
    }, 1500);
  }

  static void resetForNextRound(Playingtwo playingtwo) {
    if (playingtwo.myPlayer != null) {
      playingtwo.myPlayer.markerCount = 1;
      updateDots(playingtwo.myMarkers, playingtwo.myPlayer.markerCount);
    }
    if (playingtwo.rightPlayer != null) {
      playingtwo.rightPlayer.markerCount = 1;
      updateDots(playingtwo.rightMarkers, playingtwo.rightPlayer.markerCount);
    }
    if (playingtwo.leftPlayer != null) {
      playingtwo.leftPlayer.markerCount = 1;
      updateDots(playingtwo.leftMarkers, playingtwo.leftPlayer.markerCount);
    }
    if (Winnertwo.handler != null) {
      Message message = new Message();
      message.what = 1005;
      Winnertwo.handler.sendMessage(message);
    }
    playingtwo.statusText.setVisibility(View.GONE);
    if (playingtwo.countdownTimer != null) {
      playingtwo.countdownTimer.cancel();
      playingtwo.countdownTimer = null;
    }
    playingtwo.knockPending = false;
    playingtwo.knockerSeat = -1;
    // Only start another game when the player can still cover it
    if (playingtwo.session.coins >= playingtwo.session.bet * 2L) {
      playingtwo.roundEnded = false;
      if (playingtwo.countdownTimer != null) {
        playingtwo.countdownTimer.cancel();
        playingtwo.countdownTimer = null;
        playingtwo.countdownText.setText("");
        playingtwo.countdownText.setVisibility(View.GONE);
      }
      playingtwo.meldLayout1.removeAllViews();
      playingtwo.meldLayout2.removeAllViews();
      playingtwo.meldLayout3.removeAllViews();
      playingtwo.meldLayout4.removeAllViews();
      playingtwo.meldLayout5.removeAllViews();
      playingtwo.meldLayout6.removeAllViews();
      playingtwo.cardsDealt = false;
      playingtwo.countdownSeconds = 5;
      playingtwo.countdownText.setVisibility(View.VISIBLE);
      playingtwo.countdownText.setText(playingtwo.getResources().getString(R.string.NewGamestartsin)
          + playingtwo.countdownSeconds + playingtwo.getResources().getString(R.string.seconds));
      // The countdown ticks every second starting immediately, but only while the app is in the
      // foreground. Otherwise no timer runs and the countdown text is hidden.
      if (playingtwo.isAppForeground()) {
        playingtwo.countdownTimer = new Timer();
        playingtwo.countdownTimer.scheduleAtFixedRate(new NewGameCountdown(playingtwo), 0L, 1000L);
        return;
      }
      if (playingtwo.countdownTimer != null) {
        playingtwo.countdownTimer.cancel();
        playingtwo.countdownTimer = null;
      }
      playingtwo.countdownText.setVisibility(View.GONE);
      return;
    }
    // When the player cannot cover a new game, the server is told that this seat is not ready,
    // using the LTREQ request.
    try {
      JSONObject object = new JSONObject();
      object.put(RequestKeys.SEAT, playingtwo.activeSeat2);
      object.put(RequestKeys.READY, false);
      object.put(RequestKeys.PLAYER_ID, playingtwo.myPlayer.playerId);
      sendRequest(object, "LTREQ");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void showBanner(Playingtwo playingtwo, int i) {
    // The banner width is 512 pixels of a 1280-wide layout, and the height keeps the 512:253
    // ratio. For example, a 1280-wide screen gives exactly 512 x 253.
    int m = ((512 * playingtwo.session.screenWidth) / 1280);
    int n = (m * 253) / 512;
    int sTx = 0;
    int sTy = 0;
    int top = 0;
    int left = 0;
    if (i == playingtwo.playerOneSeat) {
      int p = (248 * playingtwo.session.screenHeight) / 720;
      int q = (83 * playingtwo.session.screenWidth) / 1280;
      FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
      r.setMargins(q, p, 0, 0);
      playingtwo.bannerView.setLayoutParams(r);
      sTx = (playingtwo.session.screenWidth / 2) - (m / 2);
      sTy = (playingtwo.session.screenHeight / 2) - (n / 2);
      left = q;
      top = p;
    } else if (i == playingtwo.playerTop) {
      int p = (248 * playingtwo.session.screenHeight) / 720;
      int q = (1194 * playingtwo.session.screenWidth) / 1280;
      FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
      r.setMargins(q, p, 0, 0);
      playingtwo.bannerView.setLayoutParams(r);
      sTx = (playingtwo.session.screenWidth / 2) - (m / 2);
      sTy = (playingtwo.session.screenHeight / 2) - (n / 2);
      left = q;
      top = p;
    } else if (i == playingtwo.activeSeat2) {
      int p = (589 * playingtwo.session.screenHeight) / 720;
      int q = (187 * playingtwo.session.screenWidth) / 1280;
      FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(m, n, Gravity.LEFT | Gravity.TOP);
      r.setMargins(q, p, 0, 0);
      playingtwo.bannerView.setLayoutParams(r);
      sTx = (playingtwo.session.screenWidth / 2) - (m / 2);
      sTy = (playingtwo.session.screenHeight / 2) - (n / 2);
      left = q;
      top = p;
    }

    AnimationSet set = new AnimationSet(true);
    ScaleAnimation scaleAnimation = new ScaleAnimation(
        0.0f, 1.0f, 0.0f, 1.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    TranslateAnimation pA = new TranslateAnimation(
        0.0f, sTx - left, 0.0f, sTy - top);
    set.addAnimation(scaleAnimation);
    set.addAnimation(pA);
    set.setFillAfter(true);
    set.setDuration(1000);
    playingtwo.bannerView.setVisibility(View.VISIBLE);
    playingtwo.bannerView.startAnimation(set);
    if (playingtwo.isAppForeground()) {
      SoundManager.playBanner();
    }
    // The banner stays for 1500 ms in total, which is the 1000 ms animation followed by a 500 ms
    // hold.
    handler.postDelayed(new HideBannerTask(playingtwo), 1500L);
  }

  /**
   * Returns true when every selected card has the same suit as the given card. It also returns
   * true when nothing is selected.
   */
  private boolean allSameRank(String card) {
    int i = 0;
    boolean result = false;
    for (int j = 0; j < selectedCards.size(); j++) {
      if (getCardSuit(selectedCards.get(j)).equals(getCardSuit(card))) {
        i++;
      }
    }
    if (selectedCards.size() == i) {
      result = true;
    }
    return result;
  }

  /**
   * An ace is a card whose value is 1. Returns false for an empty list.
   */
  private static boolean containsAce(ArrayList<String> cards) {
    boolean found = false;
    for (int i = 0; i < cards.size(); i++) {
      if (getCardValue(cards.get(i)) == 1) {
        found = true;
        break;
      }
    }
    return found;
  }

  // Cards are encoded as "suit-value".
  private static Integer getCardValue(String string) {
    String[] strArray = string.split("-");
    return Integer.valueOf(strArray[1]);
  }

  private void showKnockButton() {
    // Knocking is enabled only when this player has no markers left. The enable is delayed by 500
    // ms, while the disable takes effect at once.
    if ((myPlayer != null) && (myPlayer.markerCount == 0)) {
      handler.postDelayed(new Runnable() {
        public final void run() {
          Playingtwo.this.knockButton.setEnabled(true);
          Playingtwo.this.knockButton.setBackgroundResource(R.drawable.btnknockgreen);
        }
      }, 500L);
    } else {
      this.knockButton.setEnabled(false);
      this.knockButton.setBackgroundResource(R.drawable.knock_disable);
    }
    // The draw prompts appear at 600 ms, which is after the knock button update at 500 ms. canDraw
    // is only set to true here.
    handler.postDelayed(new Runnable() {
      public final void run() {
        runOnUiThread(new Runnable() {
          public final void run() {
            Playingtwo.this.canDraw = true;
            Playingtwo.this.dumpPointer.setVisibility(View.GONE);
            Playingtwo.this.meldPointer.setVisibility(View.GONE);
            Playingtwo.this.deckPointer.setVisibility(View.VISIBLE);
            Playingtwo.this.deckPointer.startAnimation(Playingtwo.this.handPointerAnim);
            if (Playingtwo.this.session.hintsEnabled) {
              Playingtwo.this.deckHintButton.setVisibility(View.VISIBLE);
            }
            // The discard pointer and its hint are offered only when the discard pile holds at
            // least one card.
            if (Playingtwo.this.discardPile.size() > 0) {
              Playingtwo.this.discardPointer.setVisibility(View.VISIBLE);
              Playingtwo.this.discardPointer.startAnimation(Playingtwo.this.handPointerAnim);
              if (Playingtwo.this.session.hintsEnabled) {
                Playingtwo.this.discardHintButton.setVisibility(View.VISIBLE);
              }
            }
          }
        });
      }
    }, 600L);
  }

  private void animateCardsToSlot(int playerOneSeat) {
    this.potButton.setText("");
    // All slots start at the same scaled point near the top right of the screen, (1051, 21) on a
    // 1280 x 720 layout, and they share a single LayoutParams object.
    float actStartX = ((1051 * session.screenWidth) / 1280);
    float actStartY = ((21 * session.screenHeight) / 720);
    int actHeight = (48 * session.screenWidth) / 1280;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(actHeight, actHeight);
    layoutParams.leftMargin = (int) actStartX;
    layoutParams.topMargin = (int) actStartY;
    for (int i = 0; i < this.bottomCardSlots.length; i++) {
      this.bottomCardSlots[i].setLayoutParams(layoutParams);
    }
    float actEndX = 0.0f;
    float actEndY = 0.0f;
    // If the seat matches none of the three, the end point stays (0, 0).
    if (playerOneSeat == this.playerOneSeat) {
      actEndX = getScreenX(this.bottomCardView);
      actEndY = getScreenTop(this.bottomCardView);
    }
    if (playerOneSeat == this.playerTop) {
      actEndX = getScreenX(this.bottomHit1Aagal);
      actEndY = getScreenTop(this.bottomHit1Aagal);
    }
    if (playerOneSeat == this.activeSeat2) {
      actEndX = getScreenX(this.bottomImage);
      actEndY = getScreenTop(this.bottomImage);
    }
    for (int i = 0; i < this.bottomCardSlots.length; i++) {
      this.bottomCardSlots[i].setVisibility(View.VISIBLE);
    }
    TranslateAnimation[] translateAnimationArray = new TranslateAnimation[this.bottomCardSlots.length];
    int i = 0;
    int startOffset = 0;
    while (i < translateAnimationArray.length) {
      translateAnimationArray[i] = new TranslateAnimation(0.0f, actEndX - actStartX, 0.0f, actEndY - actStartY);
      translateAnimationArray[i].setDuration(500);
      translateAnimationArray[i].setStartOffset(startOffset);
      // Each slot starts 50 ms after the previous one. With 7 slots, the last one starts at 300 ms
      // and lands at 800 ms.
      startOffset += 50;
      i++;
    }
    for (int finalI = 0; finalI < translateAnimationArray.length; finalI++) {
      this.bottomCardSlots[finalI].startAnimation(translateAnimationArray[finalI]);
      final int index = finalI;
      translateAnimationArray[finalI].setAnimationListener(new TranslateAnimation.AnimationListener() {
        public final void onAnimationStart(Animation animation) {
        }
        public final void onAnimationRepeat(Animation animation) {
        }
        // Each slot hides itself when its own animation ends, so the cards disappear one by one in
        // the order they arrive.
        public final void onAnimationEnd(Animation animation) {
          bottomCardSlots[index].setVisibility(View.GONE);
        }
      });
    }
  }

  /**
   * Both a queen (12) and a king (13) must be present, in any position. Returns false for an empty
   * list.
   */
  private static boolean hasQueenAndKing(ArrayList<String> cards) {
    int i = 0;
    boolean hasQueen = false;
    boolean hasKing = false;
    for (int j = 0; j < cards.size(); j++) {
      if (getCardValue(cards.get(j)) == 12) {
        hasQueen = true;
        break;
      }
    }
    while (i < cards.size()) {
      if (getCardValue(cards.get(i)) == 13) {
        hasKing = true;
        break;
      }
      i++;
    }
    return (hasQueen && hasKing);
  }

  /**
   * Returns the text before the first dash, or the whole string if there is no dash.
   */
  private static String getCardSuit(String string) {
    String[] strArray = string.split("-");
    return strArray[0];
  }
}
