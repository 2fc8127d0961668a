/*
 * Turns messages posted to a Handler at the two-opponent Tongits table into changes on one shared
 * Playingtwo activity, choosing a branch by message.what. Most branches parse
 * message.obj.toString() as JSON, read the DATA object, and then either update the activity's
 * seats, players, hand, meld and discard lists, timeout counters and turn, and redraw views, or
 * build a new JSONObject and pass it with a tag to Playingtwo.putJsonEntry. Codes 10028 and 10027
 * are tested as separate ifs, and an if/else chain from 1013 handles the rest, so each message
 * runs at most one branch. Most branches catch and print their own exceptions, so a payload that
 * fails partway leaves the steps already done in place.
 */
package com.free.games.tongits;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.PlayerInfo;
import utils.PrefKeys;

/**
 * Holds no state of its own. Every branch reads and writes fields of the activity it was built
 * with, or calls static helpers on Playingtwo.
 */
final class PlayingtwoHandlerCallback implements Handler.Callback {
	/**
	 * The one activity all branches change. It is set once in the constructor and never replaced.
	 */
	final Playingtwo activity;

	PlayingtwoHandlerCallback(Playingtwo activity) {
		this.activity = activity;
	}

	/**
	 * Runs each message through the matching branch and always returns false. Under Handler's
	 * callback contract, false lets the Handler's own handleMessage run afterwards as well.
	 */
	@Override
	public final boolean handleMessage(Message message) {
		// Receiving Response As New Players Join The Table
		if (message.what == 10028) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				// Join payloads carry the seat fields inside DATA, so obj is replaced by that
				// inner object before any seat is checked.
				obj = obj.getJSONObject(PrefKeys.DATA);
				// A slot is filled only while it is still null, so a repeated join for an occupied
				// seat is ignored. The else-if means one message fills at most one slot:
				// leftSeat goes to leftPlayer, rightSeat to rightPlayer.
				if (activity.leftPlayer == null
						&& obj.getInt(PrefKeys.SEAT) == activity.leftSeat) {
					activity.leftPlayer = new PlayerInfo();
					// seatIndex comes from the payload's "si" field, not from the seat value used
					// to pick the slot. The score of a newly seated player starts at 0.
					activity.leftPlayer.seatIndex = obj.getInt("si");
					activity.leftPlayer.id = obj.getString("_id");
					activity.leftPlayer.userName = obj.getString("uName");
					activity.leftPlayer.score = 0;

					if (obj.getBoolean(PrefKeys.PLAYER_FLAG)) {
						activity.leftPlayer.isRobot = true;
					} else {
						activity.leftPlayer.isRobot = false;
					}

					// getString throws if the image key is missing. That happens in the outer try
					// after leftPlayer is already assigned, so the slot stays non-null and
					// setupPlayerInfo is skipped for it.
					String imgUrl = obj.getString(PrefKeys.IMAGE);

					// The image has its own try, so a failed decode or scale is printed and
					// setupPlayerInfo still runs. An empty imgUrl skips decoding and keeps
					// whatever image the view already shows.
					try {
						if (!imgUrl.equals("")) {
							Bitmap bitmap = Playingtwo
									.decodeBitmap(imgUrl);
							// Scales the image to a fixed 256 by 256 pixels. The false argument
							// turns off filtering during the scale.
							bitmap = Bitmap.createScaledBitmap(bitmap, 256,
									256, false);
							activity.leftUserImage.setImageBitmap(bitmap);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Called only after the PlayerInfo is fully filled and the avatar set, so it
					// sees the new player's data for leftSeat.
					Playingtwo.setupPlayerInfo(activity,
							activity.leftSeat);
				} else if (activity.rightPlayer == null
						&& obj.getInt(PrefKeys.SEAT) == activity.rightSeat) {
					activity.rightPlayer = new PlayerInfo();
					activity.rightPlayer.seatIndex = obj.getInt("si");
					activity.rightPlayer.id = obj.getString("_id");
					activity.rightPlayer.userName = obj.getString("uName");
					activity.rightPlayer.score = 0;

					if (obj.getBoolean(PrefKeys.PLAYER_FLAG)) {
						activity.rightPlayer.isRobot = true;
					} else {
						activity.rightPlayer.isRobot = false;
					}

					// Same steps as the left seat, but aimed at rightPlayer and rightUserImage.
					String imgUrl = obj.getString(PrefKeys.IMAGE);

					try {
						if (!imgUrl.equals("")) {
							Bitmap bitmap = Playingtwo
									.decodeBitmap(imgUrl);
							bitmap = Bitmap.createScaledBitmap(bitmap, 256,
									256, false);
							activity.rightUserImage.setImageBitmap(bitmap);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					Playingtwo.setupPlayerInfo(activity, activity.rightSeat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (message.what == 10027) {
			try {
				// The payload is parsed only while gameSession.reconnectEnabled is set. Only
				// JSONException is caught here, unlike the Exception caught by other branches, so
				// any other runtime exception from this block leaves handleMessage.
				if (activity.gameSession.reconnectEnabled) {
					JSONObject obj = new JSONObject(message.obj.toString());
					JSONObject data = obj.getJSONObject(PrefKeys.DATA);
					if (data.length() > 0) {
						data = obj.getJSONObject("data");
						data.getString(PrefKeys.USER_ID);
						data.getString(PrefKeys.USER_NAME);
						data.getString(PrefKeys.IMAGE);
						data.getString(PrefKeys.CHIPS);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (message.what == 1013) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				// bootAmount and the bet multiplier both come from DATA. The multiplier is stored
				// on the activity and copied to gameSession so both keep the same value.
				activity.gameSession.bootAmount = obj
						.getJSONObject(PrefKeys.DATA).getInt("btval");
				activity.betMultiplier = obj
						.getJSONObject(PrefKeys.DATA).getInt(PrefKeys.BET_MULTIPLIER);
				activity.gameSession.betMultiplier = activity.betMultiplier;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Outside the try, so the coin animation runs even when parsing failed and the old
			// boot and multiplier values were kept.
			Playingtwo.animateCoins(activity);
		} else if (message.what == 1010) {

            // The raw message text goes to the chat display without parsing here.
            Playingtwo.showChatMessage(activity, message.obj.toString());

		} else if (message.what == 1011) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(PrefKeys.SEAT);

				JSONObject data = obj.getJSONObject(PrefKeys.DATA);
				// Records the seat that sent the update and marks it as last player before any
				// per-player state is rebuilt.
				activity.lastPlayerIndex = fromSeat;
				activity.setLastPlayer(activity, fromSeat);

				// Seat mapping used here and again by the 1037 snapshot: leftSeat keeps its
				// hand in leftCards and its melds in leftMeld1/leftSpreadCardLinear1, rightSeat keeps its
				// hand in rightCards and its melds in rightMeld1/rightSpreadCardLinear1.
				for (int i = 0; i < data.getJSONArray(PrefKeys.PLAYERS)
						.length(); i++) {
					JSONObject playerObj = data.getJSONArray(PrefKeys.PLAYERS)
							.getJSONObject(i);
					if (playerObj.getInt(PrefKeys.SEAT) == activity.leftSeat) {
						if (playerObj.has(PrefKeys.HAND_CARDS)
								&& playerObj
										.getJSONArray(PrefKeys.HAND_CARDS)
										.length() > 0) {
							// Only the count is compared. If leftCards holds 9 cards and the
							// payload lists 9, nothing is rebuilt or rendered, even if the names
							// differ. If it lists 8, the list is cleared, refilled in payload
							// order and renderPlayerCards is called. An absent or empty hand array
							// leaves leftCards unchanged.
							if (activity.leftCards.size() != playerObj
									.getJSONArray(
											PrefKeys.HAND_CARDS)
									.length()) {
								activity.leftCards.clear();
								for (int j = 0; j < playerObj
										.getJSONArray(
												PrefKeys.HAND_CARDS)
										.length(); j++) {
									activity.leftCards
											.add(playerObj
													.getJSONArray(
															PrefKeys.HAND_CARDS)
													.getString(
															j));
								}

                                activity.renderPlayerCards();
							}
						}
						if (playerObj.has(PrefKeys.MELD_CARDS) && playerObj.getJSONArray(PrefKeys.MELD_CARDS).length() > 0) {
							// As with the hand, the meld is rebuilt only when its size differs
							// from the payload's MELD_CARDS. An absent or empty meld array leaves
							// leftMeld1 and its views as they were.
							if (activity.leftMeld1.size() != playerObj.getJSONArray(PrefKeys.MELD_CARDS).length()) {

                                activity.leftMeld1.clear();
                                for (int j = 0; j < playerObj
                                        .getJSONArray(PrefKeys.MELD_CARDS)
                                        .length(); j++) {

                                    activity.leftMeld1
                                            .add(playerObj.getJSONArray(
                                                    PrefKeys.MELD_CARDS)
                                                    .getString(j));
                                }

                                // A meld whose cards share one suit and form a sequence is put in
                                // run order by arrangeSequence. Any other meld goes through
                                // sortCards with true. Either way a new list is assigned back to
                                // leftMeld1.
                                if (Playingtwo.allSameSuit(activity.leftMeld1) && Playingtwo.isSequence(activity.leftMeld1)) {
                                    activity.leftMeld1 = activity.arrangeSequence(activity.leftMeld1);
                                } else {
                                    activity.leftMeld1 = activity.sortCards(activity.leftMeld1, true);
                                }

                                // The views array is re-created at the new meld size and the
                                // container emptied first, so repeated updates replace the cards
                                // instead of stacking more views.
                                activity.leftMeld1Views = new ImageView[activity.leftMeld1
                                        .size()];
                                activity.leftSpreadCardLinear1.removeAllViews();
                                activity.leftSpreadCardLinear1.setVisibility(View.VISIBLE);
                                activity.leftSpread1.setVisibility(View.VISIBLE);
                                for (int k = 0; k < activity.leftMeld1
                                        .size(); k++) {

                                    activity.leftMeld1Views[k] = new ImageView(
                                            activity.getApplicationContext());
                                    // Card size scales from a 1280-wide reference, and the height
                                    // keeps a 64:89 ratio. For screenWidth 1920 the width is
                                    // 1920*64/1280 = 96 and the height is 96*89/64 = 133 after
                                    // integer division.
                                    int cardWidth = activity.gameSession.screenWidth * 64 / 1280;
                                    int cardHeight = (cardWidth * 89 / 64);

                                    if (k == 0) {
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                cardWidth,
                                                cardHeight);
                                        activity.leftMeld1Views[k]
                                                .setLayoutParams(lp);
                                    } else {
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                cardWidth,
                                                cardHeight);
                                        // Each card after the first gets a negative left margin so
                                        // it overlaps the previous one. At screenWidth 1920 the
                                        // margin is -60, so 36 of each 96-pixel card stay visible.
                                        lp.leftMargin = -(activity.gameSession.screenWidth * 40 / 1280);
                                        activity.leftMeld1Views[k]
                                                .setLayoutParams(lp);
                                    }

                                    activity.leftMeld1Views[k]
                                            .setBackgroundResource(R.drawable.card_2);

                                    // The card name is mapped to its drawable through
                                    // getCardResourceId, and that drawable is what the meld view
                                    // shows.
                                    activity.leftMeld1Views[k].setBackgroundResource(activity.getCardResourceId(activity.leftMeld1.get(k)));

                                    activity.leftSpreadCardLinear1
                                            .addView(activity.leftMeld1Views[k]);
                                }
                            }
                        }
                    } else if (playerObj.getInt(PrefKeys.SEAT) == activity.rightSeat) {

                        if (playerObj.has(PrefKeys.HAND_CARDS)
                                && playerObj
                                .getJSONArray(PrefKeys.HAND_CARDS)
                                .length() > 0) {
                            // Same size-only check as the left hand. A rebuild here does not
                            // render anything by itself.
                            if (activity.rightCards.size() != playerObj
                                    .getJSONArray(
                                            PrefKeys.HAND_CARDS)
                                    .length()) {
                                activity.rightCards.clear();
                                for (int j = 0; j < playerObj
                                        .getJSONArray(
                                                PrefKeys.HAND_CARDS)
                                        .length(); j++) {
                                    activity.rightCards
                                            .add(playerObj
                                                    .getJSONArray(
                                                            PrefKeys.HAND_CARDS)
                                                    .getString(
                                                            j));
                                }

                            }
                        }
                        // Unlike the left seat, the right hand is redrawn for every right-seat
                        // entry, whether or not rightCards changed.
                        activity.renderOpponentCards();
                        if (playerObj.has(PrefKeys.MELD_CARDS) && playerObj.getJSONArray(PrefKeys.MELD_CARDS).length() > 0) {
                            // Same rebuild-on-size-change rule, ordering and overlapped layout as
                            // leftMeld1, applied to rightMeld1 and rightSpreadCardLinear1.
                            if (activity.rightMeld1.size() != playerObj.getJSONArray(PrefKeys.MELD_CARDS).length()) {
                                activity.rightMeld1.clear();
                                for (int j = 0; j < playerObj
                                        .getJSONArray(PrefKeys.MELD_CARDS)
                                        .length(); j++) {
                                    activity.rightMeld1
                                            .add(playerObj.getJSONArray(
                                                    PrefKeys.MELD_CARDS)
                                                    .getString(j));
                                }
                                if (Playingtwo.allSameSuit(activity.rightMeld1) && Playingtwo.isSequence(activity.rightMeld1)) {
                                    activity.rightMeld1 = activity.arrangeSequence(activity.rightMeld1);
                                } else {
                                    activity.rightMeld1 = activity.sortCards(activity.rightMeld1, true);
                                }
                                activity.rightMeld1Views = new ImageView[activity.rightMeld1
                                        .size()];
                                activity.rightSpreadCardLinear1.removeAllViews();
                                activity.rightSpreadCardLinear1.setVisibility(View.VISIBLE);
                                activity.rightSpread1.setVisibility(View.VISIBLE);
                                for (int k = 0; k < activity.rightMeld1
                                        .size(); k++) {

                                    activity.rightMeld1Views[k] = new ImageView(
                                            activity.getApplicationContext());
                                    int cardWidth = activity.gameSession.screenWidth * 64 / 1280;
                                    int cardHeight = (cardWidth * 89 / 64);

                                    if (k == 0) {
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                cardWidth,
                                                cardHeight);
                                        activity.rightMeld1Views[k]
                                                .setLayoutParams(lp);
                                    } else {
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                cardWidth,
                                                cardHeight);
                                        lp.leftMargin = -(activity.gameSession.screenWidth * 40 / 1280);
                                        activity.rightMeld1Views[k]
                                                .setLayoutParams(lp);
                                    }

                                    activity.rightMeld1Views[k]
                                            .setBackgroundResource(R.drawable.card_2);

                                    activity.rightMeld1Views[k].setBackgroundResource(activity.getCardResourceId(activity.rightMeld1.get(k)));

                                    activity.rightSpreadCardLinear1
                                            .addView(activity.rightMeld1Views[k]);
                                }
                            }
                        }
                    } else if (playerObj.getInt(PrefKeys.SEAT) == activity.selfSeat) {
                        // An entry for this device's own seat is not unpacked here. The whole
                        // player object goes to applyTableUpdate.
                        Playingtwo.applyTableUpdate(activity, playerObj);
                    }

                }

                if (data.has(PrefKeys.TOP_DISCARD)) {
                    // An empty discardCards takes the top discard as its first card; otherwise it is
                    // added when it differs from the last entry.
                    if (activity.discardCards.isEmpty() || !activity.discardCards
                            .get(activity.discardCards.size() - 1)
                            .equals(data.getString(PrefKeys.TOP_DISCARD))) {
                        activity.discardCards.add(data
								.getString(PrefKeys.TOP_DISCARD));
                        if (activity.discardCards.size() > 0) {

                            String cardName = activity.discardCards
                                    .get(activity.discardCards
                                            .size() - 1);
                            // The open pile shows the newest discard, looked up through
                            // getCardResourceId.
                            activity.bunchOpenCards.setBackgroundResource(activity.getCardResourceId(cardName));
                        } else {

                            activity.bunchOpenCards.setBackgroundResource(R.drawable.blankcard);
                        }
                    }
                }


					// Handled after all players, so endTurn sees the hands and melds from this
					// same update.
					if (data.has(PrefKeys.TURN_SEAT)) {
						activity.currentTurn = data.getInt(PrefKeys.TURN_SEAT);
						activity.endTurn(activity.currentTurn);
					}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1012) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.SEAT);

				// Takes the top pile card from local state, not from the payload. An empty
				// pileCards makes get(0) throw, which the catch prints, and then nothing is
				// scheduled.
				String cardName = activity.pileCards.get(0);
                activity.pileCards.remove(0);

				JSONObject objDraw = new JSONObject();
				objDraw.put(PrefKeys.SEAT, fromSeat);
				objDraw.put(PrefKeys.CARD, cardName);

                // pendingName is set at once, while the drawn card is shown only 500 ms later
                // through the static Playingtwo.handler.
                activity.pendingName = cardName;
				// applies the card taken from the pile after a short delay
				Playingtwo.handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							// objDraw is captured by the Runnable, so the delayed call gets the
							// seat and card fixed when this message was handled.
							Playingtwo.showDrawnCard(activity,
									objDraw.getInt(PrefKeys.SEAT),
									objDraw.getString(PrefKeys.CARD));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1014) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.SEAT);
				String cardName = obj.getJSONObject(PrefKeys.DATA)
						.getString(PrefKeys.CARD);

				// A draw resets the timeout counter of the seat that drew: playerOneTimeout for
				// leftSeat, playerTwoTimeout for rightSeat. For selfSeat it resets scoreTop. An
				// unknown seat resets nothing.
				if (fromSeat == activity.leftSeat) {
                    activity.playerOneTimeout = 0;
				} else if (fromSeat == activity.rightSeat) {
                    activity.playerTwoTimeout = 0;
				} else {
					if (fromSeat == activity.selfSeat) {
                        activity.scoreTop = 0;
					}
				}
				Playingtwo.showDrawnCard(activity, fromSeat, cardName);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (message.what == 1015) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.SEAT);
				String cardName = obj.getJSONObject(PrefKeys.DATA)
						.getString(PrefKeys.CARD);

                // The card is appended to discardCards and discardInProgress is cleared before
                // onPlayerDiscard runs, so the handler sees the new top card.
                activity.discardCards.add(cardName);

                activity.discardInProgress = false;

				Playingtwo.onPlayerDiscard(activity, fromSeat, cardName);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1016) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.SEAT);
				String cardName;
				// When a card is present, onPlayerDiscard runs before the card is appended to
				// discardCards, the reverse of the 1015 order.
				if (obj.getJSONObject(PrefKeys.DATA).has(PrefKeys.CARD)) {
					cardName = obj.getJSONObject(PrefKeys.DATA).getString(
							PrefKeys.CARD);

					Playingtwo.onPlayerDiscard(activity, fromSeat, cardName);

                    activity.discardCards.add(cardName);
				} else {
					// With no card, a pass request is chosen by seat. selfSeat sends if either
					// opponent's type is "p". rightSeat sends while playerTwoTimeout is under 2.
					// leftSeat sends, while playerOneTimeout is under 2, if rightPlayer is "p" or
					// selfPlayer exists. For example, leftSeat with playerOneTimeout 2 sends
					// nothing.
					if (fromSeat == activity.selfSeat) {
                        if (activity.leftPlayer != null
                                && activity.leftPlayer.type
                                .equals("p")) {
                            Playingtwo.sendPassRequest(activity);
                        } else if (activity.rightPlayer != null
                                && activity.rightPlayer.type
                                .equals("p")) {
                            Playingtwo.sendPassRequest(activity);
                        }
					} else if (fromSeat == activity.rightSeat
							&& activity.playerTwoTimeout < 2) {

                        Playingtwo.sendPassRequest(activity);
					} else if (fromSeat == activity.leftSeat
							&& activity.playerOneTimeout < 2) {
						if (activity.rightPlayer != null && activity.rightPlayer.type.equals("p")) {

                            Playingtwo.sendPassRequest(activity);
						} else if (activity.selfPlayer != null) {
                            Playingtwo.sendPassRequest(activity);
						}
					}
				}

				// Runs on both paths, with or without a card, unless an exception was thrown
				// earlier.
				Playingtwo.clearTurnState(activity, fromSeat);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1017) {
			try {
                // The top discard is removed before the payload is parsed. On an empty list
                // remove(-1) throws, and the pick, the timeout resets and onPlayerPickCard are all
                // skipped.
                activity.discardCards.remove(activity.discardCards.size() - 1);

				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.SEAT);
				String cardName = obj.getJSONObject(PrefKeys.DATA)
						.getString(PrefKeys.CARD);

				Playingtwo.onPlayerPickCard(activity, fromSeat, cardName);

				// Same timeout reset by seat as a pile draw in 1014.
				if (fromSeat == activity.leftSeat) {
                    activity.playerOneTimeout = 0;
				} else if (fromSeat == activity.rightSeat) {
                    activity.playerTwoTimeout = 0;
				} else {
					if (fromSeat == activity.selfSeat) {
                        activity.scoreTop = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1018) {
			try {

                // Only when a discard exists: the card sent under "PFTC" is the local top of
                // discardCards, not a card from the payload. It is not removed from the list here.
                if (activity.discardCards.size() > 0) {
                    JSONObject obj = new JSONObject(message.obj.toString());
                    int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
                            PrefKeys.SEAT);
                    String cardName = activity.discardCards
                            .get(activity.discardCards.size() - 1);

                    activity.pendingName = cardName;

                    JSONObject objDraw = new JSONObject();
                    objDraw.put(PrefKeys.SEAT, fromSeat);
                    objDraw.put(PrefKeys.CARD, cardName);
                    Playingtwo.putJsonEntry(objDraw, "PFTC");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.what == 1019) {
			// The raw text goes to showHitBanner without parsing here.
			Playingtwo.showHitBanner(activity, message.obj.toString());
        } else if (message.what == 1020) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				obj.getJSONObject(PrefKeys.DATA);
				String cardName = obj.getJSONObject(PrefKeys.DATA)
						.getString(PrefKeys.CARD);

				int seat = obj.getJSONObject(PrefKeys.DATA).getInt(PrefKeys.SEAT);

				JSONObject data = new JSONObject();
				// Copies only the card and seat out of DATA and passes them under the "TCOD" tag.
				data.put(PrefKeys.CARD, cardName);
				data.put(PrefKeys.SEAT, seat);

				Playingtwo.putJsonEntry(data, "TCOD");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1021) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.FROM_SEAT);
				int ousSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.TO_SEAT);
				JSONArray data = obj.getJSONObject(PrefKeys.DATA)
						.getJSONArray(PrefKeys.CARD);

				JSONObject jsonData = new JSONObject();
				jsonData.put(PrefKeys.FROM_SEAT, fromSeat);
				jsonData.put(PrefKeys.TO_SEAT, ousSeat);
				// The parsed card array is put unchanged next to the from and to seats and passed
				// under "SPCD".
				jsonData.put(PrefKeys.CARD, data);

				Playingtwo.putJsonEntry(jsonData, "SPCD");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1022) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int iSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.FROM_SEAT);

				int ouSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.TO_SEAT);

				JSONArray cardList = obj.getJSONObject(PrefKeys.DATA)
						.getJSONArray(PrefKeys.CARD);

				ArrayList<String> jsonValues = new ArrayList<>();

				// Each array element becomes a string through toString, whatever its JSON type.
				for (int i = 0; i < cardList.length(); i++) {
					jsonValues.add(cardList.get(i).toString());
				}

				// The to-seat is passed before the from-seat.
				Playingtwo.applyMeld(activity, ouSeat, iSeat, jsonValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1023) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.SEAT);
				// The KNOCK value from DATA is forwarded under "KNK" together with the sender's
				// seat.
				String cardName = obj.getJSONObject(PrefKeys.DATA)
						.getString(PrefKeys.KNOCK);

				JSONObject data = new JSONObject();
				data.put(PrefKeys.SEAT, fromSeat);
				data.put(PrefKeys.KNOCK, cardName);

				Playingtwo.putJsonEntry(data, "KNK");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1024) {
			// The raw result text is parsed inside parseRoundResult, not here.
			Playingtwo.parseRoundResult(activity, message.obj.toString());
		} else if (message.what == 1025) {
			try {
                // The knock button is disabled and the timer cancelled and cleared before any
                // parsing. If the payload fails, the table stays in this state but no result is
                // shown.
                activity.knockButton.setEnabled(false);
                activity.knockButton.setBackgroundResource(R.drawable.knock_disable);

                if (activity.timer != null) {
                    activity.timer.cancel();
                    // Setting timer to null lets later null checks skip cancelling it a second
                    // time.
                    activity.timer = null;
                }

                // applyResetState runs before the players list and knock card are read and passed
                // to showGameResult.
                Playingtwo.applyResetState(activity);

				JSONObject obj = new JSONObject(message.obj.toString());
				JSONArray data = obj.getJSONObject(PrefKeys.DATA)
						.getJSONArray(PrefKeys.PLAYERS);
				obj.getJSONObject(PrefKeys.DATA)
						.getBoolean(PrefKeys.IS_WINNER);
				String knockCardName = obj.getJSONObject(PrefKeys.DATA).getString(PrefKeys.KNOCK_CARD);

                Playingtwo.showGameResult(activity, data, knockCardName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1026) {
            // Asks the activity to send its ready signal.
            activity.sendRts();
		} else if (message.what == 10029) {

			// The table is reset before the activity finishes.
			activity.resetTable(true);
			activity.finish();
		} else if (message.what == 1031) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				String leaveID = obj.getJSONObject(PrefKeys.DATA).getString(PrefKeys.USER_ID);

				// leaveResult is 1 when the departing id matches selfPlayer and 2 for anyone
				// else.
				activity.gameSession.leftTable = true;
				if (leaveID.equals(activity.selfPlayer.id)) {
					activity.gameSession.leaveResult = 1;
				} else {
					activity.gameSession.leaveResult = 2;
				}

				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1032) {
            Playingtwo.resetForNextRound(activity);
		} else if (message.what == 1034) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());
				int fromSeat = obj.getJSONObject(PrefKeys.DATA).getInt(
						PrefKeys.SEAT);

				// getHandSize decides how many opponents must signal before sendRts. At 2 either
				// flag is enough; at 3 both are needed. The flags are not cleared here, so at 2
				// every later 1034 sends again. At 3, a first message from leftSeat only sets
				// leftPlayed, and a later one from rightSeat sends. Other sizes do nothing.
				if (activity.getHandSize() == 2) {
					if (fromSeat == activity.leftSeat) {
                        activity.leftPlayed = true;
					}

					if (fromSeat == activity.rightSeat) {
                        activity.rightPlayed = true;
					}

					if (activity.leftPlayed || activity.rightPlayed) {
                        activity.sendRts();
					}
				} else if (activity.getHandSize() == 3) {
					if (fromSeat == activity.leftSeat) {
                        activity.leftPlayed = true;
					}

					if (fromSeat == activity.rightSeat) {
                        activity.rightPlayed = true;
					}

					if (activity.leftPlayed && activity.rightPlayed) {
                        activity.sendRts();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1035) {
			try {
				JSONObject obj = new JSONObject(message.obj.toString());

                // gameSession.total takes the chip count from DATA, and the SEAT array is read as
                // per-seat integers.
                activity.gameSession.total = obj.getJSONObject(PrefKeys.DATA)
						.getInt(PrefKeys.CHIPS);

				ArrayList<Integer> scoreList = new ArrayList<>();
				for (int i = 0; i < obj.getJSONObject(PrefKeys.DATA)
						.getJSONArray(PrefKeys.SEAT)
						.length(); i++) {
					scoreList.add(obj.getJSONObject(PrefKeys.DATA)
							.getJSONArray(PrefKeys.SEAT)
							.getInt(i));
				}
				// total is cast to int for showPayments.
				Playingtwo.showPayments(activity, (int) activity.gameSession.total, scoreList);

				// The winner screen's static handler is told with code 1036 only if it exists, so
				// a closed winner screen is skipped.
				if (Winnertwo.messageHandler != null) {
					Message messageW = new Message();
					messageW.what = 1036;
					Winnertwo.messageHandler.sendMessage(messageW);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1037) {
			// Builds the state snapshot sent as "ResetData". The discard top is named only when
			// discardCards holds a card, as a round can end before the first discard.
			try {
				JSONObject jsonString = new JSONObject();
				jsonString.put(PrefKeys.TURN_SEAT, activity.currentTurn);
				if (!activity.discardCards.isEmpty()) {
					jsonString.put(PrefKeys.TOP_DISCARD, activity.discardCards
							.get(activity.discardCards
									.size() - 1));
				}

				// Players are listed self first, then right, then left, and any null player is
				// left out. Each hand goes under PrefKeys.CARD, while 1011 reads hands from
				// HAND_CARDS. Empty hands and melds are sent as empty arrays.
				JSONArray jsonArray = new JSONArray();

				if (activity.selfPlayer != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(PrefKeys.USER_ID, activity.selfPlayer.id);
					jsonObject.put(PrefKeys.USER_NAME, activity.selfPlayer.userName);

					if (activity.handCards.size() > 0) {
                        JSONArray jsonStringArr = new JSONArray(activity.handCards);
						jsonObject.put(PrefKeys.CARD, jsonStringArr);
					} else {
						jsonObject.put(PrefKeys.CARD,
								new JSONArray());
					}
					if (activity.selfMeld1.size() > 0) {
                        JSONArray jsonStringArr = new JSONArray(activity.selfMeld1);
						jsonObject.put(PrefKeys.MELD_CARDS, jsonStringArr);
					} else {
						jsonObject.put(PrefKeys.MELD_CARDS,
								new JSONArray());
					}
					jsonObject.put(PrefKeys.SCORE,
							activity.selfPlayer.score);

					jsonArray.put(jsonObject);
				}
				if (activity.rightPlayer != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(PrefKeys.USER_ID, activity.rightPlayer.id);
					jsonObject.put(PrefKeys.USER_NAME, activity.rightPlayer.userName);

					if (activity.rightCards.size() > 0) {
                        JSONArray jsonStringArr = new JSONArray(activity.rightCards);
						jsonObject.put(PrefKeys.CARD, jsonStringArr);
					} else {
						jsonObject.put(PrefKeys.CARD,
								new JSONArray());
					}
					if (activity.rightMeld1.size() > 0) {
                        JSONArray jsonStringArr = new JSONArray(activity.rightMeld1);
						jsonObject.put(PrefKeys.MELD_CARDS, jsonStringArr);
					} else {
						jsonObject.put(PrefKeys.MELD_CARDS,
								new JSONArray());
					}
					jsonObject.put(PrefKeys.SCORE,
							activity.rightPlayer.score);

					jsonArray.put(jsonObject);
				}
				if (activity.leftPlayer != null) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(PrefKeys.USER_ID, activity.leftPlayer.id);
					jsonObject.put(PrefKeys.USER_NAME, activity.leftPlayer.userName);

					if (activity.leftCards.size() > 0) {
                        JSONArray jsonStringArr = new JSONArray(activity.leftCards);
						jsonObject.put(PrefKeys.CARD, jsonStringArr);
					} else {
						jsonObject.put(PrefKeys.CARD,
								new JSONArray());
					}
					if (activity.leftMeld1.size() > 0) {
                        JSONArray jsonStringArr = new JSONArray(activity.leftMeld1);
						jsonObject.put(PrefKeys.MELD_CARDS, jsonStringArr);
					} else {
						jsonObject.put(PrefKeys.MELD_CARDS,
								new JSONArray());
					}
					jsonObject.put(PrefKeys.SCORE,
							activity.leftPlayer.score);
					jsonArray.put(jsonObject);
				}

				jsonString.put(PrefKeys.PLAYERS, jsonArray);

				Playingtwo.putJsonEntry(jsonString, "ResetData");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1038) {
			try {
				// Only checks that the text parses as JSON. A failure is printed.
				new JSONObject(message.obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1039) {

		} else if (message.what == 1040) {
            // Marks that the start signal has arrived.
            activity.startSignalReceived = true;
		} else if (message.what == 1041) {
            // "Stop" is sent only while minChips is at most totalChips. selfPlayer.id is read
            // before the try, so a null selfPlayer is not caught in this branch.
            if(activity.gameSession.minChips <= activity.gameSession.totalChips) {
			String dataUserName = activity.selfPlayer.id;
			try {
				JSONObject data = new JSONObject();
				data.put(PrefKeys.SEAT, activity.selfSeat);
				data.put(PrefKeys.USER_ID, dataUserName);
				Playingtwo.putJsonEntry(data, "Stop");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		} else if (message.what == 1042) {
            activity.isInvite = false;
		} else if (message.what == 1165) {

			try {
				JSONObject jsonMessage = new JSONObject();
				jsonMessage.put(PrefKeys.SEAT, activity.selfSeat);
				jsonMessage.put(PrefKeys.USER_ID,
						activity.selfPlayer.id);
				// The leave request is sent before finish, and finish runs only if building and
				// sending the request did not throw.
				Playingtwo.putJsonEntry(jsonMessage, "LTREQ");

				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 1004) {

			// Opens Profile with the raw message text in the PLAYERS extra and FromDashboard set
			// to false, using a right-to-left slide transition.
			Intent intPro = new Intent(activity,
					Profile.class);
			intPro.putExtra(PrefKeys.PLAYERS,
					message.obj.toString());
			intPro.putExtra("FromDashboard", false);
			activity.startActivity(intPro);
			activity.overridePendingTransition(
					R.anim.from_righttoleft, R.anim.none);
		}
		return false;
	}
}
