package com.free.games.tongits;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import utils.CardDataSource;
import utils.DebugLog;
import utils.GameSession;
import utils.PrefKeys;
import utils.PreferenceManager;
import player.PlayerInfo;

public class Playingtwo extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	ImageView[] bottomCardViews=new ImageView[6];
	ImageView[] leftCardViews;
	ImageView[] rightCardViews;
	CardDataSource cardDataSource;
	FrameLayout overlayFrame;

	GameSession settings = GameSession.getInstance();

	LinearLayout bottomLayout;
	LinearLayout leftCardsContainer;
	LinearLayout leftCardsPanel;
	LinearLayout rightCardsContainer;
	LinearLayout rightCardsPanel;

	Button knockButton;
	Button actionButton;
	Button actionButton2;
	TextView statusText;
	TextView messageText;
	ImageView centerImage;
	ImageView imgTurnMarker;

	ArrayList<String> handCards = new ArrayList<String>();
	ArrayList<String> leftPileCards = new ArrayList<String>();
	ArrayList<String> rightPileCards = new ArrayList<String>();

	public int gamePhase;

	ArrayList<String> drawPile=new ArrayList<String>();
	ArrayList<String> discardPile=new ArrayList<String>();

	PlayerInfo localPlayer;
	PlayerInfo bottomMeldState;
	PlayerInfo inviteBottom;
	ImageView avatarView;

	String pp2Player2="";
	String pp2Player3="";

	int activeSeat2 =0;
	int playerOneSeat =1;
	int playerTop =2;

	boolean autoWinEnabled=false;
	boolean[] playedFlags=new boolean[3];
	int lastWinnerSeat=0;
	int betMultiplier=0;
	int gameState=-1;
	int knockerSeat=-1;

	/**
	 * Rebuilds the left pile's views from leftPileCards and marks playerOneSeat as having played.
	 */
	static void showLeftCards(Playingtwo playingtwo)
	{
		playingtwo.leftCardsContainer.removeAllViews();
		// A seat of -1 would be an out-of-range index into playedFlags, so it is skipped.
		if (playingtwo.playerOneSeat != -1)
		{
			playingtwo.playedFlags[playingtwo.playerOneSeat] = true;
		}
		// A same-suit run is laid out as a sequence; anything else is sorted. Either way, the list
		// is replaced before views are built, so view i matches card i.
		playingtwo.leftPileCards = allSameSuit(playingtwo.leftPileCards) && isSequence(playingtwo.leftPileCards)
				? playingtwo.arrangeSequence(playingtwo.leftPileCards)
				: playingtwo.sortCards(playingtwo.leftPileCards, true);
		playingtwo.leftCardViews = new ImageView[playingtwo.leftPileCards.size()];
		playingtwo.leftCardsContainer.setVisibility(View.VISIBLE);
		playingtwo.leftCardsPanel.setVisibility(View.VISIBLE);
		for (int i = 0; i < playingtwo.leftPileCards.size(); i++)
		{
			playingtwo.leftCardViews[i] = new ImageView(playingtwo.getApplicationContext());
			// Sizes scale from a 1280-wide reference. For example, a 1920 screen gives 96 wide,
			// 133 tall (96*89/64, truncated) and a 60 overlap.
			int cardWidth = playingtwo.settings.screenWidth * 64 / 1280;
			int cardHeight = cardWidth * 89 / 64;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, cardHeight);
			if (i != 0)
			{
				// every card after the first overlaps the previous one
				params.leftMargin = -(playingtwo.settings.screenWidth * 40 / 1280);
			}
			playingtwo.leftCardViews[i].setLayoutParams(params);
			playingtwo.leftCardViews[i].setBackgroundResource(R.drawable.card_2);
			playingtwo.leftCardViews[i].setBackgroundResource(playingtwo.getCardDrawable(playingtwo.leftPileCards.get(i)));
			playingtwo.leftCardsContainer.addView(playingtwo.leftCardViews[i]);
		}
		for (int i = 0; i < playingtwo.leftCardViews.length; i++)
		{
			// The listener gets the card's index in the rearranged pile, so the pile must not be
			// reordered without rebuilding the views.
			playingtwo.leftCardViews[i].setOnClickListener(new LeftCardClickListener(playingtwo, i));
		}
	}

	/**
	 * Tearing down only happens while the marker is visible, so a repeat call just hides
	 * actionButton again and leaves turn state and the knock button alone.
	 */
	static void hideTurnMarker(Playingtwo playingtwo)
	{
		playingtwo.actionButton.setVisibility(View.GONE);
		if (playingtwo.imgTurnMarker.getVisibility() == View.VISIBLE)
		{
			playingtwo.resetTurnState();
			if (playingtwo.imgTurnMarker.getAnimation() != null)
			{
				playingtwo.imgTurnMarker.clearAnimation();
			}
			// A pending message stays on screen; only an idle message line is hidden.
			if (!playingtwo.hasPendingMessage())
			{
				playingtwo.messageText.setVisibility(View.GONE);
			}
			playingtwo.imgTurnMarker.setVisibility(View.GONE);
			playingtwo.actionButton.setVisibility(View.GONE);
			playingtwo.setTurnState(0);
			playingtwo.knockButton.setEnabled(false);
			playingtwo.knockButton.setBackgroundResource(R.drawable.knock_disable);
		}
	}

	/**
	 * Mirrors showLeftCards for rightPileCards, rightCardViews and playerTop.
	 */
	static void showRightCards(Playingtwo playingtwo)
	{
		playingtwo.rightCardsContainer.removeAllViews();
		if (playingtwo.playerTop != -1)
		{
			playingtwo.playedFlags[playingtwo.playerTop] = true;
		}
		playingtwo.rightPileCards = allSameSuit(playingtwo.rightPileCards) && isSequence(playingtwo.rightPileCards)
				? playingtwo.arrangeSequence(playingtwo.rightPileCards)
				: playingtwo.sortCards(playingtwo.rightPileCards, true);
		playingtwo.rightCardViews = new ImageView[playingtwo.rightPileCards.size()];
		playingtwo.rightCardsContainer.setVisibility(View.VISIBLE);
		playingtwo.rightCardsPanel.setVisibility(View.VISIBLE);
		for (int i = 0; i < playingtwo.rightPileCards.size(); i++)
		{
			playingtwo.rightCardViews[i] = new ImageView(playingtwo.getApplicationContext());
			int cardWidth = playingtwo.settings.screenWidth * 64 / 1280;
			int cardHeight = cardWidth * 89 / 64;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, cardHeight);
			if (i != 0)
			{
				// every card after the first overlaps the previous one
				params.leftMargin = -(playingtwo.settings.screenWidth * 40 / 1280);
			}
			playingtwo.rightCardViews[i].setLayoutParams(params);
			playingtwo.rightCardViews[i].setBackgroundResource(R.drawable.card_2);
			playingtwo.rightCardViews[i].setBackgroundResource(playingtwo.getCardDrawable(playingtwo.rightPileCards.get(i)));
			playingtwo.rightCardsContainer.addView(playingtwo.rightCardViews[i]);
		}
		for (int i = 0; i < playingtwo.rightCardViews.length; i++)
		{
			playingtwo.rightCardViews[i].setOnClickListener(new RightCardClickListener(playingtwo, i));
		}
	}

	// Totals the remaining card points of every seat, picks the winner and sends the result ("WDREQ").
	public final void declareWinner(int winnerSeat)
	{
		DebugLog.log("<<<<<< winner declared :"+winnerSeat);
		int points1 = 0;
		int points2 = 0;
		int points3 = 0;

		// Seat data is tied to fixed lists: seat 1 (playerOneSeat, bottomMeldState) to drawPile,
		// and seat 2 (playerTop, inviteBottom) to discardPile.
		if(drawPile.size()>0)
		{
			for(int i=0;i<drawPile.size();i++)
			{
				points1+=getCardValue(drawPile.get(i));
			}
		}

		if(discardPile.size()>0)
		{
			for(int i=0;i<discardPile.size();i++)
			{
				points2+=getCardValue(discardPile.get(i));
			}
		}

		if(handCards.size()>0)
		{
			for(int i=0;i<handCards.size();i++)
			{
				points3+=getCardValue(handCards.get(i));
			}
		}

		ArrayList<Integer> points=new ArrayList<Integer>();
		ArrayList<Integer> sortedpoints=new ArrayList<Integer>();
		points.add(points3);
		if(bottomMeldState!=null)
		{
			points.add(points1);
		}

		if(inviteBottom!=null)
		{
			points.add(points2);
		}

		// Seats with no PlayerInfo are left out, so their totals cannot be the minimum.
		sortedpoints.add(points3);
		if(bottomMeldState!=null)
		{
			sortedpoints.add(points1);
		}

		if(inviteBottom!=null)
		{
			sortedpoints.add(points2);
		}

		// Ascending sort, so index 0 is the lowest total, and the lowest total wins. For example,
		// totals 12, 30 and 7 make seat 2 the winner.
		Collections.sort(sortedpoints);
		int winSeatData=-1;
		// A tie goes to the first seat checked, so seat 0 beats seat 1, and seat 1 beats seat 2.
		if(sortedpoints.get(0)==points3)
		{
			winSeatData=0;
		}
		else
		if(bottomMeldState!=null && sortedpoints.get(0)==points1)
		{
			winSeatData=1;
		}
		else
		if(inviteBottom!=null && sortedpoints.get(0)==points2)
		{
			winSeatData=2;
		}

		// -1 means the seat did not qualify for an auto win.
		int[] autowinSeats=new int[3];
		for(int i=0;i<3;i++)
		{
			autowinSeats[i]=-1;
		}

		if(autoWinEnabled)
		{
			// Later checks override earlier ones, so if several seats qualify, the highest seat
			// becomes winSeatData.
			if(points3==49 || points3==50 || points3==11)
			{
				autowinSeats[0]=0;
				winSeatData=0;
			}
			if(points1==49 || points1==50 || points1==11)
			{
				autowinSeats[1]=1;
				winSeatData=1;
			}
			if(points2==49 || points2==50 || points2==11)
			{
				autowinSeats[2]=2;
				winSeatData=2;
			}
		}

		DebugLog.log("<<<< winseat data:"+winSeatData);
		// For example, lastUpdate 100 and betMultiplier 3 give rewardAmount 300. In phase 6,
		// tongit_reward is 400; otherwise it stays 0.
		int rewardAmount = ((int) settings.lastUpdate) * betMultiplier;
		int tongit_reward=0;
		try
		{
			if (gamePhase == 6)
			{
				tongit_reward= (int) (rewardAmount+settings.lastUpdate);
			}

			JSONObject uObj = new JSONObject();
			uObj.put("si", activeSeat2);
			uObj.put("points", points3);
			JSONArray array = new JSONArray();
			if (handCards.size() > 0)
			{
				for (int i = 0; i < handCards.size(); i++)
				{
					array.put(handCards.get(i));
				}
			}

			uObj.put("cards", array);
			uObj.put("un", localPlayer.userName);
			// The picture is only sent while connected; otherwise an empty string goes out.
			String base64StrTemp = GameSession.connected ? PreferenceManager.getUserPictureBase64() : "";
			uObj.put("pp2", base64StrTemp);
			uObj.put("uid", localPlayer.userId);

			if (winSeatData == 0)
			{
				if (gameState == 0)
				{
					if (handCards.size() <= 0)
					{
						if (gamePhase == 6)
						{
							uObj.put("tonkingOUT", 1);
							uObj.put("w", true);
							uObj.put("rw", tongit_reward);
						}
						else
						{
							uObj.put("tonkingOUT", 0);
							uObj.put("w", true);
						}
					}
					else
					{
						uObj.put("tonkingOUT", 0);
						uObj.put("w", true);
						uObj.put("rw", rewardAmount);
					}
				}
				else
				{
					uObj.put("tonkingOUT", 0);
					uObj.put("w", true);
					uObj.put("rw", rewardAmount);
				}
			}
			else
			{
				uObj.put("w", false);
			}

			// The knocker pays a penalty of lastUpdate only when someone else wins.
			if(knockerSeat!=-1)
			{
				if(knockerSeat==activeSeat2 && winSeatData!=activeSeat2)
				{
					uObj.put("penalty", settings.lastUpdate);
				}
			}

			uObj.put("_id", localPlayer.userId);
			if(autowinSeats[0]==0)
			{
				uObj.put("autoWin", 1);
			}
			else
			{
				uObj.put("autoWin", 0);
			}

			if(knockerSeat==0)
			{
				uObj.put("knocker", true);
			}

			JSONObject uObj2 = new JSONObject();
			if (bottomMeldState!=null) {
				uObj2.put("si", playerOneSeat);
				uObj2.put("points", points1);
				array = new JSONArray();
				if (drawPile.size() > 0)
				{
					for (int i = 0; i < drawPile.size(); i++)
					{
						array.put(drawPile.get(i));
					}
				}
				uObj2.put("cards", array);
				uObj2.put("un", bottomMeldState.userName);
				uObj2.put("pp2", GameSession.connected ? pp2Player2 : "");
				uObj2.put("uid", bottomMeldState.userId);

				if (winSeatData == 1)
				{
					if (gameState == 0)
					{
						if (drawPile.size() <= 0)
						{
							if (gamePhase == 6)
							{
								uObj2.put("tonkingOUT", 1);
								uObj2.put("w", true);
								uObj2.put("rw", tongit_reward );
							} else
							{
								uObj2.put("tonkingOUT", 0);
								uObj2.put("w", true);
								uObj2.put("rw", rewardAmount);
							}
						} else
						{
							uObj2.put("tonkingOUT", 0);
							uObj2.put("w", true);
							uObj2.put("rw", rewardAmount);
						}
					} else
					{
						uObj2.put("tonkingOUT", 0);
						uObj2.put("w", true);
						uObj2.put("rw", rewardAmount);
					}
				} else
				{
					uObj2.put("w", false);
				}

				// This compares against playerOneSeat, while winSeatData and the knocker flag use
				// the fixed index 1, so playerOneSeat must stay 1 for these to agree.
				if (knockerSeat != -1)
				{
					if (knockerSeat == playerOneSeat && winSeatData != playerOneSeat)
					{
						uObj2.put("penalty", settings.lastUpdate);
					}
				}
				uObj2.put("_id", bottomMeldState.userId);

				if(autowinSeats[1]==1)
				{
					uObj2.put("autoWin", 1);
				}
				else
				{
					uObj2.put("autoWin", 0);
				}

				if (knockerSeat == 1)
				{
					uObj2.put("knocker", true);
				}
			}

			JSONObject uObj3 = new JSONObject();

			// uObj3 stays an empty object unless inviteBottom exists and has type "p".
			if(inviteBottom!=null && inviteBottom.playerType.equals("p"))
			{
				uObj3.put("si", playerTop);
				uObj3.put("points", points2);
				array = new JSONArray();
				if (discardPile.size() > 0)
				{
					for (int i = 0; i< discardPile.size(); i++)
					{
						array.put(discardPile.get(i));
					}
				}

				uObj3.put("cards", array);
				uObj3.put("un", inviteBottom.userName);
				uObj3.put("pp2", GameSession.connected ? pp2Player3 : "");
				uObj3.put("uid", inviteBottom.userId);

				// winSeatData uses the fixed index 2, so this only matches while playerTop is 2.
				if(winSeatData==playerTop)
				{
					if(gameState==0)
					{
						if(discardPile.size()<=0)
						{
							if (gamePhase == 6)
							{
								uObj3.put("tonkingOUT", 1);
								uObj3.put("w", true);
								uObj3.put("rw", tongit_reward);

								cardDataSource.updateBalance(localPlayer.userId, settings.lastUpdate, false);
							}
							else
							{
								DebugLog.log("<<<<<< winseat right user seat 444");
								uObj3.put("tonkingOUT", 0);
								uObj3.put("w", true);
								uObj3.put("rw", rewardAmount);
							}
						}
						else
						{
							DebugLog.log("<<<<<< winseat right user seat 555");
							uObj3.put("tonkingOUT", 0);
							uObj3.put("w", true);
							uObj3.put("rw", rewardAmount);
						}
					}
						else
						{
							DebugLog.log("<<<<<< winseat right user seat 666");
							uObj3.put("tonkingOUT", 0);
							uObj3.put("w", true);
							uObj3.put("rw", rewardAmount);
						}
					}
					else
					{
						DebugLog.log("<<<<<< winseat right user seat 777");
						uObj3.put("w", false);
					}

					if(knockerSeat!=-1)
					{
						if(knockerSeat==playerTop && winSeatData!=playerTop)
						{
							uObj3.put("penalty", settings.lastUpdate);
						}
					}
					uObj3.put("_id", inviteBottom.userId);

					if(autowinSeats[2]==playerTop)
					{
						uObj3.put("autoWin", 1);
					}
					else
					{
						uObj3.put("autoWin", 0);
					}

					if(knockerSeat==playerTop)
					{
						uObj3.put("knocker", true);
					}
				}

				JSONArray winsArray = new JSONArray();

				// Entry order depends on the winner. A seat-0 win puts uObj2 before the local
				// entry; otherwise the local entry comes first.
				if (winSeatData == 0)
				{
					lastWinnerSeat=0;
					if (bottomMeldState!=null) {
						winsArray.put(uObj2);
					}

					winsArray.put(uObj);

					if(inviteBottom!=null) {
						winsArray.put(uObj3);
					}

				} else if (winSeatData == 1)
				{
					lastWinnerSeat=1;

					winsArray.put(uObj);

					if (bottomMeldState != null && bottomMeldState.playerType.equals("p")) {
						winsArray.put(uObj2);
					}

					if(inviteBottom!=null && inviteBottom.playerType.equals("p")) {
						winsArray.put(uObj3);
					}
				} else if (winSeatData == 2)
				{
					lastWinnerSeat=2;

					winsArray.put(uObj);

					if(inviteBottom!=null && inviteBottom.playerType.equals("p")) {
						winsArray.put(uObj3);
					}

					if (bottomMeldState != null && bottomMeldState.playerType.equals("p")) {
						winsArray.put(uObj2);
					}
				}


				DebugLog.log("<<<<< winner data print :" + winsArray.toString());
				JSONObject wdObj = new JSONObject();
				wdObj.put(PrefKeys.sKey, winsArray);
				wdObj.put(PrefKeys.isdrawKey, false);
				wdObj.put(PrefKeys.siKey, activeSeat2);

				// This runs inside the try, so if building any JSON throws, the trace is printed
				// and no WDREQ is queued.
				putJsonEntry(wdObj, "WDREQ");
			} catch (Exception e) {
				e.printStackTrace();
			}

		DebugLog.log("<<< WIN SORT ARRAY:" + sortedpoints);
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
	}

	@Override
	public void onBackPressed()
	{
	}

}
