/*
 * Shows the end-of-round result for two players from a JSON array passed in the launching intent,
 * then hands control back to the game screen or the dashboard. onCreate may first show a rate
 * prompt, then builds the views, reorders the players with arrangePlayers and fills both panels
 * with showResult, which uses showCards and loadScaledBitmap. A pulse animation on the tonk image
 * closes the screen on its own by messaging Playing2.gameHandler, and the buttons send the same
 * message, return to the dashboard or just close. The static messageHandler lets other screens
 * send this one back to the lobby, and onDestroy clears it.
 */
package com.free.games.tongits;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;
import utils.Ports;

public class Winner2 extends BaseActivity implements OnClickListener,  OnTouchListener{

	/**
	 * Static so other screens can post to this activity without holding a reference to it;
	 * onCreate assigns it and onDestroy sets it back to null, so senders must null-check it.
	 */
	public static Handler messageHandler;

	LinearLayout mainLinear,buttonLinear;
	TextView titleText, preparedText, penaltyText;
	/**
	 * Panel index 1 shows the first entry of the arranged array and index 0 shows the second, so
	 * every two-slot array here follows that crossed mapping.
	 */
	FrameLayout[] playerFrames=new FrameLayout[2];
	TextView[] playerNames= new TextView[2];
	FrameLayout[] playerImageBacks= new FrameLayout[2];
	ImageView[] playerImages=new ImageView[2];
	ImageView[] progressRings=new ImageView[2];
	ImageView[] knockTags=new ImageView[2];
	ImageView[] youTags=new ImageView[2];

	LinearLayout[] chipLinears=new LinearLayout[2];
	ImageView[] chipIcons=new ImageView[2];
	TextView[] chipTexts=new TextView[2];
	LinearLayout[] cardLinears=new LinearLayout[2];
	/**
	 * Six card slots per panel: card1Views belong to panel 0 and card2Views to panel 1, and
	 * showCards drops any cards past the sixth.
	 */
	ImageView[] card1Views=new ImageView[6];
	ImageView[] card2Views=new ImageView[6];
	TextView[] pointTexts=new TextView[2];
	ImageView[] dividers=new ImageView[1];
	ImageView crown1,crown2,tonk;

	Random random;
	GameSession gameSession = GameSession.getInstance();
	SoundManager soundManager;
	Animation clickAnimation,bounceAnimation;
	Dialog rateDialog;

	/**
	 * Set from the first entry's tonkingOUT flag in showResult and read later in the same call
	 * when the second entry's loss is shown, so the first entry must be processed first.
	 */
	private boolean tonkingOut;
	CountDownTimer countdownTimer;
	String result = "Win";
	int winnerCount=0;
	ImageView headingLine; 

	/**
	 * Scales a size from a 1280-pixel-wide design to the current width, for example 30 at a width
	 * of 1920 gives 30*1920/1280 = 45; it multiplies before dividing so integer division loses
	 * less.
	 */
	private int scaleWidth(int value)
	{
		return (value*gameSession.screenWidth)/1280;
	}

	/**
	 * Left empty so the back key does nothing; the screen only leaves through a button, the
	 * automatic close or messageHandler.
	 */
	public void onBackPressed() 
	{

	}
	/**
	 * Returns the number after the first dash, so "ab-7" gives 7; a name without a dash or with a
	 * non-number there throws, and showResult's outer catch then skips the rest of the result.
	 */
	private static int getIdFromName(String name)
	{
		int id=Integer.valueOf(name.split("-")[1]);
		return id;
	}
	Button exitButton,continueButton,closeButton;
		
	FrameLayout pwBackground;
	
	/**
	 * Must run after setContentView because it looks up views by id, including ids built at run
	 * time such as "frame"+(i+1), giving frame1 and frame2; it ends by clearing the card slots and
	 * applying the scaled layout.
	 */
	private void initViews()
	{
		serverTag1 = (ImageView) findViewById(R.id.serverTag1);
		serverTag2 = (ImageView) findViewById(R.id.serverTag2);
		serverTag1.setVisibility(View.GONE);
		serverTag2.setVisibility(View.GONE);
		pwBackground=(FrameLayout)findViewById(R.id.pw_bk);
		mainLinear=(LinearLayout)findViewById(R.id.main_linear);
		titleText=(TextView)findViewById(R.id.activity_wt_ctitle);
		titleText.setTypeface(GameSession.typeface);
		closeButton=(Button)findViewById(R.id.close);

		for (int i = 0; i < playerFrames.length; i++) {
			playerFrames[i]=(FrameLayout)findViewById(getResources().getIdentifier("frame"+(i+1), "id", getPackageName()));
			playerFrames[i].setVisibility(View.VISIBLE);

			playerNames[i]=(TextView)findViewById(getResources().getIdentifier("name"+(i+1), "id", getPackageName()));
			playerNames[i].setVisibility(View.VISIBLE);
			playerImageBacks[i]=(FrameLayout)findViewById(getResources().getIdentifier("image_back"+(i+1), "id", getPackageName()));
			playerImageBacks[i].setVisibility(View.VISIBLE);
			playerImages[i]=(ImageView)findViewById(getResources().getIdentifier("image"+(i+1), "id", getPackageName()));
			playerImages[i].setVisibility(View.VISIBLE);
			progressRings[i]=(ImageView)findViewById(getResources().getIdentifier("bottom_user_progress_ring"+(i+1), "id", getPackageName()));
			knockTags[i]=(ImageView)findViewById(getResources().getIdentifier("knock"+(i+1), "id", getPackageName()));
			youTags[i]=(ImageView)findViewById(getResources().getIdentifier("youtag"+(i+1), "id", getPackageName()));
			youTags[i].setVisibility(View.GONE);	

			chipLinears[i]=(LinearLayout)findViewById(getResources().getIdentifier("chip_linear"+(i+1), "id", getPackageName()));
			chipIcons[i]=(ImageView)findViewById(getResources().getIdentifier("chip_icon"+(i+1), "id", getPackageName()));
			chipTexts[i]=(TextView)findViewById(getResources().getIdentifier("chip"+(i+1), "id", getPackageName()));
			chipLinears[i].setVisibility(View.VISIBLE);
			chipIcons[i].setVisibility(View.VISIBLE);
			chipTexts[i].setVisibility(View.VISIBLE);
			cardLinears[i]=(LinearLayout)findViewById(getResources().getIdentifier("card_linear"+(i+1), "id", getPackageName()));
			pointTexts[i]=(TextView)findViewById(getResources().getIdentifier("point"+(i+1), "id", getPackageName()));

			chipTexts[i].setTypeface(GameSession.typeface);
			pointTexts[i].setTypeface(GameSession.typeface);
			playerNames[i].setTypeface(GameSession.typeface);

			chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 30));
			pointTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 30));
			playerNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 24));
		}

		for (int i = 0; i < card1Views.length; i++) {
			card1Views[i]=(ImageView)findViewById(getResources().getIdentifier("card1_"+(i+1), "id", getPackageName()));
			card2Views[i]=(ImageView)findViewById(getResources().getIdentifier("card2_"+(i+1), "id", getPackageName()));
		}
		dividers[0]=(ImageView)findViewById(R.id.divider1);
		crown1=(ImageView)findViewById(R.id.crown1);
		crown2=(ImageView)findViewById(R.id.crown2);
		crown1.setVisibility(View.GONE);
		crown2.setVisibility(View.GONE);

		tonk=(ImageView)findViewById(R.id.tonk);
		buttonLinear=(LinearLayout)findViewById(R.id.button_linear);
		exitButton=(Button)findViewById(R.id.exit_game);
		continueButton=(Button)findViewById(R.id.continue_game);	
		preparedText=(TextView)findViewById(R.id.prepaired_text);
		preparedText.setVisibility(View.GONE);
		penaltyText=(TextView)findViewById(R.id.penalty1);
		penaltyText.setVisibility(View.GONE);
		headingLine=(ImageView)findViewById(R.id.heading_line);

		exitButton.setTypeface(GameSession.typeface,Typeface.BOLD);
		continueButton.setTypeface(GameSession.typeface,Typeface.BOLD);
		preparedText.setTypeface(GameSession.typeface);
		penaltyText.setTypeface(GameSession.typeface);

		exitButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 40));
		preparedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 30));
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 28));
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 24));

		penaltyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth( 30));
		exitButton.setText(getResources().getString(R.string.ExitGame));
		continueButton.setText(getResources().getString(R.string.Continue));

		resetCardViews();

		applyLayoutParams();
	}
		
	/**
	 * Computed once when the activity object is constructed, before onCreate runs; onClick only
	 * tests its sign, with a negative value setting result to "Win" and anything else to "Lost".
	 */
	long remainingTime=(gameSession.timerDuration -(PreferenceManager.getChips()-gameSession.timerStartTime));
	/**
	 * Order matters here: the rate prompt is built first, then the handler, the views, the parsed
	 * result and finally the tonk animation whose listener closes the screen.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winner2);
		// Sends an empty message, with what left at 0, to the dashboard's handler whenever that
		// handler exists.
		if(Dashboard.uiHandler!=null){
			Message msgg=new Message();
			Dashboard.uiHandler.sendMessage(msgg);			
		}
		
		// The prompt appears only when the device is online, the player has not rated yet and at
		// least two wins have been counted; the count is reset at once, so the next prompt needs
		// two more wins.
		if (PreferenceManager.isNetworkConnected()&&!PreferenceManager.isRateUs()&& PreferenceManager.getWinCount() >= 2)
		{
			PreferenceManager.setWinCount(0);
			
			if (PreferenceManager.isNetworkConnected()) {
				if (rateDialog != null)
				{	
					if (rateDialog.isShowing()) 
					{
						rateDialog.dismiss();
					}
					rateDialog = null;

				}
				
				rateDialog = new Dialog(this, R.style.Theme_Transparent);
				rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				rateDialog.setContentView(R.layout.rateus);
				if (rateDialog.getWindow() != null) {
					rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				}
				TextView activity_table_title=(TextView)rateDialog.findViewById(R.id.activity_table_title);
				activity_table_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,gameSession.screenWidth*36/1280);
				activity_table_title.setTypeface(GameSession.typeface);
				
				TextView dialogMessage=(TextView)rateDialog.findViewById(R.id.dialog_message);
				dialogMessage.setTypeface(GameSession.typeface);
				dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,gameSession.screenWidth*32/1280);
				

				Button okk = (Button) rateDialog.findViewById(R.id.okk);
				okk.setTypeface(GameSession.typeface);
				okk.setTextSize(TypedValue.COMPLEX_UNIT_PX,gameSession.screenWidth*24/1280);
				
				Button close = (Button) rateDialog.findViewById(R.id.close);
				close.setTextSize(TypedValue.COMPLEX_UNIT_PX,gameSession.screenWidth*24/1280);
				close.setOnClickListener(new OnClickListener() {
										
					@Override
					public void onClick(View v) {
						rateDialog.dismiss();
						PreferenceManager.setWinCount(0);
					}
				});
				// The OK button opens the address from the url string resource through a VIEW
				// intent; the win count was already reset when the prompt was built.
				okk.setOnClickListener(new OnClickListener() {
										
					@Override
					public void onClick(View v) {
						rateDialog.dismiss();
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse(getResources().getString(R.string.url)));
						startActivity(intent);
					}
				});
				// Showing a dialog on a finishing activity can fail, so the prompt is skipped in
				// that case.
				if (!this.isFinishing())
				{
					GameSession.showFullScreenDialog(rateDialog, this);
				}
			}
		}
		soundManager = SoundManager.getInstance(getApplicationContext());
		clickAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);	
		// Only Ports.backToLobby is handled: it opens the dashboard with CLEAR_TOP, tells the
		// dashboard's handler to reconnect and finishes this screen; returning false leaves other
		// messages unconsumed.
		messageHandler=new Handler(new Handler.Callback() 
		{
			@Override
			public boolean handleMessage(Message msg) 
			{
				if(msg.what==Ports.backToLobby)
				{	
					Intent intent = new Intent(Winner2.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					Message msgg=new Message();
					msgg.what=Ports.reconnection;	

					if(Dashboard.uiHandler!=null)
						Dashboard.uiHandler.sendMessage(msgg);
					finish();
					overridePendingTransition(R.anim.transition,R.anim.from_righttoleft);				
				}
				return false;
			}
		});
		// initViews has to come before showResult, which writes into the views it looks up.
		initViews();
		random=new Random();
		tonkingOut=false;
		try 
		{
			// The extra holds the players as a JSON array string; if it is missing or cannot be
			// parsed, the catch below finishes the activity with its exit transition.
			String data=getIntent().getStringExtra(PrefKeys.dataKey);
			playersData=new JSONArray(data);

			playersData=arrangePlayers();
			showResult(playersData);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			finish();
			overridePendingTransition(R.anim.none,R.anim.activity_gone);
		}

		bounceAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalebounce_coin_per);
				
		Animation rotateAnimation = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// Only the tonk image is pulsed: once to 105% after a 1000 ms delay and back, then to 110%
		// and back.
		ImageView view=tonk;
		final ObjectAnimator firstPulse = ObjectAnimator.ofPropertyValuesHolder(view,
		    PropertyValuesHolder.ofFloat("scaleX", 1.05f),
		    PropertyValuesHolder.ofFloat("scaleY", 1.05f));
		firstPulse.setDuration(150);
		firstPulse.setStartDelay(1000);
		firstPulse.setRepeatCount(1);
		firstPulse.setRepeatMode(ObjectAnimator.REVERSE);

		ObjectAnimator secondPulse = ObjectAnimator.ofPropertyValuesHolder(view,
		    PropertyValuesHolder.ofFloat("scaleX", 1.1f),
		    PropertyValuesHolder.ofFloat("scaleY", 1.1f));
		secondPulse.setDuration(150);
		secondPulse.setStartDelay(10);
		secondPulse.setRepeatCount(1);
		secondPulse.setRepeatMode(ObjectAnimator.REVERSE);

		final AnimatorSet mAnimatorSet = new AnimatorSet();
		// Playing secondPulse after firstPulse is what makes its single repeat, and therefore the
		// closing listener, fire once after the first pulse finishes.
		mAnimatorSet.play(firstPulse).before(secondPulse);
		mAnimatorSet.start();			
		// This listener does the closing: grow runs 1000 ms delay plus 150 ms out and 150 ms back,
		// so it ends at 1300 ms; shrink then waits 10 ms and reverses once, so onAnimationRepeat
		// fires about 1460 ms after start. That makes the screen close itself even if no button is
		// pressed; a rate prompt on show puts it off until the prompt is answered.
		secondPulse.addListener(new AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animator animation) {
							// While the rate prompt shows, the screen closes once the prompt is answered.
							if (rateDialog != null && rateDialog.isShowing()) {
								// The repeat event fires only once, so the dismiss listener is the
								// only remaining path to close; when it runs the prompt is no
								// longer showing, and the close goes ahead.
								rateDialog.setOnDismissListener(dialog -> onAnimationRepeat(animation));
								return;
							}
							try {
								// Sends Ports.nextRound when the chips are below five times the
								// boot amount and are at least 2500 or under 500, otherwise
								// message 1013; with bootAmount 1000, 3000 chips give nextRound
								// while 1000 chips give 1013.
								if(gameSession.totalChips<(gameSession.bootAmount*5)&&(gameSession.totalChips>=2500||gameSession.totalChips<500)){
									Message msgg=new Message();
									msgg.what=Ports.nextRound;
									if(Playing2.gameHandler!=null)
									Playing2.gameHandler.sendMessage(msgg);
									finish();						
								}
								else	{
									Message msgg=new Message();
									msgg.what=1013;
									if(Playing2.gameHandler!=null)
									Playing2.gameHandler.sendMessage(msgg);
									finish();
								}
								
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onAnimationEnd(Animator animation) {
														
						}
						
						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});		
				// knocked stays false unless the launching intent carries an isKnock extra.
				if(getIntent().getExtras().containsKey("isKnock")){	
					knocked =getIntent().getExtras().getBoolean("isKnock") ;
				}
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	// Winners first, then the others; of the two others the one with fewer points comes first
	private JSONArray arrangePlayers() throws JSONException
	{
		JSONArray arranged=new JSONArray();
		for (int i = 0; i < playersData.length(); i++) {
			if(playersData.getJSONObject(i).getBoolean(PrefKeys.wKey))
			{
				arranged.put(playersData.getJSONObject(i));
				winnerCount++;
			}
		}
		for (int i = 0; i < playersData.length(); i++) {
			if(!playersData.getJSONObject(i).getBoolean(PrefKeys.wKey))
			{
				arranged.put(playersData.getJSONObject(i));
			}
		}
		// isNull is true for an index past the end, so the swap needs at least three entries; for
		// two-player data it is skipped and only the winners-first order applies, with winnerCount
		// holding the number of winners.
		if(!arranged.isNull(1)&&!arranged.isNull(2)
				&&arranged.getJSONObject(2).getInt(PrefKeys.pointsKey)<arranged.getJSONObject(1).getInt(PrefKeys.pointsKey))
		{
			JSONObject temp=new JSONObject();
			temp=arranged.getJSONObject(1);
			arranged.put(1, arranged.getJSONObject(2));
			arranged.put(2, temp);
		}
		return arranged;
	}

	/**
	 * Hides every card slot and removes its picture so no card from an earlier result shows before
	 * showCards fills them again.
	 */
	private void resetCardViews()
	{
		for (int i = 0; i < card1Views.length; i++) {
			card1Views[i].setVisibility(View.GONE);
			card1Views[i].setBackgroundResource(0);
			card2Views[i].setVisibility(View.GONE);
			card2Views[i].setBackgroundResource(0);
		}
	}

	/**
	 * Fills panel 1 from entry 0 and panel 0 from entry 1; any missing key or bad value throws
	 * into the outer catch, which leaves the remaining views as they were.
	 */
	private void showResult(JSONArray result)
	{
		PreferenceManager.getChips();
		// The screen size fields are reloaded here, after initViews has already sized the views
		// with the earlier values.
		gameSession.screenHeight=PreferenceManager.getHeightM();
		gameSession.screenWidth=PreferenceManager.getWidthM();

		int index;
		try 
		{
			JSONObject player=result.getJSONObject(0);
			// With non-zero points the text lists card values then the total: cards "ab-3" and
			// "cd-5" with 8 points give "3 + 5 = <b>8</b>"; with one card or none only the bold
			// total is shown.
			if(player.getInt(PrefKeys.pointsKey)!=0)
			{
				String tempTagStart="<b>";
				String tempTagEnd="</b>";
				String tempStr="" ;
				if(player.getJSONArray(PrefKeys.cardsKey).length()>1)
				{
					tempStr="";
					for (index = 0; index < player.getJSONArray(PrefKeys.cardsKey).length(); index++) {
						String tempStr2=player.getJSONArray(PrefKeys.cardsKey).getString(index);
						tempStr+=getIdFromName(tempStr2);
						if (index>=player.getJSONArray(PrefKeys.cardsKey).length()-1) {
							tempStr+=" = ";
						}	
						else {					
							tempStr+=" + ";
						}					
					}
				}
				tempStr+=tempTagStart+player.getString(PrefKeys.pointsKey)+tempTagEnd;
				try {
					pointTexts[1].setText(Html.fromHtml(tempStr));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A non-zero si marks the first entry as another player, so the title changes to "You
			// Lost" and the stored loss count goes up by one.
			if(player.getInt("si")!=0)
			{
				titleText.setText("You Lost");
				PreferenceManager.setLost(PreferenceManager.getLost() + 1);
			}
			
			// This code only ever changes the title to "You Lost" or "Draw", so the loss count is
			// reset only while the title still has the text the layout gave it.
			if(titleText.getText().toString().trim().equals("You Won"))
			{
				PreferenceManager.setLost(0);
					
			}
			playerNames[1].setText(player.getString("un"));

			// Another player's picture comes from the resource id in pp; the local player's
			// picture comes from the saved picture path or, when none is saved, the stored profile
			// picture.
			if((player.getInt("si")!=0))
			{
				playerImages[1].setImageResource(player.getInt("pp"));
			}
			else 

			{
				progressRings[1].setVisibility(View.VISIBLE);
					if(PreferenceManager.getPickPath().length()>0)
					{
						try {
							if(new File(PreferenceManager.getPickPath()).exists())
							{
								playerImages[1].setImageBitmap(null);
								Bitmap pic =loadScaledBitmap(PreferenceManager.getPickPath());
								playerImages[1].setImageBitmap(pic);
							}
							else {
								// A saved path whose file has gone is cleared, so later screens
								// skip the file check and use the profile picture.
								PreferenceManager.setPickPath("");
								playerImages[1].setImageResource(R.drawable.menew);
							}
						} catch (Exception e2) {
							playerImages[1].setImageResource(R.drawable.menew);
						}
					}
					else {
						playerImages[1].setImageResource(PreferenceManager.getProfilePic());
					}
			}


			// Entry 0's rw amount, formatted, is shown as its chip change, and its crown is always
			// shown because winners are sorted first.
			chipTexts[1].setText(""+gameSession.formatter.format(player.getLong(PrefKeys.rwKey)));	
			crown2.setVisibility(View.VISIBLE);
			// A knocker shows the knock tag and their cards, and that panel's chip row moves down
			// to 325 of 720 scaled height.
			if(player.has("knocker") && player.getBoolean("knocker")){
				knockTags[1].setVisibility(View.VISIBLE);
				tonk.setVisibility(View.GONE);
				showCards(card2Views, player.getJSONArray(PrefKeys.cardsKey));
				FrameLayout.LayoutParams lpbb=(LayoutParams) chipLinears[1].getLayoutParams();
				lpbb.topMargin=325*gameSession.screenHeight/720;
			}
			else {
				knockTags[1].setVisibility(View.GONE);
				// A non-knocker with no cards left shows the tonk image instead of the card row
				// and points.
				if(player.getJSONArray(PrefKeys.cardsKey).length()>0){
					tonk.setVisibility(View.GONE);
					showCards(card2Views, player.getJSONArray(PrefKeys.cardsKey));
					cardLinears[1].setVisibility(View.VISIBLE);
					pointTexts[1].setVisibility(View.VISIBLE);
				}
				else {
					tonk.setVisibility(View.VISIBLE);
					knockTags[1].setVisibility(View.GONE);
					cardLinears[1].setVisibility(View.GONE);
					pointTexts[1].setVisibility(View.GONE);
				}
			}
			// An auto-win swaps the knock tag's picture for the auto-win badge and shows it even
			// for a non-knocker.
			if (player.has("autoWin") && player.getInt("autoWin") == 1) {				
				knockTags[1].setVisibility(View.VISIBLE);
				knockTags[1].setBackgroundResource(R.drawable.auto_win);
			}
			if (player.has("tonkingOUT") && player.getInt("tonkingOUT") == 1) {				
				tonkingOut = true;
				tonk.setBackgroundResource(R.drawable.tonks_out);
			}
			// Only runs when a second entry exists; with a single entry panel 0 keeps its layout
			// defaults.
			if(result.length()>1){
				player=result.getJSONObject(1);
				if(player.getInt(PrefKeys.pointsKey)!=0)
				{
					String tempTagStart="<b>";
					String tempTagEnd="</b>";
					String tempStr="" ;
					if(player.getJSONArray(PrefKeys.cardsKey).length()>1)
					{
						tempStr="";
						for (index = 0; index < player.getJSONArray(PrefKeys.cardsKey).length(); index++) {
							String tempStr2=player.getJSONArray(PrefKeys.cardsKey).getString(index);
							tempStr+=getIdFromName(tempStr2);
							if (index>=player.getJSONArray(PrefKeys.cardsKey).length()-1) {
								tempStr+=" = ";
							}	
							else {					
								tempStr+=" + ";
							}					
						}
					}
					tempStr+=tempTagStart+player.getString(PrefKeys.pointsKey)+tempTagEnd;
					try {
						pointTexts[0].setText(Html.fromHtml(tempStr));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				playerNames[0].setText(""+player.getString("un"));

				if(player.getInt("si")!=0)
				{
					playerImages[0].setImageResource(player.getInt("pp"));
				}
				else 
				{
					progressRings[0].setVisibility(View.VISIBLE);
						if(PreferenceManager.getPickPath().length()>0)
						{
							try {
								if(new File(PreferenceManager.getPickPath()).exists())
								{
									playerImages[0].setImageBitmap(loadScaledBitmap(PreferenceManager.getPickPath()));
								}
								else {
									PreferenceManager.setPickPath("");
									playerImages[0].setImageResource(R.drawable.menew);
								}
							} catch (Exception e2) {
								playerImages[0].setImageResource(R.drawable.menew);
							}
						}
						else {
							playerImages[0].setImageResource(PreferenceManager.getProfilePic());
						}
				}

				// When the second entry also won, its crown shows and its chip text uses the first
				// entry's rw amount, so both panels show the same figure.
				if(player.getBoolean("w"))
				{
					crown1.setVisibility(View.VISIBLE);
					chipTexts[0].setText(""+gameSession.formatter.format(result.getJSONObject(0).getLong(PrefKeys.rwKey)));
					
				}
				else 
				{
					// A loser shows the boot amount as a negative figure in red, doubled by a
					// tonk-out; the first entry must already have set tonkingOut.
					crown1.setVisibility(View.GONE);
					// A tonk-out doubles the loss shown: bootAmount 500 is shown as "- " followed
					// by 1000 through the formatter.
					if(tonkingOut){
					chipTexts[0].setText("- "+gameSession.formatter.format(gameSession.bootAmount*2));
					}
					else{
						chipTexts[0].setText("- "+gameSession.formatter.format(gameSession.bootAmount));
					}
					chipTexts[0].setTextColor(getResources().getColor(R.color.red));
				}
				penaltyText.setVisibility(View.GONE);		
				if(player.has("knocker") && player.getBoolean("knocker")){
					knockTags[0].setVisibility(View.VISIBLE);
				}
				else {
					knockTags[0].setVisibility(View.GONE);
					penaltyText.setVisibility(View.GONE);
				}
				// The penalty line needs a penalty key on a knocker and a value of at least 100; a
				// penalty of 150 shows the Penalty string, then "  - " and the formatted 150.
				if(player.has("penalty") && player.has("knocker") && player.getBoolean("knocker")){
					if(player.getLong("penalty")>=100){
						penaltyText.setText(getResources().getString(R.string.Penalty)+"  - "+gameSession.formatter.format(player.getLong("penalty")));
						penaltyText.setVisibility(View.VISIBLE);
					}
				}
				else {
					penaltyText.setVisibility(View.GONE);
				}
				if(player.getBoolean("w")){
					if(player.has("autoWin") && player.getInt("autoWin") == 1) {
						knockTags[0].setVisibility(View.VISIBLE);
						knockTags[0].setBackgroundResource(R.drawable.auto_win);					
					}
				}
				showCards(card1Views, player.getJSONArray(PrefKeys.cardsKey));
			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Two visible crowns means both entries won, so the title is replaced with "Draw".
		if(crown1.getVisibility()==View.VISIBLE&&crown2.getVisibility()==View.VISIBLE)
		{		
			titleText.setText("Draw");						
		}
	}
	private boolean knocked=false;
	/**
	 * Hides all slots first so a shorter hand leaves no old cards, then shows at most as many
	 * cards as there are slots; a failing card is skipped and the rest still show.
	 */
	private void showCards(ImageView[] cardViews,JSONArray cardsArray)
	{
		try{
			for (int i = 0; i < cardViews.length; i++) {
				cardViews[i].setVisibility(View.GONE);			
			}
			for(int i=0;i<cardsArray.length();i++)
			{
				if(i<cardViews.length)
				{
					try
					{
						String cardString=cardsArray.getString(i);
						// The drawable name is the card string without dashes, so "ab-3" looks up
						// a drawable named "ab3".
						cardString=cardString.replace("-", "");
						// getIdentifier returns 0 when no drawable has that name, and a background
						// of 0 shows nothing.
						int cardDrawable=getResources().getIdentifier(cardString, "drawable",this.getPackageName());
						cardViews[i].setVisibility(View.VISIBLE);
						cardViews[i].setBackgroundResource(cardDrawable);
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	// Decodes the picture scaled down to about 300000 pixels
	private Bitmap loadScaledBitmap(String path)
	{
		Bitmap bitmap;
		Uri uri=Uri.fromFile(new File(path));
		try 
		{
			ContentResolver mContentResolver=this.getContentResolver();
			InputStream in=mContentResolver.openInputStream(uri);
			BitmapFactory.Options options=new BitmapFactory.Options();
			// This first pass reads only the width and height, without allocating pixels, and that
			// stream is closed before the real decode opens a new one.
			options.inJustDecodeBounds=true;
			BitmapFactory.decodeStream(in,null,options);
			if(in!=null)
				in.close();
			in=null;

			double desiredArea=300000;
			int exaggerateFactor=1;
			double resampleFactor=1.0/(Math.pow(exaggerateFactor, 2));
			int originalWidth=options.outWidth;
			int originalHeight=options.outHeight;
			double originalArea=originalWidth*originalHeight;
			int desiredWidth,desiredHeight;
			double factor=0;
			Bitmap resizedBitmap=null;

			// The loop raises the factor until the area divided by its square is at most 300000; a
			// 2000x1500 picture (3000000) passes 2 at 750000 and 3 at 333333, then stops at 4 with
			// 187500.
			while((true)) 
			{
				if((originalArea*resampleFactor)>desiredArea) 
				{
					exaggerateFactor++;
					resampleFactor=1.0/(Math.pow(exaggerateFactor, 2));
				}
				else 
				{
					in=mContentResolver.openInputStream(uri);
					if(exaggerateFactor>1)
					{
						// Stepping back one factor keeps the sampled picture at or above the
						// target area, so the exact scaling that follows only ever shrinks it; in
						// the example, sampling uses 3.
						exaggerateFactor--;
						options=new BitmapFactory.Options();
						options.inSampleSize=exaggerateFactor;
						resizedBitmap=BitmapFactory.decodeStream(in,null,options);
						int outHeight=resizedBitmap.getHeight();
						int outWidth=resizedBitmap.getWidth();
						// The height is sqrt(area / aspect ratio) and the width follows from the
						// same factor: at 4:3 the height is sqrt(300000/1.333) ≈ 474 and the width
						// ≈ 632.
						double scaledHeight=Math.sqrt(desiredArea/(outWidth/(double)outHeight));
						factor=scaledHeight/outHeight;
						desiredWidth=(int)(outWidth*factor);
						desiredHeight=(int)scaledHeight;
						bitmap=Bitmap.createScaledBitmap(resizedBitmap,desiredWidth,desiredHeight,true);	
						resizedBitmap.recycle();
						resizedBitmap=null;
						System.gc();
					}
					else 
					{
						// A picture already at or under the target area is decoded at full size
						// without scaling.
						bitmap=BitmapFactory.decodeStream(in);
					}
					break;
				}
			}

			if(in!=null)
				in.close();

			return bitmap;
		}
		catch (IOException e) 
		{
			// Any I/O failure, including a missing file, returns null, and the caller then shows
			// no picture.
			return null;
		}
	}

	/**
	 * Sizes come from a 1280x720 design: widths scale with the screen width, heights with the
	 * screen height, and square or fixed-ratio views take one dimension and derive the other.
	 */
	private void applyLayoutParams()
	{
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(900*gameSession.screenWidth/1280, 80*gameSession.screenHeight/720);
		llp.topMargin=20*gameSession.screenHeight/720;
		titleText.setLayoutParams(llp);

		llp=new LinearLayout.LayoutParams(450*gameSession.screenWidth/1280, 490*gameSession.screenHeight/720);
		// The same params object is given to both panels, and the paired views below share theirs
		// the same way, so a change made through one view's params affects both.
		playerFrames[0].setLayoutParams(llp);
		playerFrames[1].setLayoutParams(llp);

		FrameLayout.LayoutParams rlp=new FrameLayout.LayoutParams(80*gameSession.screenWidth/1280, 80*gameSession.screenWidth/1280, Gravity.RIGHT | Gravity.TOP);
		rlp.rightMargin=20*gameSession.screenWidth/1280;
		rlp.topMargin=20*gameSession.screenHeight/720;
		closeButton.setLayoutParams(rlp);

		llp=new LinearLayout.LayoutParams(850*gameSession.screenWidth/1280, 850*gameSession.screenWidth/1280*8/850);
		llp.bottomMargin=850*gameSession.screenWidth/1280*8/850;
		llp.topMargin=850*gameSession.screenWidth/1280*8/850;
		headingLine.setLayoutParams(llp);

		llp=new LinearLayout.LayoutParams(440*gameSession.screenHeight/720*4/440, 440*gameSession.screenHeight/720);
		dividers[0].setLayoutParams(llp);

		rlp=new FrameLayout.LayoutParams(200*gameSession.screenHeight/720, 200*gameSession.screenHeight/720, Gravity.CENTER_HORIZONTAL);
		rlp.topMargin=50*gameSession.screenHeight/720;
		playerImageBacks[0].setLayoutParams(rlp);
		playerImageBacks[1].setLayoutParams(rlp);

		rlp=new FrameLayout.LayoutParams(190*gameSession.screenHeight/720, 190*gameSession.screenHeight/720, Gravity.CENTER);
		playerImages[0].setLayoutParams(rlp);
		playerImages[1].setLayoutParams(rlp);
		rlp=new FrameLayout.LayoutParams(187*gameSession.screenHeight/720, 187*gameSession.screenHeight/720, Gravity.CENTER);
		progressRings[0].setLayoutParams(rlp);
		progressRings[1].setLayoutParams(rlp);

		rlp=new FrameLayout.LayoutParams(120*gameSession.screenHeight/720, 120*gameSession.screenHeight/720, Gravity.TOP);
		rlp.topMargin=2*gameSession.screenHeight/720;
		rlp.leftMargin=5*gameSession.screenHeight/720;
		youTags[0].setLayoutParams(rlp);
		youTags[1].setLayoutParams(rlp);
		
		rlp=new FrameLayout.LayoutParams(182*gameSession.screenHeight/720, 182*gameSession.screenHeight/720*146/182, Gravity.CENTER_HORIZONTAL);
		rlp.topMargin=150*gameSession.screenHeight/720;
		knockTags[0].setLayoutParams(rlp);
		knockTags[1].setLayoutParams(rlp);

		rlp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		rlp.topMargin=300*gameSession.screenHeight/720;
		chipLinears[0].setLayoutParams(rlp);
		chipLinears[1].setLayoutParams(rlp);

		rlp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		rlp.topMargin=342*gameSession.screenHeight/720;
		penaltyText.setLayoutParams(rlp);

		rlp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
		pointTexts[0].setLayoutParams(rlp);
		pointTexts[1].setLayoutParams(rlp);

		rlp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
		rlp.bottomMargin=47*gameSession.screenHeight/720;
		cardLinears[0].setLayoutParams(rlp);
		cardLinears[1].setLayoutParams(rlp);
		int tonkWidth=386*gameSession.screenWidth/1280;
		rlp=new FrameLayout.LayoutParams(tonkWidth, tonkWidth*189/386, Gravity.BOTTOM|Gravity.CENTER);	
		tonk.setLayoutParams(rlp);
		// Card height follows the 47:64 ratio of the width, so at a width of 1920 a card is 70
		// wide and 70*64/47 = 95 high.
		int cardWidth=47*gameSession.screenWidth/1280;
		int cardHeight=cardWidth*64/47;
		LinearLayout.LayoutParams lpp=null;
		// Only cards after the first get a left margin, so the row begins flush with its
		// container.
		for (int i = 0; i < card1Views.length; i++) {
			if(i==0){
				lpp=new LinearLayout.LayoutParams(cardWidth,cardHeight);
			}
			else {
				lpp=new LinearLayout.LayoutParams(cardWidth,cardHeight);
				lpp.leftMargin=(4*gameSession.screenWidth/1280);
			}
			card1Views[i].setLayoutParams(lpp);
			card2Views[i].setLayoutParams(lpp);
		}
		rlp=new FrameLayout.LayoutParams(80*gameSession.screenWidth/1280,80*gameSession.screenWidth/1280*87/80, Gravity.TOP | Gravity.LEFT);
		rlp.leftMargin=-28*gameSession.screenWidth/1280;
		rlp.topMargin=-14*gameSession.screenHeight/720;
		crown1.setLayoutParams(rlp);
		crown2.setLayoutParams(rlp);
		
		rlp=new FrameLayout.LayoutParams(80*gameSession.screenWidth/1280,80*gameSession.screenWidth/1280*87/80, Gravity.TOP | Gravity.RIGHT);
		rlp.rightMargin=-12*gameSession.screenWidth/1280;
		rlp.topMargin=4*gameSession.screenHeight/720;
		
		llp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin=(30*gameSession.screenHeight/720);
		llp.bottomMargin=(10*gameSession.screenHeight/720);
		buttonLinear.setLayoutParams(llp);

		int bWidth=200*gameSession.screenWidth/1280;
		int bHeight=bWidth*70/200;

		llp=new LinearLayout.LayoutParams(bWidth,bHeight);
		llp.rightMargin=35*gameSession.screenWidth/1280;
		exitButton.setLayoutParams(llp);

		llp=new LinearLayout.LayoutParams(bWidth,bHeight);
		llp.leftMargin=35*gameSession.screenWidth/1280;
		continueButton.setLayoutParams(llp);

		int width=475*gameSession.screenWidth/1280;
		int height=64*gameSession.screenHeight/720;

		llp=new LinearLayout.LayoutParams(width, height);
		preparedText.setLayoutParams(llp);

		width=30*gameSession.screenWidth/1280;
		height=width;

		llp=new LinearLayout.LayoutParams(width, height);
		llp.rightMargin=10*gameSession.screenWidth/1280;
		chipIcons[0].setLayoutParams(llp);
		chipIcons[1].setLayoutParams(llp);

		FrameLayout.LayoutParams lp2=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL);
		lp2.topMargin=10*gameSession.screenHeight/720;
		playerNames[0].setLayoutParams(lp2);
		playerNames[1].setLayoutParams(lp2);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Each button plays the click sound; continue and close also run the click animation, and all
	 * three finish this activity.
	 */
	@Override
	public void onClick(View view)
	{
		if(view==continueButton)
		{
			SoundManager.playButtonClick();
			continueButton.startAnimation(clickAnimation);
			try {
				// Same chip test and messages as the automatic close, but here message 1013 is
				// sent and the screen finishes only when the game handler exists, so otherwise
				// this branch leaves the screen open.
				if(gameSession.totalChips<(gameSession.bootAmount*5)&&(gameSession.totalChips>=2500||gameSession.totalChips<500)){
					Message msgg=new Message();
					msgg.what=Ports.nextRound;
					if(Playing2.gameHandler!=null)
					Playing2.gameHandler.sendMessage(msgg);
					finish();					
				}
				else	{
					if (Playing2.gameHandler != null)	{
						Message msgg = new Message();
						msgg.what = 1013;
						Playing2.gameHandler.sendMessage(msgg);
						finish();
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			overridePendingTransition(R.anim.none, R.anim.activity_gone);
			
			// Only the sign of remainingTime chooses the value stored in result.
			if(remainingTime<0)
				result="Win";
			else
				result="Lost";
		}
		else if(view==closeButton){
			SoundManager.playButtonClick();
			closeButton.startAnimation(clickAnimation);
			finish();
			overridePendingTransition(R.anim.none, R.anim.activity_gone);
		}
		else if(view==exitButton){	
			SoundManager.playButtonClick();
			// Exit opens the dashboard with CLEAR_TOP, then sends it message 1165 with arg1 1 and
			// arg2 0 when its handler exists.
			Intent intent = new Intent(Winner2.this, Dashboard.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			Message msgg=new Message();
			msgg.what=1165;	
			msgg.arg1=1;
			msgg.arg2=0;								
			if(Dashboard.uiHandler!=null)
				Dashboard.uiHandler.sendMessage(msgg);
			finish();
			overridePendingTransition(R.anim.none, R.anim.from_righttoleft);
		}
	}
	

	@Override
	public void onStop() {
		super.onStop();
	}
		
	/**
	 * Clearing the static handler stops other screens from posting to a destroyed activity; the
	 * countdown timer is cancelled when one was created, and view backgrounds are cleared inside a
	 * catch so one failure does not stop the rest.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		messageHandler=null;
		
		if (countdownTimer!=null) 
		{
			countdownTimer.cancel();
		}
		try
		{
			for (int i = 0; i < playerFrames.length; i++) 
			{
				playerImageBacks[i].setBackgroundResource(0);
				playerImages[i].setBackgroundResource(0);
				knockTags[i].setBackgroundResource(0);
				chipIcons[i].setBackgroundResource(0);
			}
			dividers[0].setBackgroundResource(0);
			crown1.setBackgroundResource(0);
			crown2.setBackgroundResource(0);
			tonk.setBackgroundResource(0);
			exitButton.setBackgroundResource(0);
			continueButton.setBackgroundResource(0);
			preparedText.setBackgroundResource(0);

			pwBackground.setBackgroundResource(0);
		}
		catch (Exception e)  
		{
			e.printStackTrace();
		}
	}

	/**
	 * Tints the view's background darker on press and removes the tint on release; other actions
	 * return false without redrawing.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.getBackground().setColorFilter(Color.parseColor("#30000000"), PorterDuff.Mode.SRC_ATOP);
			break;
		case MotionEvent.ACTION_UP:
			view.getBackground().clearColorFilter();
			break;
		default:
			return false;
		}
		view.invalidate();
		// Returns false so the touch is not consumed and click handling still runs.
		return false;
	}

	JSONArray playersData;
	ImageView serverTag1;
	ImageView serverTag2;

}
