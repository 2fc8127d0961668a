/*
 * Handles the messages the Playing screen posts to its Handler: a fresh deal that also tops up
 * both bots, the exit request, the next round, and opening a player's profile. The deal and
 * next-round branches both reset the board, set deckCount back to 52, and derive the largest
 * affordable bet as totalChips / betDivisor. When that is under currentBet, they lower the bet to
 * the nearest level at or under it before dealNextGame starts the deal. Every lowered bet is also
 * copied to bootAmount and saved through PreferenceManager. All state lives on the Playing
 * instance; the callback keeps none of its own.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import utils.PrefKeys;
import utils.PreferenceManager;
import utils.Ports;

  /**
   * Handler callback for Playing. Each message.what value picks a branch, and the callback always
   * returns false.
   */
  class PlayingHandlerCallback
 implements Handler.Callback {
	/**
	 * The screen whose fields and static helpers every branch reads and writes.
	 */
	final Playing playing;

	PlayingHandlerCallback(Playing playing) {
		this.playing = playing;
	}

	public boolean handleMessage(Message message) {
 
		if (message.what == 1013) 
		{
			// Clears the dealing state, resets the board and restarts the deal countdown at 52
			// before bots are topped up and the bet is capped.
			playing.isDealing = false;
			Playing.resetBoard(playing);
			playing.deckCount=52;
			Playing.showDeckCount(playing, playing.deckCount);
			{
				final Map<String, String> botOneRow=new HashMap<>();
				final Map<String, String> botTwoRow=new HashMap<>();
				// Top up a bot's chips once it runs low
				int mBot1Bank=Integer.valueOf(playing.userStore.getUserData(playing.botOne.id).get("chips"));
				// At or below 1000 chips a bot gets 200000 through updateChips. A missing or
				// non-numeric chips value makes Integer.valueOf throw.
				if (mBot1Bank<=1000) {
					playing.userStore.updateChips(playing.botOne.id,200000,true);
				}
				// Each bot is checked on its own, so both can be topped up before the same deal.
				int mBot2Bank=Integer.valueOf(playing.userStore.getUserData(playing.botTwo.id).get("chips"));
				if (mBot2Bank<=1000) {
					playing.userStore.updateChips(playing.botTwo.id,200000,true);
				}
			}
			// isWaiting is cleared and the countdown hidden before the bet check, so they change
			// even when the bet ends up too low to deal.
			playing.isWaiting = false;
			playing.countdownText.setVisibility(View.GONE);
			// The bet can only go down here. It is lowered just when maxBet is under currentBet.
			long maxBet = playing.gameSession.totalChips / playing.betDivisor;
			// getTypeGame picks which level table caps the bet: betLevelsOne for type 1,
			// betLevelsTwo otherwise.
			if (PreferenceManager.getTypeGame() == 1)
			{
				if (maxBet < playing.currentBet)
				{
					// Below the smallest level the bet is left as is and dealNextGame is not called.
					if (maxBet >= playing.betLevelsOne[0])
					{
						// Snap the bet down to the nearest allowed level
						int i = 0;
						// maxBet is at least level 0, so i - 1 is never negative. If maxBet is above every
						// level it stays unchanged. With levels 100, 500, 1000 and maxBet = 700, the
						// bet becomes 500.
						while (i < playing.betLevelsOne.length)
						{
							if (playing.betLevelsOne[i] == maxBet)
							{
								maxBet = playing.betLevelsOne[i];
								break;
							}
							if (playing.betLevelsOne[i] > maxBet)
							{
								maxBet = playing.betLevelsOne[i - 1];
								break;
							}
							i++;
						}
						// currentBet and bootAmount are kept equal; PlayingShowPotTask later
						// derives the pot from currentBet.
						playing.currentBet = maxBet;
						playing.gameSession.bootAmount = playing.currentBet;
						// Mode 0 stores the new bet with setValueK3, other modes with setValueNK3.
						if (playing.modeIndex == 0) {
							PreferenceManager.setValueK3(playing.gameSession.bootAmount);
						}
						else {
							PreferenceManager.setValueNK3(playing.gameSession.bootAmount);
						}
						Playing.dealNextGame(playing, playing.currentBet);
					}
				}
				else {
					// The bet already fits the chips, so the deal starts with it as it stands:
					// 50000 chips over a divisor of 10 give 5000, and a bet of 2000 is kept.
					Playing.dealNextGame(playing, playing.currentBet);
				}
			}
			else if (maxBet < playing.currentBet)
			{
				// Same rounding against betLevelsTwo when the game type is not 1.
				if (maxBet >= playing.betLevelsTwo[0])
				{
					int i = 0;
					while (i < playing.betLevelsTwo.length)
					{
						if (playing.betLevelsTwo[i] == maxBet)
						{
							maxBet = playing.betLevelsTwo[i];
							break;
						}
						if (playing.betLevelsTwo[i] > maxBet)
						{
							maxBet = playing.betLevelsTwo[i - 1];
							break;
						}
						i++;
					}
					playing.currentBet = maxBet;
					playing.gameSession.bootAmount = playing.currentBet;
					if (playing.modeIndex == 0) {
						PreferenceManager.setValueK3(playing.gameSession.bootAmount);
					}
					else {
						PreferenceManager.setValueNK3(playing.gameSession.bootAmount);
					}
					Playing.dealNextGame(playing, playing.currentBet);
				}
			}
			else {
				Playing.dealNextGame(playing, playing.currentBet);
			}
		}
		if (message.what == 147852)
		{
			// Sets exitRequested, then closes the activity with its exit animation.
			playing.gameSession.exitRequested = true;
			playing.finish();
			// Called right after finish so the closing uses activity_gone instead of the default
			// transition.
			playing.overridePendingTransition(R.anim.none,R.anim.activity_gone);
		}
		// Tested with else-if against 1004, so a next-round message never opens a profile.
		if (message.what == Ports.nextRound) {
			// Same reset and bet rounding as the first branch, but isDealing and isWaiting stay as
			// they are and no bots are topped up.
			Playing.resetBoard(playing);
			playing.deckCount=52;
			Playing.showDeckCount(playing, playing.deckCount);
			// Integer division rounds down: 15999 chips with a divisor of 10 give 1599. A zero
			// betDivisor throws ArithmeticException.
			long maxBet = playing.gameSession.totalChips / playing.betDivisor;
			if (PreferenceManager.getTypeGame() == 1)
			{
				if (maxBet < playing.currentBet)
				{
					// Below the lowest level this returns before dealNextGame, so the bet and its
					// display stay as they were.
					if (maxBet >= playing.currentBet || maxBet < playing.betLevelsOne[0]) return false;
					int i = 0;
					while (i < playing.betLevelsOne.length)
					{
						if (playing.betLevelsOne[i] == maxBet)
						{
							maxBet = playing.betLevelsOne[i];
							break;
						}
						if (playing.betLevelsOne[i] > maxBet)
						{
							maxBet = playing.betLevelsOne[i - 1];
							break;
						}
						i++;
					}
					// Unlike the first branch, the lowered bet is only stored here, and the single
					// dealNextGame call after both game-type paths starts the deal.
					playing.currentBet = maxBet;
					playing.gameSession.bootAmount = playing.currentBet;
					if (playing.modeIndex == 0) {
						PreferenceManager.setValueK3(playing.gameSession.bootAmount);
					}
					else {
						PreferenceManager.setValueNK3(playing.gameSession.bootAmount);
					}
					
				}
			}
			else if (maxBet < playing.currentBet)
			{
				if (maxBet >= playing.currentBet || maxBet < playing.betLevelsTwo[0]) return false;
				int i = 0;
				while (i < playing.betLevelsTwo.length)
				{
					if (playing.betLevelsTwo[i] == maxBet)
					{
						maxBet = playing.betLevelsTwo[i];
						break;
					}
					if (playing.betLevelsTwo[i] > maxBet)
					{
						maxBet = playing.betLevelsTwo[i - 1];
						break;
					}
					i++;
				}
				playing.currentBet = maxBet;
				playing.gameSession.bootAmount = playing.currentBet;
				if (playing.modeIndex == 0) {
					PreferenceManager.setValueK3(playing.gameSession.bootAmount);
				}
				else {
					PreferenceManager.setValueNK3(playing.gameSession.bootAmount);
				}
				
			}
			// Runs on every other path of this branch, including when maxBet is at or above currentBet.
			Playing.dealNextGame(playing, playing.currentBet);
		}
		else
		if (message.what == 1004)
		{
			// Opens Profile for the key in message.obj, which must not be null.
			Intent intent = new Intent(playing, Profile.class);
			// The id Profile reads under PrefKeys.uiKey; FromDashboard false makes that screen
			// read-only.
			intent.putExtra(PrefKeys.uiKey, message.obj.toString());
			intent.putExtra("FromDashboard", false);
			playing.startActivity(intent);
			playing.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		// Returning false lets the Handler also run its own handleMessage after this callback, per
		// the Handler.Callback contract.
		return false;
	}
}
