/*
 * Dispatches the messages sent to the Playing2 screen's handler, testing message.what against each
 * code in turn. Codes 1013 and Ports.nextRound reset the table, show a full 52-card deck, and
 * divide gameData.totalChips by bootDivisor to find an affordable boot. When bootValue is too high
 * they step it down to a listed level, save it and call Playing2.startGame. Code 1013 also refills
 * the opponent's chips when they are low. Codes 147852 and 1165 finish the screen, and 1004 opens
 * Profile for the id in message.obj.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

import utils.PrefKeys;
import utils.PreferenceManager;
import utils.Ports;

/**
 * Handler.Callback for the Playing2 screen. Each message code runs its own branch, and a message
 * that matches none of them changes nothing.
 */
final class Playing2HandlerCallback implements Handler.Callback{

	/**
	 * Every branch reads and writes this screen's fields.
	 */
	final Playing2 playing;

	Playing2HandlerCallback(Playing2 playing){
		this.playing = playing;
	}

	@Override
	public final boolean handleMessage(Message message)
	{
		// Message 1013 resets the table for a new game: the deck goes back to 52, chips are topped
		// up if low, and the boot may step down to one the player can afford.
		if (message.what == 1013)
		{
			playing.isDealing = false;
			Playing2.resetTable(playing);
			playing.deckCount = 52;
			Playing2.showDeckCount(playing, playing.deckCount);
			HashMap userData = new HashMap();
			// The HashMap created above is replaced by the map getUserData returns for the
			// opponent's id. Its chips entry is read as a String.
			userData = playing.dbHelper.getUserData(playing.opponent.id);
			// A balance of 1000 chips or less gets updateChips with 200000. The stored "chips"
			// value must be a numeric string, or Integer.valueOf throws.
			if (Integer.valueOf((String)userData.get("chips")).intValue() <= 1000L)
				playing.dbHelper.updateChips(playing.opponent.id, 200000L, true);
			playing.roundActive = false;
			playing.countdownText.setVisibility(View.GONE);
			// Integer division. For example, 25000 total chips with a bootDivisor of 10 gives an
			// affordable boot of 2500.
			long affordableBoot = playing.gameData.totalChips / playing.bootDivisor;

			// Game type 1 takes its boot steps from bootLevelsType1. Every other type uses
			// bootLevels.
			if (PreferenceManager.getTypeGame() == 1) {
				// The boot is only ever lowered here. If the affordable amount is at or above the
				// current boot, the boot is kept as it is.
				if (affordableBoot < playing.bootValue) {
					// Below the lowest level nothing changes and startGame is not called.
					// Because affordableBoot is at least bootLevelsType1[0], index 0 can never match the ">"
					// test, so i - 1 stays in range. Example with levels {100, 500, 1000} and affordableBoot =
					// 700: affordableBoot becomes 500.
					if (affordableBoot < playing.bootValue && affordableBoot >= playing.bootLevelsType1[0]) {
						// match affordableBoot against the boot level table
						for (int i = 0; i < playing.bootLevelsType1.length; i++) {
							// If affordableBoot lies above every level, neither test fires and it
							// stays as computed. With levels {100, 500, 1000}, a bootValue of 5000
							// and an affordableBoot of 1500, the boot becomes 1500.
							if (playing.bootLevelsType1[i] == affordableBoot) {
								affordableBoot = playing.bootLevelsType1[i];
								break;
							}
							if (playing.bootLevelsType1[i] > affordableBoot) {
								affordableBoot = playing.bootLevelsType1[i - 1];
								break;
							}
						}
						// The new boot is written to both the screen and gameData, then saved
						// under the setting for the current gameMode.
						playing.bootValue = affordableBoot;
						// bootAmount is kept equal to bootValue before it is saved.
						playing.gameData.bootAmount = affordableBoot;
						// gameMode 0 saves under ValueK2, and any other mode saves under ValueNK2.
						if (playing.gameMode == 0)
							PreferenceManager.setValueK2(playing.gameData.bootAmount);
						else
							PreferenceManager.setValueNK2(playing.gameData.bootAmount);
						Playing2.startGame(playing, playing.bootValue);
					}
				}
				else {
					// The boot is affordable, so the current boot is passed on unchanged.
					Playing2.startGame(playing, playing.bootValue);
				}
			}
			else if (affordableBoot < playing.bootValue) {
				// Same stepping as the type 1 branch, but against bootLevels, and with the same
				// bounds on affordableBoot.
				if (affordableBoot < playing.bootValue && affordableBoot >= playing.bootLevels[0]) {
					// Example with bootLevels {50, 200, 800} and affordableBoot 200: index 1
					// matches exactly and the boot stays 200.
					for (int i = 0; i < playing.bootLevels.length; i++) {
						if (playing.bootLevels[i] == affordableBoot) {
							affordableBoot = playing.bootLevels[i];
							break;
						}
						if (playing.bootLevels[i] > affordableBoot) {
							affordableBoot = playing.bootLevels[i - 1];
							break;
						}
					}
					playing.bootValue = affordableBoot;
					playing.gameData.bootAmount = affordableBoot;
					if (playing.gameMode == 0)
						PreferenceManager.setValueK2(playing.gameData.bootAmount);
					else
						PreferenceManager.setValueNK2(playing.gameData.bootAmount);
					Playing2.startGame(playing, playing.bootValue);
				}
			}
			else {
				// A game type other than 1 with an affordable boot starts at the unchanged boot.
				Playing2.startGame(playing, playing.bootValue);
			}
		}

		// Message 147852 sets exitRequested before finish(), so the flag is set before the screen
		// is torn down.
		if (message.what == 147852)
		{
			playing.gameData.exitRequested = true;
			playing.finish();
			// This branch uses the activity_gone exit animation rather than the slide used by the
			// exit dialog.
			playing.overridePendingTransition(R.anim.none, R.anim.activity_gone);
		}

		// The secondaryPort message repeats the deck reset and boot stepping of 1013. It does not
		// clear isDealing, top up chips, clear roundActive or hide the countdown.
		if (message.what == Ports.nextRound)
		{
			// resetTable runs before deckCount is set to 52, in the same order as in 1013.
			Playing2.resetTable(playing);
			playing.deckCount = 52;
			Playing2.showDeckCount(playing, playing.deckCount);
			// Same integer division as in 1013, so 999 chips with a divisor of 10 gives 99.
			long affordableBoot = playing.gameData.totalChips / playing.bootDivisor;

			if (PreferenceManager.getTypeGame() == 1) {
				if (affordableBoot < playing.bootValue) {
					// The inner test repeats the outer one, so only the lower bound against
					// bootLevelsType1[0] decides here.
					if (affordableBoot < playing.bootValue && affordableBoot >= playing.bootLevelsType1[0]) {
						// The same exact-match and round-down scan as in 1013, using j as the
						// index.
						for (int j = 0; j < playing.bootLevelsType1.length; j++) {
							if (playing.bootLevelsType1[j] == affordableBoot) {
								affordableBoot = playing.bootLevelsType1[j];
								break;
							}
							if (playing.bootLevelsType1[j] > affordableBoot) {
								affordableBoot = playing.bootLevelsType1[j - 1];
								break;
							}
						}
						playing.bootValue = affordableBoot;
						playing.gameData.bootAmount = affordableBoot;
						if (playing.gameMode == 0)
							PreferenceManager.setValueK2(playing.gameData.bootAmount);
						else
							PreferenceManager.setValueNK2(playing.gameData.bootAmount);
						Playing2.startGame(playing, playing.bootValue);
					}
				}
				else {
					// Type 1 with an affordable boot keeps bootValue as it is.
					Playing2.startGame(playing, playing.bootValue);
				}
			}
			else if (affordableBoot < playing.bootValue) {
				// Below bootLevels[0] this message starts no game, as in 1013.
				if (affordableBoot < playing.bootValue && affordableBoot >= playing.bootLevels[0]) {
					for (int j = 0; j < playing.bootLevels.length; j++) {
						if (playing.bootLevels[j] == affordableBoot) {
							affordableBoot = playing.bootLevels[j];
							break;
						}
						if (playing.bootLevels[j] > affordableBoot) {
							affordableBoot = playing.bootLevels[j - 1];
							break;
						}
					}
					playing.bootValue = affordableBoot;
					playing.gameData.bootAmount = affordableBoot;
					if (playing.gameMode == 0)
						PreferenceManager.setValueK2(playing.gameData.bootAmount);
					else
						PreferenceManager.setValueNK2(playing.gameData.bootAmount);
					Playing2.startGame(playing, playing.bootValue);
				}
			}
			else {
				Playing2.startGame(playing, playing.bootValue);
			}
		}

		// 1165 and 1004 form one if/else chain, but they are tested even after an earlier branch
		// has already run.
		if (message.what == 1165)
		{
			// 1165 only finishes the screen. It sets no exitRequested flag and applies no
			// transition.
			playing.finish();
		}
		else if (message.what == 1004)
		{
			// message.obj must be non-null, because its string form is passed to Profile as the
			// user id.
			Intent intent = new Intent(playing, Profile.class);
			intent.putExtra(PrefKeys.uiKey, message.obj.toString());
			intent.putExtra("FromDashboard", false);
			playing.startActivity(intent);
			// This is the same transition pair that the exit dialog's confirm button uses.
			playing.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		// Returning false means the Handler's own handleMessage also runs after this callback.
		return false;
	}
}
