package com.free.games.tongits;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import utils.CircularImageView;
import utils.CircularProgress;
import utils.ScreenSettings;

public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    LinearLayout layoutTopPlayer;
    LinearLayout rightUser;
    LinearLayout centerLayout;
    FrameLayout avatarFrameH;
    ImageView centerBadgeI;
    ImageView dealerIcon;
    LinearLayout layoutDiscard;
    LinearLayout bottomLeftPanel;
    LinearLayout bottomUserDotLinear;
    FrameLayout avatarBoxQ;
    ImageView topCenterImage;
    ImageView bottomImage;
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
    ImageView centerEmblem;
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
    int cardWidth;
    int cardHeight;
    int cardWidth2;
    int cardHeight2;
    int targetY;
    ImageView effectView;
    LinearLayout centerTopPanel;
    FrameLayout centerBox;
    ImageView centerLogo;
    ImageView bottomRightDot;
    ImageView ivPanelC;
    ProgressBar centerProgress;
    FrameLayout centerBoardFrame;
    TextView leftNameText2;
    TextView rightNameText2;
    TextView leftNameText1;
    CircularImageView bottomAvatar1;
    CircularImageView bottomAvatar2;
    CircularImageView bottomAvatar3;
    public Dialog dialog;
    TextView bottomCenterText;
    CircularProgress bottomUserProgress;
    CircularProgress leftUserProgress;
    CircularProgress playerTwoTimer;
    ImageView bottomGlow1;
    ImageView bottomGlow2;
    ImageView bottomGlow3;
    ImageView avatarBadge1;
    ImageView avatarBadge2;
    ImageView avatarBadge3;
    ImageView avatarView;
    TextView statusText;
    FrameLayout overlayFrame2;
    Button actionButton2;
    ImageView btnPlayCard;
    ImageView bottomCardBack;
    ImageView bottomRightIcon;
    ImageView bunchHand1;
    ImageView bunchHand2;
    TextView messageText;
    LinearLayout bottomLayout2;
    LinearLayout centerPanel;
    FrameLayout avatarFrameW;
    ImageView centerAvatar;
    ImageView bottomCardView;
    ImageView[] leftDots = new ImageView[5];
    ImageView[] bottomCardViews = new ImageView[6];
    ImageView[] discardCardViews = new ImageView[6];
    ImageView[] handTopViews = new ImageView[5];
    ImageView[] handCardViews = new ImageView[6];
    ImageView[] handRightViews = new ImageView[6];
    ImageView[] bottomDots = new ImageView[5];
    ImageView[] bottomCards = new ImageView[6];
    ImageView[] bottomCardSlots = new ImageView[7];
    ScreenSettings settings = ScreenSettings.getInstance();
    int[] cardXPositions = new int[6];
    int[] cardOffsets = new int[6];
    int[] rightCoords = new int[6];
    int[][] cardRotations = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};
    int[][] cardOffsets2 = {{0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0}, {0, 0}, {0}};

    // Scales every view from a 1280x720 reference layout to the current screen size.
    private void applyLayoutParams() {


        // Horizontal sizes and margins scale by screenWidth/1280 and vertical margins by
        // screenHeight/720. Heights are mostly derived from the scaled width, so each image keeps
        // its aspect ratio even when the screen isn't 16:9. Every formula multiplies before
        // dividing, because dividing first would truncate the ratio to zero in integer math.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        // Player icon
        int s1 = settings.screenWidth * 79 / 1280;
        // Square icon sized from width only: 79 px at 1280, and 1920*79/1280 = 118 px at 1920
        // because the .5 is truncated.
        LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(s1,s1);
        lpImg.topMargin = settings.screenHeight * 10 / 720;
        lpImg.leftMargin = settings.scaleWidth(5);

        avatarView.setLayoutParams(lpImg);


        int scaledBalanceWidth = settings.screenWidth * 237/1280;
        LinearLayout.LayoutParams buttonBalanceParams = new LinearLayout.LayoutParams(scaledBalanceWidth, s1);
        buttonBalanceParams.leftMargin = settings.screenWidth * 9/1280;


        // Balance Button
        scaledBalanceWidth = settings.screenWidth * 221/1280;
        // Height follows width at 73/221. At 1920 px the width is 331 and the height is 331*73/221
        // = 109.
        int scaledBalanceHeigh = scaledBalanceWidth*73/221;
        FrameLayout.LayoutParams lpBalance = new FrameLayout.LayoutParams(scaledBalanceWidth,scaledBalanceHeigh, Gravity.RIGHT|Gravity.TOP);
        lpBalance.rightMargin = settings.screenWidth * 20/1280;
        lpBalance.topMargin = settings.screenHeight * 15/720;
        this.balanceButton.setLayoutParams(lpBalance);
        // A left padding of 75 of the 221 reference px pushes the label right within the button.
        this.balanceButton.setPadding(settings.screenWidth * 75/1280, 0, 0, 0);

        int scaledFoldWidth = settings.screenWidth * 221/1280;
        int scaledFoldHeight = scaledFoldWidth * 81/221;
        FrameLayout.LayoutParams lpPass = new FrameLayout.LayoutParams(scaledFoldWidth,scaledFoldHeight, Gravity.RIGHT|Gravity.TOP);
        lpPass.rightMargin = settings.screenWidth * 20/1280;
        lpPass.topMargin = settings.screenHeight * 8/720;
        passButton.setLayoutParams(lpPass);

        // Boot Amount Text
        FrameLayout.LayoutParams lpBoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        // Placed by the left margin (1058 of 1280) even though it sits near the right edge.
        lpBoot.leftMargin = settings.screenWidth * 1058 / 1280;
        lpBoot.topMargin = settings.screenHeight * 80 / 720;
        this.bootAmount.setLayoutParams(lpBoot);

        int scaledGoOutWidth = settings.screenWidth * 307 / 1280;
        int scaledGoOutHeight = scaledGoOutWidth * 201 / 307;
        // Centred horizontally and 55 reference px down; height follows width at 201/307.
        FrameLayout.LayoutParams lpGoOut= new FrameLayout.LayoutParams(scaledGoOutWidth,scaledGoOutHeight, Gravity.CENTER_HORIZONTAL| Gravity.TOP);
        lpGoOut.topMargin = settings.screenHeight * 55 / 720;
        this.overlayFrame2.setLayoutParams(lpGoOut);

        int scaledButtonWidth = settings.screenWidth * 130 / 1280;
        int scaledButtonHeight  = scaledButtonWidth * 156 / 130;
        FrameLayout.LayoutParams lpBtn   = new FrameLayout.LayoutParams(scaledButtonWidth,scaledButtonHeight, Gravity.LEFT|Gravity.TOP);
        lpBtn.topMargin = settings.screenHeight * 21 / 720;
        lpBtn.leftMargin = settings.screenWidth * 24/1280;
        this.actionButton2.setLayoutParams(lpBtn);

        // Play Card - Right Card
        scaledButtonWidth = settings.screenWidth * 112 / 1280;
        // The height is not recomputed: it keeps the 156-reference value from the 130-wide button,
        // so this 112-wide button is taller in proportion.
        FrameLayout.LayoutParams lpBtnR  = new FrameLayout.LayoutParams(scaledButtonWidth,scaledButtonHeight, Gravity.RIGHT|Gravity.TOP);
        lpBtnR.topMargin = settings.screenHeight * 21 / 720;
        lpBtnR.rightMargin = settings.screenWidth * 24/1280;
        this.btnPlayCard.setLayoutParams(lpBtnR);

        // Bottom Cards - Left
        int scaledBottomCardWidth = settings.screenWidth * 40 / 1280;
        int scaledBottomCardHeight = scaledBottomCardWidth * 47 / 40;
        // Bottom-left and bottom-right icons share one size and mirror each other's 60 px side
        // margins.
        FrameLayout.LayoutParams lpBottomLeft = new FrameLayout.LayoutParams(scaledBottomCardWidth,scaledBottomCardHeight, Gravity.LEFT|Gravity.BOTTOM);
        lpBottomLeft.leftMargin = settings.screenWidth * 60 /1280;
        this.bottomCardBack.setLayoutParams(lpBottomLeft);
        // Bottom Cards - Right
        FrameLayout.LayoutParams lpBottomRight = new FrameLayout.LayoutParams(scaledBottomCardWidth,scaledBottomCardHeight, Gravity.RIGHT|Gravity.BOTTOM);
        lpBottomRight.rightMargin = settings.screenWidth * 60 /1280;
        this.bottomRightIcon.setLayoutParams(lpBottomRight);


        int scaledBunchCardWidth = settings.screenWidth * 80 / 1280;
        int scaledBunchCardHeight = scaledBunchCardWidth * 58 / 80;
        FrameLayout.LayoutParams lpBunchLeft = new FrameLayout.LayoutParams(scaledBunchCardWidth,scaledBunchCardHeight, Gravity.LEFT|Gravity.TOP);
        // The left bunch is inset 96 reference px while the right one is not, so they are not
        // mirror images.
        lpBunchLeft.leftMargin = settings.screenWidth * 96 /1280;
        lpBunchLeft.topMargin =  settings.screenHeight * 47 /720;
        this.bunchHand1.setLayoutParams(lpBunchLeft);
        FrameLayout.LayoutParams lpBunchRight = new FrameLayout.LayoutParams(scaledBunchCardWidth,scaledBunchCardHeight, Gravity.RIGHT|Gravity.TOP);
        lpBunchRight.topMargin =  settings.screenHeight * 47 /720;
        this.bunchHand2.setLayoutParams(lpBunchRight);
        // Moves this view to the top of its parent's drawing order so it paints over any
        // overlapping sibling. Unlike the left bunch it has no side margin, so it sits flush
        // right.
        this.bunchHand2.bringToFront();


        FrameLayout.LayoutParams lpRound = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        lpRound.topMargin = settings.screenHeight * 130 / 720;
        lpRound.leftMargin = settings.screenWidth * 20/1280;
        this.bottomLayout2.setLayoutParams(lpRound);

        FrameLayout.LayoutParams lpPot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT| Gravity.TOP);
        // Mirrors the left panel: same 130 top margin and 20 side margin on the opposite edge.
        lpPot.topMargin = settings.screenHeight * 130 / 720;
        lpPot.rightMargin = settings.screenWidth * 20/1280;
        this.rightUser.setLayoutParams(lpPot);


        FrameLayout.LayoutParams lpDeck = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        lpDeck.bottomMargin = settings.screenHeight * 5 / 720;
        lpDeck.leftMargin = settings.screenWidth * 20/1280;
        bottomLeftPanel.setLayoutParams(lpDeck);

        int scaledDiscardWidth = settings.screenWidth * 230/1280;
        FrameLayout.LayoutParams lpDiscard = new FrameLayout.LayoutParams(scaledDiscardWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        lpDiscard.topMargin = settings.screenHeight * 360/720;
        lpDiscard.leftMargin = settings.screenWidth * 5/1280;
        // Left and right panels share one width (230) and top (360 of 720), mirrored by gravity.
        layoutTopPlayer.setLayoutParams(lpDiscard);

        // Discard
        lpDiscard = new FrameLayout.LayoutParams(scaledDiscardWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        lpDiscard.topMargin = settings.screenHeight * 360/720;
        lpDiscard.rightMargin = settings.screenWidth * 5/1280;
        layoutDiscard.setLayoutParams(lpDiscard);

        int scaledAvatarWPlayerWidth = settings.screenWidth * 210/1280;
        LinearLayout.LayoutParams lpW = new LinearLayout.LayoutParams(scaledAvatarWPlayerWidth, scaledAvatarWPlayerWidth);
        // Both frames hold the same params object, so changing a field on it later resizes both.
        avatarFrameW.setLayoutParams(lpW);
        avatarFrameH.setLayoutParams(lpW);

        int scaledAvatarWidth = settings.screenWidth * 204/1280;
        LinearLayout.LayoutParams lpAVQ = new LinearLayout.LayoutParams(scaledAvatarWidth, scaledAvatarWidth);
        // Slightly smaller square (204) than the two 210-reference frames above.
        avatarBoxQ.setLayoutParams(lpAVQ);

        // Active Player Badge
        int scaledWidth = settings.screenWidth * 55/1280;
        FrameLayout.LayoutParams lpBadge =  new FrameLayout.LayoutParams(
                scaledWidth, scaledWidth,
                Gravity.LEFT | Gravity.TOP
        );
        lpBadge.topMargin = settings.screenHeight * 93/720;

        int scaledAvatarWithImage = settings.screenWidth * 152/1280;
        FrameLayout.LayoutParams lpAvatarNew = new FrameLayout.LayoutParams(
                scaledAvatarWithImage, scaledAvatarWithImage,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
        );
        lpAvatarNew.bottomMargin = settings.screenHeight * 10/720;
        // All three avatars share one params object, centred at the bottom 10 reference px up.
        // Edit a copy if one avatar must differ.
        bottomAvatar3.setLayoutParams(lpAvatarNew);
        bottomAvatar2.setLayoutParams(lpAvatarNew);
        bottomAvatar1.setLayoutParams(lpAvatarNew);


        int scaleSize = 80;
        int scaledIcon = settings.scaleWidthAlt(scaleSize);
        FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams(scaledIcon, scaledIcon);
        int barBaseWidth = settings.screenWidth * 152/1280;
        // Icon offsets are taken as fractions of a 152-wide reference frame. At 1280 px that gives
        // 35 px left and 48 px top.
        lpIcon.leftMargin = (35 * barBaseWidth) / 152;
        lpIcon.topMargin  = (48 * barBaseWidth) / 152;


        // The three badges share one params object, so they always sit at the same spot.
        avatarBadge3.setLayoutParams(lpIcon);
        avatarBadge2.setLayoutParams(lpIcon); // avatarBadge2
        avatarBadge1.setLayoutParams(lpIcon); // avatarBadge1

        scaledWidth = settings.screenWidth * 66/1280;
        // Multiplying by 66/66 leaves the width unchanged, so the frame is square.
        int scaledHeight = scaledWidth*66/66;
        FrameLayout.LayoutParams lpCenterLeft = new FrameLayout.LayoutParams(scaledWidth, scaledHeight,Gravity.CENTER);
        lpCenterLeft.leftMargin = settings.screenWidth * 70/1280;
        this.centerLeftFrame.setLayoutParams(lpCenterLeft);
        FrameLayout.LayoutParams lpCenterRight = new FrameLayout.LayoutParams(scaledWidth, scaledHeight,Gravity.CENTER);
        // CENTER gravity makes margins shift the view off the parent's centre rather than from an
        // edge.
        lpCenterRight.leftMargin = settings.screenWidth * 80/1280;
        lpCenterRight.bottomMargin = settings.screenHeight * 10/720;
        this.centerRightFrame.setLayoutParams(lpCenterRight);

        scaledAvatarWithImage = settings.screenWidth * 160/1280;

        FrameLayout.LayoutParams lpAvatarImage = new FrameLayout.LayoutParams(scaledAvatarWithImage, scaledAvatarWithImage,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
        );
        lpAvatarImage.bottomMargin = settings.screenHeight * 6/720;
        // Avatar, glows and the three timers all share one 160-reference square. This stacks them
        // exactly, so the pie timers draw over the avatar.
        centerAvatar.setLayoutParams(lpAvatarImage);
        centerBadgeI.setLayoutParams(lpAvatarImage);
        topCenterImage.setLayoutParams(lpAvatarImage);

        bottomGlow3.setLayoutParams(lpAvatarImage);
        bottomGlow2.setLayoutParams(lpAvatarImage);
        bottomGlow1.setLayoutParams(lpAvatarImage);


        leftUserProgress.setLayoutParams(lpAvatarImage);
        playerTwoTimer.setLayoutParams(lpAvatarImage);

        bottomUserProgress.setLayoutParams(lpAvatarImage);


        // ARGB colour: 0x90 alpha gives a partly see-through green fill over a fully transparent
        // background.
        this.leftUserProgress.setForegroundColor(Color.parseColor("#9000FF00"));
        this.leftUserProgress.setBackgroundColor(Color.parseColor("#00000000"));

        this.leftUserProgress.setPieStyle(true);
        // Circular Progress
        this.playerTwoTimer.setForegroundColor(Color.parseColor("#9000FF00"));
        this.playerTwoTimer.setBackgroundColor(Color.parseColor("#00000000"));
        this.playerTwoTimer.setPieStyle(true);

        // Circular Progress
        this.bottomUserProgress.setForegroundColor(Color.parseColor("#9000FF00"));
        this.bottomUserProgress.setBackgroundColor(Color.parseColor("#00000000"));
        this.bottomUserProgress.setPieStyle(true);


        // One shared params object gives these three rows the same 5 px top and bottom spacing.
        LinearLayout.LayoutParams lpCos = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpCos.topMargin = settings.screenHeight * 5/720;
        lpCos.bottomMargin = settings.screenHeight * 5/720;
        centerPanel.setLayoutParams(lpCos);
        centerLayout.setLayoutParams(lpCos);
        bottomUserDotLinear.setLayoutParams(lpCos);

        // This variable is reused: 18 reference px here for the dot size, then 86 for card width
        // further down.
        int scaledCardWidth = settings.screenWidth * 18/1280;

        LinearLayout.LayoutParams lpDots;
        // The first dot has no left margin and each later dot sits 13 reference px after the
        // previous one. leftDots sets the bound, so handTopViews and bottomDots must be at least
        // as long (five each).
        for (int i = 0; i < leftDots.length; i++) {
            if(i == 0) {
                lpDots = new LinearLayout.LayoutParams(scaledCardWidth, scaledCardWidth);
                leftDots[i].setLayoutParams(lpDots);
                handTopViews[i].setLayoutParams(lpDots);
                bottomDots[i].setLayoutParams(lpDots);
            } else {
                lpDots = new LinearLayout.LayoutParams(scaledCardWidth, scaledCardWidth);
                lpDots.leftMargin = settings.screenWidth * 13/1280;
                leftDots[i].setLayoutParams(lpDots);
                handTopViews[i].setLayoutParams(lpDots);
                bottomDots[i].setLayoutParams(lpDots);
            }
        }

        LinearLayout.LayoutParams lpCards;

        scaledCardWidth = settings.screenWidth * 86/1280;
        // Card size is kept in fields: 86x122 at 1280 px, and 129x183 at 1920 px.
        this.cardWidth2  = scaledCardWidth;
        this.cardHeight2 =   (scaledCardWidth * 122) / 86;
        // Negative left margins pull each card back over its neighbour. At 1280 px an 86 px card
        // shifted by -62 leaves 24 px showing, and by -55 leaves 31 px. Java integer division
        // truncates toward zero, so at 1920 px the shift is -93, the same size as the positive
        // result.
        int fanOffsetX = -settings.screenWidth * 62 / 1280;
        int fanOffsetXR = -settings.screenWidth * 55 / 1280;
        // Center Lower Cards
        for (int i = 0; i < bottomCardViews.length; i++) {

            // The first card keeps no margin so the fan starts flush with its row. The loop is
            // bounded by bottomCardViews but also indexes handCardViews, discardCardViews and
            // handRightViews, so all four arrays must hold at least as many views (six each).
            if(i == 0) {
                lpCards = new LinearLayout.LayoutParams(cardWidth2, cardHeight2);
                bottomCardViews[i].setLayoutParams(lpCards);
                handCardViews[i].setLayoutParams(lpCards);
                discardCardViews[i].setLayoutParams(lpCards);
                handRightViews[i].setLayoutParams(lpCards);
            } else {
                // Every card gets its own params object. Sharing one would make a later margin
                // change on one card move every card that holds it.
                lpCards = new LinearLayout.LayoutParams(cardWidth2, cardHeight2);
                lpCards.leftMargin = fanOffsetX;
                bottomCardViews[i].setLayoutParams(lpCards);
                handCardViews[i].setLayoutParams(lpCards);
                // A fresh object is needed here: reusing the one above would give the discard and
                // right hands the -62 overlap instead of -55.
                lpCards = new LinearLayout.LayoutParams(cardWidth2, cardHeight2);

                lpCards.leftMargin = fanOffsetXR;
                discardCardViews[i].setLayoutParams(lpCards);
                handRightViews[i].setLayoutParams(lpCards);
            }
        }

        // Action Knocking Panel
        int scaledKnockingW = settings.screenWidth * 116/1280;
        // Height follows width at 97/116, so at 1280 px the panel is 116x97.
        int scaledKnockingH = scaledKnockingW*97/116;
        FrameLayout.LayoutParams lpK  = new FrameLayout.LayoutParams(scaledKnockingW,scaledKnockingH, Gravity.RIGHT| Gravity.BOTTOM);
        lpK.rightMargin = settings.screenWidth * 18/1280;
        lpK.bottomMargin = settings.screenHeight * 12/720;
        this.bottomRightFrame.setLayoutParams(lpK);


        // Action Points
        int scaledPointWidth = settings.screenWidth * 40/1280;
        FrameLayout.LayoutParams lpKnock   = new FrameLayout.LayoutParams(scaledPointWidth,scaledPointWidth, Gravity.LEFT|Gravity.TOP);
        this.knockCount.setLayoutParams(lpKnock);

        int scaledKnockWidth = settings.screenWidth * 97/1280;
        FrameLayout.LayoutParams lpKnockButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.CENTER_VERTICAL);
        this.knockButton.setLayoutParams(lpKnockButton);


        FrameLayout.LayoutParams lpBottomSideLeftButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideLeftButton.rightMargin = settings.screenWidth * 18/1280;
        lpBottomSideLeftButton.bottomMargin = settings.screenHeight * 130/720;
        // Stacked above the knocking panel. That panel is 97 px tall at 12 px from the bottom, so
        // a 130 px bottom margin leaves a 21 px gap at 1280x720.
        this.bottomButtonC.setLayoutParams(lpBottomSideLeftButton);

        FrameLayout.LayoutParams lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = settings.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = settings.screenHeight * 130/720;
        // Buttons A, D and actionButton occupy the same slot 138 px from the right and 130 px up.
        // Only their bottom padding differs (16, 20 and 14 reference px), which lifts each label
        // by a different amount.
        this.bottomButtonA.setLayoutParams(lpBottomSideRightButton);
        this.bottomButtonA.setPadding(0,0,0,settings.screenHeight * 16/720);

        lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = settings.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = settings.screenHeight * 130/720;
        this.bottomButtonD.setLayoutParams(lpBottomSideRightButton);
        this.bottomButtonD.setPadding(0,0,0,settings.screenHeight * 20/720);

        lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = settings.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = settings.screenHeight * 130/720;
        this.actionButton.setLayoutParams(lpBottomSideRightButton);
        this.actionButton.setPadding(0,0,0,settings.screenHeight * 14/720);




        lpBottomSideLeftButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideLeftButton.rightMargin = settings.screenWidth * 138/1280;
        lpBottomSideLeftButton.bottomMargin = settings.screenHeight * 12/720;
        // bottomButtonF and bottomButtonB share this lower slot next to the knocking panel, with
        // equal padding.
        this.bottomButtonF.setLayoutParams(lpBottomSideLeftButton);
        this.bottomButtonF.setPadding(0,0,0,settings.screenHeight * 10/720);


        lpBottomSideRightButton  = new FrameLayout.LayoutParams(scaledKnockWidth,scaledKnockWidth, Gravity.RIGHT| Gravity.BOTTOM);
        lpBottomSideRightButton.rightMargin = settings.screenWidth * 138/1280;
        lpBottomSideRightButton.bottomMargin = settings.screenHeight * 12/720;
        this.bottomButtonB.setLayoutParams(lpBottomSideRightButton);
        this.bottomButtonB.setPadding(0,0,0,settings.screenHeight * 10/720);


        int scaledWidthImage = settings.screenWidth * 155/1280;
        int scaledHeightImage = scaledWidthImage * 211/155;


        // Hand card size stored for reuse: 155x211 at 1280 px.
        cardWidth  = scaledWidthImage;
        cardHeight =   scaledHeightImage;
        int left = settings.screenWidth * 350 /1280;
        cardXPositions[0] = left;
        int gap = (settings.screenWidth* 85) /1280;
        // Card slots step right by a fixed gap. At 1280 px they are 350, 435, 520, 605, 690 and
        // 775, so each 155 px card overlaps the next by 70 px.
        for (int i = 1; i < cardXPositions.length; i++) {
                                   cardXPositions[i] = cardXPositions[i - 1] + gap;
        }
        // Common top edge of the hand cards, 560 of 720 reference px down.
        targetY = (settings.screenHeight *560) /720;

        // This loop reads cardXPositions, cardOffsets2[0] and cardRotations[0] at the same index,
        // so each must hold at least as many entries as bottomCards (six). With the all-zero
        // tables every card is unrotated and its top margin equals targetY.
        for (int i = 0; i < bottomCards.length; i++) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaledWidthImage, scaledHeightImage, Gravity.LEFT|Gravity.TOP);
            lp.leftMargin = cardXPositions[i];
            // The offset is scaled by card height, not screen height: an offset of 10 on a 211 px
            // card adds 10*211/720 = 2 px. Multiplying before dividing keeps the fraction from
            // truncating to zero.
            lp.topMargin = targetY + cardOffsets2[0][i] * scaledHeightImage/720;
            bottomCards[i].setRotation(cardRotations[0][i]);
            bottomCards[i].setLayoutParams(lp);
        }

        cardOffsets[0] = settings.screenWidth * 281 /1280;
        rightCoords[0] = settings.screenWidth * 922 /1280;
        int gapY = (30 * settings.screenWidth)/1280;
                         // Two mirrored position lists use the same 30 reference px step: one
                         // climbs from 281 (281, 311 … 431 at 1280 px) and the other falls from
                         // 922 (922, 892 … 772).
                         for (int i = 1; i < cardOffsets.length; i++) {
                                 cardOffsets[i] = cardOffsets[i-1] + gapY;
                                 rightCoords[i] = rightCoords[i-1] - gapY;
                         }




        FrameLayout.LayoutParams lpMessageText = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        messageText.setLayoutParams(lpMessageText);


        // Placed by the left margin rather than centred, so a longer text extends to the right.
        FrameLayout.LayoutParams lpGameStatus = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);

        lpGameStatus.leftMargin =  settings.screenWidth * 495 /1280;
        lpGameStatus.topMargin = settings.screenHeight * 10 /720;
        this.statusText.setLayoutParams(lpGameStatus);

        // Play Card Panel
        int scaledPlayCardPanelWidth = settings.screenWidth * 784 /1280;
        int scaledPlayCardPanelHeight = scaledPlayCardPanelWidth * 353 /784;

        FrameLayout.LayoutParams lpPlayCard = new FrameLayout.LayoutParams(
                scaledPlayCardPanelWidth,
                scaledPlayCardPanelHeight,
                Gravity.CENTER
        );
        // The panel and the turn marker share these params, so they cover the same centred 784x353
        // reference area.
        this.middleFrame.setLayoutParams(lpPlayCard);
        this.imgTurnMarker.setLayoutParams(lpPlayCard);


        // Game Play Panel
        int scaledPlayPanelWidth = settings.screenWidth * 409/1280;
        int scaledPlayPanelHeight = scaledPlayPanelWidth * 190/409;

        FrameLayout.LayoutParams lpPlay = new FrameLayout.LayoutParams(
                scaledPlayPanelWidth,
                scaledPlayPanelHeight,
                Gravity.CENTER
        );
        this.centerEmblem.setLayoutParams(lpPlay);

        // The same variables are reused for the 64x89 reference card used by the side seats and
        // meld slots.
        scaledPlayPanelWidth = settings.screenWidth * 64/1280;
        scaledPlayPanelHeight = scaledPlayPanelWidth * 89/64;

        // Width wraps the content while height is fixed to one card, so the row grows only
        // sideways.
        FrameLayout.LayoutParams lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.LEFT | Gravity.TOP
        );
        lpLeftPlayer.leftMargin = settings.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = settings.screenHeight * 73/720;
        this.leftCardsContainer.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.LEFT | Gravity.TOP
        );
        lpLeftPlayer.leftMargin = settings.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = settings.screenHeight * 175/720;
        this.leftLowerSeat.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.RIGHT | Gravity.TOP
        );
        lpLeftPlayer.rightMargin = settings.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = settings.screenHeight * 73/720;
        this.llActionBarB.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.RIGHT | Gravity.TOP
        );
        lpLeftPlayer.rightMargin = settings.screenWidth * 15/1280;
        lpLeftPlayer.topMargin = settings.screenHeight * 175/720;
        this.llActionBarC.setLayoutParams(lpLeftPlayer);

        lpLeftPlayer = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, scaledPlayPanelHeight,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
        );
        lpLeftPlayer.bottomMargin = settings.screenHeight * 17/720;
        this.bottomSeat.setLayoutParams(lpLeftPlayer);


        LinearLayout.LayoutParams lpLeftPlayerCards= new LinearLayout.LayoutParams(scaledPlayPanelWidth,scaledPlayPanelHeight);

        // Odd-numbered slots carry no margin, so each starts a new pair.
        imgMeldSlot1.setLayoutParams(lpLeftPlayerCards);
        imgMeldSlot3.setLayoutParams(lpLeftPlayerCards);
        imgMeldSlot5.setLayoutParams(lpLeftPlayerCards);
        imgMeldSlot7.setLayoutParams(lpLeftPlayerCards);
        this.bottomHit1Aagal.setLayoutParams(lpLeftPlayerCards);


        lpLeftPlayerCards= new LinearLayout.LayoutParams(scaledPlayPanelWidth,scaledPlayPanelHeight);
        // A positive 27 reference px gap separates this card from the preceding one instead of
        // overlapping it.
        lpLeftPlayerCards.leftMargin = (27 * settings.screenWidth)/1280;
        this.bottomHit2Aagal.setLayoutParams(lpLeftPlayerCards);

        // Even-numbered slots pull back 40 of their 64 reference px onto the slot before them,
        // leaving 24 px of the lower card visible.
        lpLeftPlayerCards= new LinearLayout.LayoutParams(scaledPlayPanelWidth,scaledPlayPanelHeight);
        lpLeftPlayerCards.leftMargin = -( (40 * settings.screenWidth)/1280 );
        imgMeldSlot2.setLayoutParams(lpLeftPlayerCards);
        imgMeldSlot4.setLayoutParams(lpLeftPlayerCards);
        imgMeldSlot6.setLayoutParams(lpLeftPlayerCards);
        imgMeldSlot8.setLayoutParams(lpLeftPlayerCards);
        this.bottomHit1Pachal.setLayoutParams(lpLeftPlayerCards);
        this.bottomHit2Pachal.setLayoutParams(lpLeftPlayerCards);

        // The meld containers overlap each other by the same -40 reference px as the cards inside
        // them. Width wraps whatever number of cards is present.
        lpLeftPlayerCards= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,scaledPlayPanelHeight);
        lpLeftPlayerCards.leftMargin = -( (40 * settings.screenWidth)/1280 );
        this.layoutMeld1.setLayoutParams(lpLeftPlayerCards);
        this.layoutMeld2.setLayoutParams(lpLeftPlayerCards);
        this.layoutMeld3.setLayoutParams(lpLeftPlayerCards);
        this.layoutMeld4.setLayoutParams(lpLeftPlayerCards);


        this.bottomSpreadCardLinear1.setLayoutParams(lpLeftPlayerCards);
        this.bottomSpreadCardLinear2.setLayoutParams(lpLeftPlayerCards);


        int scaledBottomWidth = settings.screenWidth * 48/1280;
        int scaledBottomHeight = scaledBottomWidth*48/48;

        // No gravity is given, so FrameLayout places this view by its top-left margins.
        FrameLayout.LayoutParams lpBottomCardBlue = new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );
        lpBottomCardBlue.leftMargin = settings.screenWidth * 90/1280;
        lpBottomCardBlue.topMargin = settings.screenHeight * 600/720;
       bottomImage.setLayoutParams(lpBottomCardBlue);



        scaledBottomWidth = settings.screenWidth * 48/1280;
        scaledBottomHeight = scaledBottomWidth*48/48;
        FrameLayout.LayoutParams lpBottomCard= new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );
        lpBottomCard.leftMargin = settings.screenWidth * 105/1280;
        lpBottomCard.topMargin = settings.screenHeight * 225/720;
       bottomCardView.setLayoutParams(lpBottomCard);


        // Dealer
        scaledBottomWidth = settings.screenWidth * 48/1280;
        scaledBottomHeight = scaledBottomWidth*48/48;
        FrameLayout.LayoutParams lpDealerIcon = new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );

        lpDealerIcon.leftMargin = settings.screenWidth * 1136/1280;
        lpDealerIcon.topMargin = settings.screenHeight * 225/720;
        this.dealerIcon.setLayoutParams(lpDealerIcon);



        // Animated
        FrameLayout.LayoutParams lpAnimationImage = new FrameLayout.LayoutParams(
                scaledBottomWidth,
                scaledBottomHeight
        );
        // The margins put the view's top-left corner, not its centre, at the screen centre. All
        // seven slots share these params and so start at the same point.
        lpAnimationImage.leftMargin = settings.screenWidth / 2;
        lpAnimationImage.topMargin = settings.screenHeight / 2;
        for (int i = 0; i < bottomCardSlots.length; i++) {
            bottomCardSlots[i].setLayoutParams(lpAnimationImage);
        }

        scaledKnockingW = settings.screenWidth * 81/1280;
        scaledKnockingH = scaledKnockingW*81/81;
        LinearLayout.LayoutParams lpBtnRow  = new LinearLayout.LayoutParams(scaledKnockingW,scaledKnockingH);
        lpBtnRow.topMargin = settings.screenHeight * 15/720;
        lpBtnRow.bottomMargin = settings.screenHeight * 10/720;



        int pcImage = settings.screenWidth * 220/1280;
        int pcImaegHeight = pcImage*71/220;
        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(pcImage,pcImaegHeight);
        lpImage.topMargin = settings.screenHeight * 10/720;
        FrameLayout.LayoutParams fm5 = new FrameLayout.LayoutParams(pcImage,pcImaegHeight,Gravity.CENTER);


        FrameLayout.LayoutParams frameLayoutParamLeftText = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL
        );
        frameLayoutParamLeftText.leftMargin = settings.screenWidth * 60/1280;



        scaledKnockingW = settings.screenWidth * 50/1280;
        scaledKnockingH = scaledKnockingW*30/50;
        FrameLayout.LayoutParams fm6  = new FrameLayout.LayoutParams(scaledKnockingW,scaledKnockingH, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        fm6.rightMargin = settings.scaleWidth(10);
        pcImage =  settings.screenWidth * 220/1280;
        pcImaegHeight = pcImage*71/220;

        LinearLayout.LayoutParams lpImage2 = new LinearLayout.LayoutParams(pcImage,pcImaegHeight);
        lpImage2.topMargin = settings.screenHeight * 10/720;
        FrameLayout.LayoutParams fm7 = new FrameLayout.LayoutParams(pcImage,pcImaegHeight,Gravity.CENTER);


        FrameLayout.LayoutParams frameLayoutParamRightnText = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL
        );
        frameLayoutParamRightnText.leftMargin = settings.screenWidth * 60/1280;


        int parentW = settings.screenWidth * 240 / 1280;
        int parentH = parentW * 76 / 240;
        FrameLayout.LayoutParams hdParam = new FrameLayout.LayoutParams(
                parentW,
                parentH,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP
        );
        hdParam.topMargin = settings.screenHeight * 15 / 720;
        this.centerTopPanel.setLayoutParams(hdParam);

        // Kept as a double, so the size is truncated only at the cast. At 1280x720, parentH is 76
        // and 76/1.1 = 69.09, giving 69 px.
        double centerBoxW = parentH / 1.1;
        LinearLayout.LayoutParams lpCenterBox = new LinearLayout.LayoutParams((int) centerBoxW, (int) centerBoxW);
        lpCenterBox.rightMargin = settings.screenWidth * 5 / 1280;
        centerBox.setLayoutParams(lpCenterBox);


        // The inner cast truncates first, then divides by 1.2. At 1280x720 this is 69/1.2 = 57.5,
        // which gives 57 px.
        FrameLayout.LayoutParams lpCLogo = new FrameLayout.LayoutParams((int) ((int) centerBoxW / 1.2), (int) ((int) centerBoxW / 1.2));
        lpCLogo.gravity = Gravity.CENTER;
        centerLogo.setLayoutParams(lpCLogo);


        // This is integer math widened to double, so any fraction is already lost: 10 px at 720
        // high.
        centerBoxW = settings.screenHeight * 10 / 720;
        FrameLayout.LayoutParams lpBrd = new FrameLayout.LayoutParams((int) (centerBoxW), (int) (centerBoxW), Gravity.RIGHT | Gravity.BOTTOM);
        // Margins are half the view's size, so a 10 px dot sits 5 px in from the corner.
        lpBrd.bottomMargin = (int) (centerBoxW / 2);
        lpBrd.rightMargin = (int) (centerBoxW / 2);

        bottomRightDot.setLayoutParams(lpBrd);

        lpBrd = new FrameLayout.LayoutParams((int) (centerBoxW), (int) (centerBoxW), Gravity.CENTER);
        centerProgress.setLayoutParams(lpBrd);


        centerBoxW = settings.screenHeight * 15 / 720;
        LinearLayout.LayoutParams ivPanelC_IV = new LinearLayout.LayoutParams((int) (centerBoxW), (int) (centerBoxW));
        ivPanelC_IV.rightMargin = settings.screenHeight * 5 / 720;
        ivPanelC.setLayoutParams(ivPanelC_IV);


        FrameLayout.LayoutParams lpBoardW = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        lpBoardW.leftMargin = settings.screenWidth * 244/1280;
        lpBoardW.bottomMargin = settings.screenHeight * 180/720;


        int bdWideW = settings.screenWidth * 600 /1280;
        int bdWHigh = bdWideW * 260/600;
        // A 600x260 reference board, centred on both axes.
        FrameLayout.LayoutParams lpBdWide = new FrameLayout.LayoutParams(bdWideW, bdWHigh, Gravity.CENTER);
        centerBoardFrame.setLayoutParams(lpBdWide);

        bdWideW = settings.screenWidth * 300 /1280;
        // The bar is 4 px thick at 1280 px wide. Integer division makes it 0 once bdWideW drops
        // below 75, which happens on screens narrower than 320 px.
        bdWHigh = bdWideW * 4 /300;
        LinearLayout.LayoutParams lpLne = new LinearLayout.LayoutParams(bdWideW, bdWHigh);
        lpLne.topMargin = settings.screenHeight * 7 /720;
        lpLne.bottomMargin = settings.screenHeight * 10 /720;
        dividerBar.setLayoutParams(lpLne);



        LinearLayout.LayoutParams lpHcmd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpHcmd.topMargin = settings.screenHeight * 8 /720;
        infoRow1.setLayoutParams(lpHcmd);
        infoRow2.setLayoutParams(lpHcmd);
        infoRow3.setLayoutParams(lpHcmd);

        // The product is divided as an int before widening, so the double holds a whole number:
        // 250 px at 1280.
        double cmdWidth =  settings.screenWidth * 250 /1280;
        lpHcmd = new LinearLayout.LayoutParams((int) cmdWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        // All four left texts share one 250-reference width so their lines wrap at the same
        // column. The right column below uses 240.
        leftNameText1.setLayoutParams(lpHcmd);
        leftNameText2.setLayoutParams(lpHcmd);
        leftNameText3.setLayoutParams(lpHcmd);
        leftNameText4.setLayoutParams(lpHcmd);

        cmdWidth =  settings.screenWidth * 240 /1280;
        lpHcmd = new LinearLayout.LayoutParams((int) cmdWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        rightNameText1.setLayoutParams(lpHcmd);
        rightNameText2.setLayoutParams(lpHcmd);
        rightNameText3.setLayoutParams(lpHcmd);
        rightNameText4.setLayoutParams(lpHcmd);

        // Declare Cards
        int declareCardWidth = settings.screenWidth * 240/1280;
        // The height equals the width, so the declare cards are square.
        int declareCardHeight = declareCardWidth * 240/240;
        FrameLayout.LayoutParams lpZDcl = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.BOTTOM);
        lpZDcl.bottomMargin = settings.screenHeight * 11/720;
        lpZDcl.leftMargin = settings.screenWidth * 5/1280;
        bottomLeftCardZ.setLayoutParams(lpZDcl);

        // The badge sits 4 reference px lower and 2 px further left than the card it marks.
        FrameLayout.LayoutParams lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.BOTTOM);
        lpC.bottomMargin = settings.screenHeight * 7/720;
        lpC.leftMargin = settings.screenWidth * 3/1280;
        badge0.setLayoutParams(lpC);


        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = settings.screenHeight * 120/720;
        lpC.leftMargin = settings.screenWidth * 5/1280;
        imgStack2.setLayoutParams(lpC);

        // The badge is 9 px lower and 2 px left of its stack image, which keeps the same offset
        // pattern on each side.
        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = settings.screenHeight * 129/720;
        lpC.leftMargin = settings.screenWidth * 3/1280;
        badge1.setLayoutParams(lpC);

        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = settings.screenHeight * 120/720;
        lpC.leftMargin = settings.screenWidth * 1038/1280;
        imgStack3.setLayoutParams(lpC);

        // Right-side badge: 9 px lower and 3 px left of imgStack3.
        lpC = new FrameLayout.LayoutParams(declareCardWidth, declareCardHeight, Gravity.LEFT | Gravity.TOP);
        lpC.topMargin = settings.screenHeight * 129/720;
        lpC.leftMargin = settings.screenWidth * 1035/1280;
        badge2.setLayoutParams(lpC);

        // Height follows width at 250/359, centred on screen.
        int erW = settings.screenWidth * 359/1280;
        int erH = erW * 250/359;
        FrameLayout.LayoutParams lpEcfW = new FrameLayout.LayoutParams(erW, erH, Gravity.CENTER);
        effectView.setLayoutParams(lpEcfW);



        FrameLayout.LayoutParams lpBottomCentalog = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
        // Kept 110 reference px above the bottom so the text stays above the bottom seat row.
        lpBottomCentalog.bottomMargin = settings.screenHeight * 110/720;
        bottomCenterText.setLayoutParams(lpBottomCentalog);
    }



}
