/*
 * Shows the end-of-round result screen for up to three players. onCreate inflates the layout, and
 * initViews binds the indexed view arrays and sizes them against a 1280x720 reference through
 * applyLayoutParams. It then parses a JSON player array from the launching intent, and sortPlayers
 * reorders it with winners first. showResults fills the middle column from entry 0, the right
 * column from entry 1 and the left column from entry 2. Entry 0 must be filled first, because the
 * tonkedOut flag it sets decides the loss shown for the later columns. The Continue and Close
 * buttons and message 1005 on the static handler each close the screen, while Exit returns to
 * Dashboard and sends it message 1165.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;

/**
 * Result activity that handles clicks for its own Exit, Continue and Close buttons.
 */
public class Winnertwo extends BaseActivity implements View.OnClickListener {

	LinearLayout mainLayout;
	TextView titleText;
	Button closeButton;
	/**
	 * Index 0, 1 and 2 hold the views whose ids end in 1, 2 and 3. showResults puts the first
	 * sorted entry in index 1, the second in index 2 and the third in index 0.
	 */
	FrameLayout frameLayouts[]= new FrameLayout[3];
	TextView nameTexts[]= new TextView[3];
	FrameLayout imageBacks[]= new FrameLayout[3];
	ImageView avatarImages[]= new ImageView[3];
	ImageView knockImages[]= new ImageView[3];
	ImageView youTags[]= new ImageView[3];
	LinearLayout chipLinears[]= new LinearLayout[3];
	ImageView chipIcons[]= new ImageView[3];
	TextView chipTexts[]= new TextView[3];
	LinearLayout cardLinears[]= new LinearLayout[3];
	/**
	 * Six card slots per row, one array per column; showCards draws at most six cards and skips
	 * any beyond that.
	 */
	ImageView card1Images[]= new ImageView[6];
	ImageView card2Images[]= new ImageView[6];
	ImageView card3Images[]= new ImageView[6];
	TextView pointTexts[]= new TextView[3];
	/**
	 * dividers[0] is shown together with column 0 and dividers[1] with column 2, so each appears
	 * only when its neighbouring column is filled.
	 */
	ImageView dividers[]= new ImageView[2];
	  ImageView serverTagOne;
	  ImageView serverTagTwo;
	  ImageView serverTagThree;
	ImageView crownOne;
	ImageView crownTwo;
	ImageView crownThree;
	ImageView tonkImage;
	LinearLayout buttonLinear;
	Button exitButton;
	Button continueButton;
	TextView preparedText;
	ImageView headingLine;

	TextView penalty1Text;
	TextView penalty3Text;

	 /**
	  * Reset to false in onCreate before showResults runs, then set only while entry 0 is read;
	  * columns 2 and 0 read it afterwards to choose the doubled loss.
	  */
	 private boolean tonkedOut;;

	 Animation clickAnimation;

	public static Handler messageHandler;
	FrameLayout pwBackground;

	JSONArray playerArray;
	/**
	 * sortPlayers adds one for every entry whose win flag is set; it starts at zero for each new
	 * activity instance.
	 */
	int knockerCount;

	CountDownTimer countDownTimer;
	String winLabel="Win";

	Random random;
	/**
	 * Shared session singleton that supplies screen size, typeface, number formatter and
	 * bootAmount to every method here.
	 */
	GameSession gameSession=GameSession.getInstance();
	// configured duration minus the time elapsed since the start
	long remainingTime = gameSession.timerDuration - (PreferenceManager.getCurrentTime() - gameSession.noKnockBoot);

	/**
	 * Fetched in onCreate; the click handlers call the static SoundManager.playButtonClick instead
	 * of using this reference.
	 */
	SoundManager soundHelper;

	/**
	 * Scales a size given for a 1280-pixel-wide reference to the real width. For example, a width
	 * of 1920 gives scale(24) = 1920*24/1280 = 36. The multiplication comes before the integer
	 * division, so precision is not lost to early truncation.
	 */
	private int scale(int dimension){
		return (gameSession.screenWidth * dimension / 1280);
	}

	/**
	 * Must run after setContentView, because every lookup needs the inflated layout. It ends with
	 * resetCards and applyLayoutParams, which both assume every array slot is already filled.
	 */
	private void initViews() {
		
		serverTagOne = (ImageView) findViewById(R.id.serverTag1);
	    serverTagTwo = (ImageView) findViewById(R.id.serverTag2);
	    serverTagThree = (ImageView) findViewById(R.id.serverTag3);
	    // All server tags start hidden; showResults reveals one only for an entry whose uid equals
	    // "serverIp".
	    serverTagOne.setVisibility(View.GONE);
	    serverTagTwo.setVisibility(View.GONE);
	    serverTagThree.setVisibility(View.GONE);


		

		pwBackground = (FrameLayout) findViewById(R.id.pw_bk);


		mainLayout=(LinearLayout) findViewById(R.id.main_linear);
		titleText=(TextView) findViewById(R.id.activity_wt_ctitle);
		titleText.setTypeface(GameSession.typeface);
		closeButton =(Button)findViewById(R.id.close);

		for(int i=0;i<3;i++){
			// Ids are looked up by built names such as "frame1" to "frame3", so the layout must
			// define one view for each index.
			frameLayouts[i]=(FrameLayout) findViewById(getResources().getIdentifier("frame"+(i+1), "id", this.getPackageName()));
			frameLayouts[i].setVisibility(View.VISIBLE);
			nameTexts[i]=(TextView) findViewById(getResources().getIdentifier("name"+(i+1), "id", this.getPackageName()));
			nameTexts[i].setVisibility(View.VISIBLE);
			imageBacks[i]=(FrameLayout) findViewById(getResources().getIdentifier("image_back"+(i+1), "id", this.getPackageName()));
			imageBacks[i].setVisibility(View.VISIBLE);
			avatarImages[i]=(ImageView) findViewById(getResources().getIdentifier("image"+(i+1), "id", this.getPackageName()));
			avatarImages[i].setVisibility(View.VISIBLE);
			// The knock badge's visibility is left to showResults, which sets it for every column
			// it fills.
			knockImages[i]=(ImageView) findViewById(getResources().getIdentifier("knock"+(i+1), "id", this.getPackageName()));
			youTags[i]=(ImageView) findViewById(getResources().getIdentifier("youtag"+(i+1), "id", this.getPackageName()));
			youTags[i].setVisibility(View.GONE);
			chipLinears[i]=(LinearLayout) findViewById(getResources().getIdentifier("chip_linear"+(i+1), "id", this.getPackageName()));
			chipIcons[i]=(ImageView) findViewById(getResources().getIdentifier("chip_icon"+(i+1), "id", this.getPackageName()));
			chipTexts[i]=(TextView) findViewById(getResources().getIdentifier("chip"+(i+1), "id", this.getPackageName()));
			chipLinears[i].setVisibility(View.VISIBLE);
			chipIcons[i].setVisibility(View.VISIBLE);
			chipTexts[i].setVisibility(View.VISIBLE);
			cardLinears[i]=(LinearLayout) findViewById(getResources().getIdentifier("card_linear"+(i+1), "id", this.getPackageName()));
			pointTexts[i]=(TextView) findViewById(getResources().getIdentifier("point"+(i+1), "id", this.getPackageName()));
			
			chipTexts[i].setTypeface(GameSession.typeface);
			pointTexts[i].setTypeface(GameSession.typeface);
			nameTexts[i].setTypeface(GameSession.typeface);
			
			// Sizes are set in raw pixels through scale, so text grows with screen width and not
			// with display density.
			chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(25)));
			pointTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(24)));
			nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(24)));
		}
		
		
		// All three card arrays share one length, so card1Images.length bounds every one of them.
		for(int i=0;i<card1Images.length;i++){
			card1Images[i]=(ImageView) findViewById(getResources().getIdentifier("card1_"+(i+1), "id", this.getPackageName()));
			card2Images[i]=(ImageView) findViewById(getResources().getIdentifier("card2_"+(i+1), "id", this.getPackageName()));
			card3Images[i]=(ImageView) findViewById(getResources().getIdentifier("card3_"+(i+1), "id", this.getPackageName()));
		}
		dividers[0]=(ImageView) findViewById(R.id.divider1);
		dividers[1]=(ImageView) findViewById(R.id.divider2);
		
		// Only the middle column is visible by default, so a one-entry array shows only that
		// column. showResults reveals column 2 and column 0, with their dividers, when a second
		// and third entry exist.
		frameLayouts[0].setVisibility(View.GONE);
		frameLayouts[2].setVisibility(View.GONE);
		dividers[0].setVisibility(View.GONE);
		dividers[1].setVisibility(View.GONE);
		
		crownOne=(ImageView) findViewById(R.id.crown1);
		crownTwo=(ImageView) findViewById(R.id.crown2);
		crownThree=(ImageView) findViewById(R.id.crown3);
		crownOne.setVisibility(View.GONE);
		crownTwo.setVisibility(View.GONE);
		crownThree.setVisibility(View.GONE);
		tonkImage = (ImageView) findViewById(R.id.tonk);
		tonkImage.setVisibility(View.GONE);
		buttonLinear=(LinearLayout) findViewById(R.id.button_linear);
		exitButton =(Button)findViewById(R.id.exit_game);
		exitButton.setVisibility(View.VISIBLE);
		continueButton =(Button)findViewById(R.id.continue_game);
		preparedText=(TextView) findViewById(R.id.prepaired_text);
		// INVISIBLE keeps the text's space in the button row, whereas GONE would collapse it.
		preparedText.setVisibility(View.INVISIBLE);

		penalty1Text=(TextView) findViewById(R.id.penalty1);
		penalty3Text=(TextView) findViewById(R.id.penalty3);
		penalty1Text.setVisibility(View.GONE);
		penalty3Text.setVisibility(View.GONE);

		headingLine=(ImageView) findViewById(R.id.heading_line);


		exitButton.setTypeface(GameSession.typeface);
		continueButton.setTypeface(GameSession.typeface);
		preparedText.setTypeface(GameSession.typeface);
		penalty1Text.setTypeface(GameSession.typeface);
		penalty3Text.setTypeface(GameSession.typeface);
		
		exitButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		closeButton.setVisibility(View.VISIBLE);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(40)));
		preparedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(30)));
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(28)));
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(24)));
		penalty1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(24)));
		penalty3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scale(24)));
		
		exitButton.setText(getResources().getString(R.string.ExitGame));
		continueButton.setText(getResources().getString(R.string.Continue));

		resetCards();
		applyLayoutParams();
	}

	/**
	 * A missing key or bad card string throws inside this method. The single outer catch then logs
	 * it, and the columns stay as far as they were filled. Entry 0 always gets a crown and shows
	 * its rw amount without a minus sign.
	 */
	private void showResults(JSONArray array){
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject=array.getJSONObject(0);
			// Point text is written only for a nonzero score; with zero points the view keeps its
			// layout text.
			if(jsonObject.getInt(PrefKeys.pointsKey)!=0){

				if(jsonObject.getString("uid").equals("serverIp")){
					serverTagTwo.setVisibility(View.VISIBLE);
				}


				String pointText="<b>"+jsonObject.getString(PrefKeys.pointsKey)+"</b>";
				// With more than one card the text becomes an equation. For example, cards "h-3"
				// and "s-5" with 8 points give "3 + 5 = <b>8</b>". The total comes from the points
				// field and is not summed here.
				if (jsonObject.getJSONArray(PrefKeys.cardsKey).length()>1){
					pointText="";
					for (int i = 0; i < jsonObject.getJSONArray(PrefKeys.cardsKey).length(); i++) {
						String card=jsonObject.getJSONArray(PrefKeys.cardsKey).getString(i).toString();
						// The last card gets " = " before the bold total, and every earlier card
						// gets " + ".
						pointText=pointText+parseCardValue(card)+(i>=jsonObject.getJSONArray(PrefKeys.cardsKey).length()-1 ?" = ":" + ");

					}
					pointText=pointText+"<b>"+jsonObject.getString(PrefKeys.pointsKey)+"</b>";;
				}
				try {
					// Html.fromHtml turns the <b> tags into bold styling.
					pointTexts[1].setText(Html.fromHtml(pointText));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			nameTexts[1].setText(""+jsonObject.getString("un"));
			// The first entry is a winner; when it is not the player's seat 0 the title reads a loss.
			if(jsonObject.getInt("si")!=0){
				titleText.setText("You Lost");
			}

			if(jsonObject.has("pp2")){
				if(!jsonObject.getString("pp2").equals("")){
			    	}
			}
			crownTwo.setVisibility(View.VISIBLE);
			// optLong yields 0 when the rw key is absent, so the amount then shows as a formatted
			// zero.
			chipTexts[1].setText(""+gameSession.formatter.format(jsonObject.optLong(PrefKeys.rwKey)));
			
			// A knocker shows the knock badge and its cards. The chip row also moves from 312/720
			// to 325/720 of screen height, which is 325 px on a 720-px screen.
			if(jsonObject.has("knocker")&&jsonObject.getBoolean("knocker")){
				knockImages[1].setVisibility(View.VISIBLE);
				tonkImage.setVisibility(View.GONE);
				showCards(card2Images, jsonObject.getJSONArray(PrefKeys.cardsKey));
				
				((FrameLayout.LayoutParams)chipLinears[1].getLayoutParams()).topMargin= (int)(gameSession.screenHeight*325)/720;
				
			}else{
				knockImages[1].setVisibility(View.GONE);
				// For a non-knocker, an empty card list shows the tonk image in place of cards and
				// points.
				if(jsonObject.getJSONArray(PrefKeys.cardsKey).length()>0){
					tonkImage.setVisibility(View.GONE);
					showCards(card2Images, jsonObject.getJSONArray(PrefKeys.cardsKey));
					cardLinears[1].setVisibility(View.VISIBLE);
					pointTexts[1].setVisibility(View.VISIBLE);
				}else{
					tonkImage.setVisibility(View.VISIBLE);
					cardLinears[1].setVisibility(View.GONE);
					pointTexts[1].setVisibility(View.GONE);
				}
			}
			// Checked after the knocker branch, so an auto-win replaces the badge drawable and
			// makes it visible even for a non-knocker.
			if (jsonObject.has("autoWin") && jsonObject.getInt("autoWin")==1) {
				knockImages[1].setVisibility(View.VISIBLE);
				knockImages[1].setBackgroundResource(R.drawable.auto_win);
			}
			// Only swaps the tonk drawable; whether tonkImage is visible was already decided above
			// by the knocker and card checks.
			if (jsonObject.has("tonkingOUT") && jsonObject.getInt("tonkingOUT")==1) {
				tonkedOut=true;
				tonkImage.setBackgroundResource(R.drawable.tonks_out);
			}

			// The second sorted entry fills the right-hand column, index 2.
			if(array.length()>1){
				frameLayouts[2].setVisibility(View.VISIBLE);
				dividers[1].setVisibility(View.VISIBLE);
				jsonObject=array.getJSONObject(1);

				if(jsonObject.getString("uid").equals("serverIp")){
					serverTagThree.setVisibility(View.VISIBLE);
				}

				if(jsonObject.getInt(PrefKeys.pointsKey)!=0){
					String pointText="<b>"+jsonObject.getString(PrefKeys.pointsKey)+"</b>";
					if (jsonObject.getJSONArray(PrefKeys.cardsKey).length()>1){
						pointText="";
						for (int i = 0; i < jsonObject.getJSONArray(PrefKeys.cardsKey).length(); i++) {
							String card=jsonObject.getJSONArray(PrefKeys.cardsKey).getString(i);
							pointText=pointText+parseCardValue(card)+(i>=jsonObject.getJSONArray(PrefKeys.cardsKey).length()-1 ?" = ":" + ");

						}
						pointText=pointText+"<b>"+jsonObject.getString(PrefKeys.pointsKey)+"</b>";;

					}
					try {
						pointTexts[2].setText(Html.fromHtml(pointText));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				nameTexts[2].setText(""+jsonObject.getString("un"));
				
				// getBoolean throws if "w" is missing, which ends filling through the outer catch.
				// A winner here shows entry 0's rw amount, so every winner displays the same
				// amount.
				if(jsonObject.getBoolean("w")){
		        	crownThree.setVisibility(View.VISIBLE);
					chipTexts[2].setText(""+gameSession.formatter.format(
								array.getJSONObject(0).optLong(PrefKeys.rwKey)));

				}else{
					crownThree.setVisibility(View.GONE);
					if (tonkedOut) {
						// A loser's amount is bootAmount, doubled when the first entry tonked out.
						// For example, a lastUpdate of 500 is shown as a loss of 1000.
						chipTexts[2].setText("- "+gameSession.formatter.format(gameSession.bootAmount*2L));
					}else {
						chipTexts[2].setText("- "+gameSession.formatter.format(gameSession.bootAmount));
					}
					// Only losing amounts turn red; a winner's amount keeps the layout's colour.
					chipTexts[2].setTextColor(getResources().getColor(R.color.red));
				}

				// Unlike the left column, this penalty is shown whenever the entry has a "penalty"
				// key, whether or not it knocked and whatever its size. For example, a penalty of
				// 50 appears here but would stay hidden in column 0.
				penalty3Text.setVisibility(View.GONE);
				if(jsonObject.has("knocker")&& jsonObject.getBoolean("knocker")){
						knockImages[2].setVisibility(View.VISIBLE);
				}else {
					knockImages[2].setVisibility(View.GONE);
						penalty3Text.setVisibility(View.GONE);
				}
					if(jsonObject.has("penalty")){
						penalty3Text.setVisibility(View.VISIBLE);
						penalty3Text.setText(getResources().getString(R.string.Penalty)+"  - "+gameSession.formatter.format(jsonObject.getLong("penalty")));
						penalty3Text.setVisibility(View.VISIBLE);
					}else{
						penalty3Text.setVisibility(View.GONE);
					}

				// The auto-win badge is shown here only for an entry that also won.
				if (jsonObject.getBoolean("w") && jsonObject.has("autoWin") && jsonObject.getInt("autoWin")==1) {
					knockImages[2].setVisibility(View.VISIBLE);
					knockImages[2].setBackgroundResource(R.drawable.auto_win);
				}

				// An empty card list still works, because showCards first hides every slot and
				// then draws nothing.
				showCards(card3Images, jsonObject.getJSONArray(PrefKeys.cardsKey));
			}
			// The third sorted entry fills the left-hand column, index 0, with its divider.
			if(array.length()>2){
				jsonObject=array.getJSONObject(2);
				frameLayouts[0].setVisibility(View.VISIBLE);
				dividers[0].setVisibility(View.VISIBLE);
				jsonObject=array.getJSONObject(2);
				if(jsonObject.getString("uid").equals("serverIp")){
					serverTagOne.setVisibility(View.VISIBLE);
				}
				if(jsonObject.getInt(PrefKeys.pointsKey)!=0){
					String pointText="<b>"+jsonObject.getString(PrefKeys.pointsKey)+"</b>";
					if (jsonObject.getJSONArray(PrefKeys.cardsKey).length()>1){
						pointText="";
						for (int i = 0; i < jsonObject.getJSONArray(PrefKeys.cardsKey).length(); i++) {
							String card=jsonObject.getJSONArray(PrefKeys.cardsKey).getString(i);
							pointText=pointText+parseCardValue(card)+(i>=jsonObject.getJSONArray(PrefKeys.cardsKey).length()-1 ?" = ":" + ");

						}
						pointText=pointText+"<b>"+jsonObject.getString(PrefKeys.pointsKey)+"</b>";;

					}
					try {
						pointTexts[0].setText(Html.fromHtml(pointText));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				nameTexts[0].setText(""+jsonObject.getString("un"));
				
				if(jsonObject.has("pp2")){
					if(!jsonObject.getString("pp2").equals("")){
				    	}
				}
				
				if(jsonObject.getBoolean("w")){
					this.crownOne.setVisibility(View.VISIBLE);
					chipTexts[0].setText(""+gameSession.formatter.format(array.getJSONObject(0).optLong(PrefKeys.rwKey)));
				}else{
						this.crownOne.setVisibility(View.GONE);
							if (tonkedOut) {
								chipTexts[0].setText("- "+gameSession.formatter.format(gameSession.bootAmount*2L));
							}else {
								chipTexts[0].setText("- "+gameSession.formatter.format(gameSession.bootAmount));
							}
							chipTexts[0].setTextColor(getResources().getColor(R.color.red));
				}
				penalty1Text.setVisibility(View.GONE);
				if(jsonObject.has("knocker")&& jsonObject.getBoolean("knocker")){
					knockImages[0].setVisibility(View.VISIBLE);
				}else {
					penalty1Text.setVisibility(View.GONE);
					knockImages[0].setVisibility(View.GONE);
				}
				
				// The penalty line appears only when the entry has a penalty, knocked, and the
				// penalty is at least 100. For example, a knocker with 80 keeps the line hidden.
				if(jsonObject.has("penalty")&&jsonObject.has("knocker") && jsonObject.getBoolean("knocker")){
						if (jsonObject.getLong("penalty") >=100) {
							penalty1Text.setText(getResources().getString(R.string.Penalty)+"  - "+gameSession.formatter.format(jsonObject.getLong("penalty")));
							penalty1Text.setVisibility(View.VISIBLE);
						}
				}else{
					penalty1Text.setVisibility(View.GONE);
				}
				
				if(jsonObject.getBoolean("w") && jsonObject.has("autoWin") && jsonObject.getInt("autoWin")==1){
					knockImages[0].setVisibility(View.VISIBLE);
					knockImages[0].setBackgroundResource(R.drawable.auto_win);
				}
				showCards(card1Images, jsonObject.getJSONArray(PrefKeys.cardsKey));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides every slot first so a shorter hand leaves no stale cards. It then maps each card
	 * string with hyphens removed to a drawable name, so "h-3" becomes "h3". An unknown name makes
	 * getIdentifier return 0, and the slot is shown with no background. Each card has its own try,
	 * so one failure does not stop the others.
	 */
	private void showCards(ImageView[] cards, JSONArray jsonArray) {
		try {
			for(int i=0;i<cards.length;i++){
				cards[i].setVisibility(View.GONE);
			}
			for (int j = 0; j < jsonArray.length(); j++) {
				if(j<cards.length){
					try {
						String cardImage=jsonArray.getString(j).replace("-", "");
						int drawableId=getResources().getIdentifier(cardImage, "drawable", getPackageName());
						cards[j].setVisibility(View.VISIBLE);
						cards[j].setBackgroundResource(drawableId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the integer after the first hyphen, so "h-3" gives 3 and "a-1-2" gives 1. A card
	 * with no hyphen or a non-numeric part throws, and the exception reaches showResults's outer
	 * catch.
	 */
	private static int parseCardValue(String card) {
		String[] parts=card.split("-");
		return Integer.valueOf(parts[1]);
	}

	/**
	 * Hides all eighteen card slots and clears their drawables before any results are drawn.
	 */
	private void resetCards() {
		for(int i=0;i<card1Images.length;i++){
			card1Images[i].setVisibility(View.GONE);
			card1Images[i].setBackgroundResource(0);
			card2Images[i].setVisibility(View.GONE);
			card2Images[i].setBackgroundResource(0);
			card3Images[i].setVisibility(View.GONE);
			card3Images[i].setBackgroundResource(0);
		}
	}

	/**
	 * Sizes everything against a 1280x720 reference, with widths scaled by screenWidth/1280 and
	 * heights by screenHeight/720. Fixed-ratio images compute one side and derive the other from
	 * the image proportions. Several LayoutParams objects are shared by views in different
	 * columns.
	 */
	private void applyLayoutParams() {
		FrameLayout.LayoutParams fllFrameLayoutParams= new FrameLayout.LayoutParams(gameSession.screenWidth, gameSession.screenHeight,Gravity.CENTER);
		
		LinearLayout.LayoutParams lllTitleTextLayoutParams=new  LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		lllTitleTextLayoutParams.topMargin= (int)(gameSession.screenHeight*20)/720;
		titleText.setLayoutParams(lllTitleTextLayoutParams);

		// Each column is 325x490 at the reference size, which becomes 487x735 on a 1920x1080
		// screen.
		LinearLayout.LayoutParams lllFrameLayoutLayoutParams=new LinearLayout.LayoutParams((int)(gameSession.screenWidth*325)/1280, (int)(gameSession.screenHeight*490)/720);
		
		frameLayouts[0].setLayoutParams(lllFrameLayoutLayoutParams);
		frameLayouts[1].setLayoutParams(lllFrameLayoutLayoutParams);
		frameLayouts[2].setLayoutParams(lllFrameLayoutLayoutParams);
		
		
		
		// The close button is square, with both sides taken from width, at 80/1280 of the screen.
		FrameLayout.LayoutParams fllCloseButtonLayoutParms=new FrameLayout.LayoutParams((int)(gameSession.screenWidth*80)/1280, (int)(gameSession.screenWidth*80)/1280, Gravity.TOP|Gravity.RIGHT);
		fllCloseButtonLayoutParms.rightMargin= (int)(gameSession.screenWidth*20)/1280;
		fllCloseButtonLayoutParms.topMargin= (int)(gameSession.screenHeight*20)/720;
		closeButton.setLayoutParams(fllCloseButtonLayoutParms);
		
		LinearLayout.LayoutParams lllHeadingLineLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		
		// Negative 2-pixel margins make the heading line overlap its neighbours slightly.
		lllHeadingLineLayoutParams.bottomMargin= -2;
		lllHeadingLineLayoutParams.topMargin= -2;
		headingLine.setLayoutParams(lllHeadingLineLayoutParams);
		
		
		// The width reduces to screenHeight*4/720 and the height to screenHeight*440/720. At a
		// height of 720 that is 4x440 pixels.
		LinearLayout.LayoutParams lllDividerLayoutParams= new LinearLayout.LayoutParams((int)(gameSession.screenHeight*440*4)/(720*440), (int)(gameSession.screenHeight*440)/720);
		dividers[0].setLayoutParams(lllDividerLayoutParams);
		dividers[1].setLayoutParams(lllDividerLayoutParams);
		
		
		// The avatar backing is 200/720 of the height and the avatar 190/720, which leaves a
		// 5-pixel border on each side at the reference size.
		FrameLayout.LayoutParams fllImageBackLayoutParams=new FrameLayout.LayoutParams((int)(gameSession.screenHeight*200)/720,(int)(gameSession.screenHeight*200)/720, Gravity.CENTER_HORIZONTAL);

		fllImageBackLayoutParams.topMargin= (int)(gameSession.screenHeight*50)/720;

		imageBacks[0].setLayoutParams(fllImageBackLayoutParams);
		imageBacks[1].setLayoutParams(fllImageBackLayoutParams);
		imageBacks[2].setLayoutParams(fllImageBackLayoutParams);
		
		
		FrameLayout.LayoutParams fllAvatarImageLayoutParams=new FrameLayout.LayoutParams((int)(gameSession.screenHeight*190)/720, (int)(gameSession.screenHeight*190)/720,Gravity.CENTER);
		
		avatarImages[0].setLayoutParams(fllAvatarImageLayoutParams);
		avatarImages[1].setLayoutParams(fllAvatarImageLayoutParams);
		avatarImages[2].setLayoutParams(fllAvatarImageLayoutParams);
		
		LayoutParams flyouTagLayoutParams=new LayoutParams((int)(gameSession.screenHeight*120)/720,(int)(gameSession.screenHeight*120)/720, Gravity.TOP);
		flyouTagLayoutParams.topMargin= (int)(gameSession.screenHeight*2)/720;
		flyouTagLayoutParams.leftMargin= (int)(gameSession.screenHeight*5)/720;
		youTags[0].setLayoutParams(flyouTagLayoutParams);
		youTags[1].setLayoutParams(flyouTagLayoutParams);
		youTags[2].setLayoutParams(flyouTagLayoutParams);
		
		
		// The knock badge is 182/720 of the height, and its height keeps the 182:146 ratio, giving
		// 182x146 at a height of 720.
		FrameLayout.LayoutParams fllKnockImageLayoutParams=new FrameLayout.LayoutParams((int)(gameSession.screenHeight*182)/720, (int)((int)(gameSession.screenHeight*182)/720*146)/182, Gravity.CENTER_HORIZONTAL);

		fllKnockImageLayoutParams.topMargin= (int)(gameSession.screenHeight*165)/720;

		knockImages[0].setLayoutParams(fllKnockImageLayoutParams);
		knockImages[1].setLayoutParams(fllKnockImageLayoutParams);
		knockImages[2].setLayoutParams(fllKnockImageLayoutParams);
		
		
		FrameLayout.LayoutParams fllChipLinearLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL|Gravity.TOP);

		// The shared chip row sits at 312/720 of the height; the middle row's copy can be moved to
		// 325 for a knocker.
		fllChipLinearLayoutParams.topMargin= (int)(gameSession.screenHeight*312)/720;

		chipLinears[0].setLayoutParams(fllChipLinearLayoutParams);
		// The middle row gets its own copy, because a knocker there moves only that row down.
		chipLinears[1].setLayoutParams(new FrameLayout.LayoutParams(fllChipLinearLayoutParams));
		chipLinears[2].setLayoutParams(fllChipLinearLayoutParams);

		FrameLayout.LayoutParams fllPenalty1LinearLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL|Gravity.TOP);

		fllPenalty1LinearLayoutParams.topMargin= (int)(gameSession.screenHeight*351)/720;

		penalty1Text.setLayoutParams(fllPenalty1LinearLayoutParams);
		penalty3Text.setLayoutParams(fllPenalty1LinearLayoutParams);
		
		
		FrameLayout.LayoutParams fllPointTextUpperLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		
		
		pointTexts[0].setLayoutParams(fllPointTextUpperLayoutParams);
		pointTexts[1].setLayoutParams(fllPointTextUpperLayoutParams);
		pointTexts[2].setLayoutParams(fllPointTextUpperLayoutParams);
		
		
		// One params object is shared by all three card rows, so a change here moves every row.
		FrameLayout.LayoutParams fllCardsLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		fllCardsLayoutParams.bottomMargin= (int)(gameSession.screenHeight*40)/720;
		cardLinears[0].setLayoutParams(fllCardsLayoutParams);
		cardLinears[1].setLayoutParams(fllCardsLayoutParams);
		cardLinears[2].setLayoutParams(fllCardsLayoutParams);
		
		FrameLayout.LayoutParams fllTonkImageLayoutParams=new FrameLayout.LayoutParams((int)(gameSession.screenWidth*386)/1280, (int)((int)(gameSession.screenWidth*386)/1280*189)/386, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		tonkImage.setLayoutParams(fllTonkImageLayoutParams);
		
		
		// Each card is 47/1280 of the width, with its height kept at 47:64. At a width of 1920
		// that is 70 wide and 70*64/47 = 95 tall.
		LinearLayout.LayoutParams lllCardImageLayoutParams=new LinearLayout.LayoutParams((int)(gameSession.screenWidth*47)/1280, (int)((int)(gameSession.screenWidth*47)/1280*64)/47);
		// A new params object is built for each slot index so that only slots after the first get
		// the 4/1280 left gap. That object is shared by the three rows at the same index.
		for(int i=0;i<card1Images.length;i++){
			if(i==0){
				lllCardImageLayoutParams=new LinearLayout.LayoutParams((int)(gameSession.screenWidth*47)/1280, (int)((int)(gameSession.screenWidth*47)/1280*64)/47);
			}else{
				lllCardImageLayoutParams=new LinearLayout.LayoutParams((int)(gameSession.screenWidth*47)/1280, (int)((int)(gameSession.screenWidth*47)/1280*64)/47);
				lllCardImageLayoutParams.leftMargin=(int)(gameSession.screenWidth*4)/1280;
			}
			card1Images[i].setLayoutParams(lllCardImageLayoutParams);
			card2Images[i].setLayoutParams(lllCardImageLayoutParams);
			card3Images[i].setLayoutParams(lllCardImageLayoutParams);
		}
		
		
		// The crown is 80/1280 of the width with an 80:87 ratio. Negative margins push it past the
		// avatar frame's top-left corner.
		FrameLayout.LayoutParams fllCrownLayoutParams=new FrameLayout.LayoutParams((int)(gameSession.screenWidth*80)/1280, (int)((int)(gameSession.screenWidth*80)/1280*87)/80, Gravity.LEFT|Gravity.TOP);
		
		fllCrownLayoutParams.leftMargin=-(int)(gameSession.screenWidth*28)/1280;
		fllCrownLayoutParams.topMargin=-(int)(gameSession.screenHeight*14)/720;
		crownOne.setLayoutParams(fllCrownLayoutParams);
		crownTwo.setLayoutParams(fllCrownLayoutParams);
		crownThree.setLayoutParams(fllCrownLayoutParams);
		
		
		
		
		LinearLayout.LayoutParams lllButtonLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		lllButtonLayoutParams.topMargin= (int)(gameSession.screenHeight*10)/720;
		lllButtonLayoutParams.bottomMargin= (int)(gameSession.screenHeight*10)/720;


		buttonLinear.setLayoutParams(lllButtonLayoutParams);
		
		
		
		// Buttons are 200/1280 wide with a 200:70 ratio; Continue gets its own copy so that only
		// it carries the 25/1280 gap after Exit.
		LinearLayout.LayoutParams lllbuttonsLayoutParams=new LinearLayout.LayoutParams((int)(gameSession.screenWidth*200)/1280, (int)((int)(gameSession.screenWidth*200)/1280*70)/200);
		exitButton.setLayoutParams(lllbuttonsLayoutParams);
		
		lllbuttonsLayoutParams=new LinearLayout.LayoutParams((int)(gameSession.screenWidth*200)/1280, (int)((int)(gameSession.screenWidth*200)/1280*70)/200);
		lllbuttonsLayoutParams.leftMargin=(int)(gameSession.screenWidth*25)/1280;
		continueButton.setLayoutParams(lllbuttonsLayoutParams);
		
		
		
		
		LinearLayout.LayoutParams lllPreparedTextLayoutParams=new LinearLayout.LayoutParams( (int)(gameSession.screenWidth*475)/1280,(int)(gameSession.screenHeight*64)/720);

		preparedText.setLayoutParams(lllPreparedTextLayoutParams);

		// The chip icon is a 25/1280 square, with a 10/1280 gap before the amount text.
		LinearLayout.LayoutParams lllChipIconsLayoutParams=new LinearLayout.LayoutParams((int)(gameSession.screenWidth*25)/1280, (int)((int)(gameSession.screenWidth*25)/1280));
		lllChipIconsLayoutParams.rightMargin=(int)(gameSession.screenWidth*10)/1280;

		chipIcons[0].setLayoutParams(lllChipIconsLayoutParams);
		chipIcons[1].setLayoutParams(lllChipIconsLayoutParams);
		chipIcons[2].setLayoutParams(lllChipIconsLayoutParams);
		
		FrameLayout.LayoutParams fllNameTextsLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		fllNameTextsLayoutParams.topMargin=(int)(gameSession.screenHeight*10)/720;

		nameTexts[0].setLayoutParams(fllNameTextsLayoutParams);
		nameTexts[1].setLayoutParams(fllNameTextsLayoutParams);
		nameTexts[2].setLayoutParams(fllNameTextsLayoutParams);


		FrameLayout.LayoutParams serverTagOnelll=new FrameLayout.LayoutParams(gameSession.scaleWidthAlt(110), gameSession.scaleWidthAlt(110));
		serverTagOnelll.topMargin = gameSession.scaleHeightAlt(10);
		serverTagOnelll.leftMargin = gameSession.scaleWidthAlt(10);
		serverTagOne.setLayoutParams(serverTagOnelll);
		serverTagTwo.setLayoutParams(serverTagOnelll);
		serverTagThree.setLayoutParams(serverTagOnelll);

	}

	// winners first, then the rest; the last two are ordered by points
	private JSONArray sortPlayers() throws JSONException{
		// Two passes put winners first and then losers, each in original order. A missing win key
		// throws to onCreate, which closes the screen.
		JSONArray array2 = new JSONArray();
		for (int i = 0; i < playerArray.length(); i++) {
			if (playerArray.getJSONObject(i).getBoolean(PrefKeys.wKey)) {
				array2.put(playerArray.getJSONObject(i));
				knockerCount++;
			}
		}
		for (int i = 0; i < playerArray.length(); i++) {
			if (!playerArray.getJSONObject(i).getBoolean(PrefKeys.wKey)) {
				array2.put(playerArray.getJSONObject(i));
			}
		}
		// org.json's isNull is true for an index past the end, so arrays shorter than three skip
		// the reordering.
		if (array2.isNull(1) || array2.isNull(2)) { 
		} else if (array2.getJSONObject(2).getInt(PrefKeys.pointsKey) < array2.getJSONObject(1).getInt(PrefKeys.pointsKey)) {
			 JSONObject temp = new JSONObject();
			temp=array2.getJSONObject(1);
			// put with an index replaces the value at that position instead of appending.
			array2.put(1, array2.getJSONObject(2));
			array2.put(2,temp);
		}
		return array2;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews binds the views.
		setContentView(R.layout.winner);

		// The handler is public and static, so it can be reached from outside this class; each
		// onCreate replaces it and onDestroy clears it. Message 1005 closes the screen with the
		// same exit animation as Continue.
		messageHandler = new Handler(new Handler.Callback() {
			
			public final boolean handleMessage(Message message) {
				switch (message.what) { 
					case 1005: 
						finish();
						overridePendingTransition(R.anim.none, R.anim.activity_gone);
						break;
				}
				return false;
			}

		});

		
		// Views are bound and sized before the data is parsed, because showResults writes into
		// them.
		initViews();
		clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
		random=new Random();
		tonkedOut = false;
		soundHelper = SoundManager.getInstance(getApplicationContext());
		try {
			Intent intent= getIntent();
			// Any failure while reading, parsing, sorting or displaying the data lands in the
			// catch below, which closes the screen at once.
			String data = intent.getStringExtra(PrefKeys.dataKey);
			this.playerArray=new JSONArray(data);
			this.playerArray=sortPlayers();
			showResults(playerArray);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			overridePendingTransition(R.anim.none, R.anim.activity_gone);
		}
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();			
			// Clearing the static handler stops the reference from reaching this finished
			// activity.
			messageHandler = null;
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			
			// Drawables are cleared so that the released views stop holding their images; any
			// failure is only logged.
			try{
			for(int i=0;i<frameLayouts.length;i++){
				imageBacks[i].setBackgroundResource(0);
				avatarImages[i].setBackgroundResource(0);
				knockImages[i].setBackgroundResource(0);
				chipIcons[i].setBackgroundResource(0);
				
			}
			dividers[0].setBackgroundResource(0);
			dividers[1].setBackgroundResource(0);
			crownOne.setBackgroundResource(0);
			crownTwo.setBackgroundResource(0);
			tonkImage.setBackgroundResource(0);
			exitButton.setBackgroundResource(0);
			continueButton.setBackgroundResource(0);
			preparedText.setBackgroundResource(0);
			pwBackground.setBackgroundResource(0);

			}catch(Exception e ){
				e.printStackTrace();
			}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The empty body makes the back key do nothing, so only the buttons or message 1005 leave this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		// Continue and Close behave the same way: click sound, click animation, then finish with
		// the fade-out transition.
		if(v == continueButton) {
			SoundManager.playButtonClick();	
			continueButton.startAnimation(clickAnimation);
			finish();
			overridePendingTransition(R.anim.none, R.anim.activity_gone);
		}else if (v == closeButton) {
			SoundManager.playButtonClick();	
			closeButton.startAnimation(clickAnimation);
			finish();
			overridePendingTransition(R.anim.none, R.anim.activity_gone);
		
		}else if(v == exitButton){
			SoundManager.playButtonClick();
			// Exit starts Dashboard with CLEAR_TOP, which removes activities above an existing
			// Dashboard instance in the task.
			Intent i=new Intent(Winnertwo.this,Dashboard.class);

			
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			// Message 1165 with arg1 1 and arg2 0 is delivered only if Dashboard's static handler
			// currently exists.
			Message messageActivity = new Message();
			messageActivity.what = 1165;
			messageActivity.arg1 = 1;
			messageActivity.arg2 = 0;
			
			
			if(Dashboard.uiHandler != null)
				Dashboard.uiHandler.sendMessage(messageActivity);
			
			finish();
			// Exit uses a right-to-left slide instead of the fade used by Continue and Close.
			overridePendingTransition(R.anim.none, R.anim.from_righttoleft);
		}
	}
}
