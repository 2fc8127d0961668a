package com.free.games.tongits;

import android.app.ActivityManager;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import model.PlayerInfo;
import utils.JsonKeys;
import utils.ScreenInfo;

/**
 * Game table screen with three seats, identified by the seat numbers below: bottom (this device),
 * left and top.
 */
public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static so the static showHitBanner can post to it; it must be assigned before showHitBanner
     * or moveCards runs, since both post delayed work here.
     */
    public static Handler handler;
    ImageView rightImage;

    // Animation effects
    ImageView bottomHit1Aagal;
    ImageView effectView;
    ImageView centerCardView, centerBadgeI;
    AnimationDrawable cardAnimation;

    // Dialogs and overlays
    FrameLayout overlayFrame2;
    public Dialog dialog;

    ImageView btnPlayCard;

    LinearLayout bottomLayout;
    TextView infoText;
    // Pile card views: top, left and bottom player
    ImageView[] playerTwoCardViews, leftCardViews, bottomPileImages;
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] handCardViews = new ImageView[6]; // Discard pile card views
    ImageView[] handTopViews = new ImageView[5]; // Top player's card-count dots
    ImageView[] leftDots = new ImageView[5]; // Left player's card-count dots
    ImageView[] bottomDots = new ImageView[5]; // Bottom player's card-count dots
    ImageView avatarView;

    // Player info containers: bottom, left and top player
    PlayerInfo bottomMeldState, bottomCount, inviteBottom;

    ScreenInfo settings = ScreenInfo.getInstance();

    ArrayList<String> leftPileCards = new ArrayList<>(); // Left player's card list
    ArrayList<String> rightPileCards = new ArrayList<>(); // Top player's card list
    ArrayList<String> bottomCards2 = new ArrayList<>(); // Bottom player's card list

    int activeSeat2 = 0;    // Bottom player (me)
    int playerOneSeat = 1;     // Left player
    int playerTop = 2;   // Top player

    /**
     * One value drives the scale, the translation and the delay before tiles are redrawn, so
     * changing it keeps all three in step.
     */
    long animationDuration = 500L;

    // Places the banner at the seat given in the response, plays the hammer animation
    // and then moves the banner to the screen centre.
    static void showHitBanner(Playingtwo playingtwo, String s) {
        // This is set before parsing, so it stays true even when the response is malformed.
        playingtwo.dataLoaded = true;
        try {
            JSONObject object = new JSONObject(s);
            int seat = object.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.SEAT);
            // Stored before the remaining keys are read, so a later parse failure still leaves the
            // new seat recorded.
            playingtwo.knockerSeat = seat;
            // The message is discarded, but a missing key still throws, and then no banner is
            // shown.
            object.getJSONObject(JsonKeys.DATA).getString(JsonKeys.MESSAGE);
            // Sizes are scaled from a 1280-wide layout and keep a 478:116 aspect. For example, a
            // 1920 px screen gives a width of 717 and a height of 717*116/478 = 174.
            int bannerWidth = playingtwo.settings.screenWidth * 478 / 1280;
            int bannerHeight = bannerWidth * 116 / 478;
            int startX;
            int startY;
            int centerX;
            int halfHeight;
            int centerY;
            if (seat == playingtwo.playerOneSeat) {
                startX = playingtwo.settings.screenWidth * 83 / 1280;
                startY = playingtwo.settings.screenHeight * 248 / 720;
                // Gravity 51 is TOP|LEFT (48|3), so the margins are measured from the top-left
                // corner.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, 51);
                params.topMargin = startY;
                params.leftMargin = startX;
                playingtwo.centerCardView.setLayoutParams(params);
                centerX = playingtwo.settings.screenWidth / 2 - bannerWidth / 2;
                halfHeight = playingtwo.settings.screenHeight / 2;
                centerY = halfHeight - bannerHeight / 2;
            } else if (seat == playingtwo.playerTop) {
                startX = playingtwo.settings.screenWidth * 1194 / 1280;
                startY = playingtwo.settings.screenHeight * 248 / 720;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, 51);
                params.topMargin = startY;
                params.leftMargin = startX;
                playingtwo.centerCardView.setLayoutParams(params);
                centerX = playingtwo.settings.screenWidth / 2 - bannerWidth / 2;
                halfHeight = playingtwo.settings.screenHeight / 2;
                centerY = halfHeight - bannerHeight / 2;
            } else if (seat != playingtwo.activeSeat2) {
                // For an unknown seat the layout is left untouched, and the move below has zero
                // distance.
                centerX = 0;
                startX = 0;
                centerY = 0;
                startY = 0;
            } else {
                startX = playingtwo.settings.screenWidth * 187 / 1280;
                startY = playingtwo.settings.screenHeight * 589 / 720;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight, 51);
                params.topMargin = startY;
                params.leftMargin = startX;
                playingtwo.centerCardView.setLayoutParams(params);
                centerX = playingtwo.settings.screenWidth / 2 - bannerWidth / 2;
                halfHeight = playingtwo.settings.screenHeight / 2;
                centerY = halfHeight - bannerHeight / 2;
            }
            AnimationSet set = new AnimationSet(true);
            // The offset runs from the seat position to a point where the banner is centred on
            // screen.
            TranslateAnimation moveAnim = new TranslateAnimation(0.0F, centerX - startX, 0.0F, centerY - startY);
            // The banner grows from nothing, pivoting on the parent's top-left corner.
            ScaleAnimation scaleAnim = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            // Old animation and background are cleared first, so the frame animation restarts from
            // its first frame instead of continuing an earlier run.
            if (playingtwo.effectView.getAnimation() != null) {
                playingtwo.effectView.clearAnimation();
            }
            playingtwo.effectView.setBackgroundResource(0);
            playingtwo.cardAnimation = null;
            playingtwo.effectView.setVisibility(View.VISIBLE);
            playingtwo.effectView.setBackgroundResource(com.free.games.tongits.R.drawable.hathodo_anim);
            // This cast requires the drawable to be an animation list; anything else throws and
            // lands in the catch.
            playingtwo.cardAnimation = (AnimationDrawable) playingtwo.effectView.getBackground();
            playingtwo.cardAnimation.start();
            if (playingtwo.isAppForeground()) {
                SoundManager.playHit();
            }
            // The 1250 ms delay lets the hammer animation play before the banner moves. The set
            // and both animations are passed as built here, with no durations set in this method.
            handler.postDelayed(new HitBannerRunnable(playingtwo, set, scaleAnim, moveAnim), 1250L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    // Moves cards from pick-up pile (discard pile) to a player's hand/pile
    final void moveCards(ArrayList<String> pickCards, int targetSeat) {
        // The range is computed from the pile size before the picked cards are removed below;
        // moving it after the removal would change the indices.
        ArrayList<Integer> discardIndices = buildIndexRange(discardPile.size(), pickCards.size());

        // ===================== BOTTOM PLAYER (seat == activeSeat2) =====================
        if (targetSeat == activeSeat2) {

            // Starting pixel X position of each target slot
            int[] targetStartXs = new int[discardIndices.size()];
            // This needs at least one picked card and at least one card already in this pile. It
            // is read before the picked cards are appended, so it refers to the last existing
            // card.
            targetStartXs[0] = getScreenX(bottomPileImages[bottomCards2.size() - 1]);
            // The slot step is 30 px at 1280 width. For example, on 1920 px the step is 45, so
            // slots fall at last+45, last+90, and so on.
            int meldStepXPx2 = settings.screenWidth * 30 / 1280;
            targetStartXs[0] += meldStepXPx2;
            for (int i = 1; i < targetStartXs.length; i++) {
                targetStartXs[i] = targetStartXs[i - 1] + meldStepXPx2;
            }
            // Scale animation (cards shrink to 0.4 scale)
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnim.setDuration(animationDuration);
            // No fill-after, so the view snaps back once the animation ends; the delayed tile
            // refresh then redraws the real state.
            scaleAnim.setFillAfter(false);

            // Translation animation (move from discard pile to hand)
            TranslateAnimation[] translationAnimCardMove = new TranslateAnimation[discardIndices.size()];
            AnimationSet[] mAnimationSet = new AnimationSet[discardIndices.size()];

            // Play sound if app is in foreground
            if (isAppForeground()) {
                SoundManager.playSpread();
            }

            // Add picked cards to bottom player's card list
            for (int i = 0; i < pickCards.size(); i++) {
                bottomCards2.add(pickCards.get(i));
            }

            // Remove picked cards from discard pile
            if (pickCards.size() > 0) {
                discardPile = removeAllFrom(discardPile, pickCards);
            }

            // Update bottom player's card count (dots indicator)
            bottomMeldState.count = bottomMeldState.count + pickCards.size();
            updateDots(bottomDots, bottomMeldState.count);

            // Animate each card from discard pile to bottom player's pile
            for (int i = 0; i < discardIndices.size(); i++) {
                mAnimationSet[i] = new AnimationSet(false);
                // The one scale instance is shared by every card's set.
                mAnimationSet[i].addAnimation(scaleAnim);

                // Calculate movement distance
                float deltaX = targetStartXs[i] - getScreenX(handCardViews[discardIndices.get(i)]);
                // Every card lands at the same height, the top of bottomHit1Aagal.
                float deltaY = getScreenTop(bottomHit1Aagal) - getScreenTop(handCardViews[discardIndices.get(i)]);

                // Add translation animation to movement
                translationAnimCardMove[i] = new TranslateAnimation(0, deltaX, 0, deltaY);
                translationAnimCardMove[i].setDuration(animationDuration);
                translationAnimCardMove[i].setFillAfter(false);
                mAnimationSet[i].addAnimation(translationAnimCardMove[i]);
                mAnimationSet[i].setFillAfter(false);

                // Start the animation
                handCardViews[discardIndices.get(i)].startAnimation(mAnimationSet[i]);
            }

            // Update UI after animation completes
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo.updateBottomCardTiles(Playingtwo.this);
                            Playingtwo.this.refreshControls();
                        }
                    });
                }
            }, animationDuration);

        }

        // ===================== LEFT PLAYER (seat == playerOneSeat) =====================
        else if (targetSeat == playerOneSeat) {

            // Starting pixel X position of each target slot
            int[] targetStartXs = new int[discardIndices.size()];
            // This has the same preconditions as the bottom seat: a non-empty pick and at least
            // one left pile card.
            targetStartXs[0] = getScreenX(leftCardViews[leftPileCards.size() - 1]);
            int meldStepXPx2 = settings.screenWidth * 30 / 1280;
            targetStartXs[0] += meldStepXPx2;
            for (int i = 1; i < targetStartXs.length; i++) {
                targetStartXs[i] = targetStartXs[i - 1] + meldStepXPx2;
            }

            // Scale animation (cards shrink to 0.6 scale for left player)
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnim.setDuration(animationDuration);
            scaleAnim.setFillAfter(false);

            // Translation animation (move from discard pile to hand)
            TranslateAnimation[] translationAnimCardMove = new TranslateAnimation[discardIndices.size()];
            AnimationSet[] mAnimationSet = new AnimationSet[discardIndices.size()];

            // Add picked cards to left player's card list
            for (int i = 0; i < pickCards.size(); i++) {
                leftPileCards.add(pickCards.get(i));
            }

            // Remove picked cards from discard pile
            if (pickCards.size() > 0) {
                discardPile = removeAllFrom(discardPile, pickCards);
            }

            // Update left player's card count (dots indicator)
            bottomCount.count = bottomCount.count + pickCards.size();
            updateDots(leftDots, bottomCount.count);

            // Animate each card from discard pile to left player's pile
            for (int i = 0; i < discardIndices.size(); i++) {
                mAnimationSet[i] = new AnimationSet(false);
                mAnimationSet[i].addAnimation(scaleAnim);

                // Calculate movement distance
                float deltaX = targetStartXs[i] - getScreenX(handCardViews[discardIndices.get(i)]);
                // Cards land at the height of the first left pile view.
                float deltaY = getScreenTop(leftCardViews[0]) - getScreenTop(handCardViews[discardIndices.get(i)]);

                // Add translation animation to movement
                translationAnimCardMove[i] = new TranslateAnimation(0, deltaX, 0, deltaY);
                translationAnimCardMove[i].setDuration(animationDuration);
                translationAnimCardMove[i].setFillAfter(false);
                mAnimationSet[i].addAnimation(translationAnimCardMove[i]);
                mAnimationSet[i].setFillAfter(false);

                // Start the animation
                handCardViews[discardIndices.get(i)].startAnimation(mAnimationSet[i]);
            }

            // Update UI after animation completes
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            pickCards.size();
                            Playingtwo.updateLeftCardTiles(playingtwo);
                            Playingtwo.this.refreshControls();
                        }
                    });
                }
            }, animationDuration);

        }

        // ===================== TOP PLAYER (seat == playerTop) =====================
        else if (targetSeat == playerTop) {

            // Starting pixel X position of each target slot
            int[] targetStartXs = new int[discardIndices.size()];
            // The first slot sits one step right of the last card, and later slots step leftward.
            // For example, with the last card at x=900 and a 30 px step, the slots are 930, 900,
            // 870.
            targetStartXs[0] = getScreenX(playerTwoCardViews[rightPileCards.size() - 1]);
            int meldStepXPx2 = settings.screenWidth * 30 / 1280;
            targetStartXs[0] += meldStepXPx2;
            for (int i = 1; i < targetStartXs.length; i++) {
                targetStartXs[i] = targetStartXs[i - 1] - meldStepXPx2;
            }

            // Scale animation (cards shrink to 0.4 scale)
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnim.setDuration(animationDuration);
            scaleAnim.setFillAfter(false);

            // Translation animation (move from discard pile to hand)
            TranslateAnimation[] translationAnimCardMove = new TranslateAnimation[discardIndices.size()];
            AnimationSet[] mAnimationSet = new AnimationSet[discardIndices.size()];

            // Add picked cards to top player's card list
            for (int i = 0; i < pickCards.size(); i++) {
                rightPileCards.add(pickCards.get(i));
            }

            // Remove picked cards from discard pile
            if (pickCards.size() > 0) {
                discardPile = removeAllFrom(discardPile, pickCards);
            }

            // Update top player's card count (dots indicator)
            inviteBottom.count = inviteBottom.count + pickCards.size();
            updateDots(handTopViews, inviteBottom.count);

            // Only a top-seat pickup sets this flag.
            drawPending = true;

            // Animate each card from discard pile to top player's pile
            for (int i = 0; i < discardIndices.size(); i++) {
                mAnimationSet[i] = new AnimationSet(false);
                mAnimationSet[i].addAnimation(scaleAnim);

                // Calculate movement distance
                float deltaX = targetStartXs[i] - getScreenX(handCardViews[discardIndices.get(i)]);
                float deltaY = getScreenTop(playerTwoCardViews[0]) - getScreenTop(handCardViews[discardIndices.get(i)]);

                // Add translation animation to movement
                translationAnimCardMove[i] = new TranslateAnimation(0, deltaX, 0, deltaY);
                translationAnimCardMove[i].setDuration(animationDuration);
                translationAnimCardMove[i].setFillAfter(false);
                mAnimationSet[i].addAnimation(translationAnimCardMove[i]);
                mAnimationSet[i].setFillAfter(false);

                // Start the animation
                handCardViews[discardIndices.get(i)].startAnimation(mAnimationSet[i]);
            }

            // Update UI after animation completes
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Playingtwo.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Playingtwo playingtwo = Playingtwo.this;
                            pickCards.size();
                            Playingtwo.updateRightCardTiles(playingtwo);
                            Playingtwo.this.refreshControls();
                            // This check runs after the animation, so it sees the pile as it
                            // stands at that time.
                            if (Playingtwo.this.discardPile.size() <= 0) {
                                Playingtwo.this.declareWinner(4);
                            }
                        }
                    });
                }
            }, animationDuration);
        }

        // This runs immediately for every seat, including an unknown seat where nothing moved.
        // After a top-seat pickup that empties the pile, both this call with 5 and the delayed
        // call with 4 run.
        if (discardPile.size() <= 0) {
            declareWinner(5);
        }
    }


    /**
     * Set only by a top-seat pickup in moveCards.
     */
    boolean drawPending = false;

    boolean dataLoaded = false;
    ArrayList<String> discardPile = new ArrayList<>();
    /**
     * Stays -1 until a hit banner response supplies a seat.
     */
    int knockerSeat = -1;

    // True when this app's task is the one on top
    final boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The first entry is taken as the top task; an empty list would throw on get(0).
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        if (runningTaskInfos.get(0).topActivity.getPackageName().toString().equalsIgnoreCase(getPackageName().toString())) {
            return true;
        }
        return false;
    }


}
