package com.free.games.tongits;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.GameSession;

/**
 * This table screen acts as the click and checked-change listener for its own views.
 */
public class Playingtwo extends BaseActivity
		implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	public static Handler handler;
	LinearLayout layoutDiscard;
	LinearLayout rightUser;
	LinearLayout centerLayout;
	LinearLayout layoutRightPlayer;
	FrameLayout avatarFrameH;
	ImageView centerBadgeI;
	ImageView dealerIcon;
	LinearLayout rightOpenCardLayout;
	LinearLayout bottomUserLayout;
	LinearLayout bottomUserDotLinear;
	FrameLayout avatarBoxQ;
	ImageView bottomUserProgressRing;
	ImageView bottomImage;
	TextView bottomUserName;
	ImageView autoWin;
	ImageView badgeImage;
	ImageView imgDiscardBase;
	ImageView bottomLeftCardZ;
	LinearLayout leftLowerSeat;
	LinearLayout llActionBarB;
	LinearLayout llActionBarC;
	LinearLayout bottomSeat;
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
	ImageView backCardLeft;
	ImageView backCardRight;
	ImageView ivTableCenter;
	ImageView imgStack2;
	ImageView imgStack3;
	ImageView badge0;
	ImageView badge1;
	ImageView badge2;
	Button bottomButtonA;
	Button bottomButtonB;
	Button bottomButtonC;
	Button balanceButton;
	Button bottomButtonD;
	Button actionButton;
	Button bottomButtonF;
	Button passButton;
	TextView bootAmount;
	FrameLayout bottomRightFrame;
	Button knockButton;
	TextView knockCount;
	FrameLayout centerLeftFrame;
	TextView centerRightFrame;
	FrameLayout middleFrame;
	ImageView centerAvatar;
	ImageView imgTurnMarker;
	LinearLayout leftCardsContainer;
	TextView rightNameText1;
	TextView leftNameText3;
	TextView rightNameText3;
	TextView rightNameText4;
	TextView leftNameText4;
	ImageView dividerBar;
	LinearLayout infoRow1;
	LinearLayout infoRow2;
	LinearLayout infoRow3;
	TextView maintenanceText;
	FrameLayout bootFrame;
	ImageView effectView;
	ImageView centerCardView;
	ImageView highlightImage;
	ImageView flashImage;
	ImageView dealFlashView;
	ImageView badgeView;
	LinearLayout centerTopPanel;
	FrameLayout centerBox;
	ImageView centerLogo;
	ImageView bottomRightDot;
	ImageView ivPanelC;
	ProgressBar centerProgress;
	TextView onlineName;
	TextView onlineChipsValue;
	FrameLayout centerBoardFrame;
	TextView tableInfoTitle;
	TextView leftNameText2;
	TextView rightNameText2;
	TextView leftNameText1;
	CircularImageView bottomAvatar1;
	CircularImageView bottomAvatar2;
	CircularImageView bottomAvatar3;
	com.c.a.b.b_2 imageOptions;
	Animation slideInRightAnim;
	Animation slideInLeftAnim;
	Animation cardInAnimation;
	Animation handPointerAnim;
	Animation progressRotateAnim;
	Animation alphaAnim;
	Animation badgeAnimation;
	public Dialog dialog;
	TextView bottomCenterText;
	CircularProgress bottomUserProgress;
	CircularProgress leftUserProgress;
	CircularProgress playerTwoTimer;
	ImageView bottomUserStar;
	ImageView bottomGlow2;
	ImageView bottomGlow3;
	TextView btnInviteDecline;
	Animation dealAnimation;
	Animation flip2Anim;
	TextView playerTwoInviteLabel;
	ImageView avatarBadge1;
	ImageView avatarBadge2;
	ImageView avatarBadge3;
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
	LinearLayout leftUserLayout;
	LinearLayout bottomLeftPanel;
	LinearLayout layoutTopPlayer;
	FrameLayout leftUserFrame;
	ImageView leftUserProgressRing;
	ImageView leftUserBootAmount;
	TextView leftUserName;
	/**
	 * Dot rows hold five views, card rows six and the coin slots seven. The loops in initViews
	 * depend on these lengths.
	 */
	ImageView[] leftDots = new ImageView[5];
	ImageView[] bottomCardViews = new ImageView[6];
	ImageView[] discardCardViews = new ImageView[6];
	ImageView[] handTopViews = new ImageView[5];
	ImageView[] handCardViews = new ImageView[6];
	ImageView[] handRightViews = new ImageView[6];
	ImageView[] bottomDots = new ImageView[5];
	ImageView[] bottomCards = new ImageView[6];
	ImageView[] bottomCardSlots = new ImageView[7];
	/**
	 * This is the shared GameSession instance. initViews reads its screen size and scaling along
	 * with the static typeface, so those must be ready before it runs.
	 */
	GameSession settings = GameSession.getInstance();
	/**
	 * Starts at -1. initViews treats only 0 as the state that shows the knock and dot views, so it
	 * has to be set before initViews runs for them to appear.
	 */
	int gameState = -1;

	/**
	 * Looks up every table view, then sets its starting visibility, typeface and pixel text size
	 * and wires the click listeners. Whether the knock frame and dot rows are shown depends on
	 * gameState at call time.
	 */
	private void initViews() {
		avatarBadge1 = findViewById(R.id.right_tag);
		avatarBadge2 = findViewById(R.id.bottom_tag);
		avatarBadge3 = findViewById(R.id.left_tag);
		avatarBadge1.setVisibility(View.GONE);
		avatarBadge2.setVisibility(View.GONE);
		avatarBadge3.setVisibility(View.GONE);
		bottomCenterText = findViewById(R.id.watingtext);
		bottomCenterText.setVisibility(View.GONE);
		// The start button gets its listener now but starts hidden.
		btnInviteDecline = findViewById(R.id.startgame);
		btnInviteDecline.setOnClickListener(this);
		btnInviteDecline.setVisibility(View.GONE);
		overlayFrame = findViewById(R.id.FrameLayout1);
		bottomLayout = findViewById(R.id.top_left_linear);
		avatarView = findViewById(R.id.back_btn);
		centerAvatar = findViewById(R.id.mode_image);
		centerLeftFrame = findViewById(R.id.frame_knock);
		centerRightFrame = findViewById(R.id.txt_knock_points);
		// Only state 0 shows the knock points text; the knock frame is not forced visible here and
		// keeps its layout visibility. Any other state, including the initial -1, hides both.
		if (gameState == 0) {
			centerRightFrame.setVisibility(View.VISIBLE);
		} else {
			centerLeftFrame.setVisibility(View.GONE);
			centerRightFrame.setVisibility(View.GONE);
		}
		centerRightFrame.setText("");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from scaleWidthAlt is taken as raw
		// pixels, not sp. Every setTextSize(0, ...) call here works the same way.
		centerRightFrame.setTextSize(0, settings.scaleWidthAlt(30));
		centerRightFrame.setTypeface(GameSession.typeface, Typeface.BOLD);
		middleFrame = findViewById(R.id.middle_frame);
		statusText = findViewById(R.id.standup_text);
		imgTurnMarker = findViewById(R.id.yellow_border);

		overlayFrame2 = findViewById(R.id.bunch_frame);
		actionButton2 = findViewById(R.id.bunch_cards);
		badge0 = findViewById(R.id.wincbottom);
		badge1 = findViewById(R.id.wincleft);
		badge2 = findViewById(R.id.wincright);
		bottomLeftCardZ = findViewById(R.id.rayBottom);
		imgStack2 = findViewById(R.id.rayLeft);
		imgStack3 = findViewById(R.id.rayRight);
		autoWin = findViewById(R.id.autowin);
		imgDiscardBase = findViewById(R.id.Tonksout);
		badgeImage = findViewById(R.id.doublePay);
		btnPlayCard = findViewById(R.id.bunch_open_cards);
		bottomCardBack = findViewById(R.id.bunch_bottom_arrow1);
		bottomRightIcon = findViewById(R.id.bunch_bottom_arrow2);
		bunchHand1 = findViewById(R.id.bunch_hand1);
		bunchHand2 = findViewById(R.id.bunch_hand2);
		bannerImage = findViewById(R.id.bunch_new_cards);
		bunchFaceupCards = findViewById(R.id.bunch_faceup_cards);
		messageText = findViewById(R.id.middle_text);
		effectView = findViewById(R.id.hathodo);
		centerCardView = findViewById(R.id.knock);
		highlightImage = findViewById(R.id.timeout);
		flashImage = findViewById(R.id.spread);
		badgeView = findViewById(R.id.tonktext);
		dealFlashView = findViewById(R.id.hit);
		leftUserLayout = findViewById(R.id.left_user);
		leftUserFrame = findViewById(R.id.left_user_frame);
		leftUserProgressRing = findViewById(R.id.left_user_progress_ring);
		bottomAvatar3 = findViewById(R.id.left_user_image);
		leftUserName = findViewById(R.id.left_user_name);
		bottomLeftPanel = findViewById(R.id.left_user_dot_linear);
		leftUserProgress = findViewById(R.id.left_user_progress);
		playerTwoTimer = findViewById(R.id.right_user_progress);
		bottomUserProgress = findViewById(R.id.bottom_user_progress);
		if (gameState == 0) {
			bottomLeftPanel.setVisibility(View.VISIBLE);
		} else {
			bottomLeftPanel.setVisibility(View.INVISIBLE);
		}
		layoutTopPlayer = findViewById(R.id.left_user_card);
		leftUserBootAmount = findViewById(R.id.left_user_boot_amount);
		layoutDiscard = findViewById(R.id.left_user_open_card);
		rightUser = findViewById(R.id.right_user);
		avatarFrameH = findViewById(R.id.right_user_frame);
		centerBadgeI = findViewById(R.id.right_user_progress_ring);
		bottomAvatar2 = findViewById(R.id.right_user_image);
		bottomAvatar2.setOnClickListener(this);
		playerTwoInviteLabel = findViewById(R.id.right_user_name);
		centerLayout = findViewById(R.id.right_user_dot_linear);
		if (gameState == 0) {
			centerLayout.setVisibility(View.VISIBLE);
		} else {
			centerLayout.setVisibility(View.INVISIBLE);
		}
		layoutRightPlayer = findViewById(R.id.right_user_card);
		dealerIcon = findViewById(R.id.right_user_boot_amount);
		rightOpenCardLayout = findViewById(R.id.right_user_open_card);
		bottomUserLayout = findViewById(R.id.bottom_user);
		avatarBoxQ = findViewById(R.id.bottom_user_frame);
		bottomUserProgressRing = findViewById(R.id.bottom_user_progress_ring);
		bottomAvatar1 = findViewById(R.id.bottom_user_image);
		bottomUserStar = findViewById(R.id.bottom_user_star);
		bottomGlow3 = findViewById(R.id.right_user_star);
		bottomGlow2 = findViewById(R.id.left_user_star);
		bottomAvatar1.setOnClickListener(this);
		bottomUserName = findViewById(R.id.bottom_user_name);
		bottomUserDotLinear = findViewById(R.id.bottom_user_dot_linear);
		if (gameState == 0) {
			bottomUserDotLinear.setVisibility(View.VISIBLE);
		} else {
			bottomUserDotLinear.setVisibility(View.INVISIBLE);
		}
		bottomImage = findViewById(R.id.bottom_user_boot_amount);
		// numbered dot, card and open-card views are looked up by resource name
		for (int i = 0; i < bottomCardViews.length; i++) {
			// The loop runs six times, bounded by bottomCardViews. The three dot arrays hold only
			// five views, so they are filled only while i is below leftDots.length. Resource names
			// are 1-based: i = 0 looks up "left_user_dot1" and "card1", while i = 5 looks up
			// "card6" but no sixth dot.
			if (i < leftDots.length) {
				leftDots[i] = findViewById(getResources().getIdentifier("left_user_dot" + (i + 1), "id", getPackageName()));
				handTopViews[i] = findViewById(getResources().getIdentifier("right_user_dot" + (i + 1), "id", getPackageName()));
				bottomDots[i] = findViewById(getResources().getIdentifier("bottom_user_dot" + (i + 1), "id", getPackageName()));
			}
			// All five card arrays must hold at least as many slots as bottomCardViews, or this
			// loop indexes past their end.
			bottomCardViews[i] = findViewById(getResources().getIdentifier("left_user_card" + (i + 1), "id", getPackageName()));
			handCardViews[i] = findViewById(getResources().getIdentifier("right_user_card" + (i + 1), "id", getPackageName()));
			// getIdentifier returns 0 for an unknown name, and 0 matches no view. The layout must
			// therefore define card1 to card6, or the setVisibility call below fails on a null
			// view.
			bottomCards[i] = findViewById(getResources().getIdentifier("card" + (i + 1), "id", getPackageName()));
			discardCardViews[i] = findViewById(getResources().getIdentifier("left_user_open_card" + (i + 1), "id", getPackageName()));
			handRightViews[i] = findViewById(getResources().getIdentifier("right_user_open_card" + (i + 1), "id", getPackageName()));
			// Hand cards start hidden, and all six share the same click listener.
			bottomCards[i].setVisibility(View.INVISIBLE);
			bottomCards[i].setOnClickListener(cardClickListener);
		}
		bottomButtonA = findViewById(R.id.new_card_btn);
		bottomButtonB = findViewById(R.id.faceup_btn);
		bottomButtonC = findViewById(R.id.sort_card_btn);
		bottomButtonD = findViewById(R.id.dis_card_btn);
		bottomButtonF = findViewById(R.id.hit_btn);
		actionButton = findViewById(R.id.spread_btn);
		bottomRightFrame = findViewById(R.id.knock_frame);
		if (gameState == 0) {
			bottomRightFrame.setVisibility(View.VISIBLE);
		} else {
			bottomRightFrame.setVisibility(View.INVISIBLE);
		}
		knockButton = findViewById(R.id.knock_btn);
		// The enabled flag and the background change together, so the knock button both ignores
		// taps and looks disabled.
		knockButton.setEnabled(false);
		knockButton.setBackgroundResource(R.drawable.knock_disable);
		knockCount = findViewById(R.id.knock_count);
		balanceButton = findViewById(R.id.total_boot);
		passButton = findViewById(R.id.round);
		passButton.setVisibility(View.GONE);
		bootAmount = findViewById(R.id.boot_amount);
		leftCardsContainer = findViewById(R.id.left_spread1);
		imgMeldSlot1 = findViewById(R.id.left_hit1_aagal);
		layoutMeld1 = findViewById(R.id.left_spread_card_linear1);
		imgMeldSlot2 = findViewById(R.id.left_hit1_pachal);
		leftLowerSeat = findViewById(R.id.left_spread2);
		imgMeldSlot3 = findViewById(R.id.left_hit2_aagal);
		layoutMeld2 = findViewById(R.id.left_spread_card_linear2);
		imgMeldSlot4 = findViewById(R.id.left_hit2_pachal);
		llActionBarB = findViewById(R.id.right_spread1);
		imgMeldSlot5 = findViewById(R.id.right_hit1_aagal);
		layoutMeld3 = findViewById(R.id.right_spread_card_linear1);
		imgMeldSlot6 = findViewById(R.id.right_hit1_pachal);
		llActionBarC = findViewById(R.id.right_spread2);
		imgMeldSlot7 = findViewById(R.id.right_hit2_aagal);
		layoutMeld4 = findViewById(R.id.right_spread_card_linear2);
		imgMeldSlot8 = findViewById(R.id.right_hit2_pachal);
		bottomSeat = findViewById(R.id.bottom_spread);
		bottomHit1Aagal = findViewById(R.id.bottom_hit1_aagal);
		bottomSpreadCardLinear1 = findViewById(R.id.bottom_spread_card_linear1);
		bottomHit1Pachal = findViewById(R.id.bottom_hit1_pachal);
		bottomHit2Aagal = findViewById(R.id.bottom_hit2_aagal);
		bottomSpreadCardLinear2 = findViewById(R.id.bottom_spread_card_linear2);
		bottomHit2Pachal = findViewById(R.id.bottom_hit2_pachal);
		backCardLeft = findViewById(R.id.back_card_left);
		backCardRight = findViewById(R.id.back_card_right);
		bootFrame = findViewById(R.id.boot_frame);
		centerTopPanel = findViewById(R.id.online_notification);
		centerBox = findViewById(R.id.online_image_back);
		centerLogo = findViewById(R.id.online_image);
		bottomRightDot = findViewById(R.id.online_dot);
		centerProgress = findViewById(R.id.online_progressBar);
		onlineName = findViewById(R.id.online_name);
		ivPanelC = findViewById(R.id.online_chips_image);
		onlineChipsValue = findViewById(R.id.online_chips_value);
		ivTableCenter = findViewById(R.id.theme_image);
		// Creates one coin view in code per bottomCardSlots entry, seven in all, and adds each to
		// bootFrame hidden. The array length alone fixes how many exist.
		for (int i = 0; i < bottomCardSlots.length; i++) {
			bottomCardSlots[i] = new ImageView(getApplicationContext());
			bottomCardSlots[i].setImageResource(R.drawable.coin_icon);
			bootFrame.addView(bottomCardSlots[i]);
			bottomCardSlots[i].setVisibility(View.GONE);
		}
		centerBoardFrame = findViewById(R.id.table_info_frame);
		tableInfoTitle = findViewById(R.id.table_info_title);
		leftNameText2 = findViewById(R.id.table_info_name_text);
		rightNameText2 = findViewById(R.id.table_info_name);
		leftNameText1 = findViewById(R.id.table_info_bootamount_text);
		rightNameText1 = findViewById(R.id.table_info_bootamount_value);
		leftNameText3 = findViewById(R.id.table_info_minimum_chip_text);
		rightNameText3 = findViewById(R.id.table_info_minimum_chip_value);
		rightNameText4 = findViewById(R.id.table_type);
		leftNameText4 = findViewById(R.id.table_type_inbuildtext);
		dividerBar = findViewById(R.id.table_info_line);
		infoRow1 = findViewById(R.id.table_info_lin1);
		infoRow2 = findViewById(R.id.table_info_lin2);
		infoRow3 = findViewById(R.id.table_info_lin3);
		maintenanceText = findViewById(R.id.maitanance_text);
		maintenanceText.setTextSize(0, settings.scaleWidthAlt(30));
		maintenanceText.setVisibility(View.GONE);
		maintenanceText.setTypeface(GameSession.typeface);
		// Padding is scaled from a 1280 x 720 reference. On a 1920 x 1080 screen, 15 px becomes 15
		// * 1920 / 1280 = 22 px across and 15 * 1080 / 720 = 22 px down. Multiplying before
		// dividing keeps the integer result from truncating to 0.
		maintenanceText.setPadding(settings.screenWidth * 15 / 1280, settings.screenHeight * 15 / 720,
				settings.screenWidth * 15 / 1280, settings.screenHeight * 15 / 720);
		centerBoardFrame.setVisibility(View.GONE);
		slideInRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right2);
		slideInLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
		handPointerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.handpointer);
		progressRotateAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		alphaAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
		badgeAnimation = AnimationUtils.loadAnimation(this, R.anim.winner_user_animation);
		dealAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip1);
		flip2Anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flip2);
		cardInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_progress_ring_scale);
		cardInAnimation.setRepeatCount(1);
		// -1 is Animation.INFINITE, so this call sets the final repeat count and the ring scale
		// repeats until cancelled.
		cardInAnimation.setRepeatCount(-1);
		com.c.a.b.b_2.a_2 builder = new com.c.a.b.b_2.a_2();
		// The same profile drawable is given to all three drawable fields of the image options.
		builder.q = new com.c.a.b.c.b_2();
		builder.a = R.drawable.photo_profile;
		builder.c = R.drawable.photo_profile;
		builder.b = R.drawable.photo_profile;
		imageOptions = builder.a();
		imgMeldSlot1.setVisibility(View.INVISIBLE);
		imgMeldSlot2.setVisibility(View.INVISIBLE);
		imgMeldSlot3.setVisibility(View.INVISIBLE);
		imgMeldSlot4.setVisibility(View.INVISIBLE);
		imgMeldSlot5.setVisibility(View.INVISIBLE);
		imgMeldSlot6.setVisibility(View.INVISIBLE);
		imgMeldSlot7.setVisibility(View.INVISIBLE);
		imgMeldSlot8.setVisibility(View.INVISIBLE);
		bottomHit1Aagal.setVisibility(View.INVISIBLE);
		bottomHit1Pachal.setVisibility(View.INVISIBLE);
		bottomHit2Aagal.setVisibility(View.INVISIBLE);
		bottomHit2Pachal.setVisibility(View.INVISIBLE);
		bottomButtonB.setTypeface(GameSession.typeface);
		bottomButtonA.setTypeface(GameSession.typeface);
		statusText.setTypeface(GameSession.typeface);
		actionButton2.setTypeface(GameSession.typeface);
		messageText.setTypeface(GameSession.typeface);
		leftUserName.setTypeface(GameSession.typeface);
		playerTwoInviteLabel.setTypeface(GameSession.typeface);
		bottomUserName.setTypeface(GameSession.typeface);
		balanceButton.setTypeface(GameSession.typeface);
		bootAmount.setTypeface(GameSession.typeface);
		knockCount.setTypeface(GameSession.typeface);
		onlineName.setTypeface(GameSession.typeface);
		onlineChipsValue.setTypeface(GameSession.typeface);
		bottomButtonD.setTypeface(GameSession.typeface);
		bottomButtonF.setTypeface(GameSession.typeface);
		actionButton.setTypeface(GameSession.typeface);
		tableInfoTitle.setTypeface(GameSession.typeface);
		leftNameText1.setTypeface(GameSession.typeface);
		rightNameText1.setTypeface(GameSession.typeface);
		leftNameText3.setTypeface(GameSession.typeface);
		rightNameText3.setTypeface(GameSession.typeface);
		rightNameText4.setTypeface(GameSession.typeface);
		leftNameText4.setTypeface(GameSession.typeface);
		bottomCenterText.setTypeface(GameSession.typeface);
		leftNameText2.setTypeface(GameSession.typeface);
		rightNameText2.setTypeface(GameSession.typeface);
		passButton.setTypeface(GameSession.typeface);
		avatarView.setOnClickListener(this);
		bottomButtonA.setOnClickListener(this);
		bottomButtonC.setOnClickListener(this);
		bottomButtonB.setOnClickListener(this);
		knockButton.setOnClickListener(this);
		bottomAvatar3.setOnClickListener(this);
		bottomAvatar2.setOnClickListener(this);
		bottomAvatar1.setOnClickListener(this);
		btnPlayCard.setOnClickListener(this);
		actionButton2.setOnClickListener(this);
		imgTurnMarker.setOnClickListener(this);
		bottomButtonF.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		bottomButtonD.setOnClickListener(this);
		// Of the hit slots, only the first pair of each seat (bottomHit1 and meld slots 1, 2, 5,
		// 6) gets this listener. The second-pair slots stay without one.
		bottomHit1Aagal.setOnClickListener(this);
		bottomHit1Pachal.setOnClickListener(this);
		imgMeldSlot1.setOnClickListener(this);
		imgMeldSlot2.setOnClickListener(this);
		imgMeldSlot5.setOnClickListener(this);
		imgMeldSlot6.setOnClickListener(this);
		// Runs after every view lookup above, so each field it reads is already assigned.
		applyLayoutParams();
		// Uses the same 1280-wide scaling: at 1920 wide, 22 * 1920 / 1280 = 33 px of right
		// padding.
		actionButton2.setPadding(0, 0, settings.screenWidth * 22 / 1280, 0);
		bannerImage.setVisibility(View.GONE);
		bunchFaceupCards.setVisibility(View.GONE);
		backCardRight.setVisibility(View.GONE);
		backCardLeft.setVisibility(View.GONE);
		llActionBarB.setOnClickListener(this);
		llActionBarC.setOnClickListener(this);
		leftCardsContainer.setOnClickListener(this);
		leftLowerSeat.setOnClickListener(this);
		layoutMeld3.setOnClickListener(this);
		layoutMeld4.setOnClickListener(this);
		layoutMeld1.setOnClickListener(this);
		layoutMeld2.setOnClickListener(this);
		middleFrame.setOnClickListener(this);
		passButton.setTextSize(0, settings.scaleWidthAlt(30));
		onlineName.setTextSize(0, settings.scaleWidthAlt(22));
		onlineChipsValue.setTextSize(0, settings.scaleWidthAlt(22));
		statusText.setTextSize(0, settings.scaleWidthAlt(30));
		balanceButton.setTextSize(0, settings.scaleWidthAlt(30));
		bootAmount.setTextSize(0, settings.scaleWidthAlt(24));
		actionButton2.setTextSize(0, settings.scaleWidthAlt(30));
		leftUserName.setTextSize(0, settings.scaleWidthAlt(26));
		playerTwoInviteLabel.setTextSize(0, settings.scaleWidthAlt(26));
		bottomUserName.setTextSize(0, settings.scaleWidthAlt(26));
		messageText.setTextSize(0, settings.scaleWidthAlt(30));
		bottomButtonA.setTextSize(0, settings.scaleWidthAlt(30));
		bottomButtonB.setTextSize(0, settings.scaleWidthAlt(25));
		knockCount.setTextSize(0, settings.scaleWidthAlt(24));
		bottomButtonD.setTextSize(0, settings.scaleWidthAlt(22));
		actionButton.setTextSize(0, settings.scaleWidthAlt(22));
		bottomButtonF.setTextSize(0, settings.scaleWidthAlt(24));
		tableInfoTitle.setTextSize(0, settings.scaleWidthAlt(40));
		leftNameText1.setTextSize(0, settings.scaleWidthAlt(30));
		rightNameText1.setTextSize(0, settings.scaleWidthAlt(30));
		leftNameText3.setTextSize(0, settings.scaleWidthAlt(30));
		rightNameText3.setTextSize(0, settings.scaleWidthAlt(30));
		rightNameText4.setTextSize(0, settings.scaleWidthAlt(30));
		leftNameText4.setTextSize(0, settings.scaleWidthAlt(30));
		bottomCenterText.setTextSize(0, settings.scaleWidthAlt(34));
		leftNameText2.setTextSize(0, settings.scaleWidthAlt(30));
		rightNameText2.setTextSize(0, settings.scaleWidthAlt(30));

		bottomAvatar2.setBackgroundResource(R.drawable.profile_contaibnner);
		bottomAvatar3.setBackgroundResource(R.drawable.profile_contaibnner);
		// Ensures the knock button leaves initViews disabled, whatever was done to it in between.
		knockButton.setEnabled(false);
		knockButton.setBackgroundResource(R.drawable.knock_disable);
	}
}
