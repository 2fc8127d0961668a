/*
 * Runs the in-app chip store: four packs are shown, each with a chip amount and a price button,
 * and tapping a pack frame or its button starts a purchase through BillingHelper. The result comes
 * back to purchaseListener. On success it matches the returned sku to a pack index, credits the
 * chips to the shared GameSession, PreferenceManager and CardDataSource, shows a success dialog
 * and consumes the purchase. In onCreate, initPacks must fill skuIds before the handler or billing
 * setup can read them. Setup then queries the inventory, and inventoryListener consumes an owned
 * sku. BillingBindTask binds to the billing service directly to replace the default price labels
 * with store-reported prices.
 */
package com.free.games.tongits;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.billing.util.BillingHelper;
import com.billing.util.BillingResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;

import java.util.ArrayList;

import org.json.JSONObject;

import utils.CardDataSource;
import utils.DebugLog;
import utils.GameSession;
import utils.PreferenceManager;

/**
 * Implements OnClickListener so the close icon, the four pack frames and the four price buttons
 * all route into the single onClick method.
 */
public class Store extends BaseActivity implements OnClickListener {
	/**
	 * Static so code outside this activity can post a message to start a purchase; onCreate
	 * replaces it each time, so it always refers to the handler of the most recently created
	 * Store.
	 */
	public static Handler handler;
	/**
	 * failedDialog is shared by the purchase-failure path and showAlert, and each of them replaces
	 * the reference, so onDestroy can only dismiss the latest one.
	 */
	Dialog progressDialog, successDialog, failedDialog, genericDialog;
	GameSession gameState = GameSession.getInstance();
	int screenWidth, screenHeight;
	CardDataSource dataStore;
	TextView titleView;
	ImageView closeButton;
	/**
	 * All four-element view arrays use index i for the layout ids ending in i + 1, so index 0 is
	 * found from ids such as "frame_pack1".
	 */
	LinearLayout packLayouts[] = new LinearLayout[4];
	LinearLayout chipsLayouts[] = new LinearLayout[4];
	ImageView framePacks[] = new ImageView[4];
	ImageView bigChipIcons[] = new ImageView[4];
	ImageView removeAdsIcons[] = new ImageView[2];
	ImageView chipIcons[] = new ImageView[4];

	TextView chipTexts[] = new TextView[4];
	Button packButtons[] = new Button[4];
	/**
	 * Holds the chips actually credited and the labels shown, largest pack first, in the same
	 * order as skuIds and priceLabels.
	 */
	int chipAmounts[] = { 750000, 250000, 100000, 25000 };
	String packIds[], packPrices[], skuIds[];
	boolean packEnabled[];
	int packChips[];
	IInAppBillingService billingService;
	ServiceConnection serviceConnection;
	BillingHelper billingHelper;
	Animation clickAnimation;
	/**
	 * Stays -1 until a purchase succeeds and its sku matches a pack; the queued UI runnable reads
	 * it later to choose the amount to credit.
	 */
	int selectedPack = -1;
	String pendingSku = "";
	Bundle responseBundle = new Bundle();
	SoundManager soundManager;
	/**
	 * Placeholder prices shown until BillingBindTask overwrites entries with the prices the
	 * billing service reports.
	 */
	String priceLabels[] = { "$9.99", "$4.99", "$2.99", "$0.99" };

	/**
	 * Receives every purchase result: a failure builds and shows an error dialog and returns
	 * early, while a success credits the matching pack and then consumes the purchase.
	 */
	BillingHelper.OnPurchaseFinishedListener purchaseListener = new BillingHelper.OnPurchaseFinishedListener() {
		@Override
		public final void onPurchaseFinished(BillingResult billingresult,
				Purchase purchase) {

			if (billingresult.isFailure()) {
				String msg = getResources().getString(
						R.string.There_is_some_problem_purchasing_this_pack);
				failedDialog = new Dialog(Store.this, R.style.Theme_Transparent);
				failedDialog.setContentView(R.layout.alert);

				TextView text = (TextView) failedDialog
						.findViewById(R.id.dialog_title);
				text.setTypeface(GameSession.typeface);
				text.setVisibility(View.VISIBLE);

				TextView text1 = (TextView) failedDialog
						.findViewById(R.id.dialog_message);
				text1.setTypeface(GameSession.typeface);

				ImageView image = (ImageView) failedDialog
						.findViewById(R.id.dialog_line);
				image.setVisibility(View.GONE);

				TextView textYesDialog = (TextView) failedDialog
						.findViewById(R.id.dialog_btn1);

				TextView textNoDialog = (TextView) failedDialog
						.findViewById(R.id.dialog_btn2);

				ImageView close = (ImageView) failedDialog
						.findViewById(R.id.btn_close);
				close.setVisibility(View.GONE);

				textYesDialog.setTypeface(GameSession.typeface);
				textNoDialog.setTypeface(GameSession.typeface);
				textYesDialog
						.setText(getResources().getString(R.string.OK));
				textNoDialog.setText(getResources().getString(R.string.No));
				textNoDialog.setVisibility(View.GONE);

				// The title is a fixed string, while the message text comes from the string
				// resources.
				text.setText("Purchased Failed");
				text1.setText("" + msg);

				text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaleHeight(36));
				text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaleHeight(30));
				textYesDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaleHeight(24));
				textNoDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaleHeight(24));

				// Heights are sized with scaleWidth and widths with scaleHeight throughout the
				// dialogs; with screenHeight 1920, scaleHeight(700) gives 1920*700/1280 = 1050 px.
				FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) failedDialog
						.findViewById(R.id.dialog_frame1)
						.getLayoutParams();
				frameParams.height = scaleWidth(300);
				frameParams.width = scaleHeight(700);

				frameParams = (FrameLayout.LayoutParams) failedDialog.findViewById(
						R.id.btn_close).getLayoutParams();
				frameParams.topMargin = scaleWidth(25);

				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) failedDialog.findViewById(
						R.id.dialog_line).getLayoutParams();
				lParams.height = scaleWidth(8);
				lParams.width = scaleHeight(400);

				// the bottom margin is applied to the line's params
				failedDialog.findViewById(R.id.dialog_linear).getLayoutParams();
				lParams.bottomMargin = scaleWidth(5);

				lParams = (LinearLayout.LayoutParams) failedDialog.findViewById(
						R.id.dialog_btn1).getLayoutParams();
				lParams.width = scaleHeight(152);
				lParams.height = scaleWidth(60);

				lParams = (LinearLayout.LayoutParams) failedDialog.findViewById(
						R.id.dialog_btn2).getLayoutParams();
				lParams.width = scaleHeight(152);
				lParams.height = scaleWidth(60);
				lParams.leftMargin = scaleHeight(30);

				lParams = (LinearLayout.LayoutParams) failedDialog.findViewById(
						R.id.dialog_title).getLayoutParams();
				lParams.topMargin = scaleWidth(15);

				textYesDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundManager.playButtonClick();
						failedDialog.dismiss();
					}
				});

				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SoundManager.playButtonClick();
						failedDialog.dismiss();
					}
				});

				// Avoids attaching a dialog window to an activity that is already finishing.
				if (!isFinishing()) {
					GameSession.showFullScreenDialog(failedDialog,
							Store.this);
				}
				return;
			}
			if (billingresult.isSuccess()) {
				// Compares the returned sku with each skuIds entry, ignoring case; a sku that
				// matches no entry credits nothing and is not consumed here.
				for (int i = 0; i < skuIds.length; i++) {
					if (purchase.sku.equalsIgnoreCase(skuIds[i])) {
						selectedPack = i;
						// Crediting happens only when the network check passes, but the consume
						// call further down sits outside this check and runs either way.
						if (PreferenceManager.isNetworkConnected()) {
							try {
								progressDialog = new Dialog(Store.this,
										R.style.Theme_Transparent);
								progressDialog
										.setContentView(R.layout.progressalert);
								// The progress dialog cannot be cancelled by the user; it closes
								// only when the queued runnable below dismisses it.
								progressDialog.setCancelable(false);
								progressDialog.findViewById(R.id.progress);
								if (!isFinishing()) {
									GameSession.showFullScreenDialog(
											progressDialog, Store.this);
								}
								// Queues the crediting and the success dialog through
								// runOnUiThread so the view work runs on the main thread; the
								// runnable first dismisses the progress dialog shown just above.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (progressDialog != null
												&& progressDialog.isShowing())
											progressDialog.dismiss();

										// Each branch adds chipAmounts[selectedPack] to the
										// session total, stores the new total with setChips,
										// records the added amount for the stored user id and
										// uploads a snapshot. For example, pack 1 adds 250000.
										// Only packs 0 and 1 also call disableAdd.
										if (selectedPack == 0) {
											gameState.totalChips += chipAmounts[0];
											PreferenceManager
													.setChips(gameState.totalChips);
											dataStore.updateChips(
													PreferenceManager
															.getStoredUserId(),
													chipAmounts[0], true);
											PreferenceManager
													.disableAdd();
											Dashboard.uploadSnapshot();
										} else if (selectedPack == 1) {
											gameState.totalChips += chipAmounts[1];
											PreferenceManager
													.setChips(gameState.totalChips);
											dataStore.updateChips(
													PreferenceManager
															.getStoredUserId(),
													chipAmounts[1], true);
											PreferenceManager
													.disableAdd();
											Dashboard.uploadSnapshot();
										} else if (selectedPack == 2) {
											gameState.totalChips += chipAmounts[2];
											PreferenceManager
													.setChips(gameState.totalChips);
											dataStore.updateChips(
													PreferenceManager
															.getStoredUserId(),
													chipAmounts[2], true);
											Dashboard.uploadSnapshot();
										} else if (selectedPack == 3) {
											gameState.totalChips += chipAmounts[3];
											PreferenceManager
													.setChips(gameState.totalChips);
											dataStore.updateChips(
													PreferenceManager
															.getStoredUserId(),
													chipAmounts[3], true);
											Dashboard.uploadSnapshot();
										}

										successDialog = new Dialog(
												Store.this,
												R.style.Theme_Transparent);
										successDialog
												.setContentView(R.layout.alert);
										ImageView close = (ImageView) successDialog
												.findViewById(R.id.btn_close);

										TextView text = (TextView) successDialog
												.findViewById(R.id.dialog_title);
										text.setTypeface(GameSession.typeface);

										TextView text1 = (TextView) successDialog
												.findViewById(R.id.dialog_message);
										text1.setTypeface(GameSession.typeface);

										TextView textYesDialog = (TextView) successDialog
												.findViewById(R.id.dialog_btn1);

										TextView textNoDialog = (TextView) successDialog
												.findViewById(R.id.dialog_btn2);

										textYesDialog
												.setTypeface(GameSession.typeface);
										textNoDialog
												.setTypeface(GameSession.typeface);
										textYesDialog
												.setText(getResources()
														.getString(
																R.string.OK));
										textNoDialog
												.setText(getResources()
														.getString(
																R.string.No));
										textNoDialog
												.setVisibility(View.GONE);

										close.setVisibility(View.GONE);

										text.setText("Purchase Successful");
										// Reads packChips rather than chipAmounts; both arrays
										// hold the same numbers, so the message matches the amount
										// credited (for example "250,000 Chips", depending on the
										// formatter).
										text1.setText(gameState.formatter
												.format(packChips[selectedPack])
												+ " Chips "
												+ "added in your account.");

										text.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												scaleHeight(36));
										text1.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												scaleHeight(30));
										textYesDialog
												.setTextSize(
														TypedValue.COMPLEX_UNIT_PX,
														scaleHeight(24));
										textNoDialog.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												scaleHeight(24));

										FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) successDialog
												.findViewById(
														R.id.dialog_frame1)
												.getLayoutParams();
										frameParams.height = scaleWidth(240);
										frameParams.width = scaleHeight(600);

										LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) successDialog
												.findViewById(
														R.id.dialog_line)
												.getLayoutParams();
										lParams.height = scaleWidth(8);
										lParams.width = scaleHeight(400);

										frameParams = (FrameLayout.LayoutParams) successDialog
												.findViewById(
														R.id.dialog_linear)
												.getLayoutParams();
										frameParams.bottomMargin = scaleWidth(10);

										lParams = (LinearLayout.LayoutParams) successDialog
												.findViewById(
														R.id.dialog_btn1)
												.getLayoutParams();
										lParams.width = scaleHeight(152);
										lParams.height = scaleWidth(60);

										lParams = (LinearLayout.LayoutParams) successDialog
												.findViewById(
														R.id.dialog_btn2)
												.getLayoutParams();
										lParams.width = scaleHeight(152);
										lParams.height = scaleWidth(60);
										lParams.leftMargin = scaleHeight(30);

										lParams = (LinearLayout.LayoutParams) successDialog
												.findViewById(
														R.id.dialog_title)
												.getLayoutParams();
										lParams.topMargin = scaleWidth(15);

										textYesDialog
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(
															View v) {
														SoundManager
																.playButtonClick();
														// Resets the shared finished flag before the success
														// dialog closes.
														gameState.finished = false;
														successDialog
																.dismiss();
													}
												});

										if (!isFinishing()) {
											GameSession
													.showFullScreenDialog(
															successDialog,
															Store.this);
										}
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Consuming the purchase lets the same sku be bought again; the result
						// goes to consumeListener, and any exception is only printed.
						if (i != 4) {
							try {
								billingHelper.consumeAsync(purchase,
										consumeListener);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Order matters: views are looked up first, then initPacks fills skuIds, and only after that
	 * are the handler and billing callbacks, which index skuIds, set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);

		soundManager = SoundManager.getInstance(getApplicationContext());
		dataStore = new CardDataSource(getApplicationContext());
		// The width field takes the stored HeightM value and the height field takes WidthM;
		// scaleWidth and scaleHeight divide by 720 and 1280 to match.
		gameState.screenWidth = PreferenceManager.getHeightM();
		gameState.screenHeight = PreferenceManager.getWidthM();
		screenWidth = gameState.screenWidth;
		screenHeight = gameState.screenHeight;

		clickAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.button_click);

		titleView = (TextView) findViewById(R.id.text_title);

		closeButton = (ImageView) findViewById(R.id.image_close);
		closeButton.setOnClickListener(Store.this);

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState
				.scaleWidth(45.0F));
		titleView.setTypeface(GameSession.typeface, Typeface.BOLD);
		// Views are found by composed resource names; a missing name gives id 0 and a null view,
		// which fails at the first setText or setOnClickListener call.
		for (int i = 0; i < framePacks.length; i++) {
			framePacks[i] = (ImageView) findViewById(getResources()
					.getIdentifier("frame_pack" + (i + 1), "id",
							getPackageName()));

			packLayouts[i] = (LinearLayout) findViewById(getResources()
					.getIdentifier("linear_pack" + (i + 1), "id",
							getPackageName()));

			chipsLayouts[i] = (LinearLayout) findViewById(getResources()
					.getIdentifier("linear_chipspack" + (i + 1), "id",
							getPackageName()));
			bigChipIcons[i] = (ImageView) findViewById(getResources()
					.getIdentifier("image_bigchipsicon" + (i + 1), "id",
							getPackageName()));
			chipIcons[i] = (ImageView) findViewById(getResources()
					.getIdentifier("image_chipsicon" + (i + 1), "id",
							getPackageName()));

			chipTexts[i] = (TextView) findViewById(getResources()
					.getIdentifier("text_chips" + (i + 1), "id",
							getPackageName()));
			packButtons[i] = (Button) findViewById(getResources()
					.getIdentifier("button_pack" + (i + 1), "id",
							getPackageName()));

			// Pack labels come from chipAmounts, formatted by the session formatter.
			chipTexts[i].setText(gameState.formatter.format(chipAmounts[i])
					+ "");
			chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState
					.scaleWidth(32.0F));
			chipTexts[i]
					.setTypeface(GameSession.typeface, Typeface.BOLD);

			// The buttons start with the placeholder prices; BillingBindTask may replace them
			// later.
			packButtons[i].setText(priceLabels[i] + "");
			packButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					gameState.scaleWidth(32.0F));
			packButtons[i].setTypeface(GameSession.typeface,
					Typeface.BOLD);

			framePacks[i].setOnClickListener(this);
			packButtons[i].setOnClickListener(this);
		}

		for (int i = 0; i < removeAdsIcons.length; i++) {
			removeAdsIcons[i] = (ImageView) findViewById(getResources()
					.getIdentifier("image_removeads" + (i + 1), "id",
							getPackageName()));
		}

		initPacks();

		// The callback returns false so the message is also passed on to the handler's default
		// processing.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// message 44 starts the purchase of the pack given in arg1
				if (msg.what == 44) {
					// arg1 must be 0 to 3; any other value throws an index exception, which the
					// catch below only prints.
					int selectedPack = msg.arg1;
					try {
						if (billingHelper != null && purchaseListener != null)
							if (skuIds[selectedPack].length() > 0) {
								billingHelper.launchPurchaseFlow(Store.this,
										skuIds[selectedPack],
										purchaseListener);
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});

		billingHelper = new BillingHelper(
				this,
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		billingHelper.init();
		// Runs when setup completes: a failure shows an alert, but the inventory query is still
		// attempted, and an exception from it shows a second alert.
		billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
			@Override
			public final void onSetupFinished(BillingResult billingresult) {
				if (!billingresult.isSuccess()) {
					showAlert(
							getResources()
									.getString(
											R.string.Problem_setting_up_inapp_billing)
									+ ": " + billingresult, "Alert!");
				}

				try {
					billingHelper.queryInventoryAsync(inventoryListener);
				} catch (Exception e) {
					showAlert(getResources().getString(
							R.string.Problem_setting_up_inapp_billing),
							"Alert!");
				}
			}
		});

		try {
			if (billingHelper == null) {
				BillingBindTask bindTask = new BillingBindTask();
				bindTask.execute(new String[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the pack tables in the same order as chipAmounts, index 0 for the largest pack, and
	 * marks every pack enabled; this must run before any code indexes skuIds.
	 */
	private void initPacks() {
		packIds = new String[4];
		packPrices = new String[4];
		skuIds = new String[4];
		packChips = new int[4];
		packEnabled = new boolean[4];
		packIds[0] = "0";
		packIds[1] = "1";
		packIds[2] = "2";
		packIds[3] = "3";
		packPrices[0] = "9.99";
		packPrices[1] = "4.99";
		packPrices[2] = "2.99";
		packPrices[3] = "0.99";
		// The sku order is the reverse of the numeric suffixes, so "tongitslite4" is pack 0, the
		// 750000-chip pack.
		skuIds[0] = "tongitslite4";
		skuIds[1] = "tongitslite3";
		skuIds[2] = "tongitslite2";
		skuIds[3] = "tongitslite1";

		packChips[0] = 750000;
		packChips[1] = 250000;
		packChips[2] = 100000;
		packChips[3] = 25000;

		for (int i = 0; i < packEnabled.length; i++) {
			packEnabled[i] = true;
		}
	}

	/**
	 * Left empty so the back key does nothing; the close icon in onClick is the only way this
	 * screen finishes.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Multiplies before dividing so integer truncation happens once: with screenWidth 1080,
	 * scaleWidth(60) = 64800/720 = 90, and with 1000, scaleWidth(5) = 5000/720 = 6.
	 */
	final int scaleWidth(int w) {
		return screenWidth * w / 720;
	}

	/**
	 * Same scaling against a 1280 base: with screenHeight 1920, scaleHeight(24) = 46080/1280 = 36.
	 */
	final int scaleHeight(int h) {
		return screenHeight * h / 1280;
	}

	/**
	 * Builds the same alert layout as the purchase-failure dialog, with one OK button and the
	 * close icon and divider hidden, then stores it in failedDialog.
	 */
	final void showAlert(String message, String title) {
		failedDialog = new Dialog(this, R.style.Theme_Transparent);
		failedDialog.setContentView(R.layout.alert);

		TextView text = (TextView) failedDialog
				.findViewById(R.id.dialog_title);
		text.setTypeface(GameSession.typeface);
		text.setVisibility(View.VISIBLE);

		TextView text1 = (TextView) failedDialog
				.findViewById(R.id.dialog_message);
		text1.setTypeface(GameSession.typeface);

		ImageView image = (ImageView) failedDialog
				.findViewById(R.id.dialog_line);
		image.setVisibility(View.GONE);

		TextView textYesDialog = (TextView) failedDialog
				.findViewById(R.id.dialog_btn1);

		TextView textNoDialog = (TextView) failedDialog
				.findViewById(R.id.dialog_btn2);

		ImageView close = (ImageView) failedDialog
				.findViewById(R.id.btn_close);
		close.setVisibility(View.GONE);

		textYesDialog.setTypeface(GameSession.typeface);
		textNoDialog.setTypeface(GameSession.typeface);
		textYesDialog.setText(getResources().getString(R.string.OK));
		textNoDialog.setText(getResources().getString(R.string.No));
		textNoDialog.setVisibility(View.GONE);

		text.setText("" + title);
		text1.setText("" + message);

		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(36));
		text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
		textYesDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleHeight(24));
		textNoDialog
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(24));

		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) failedDialog
				.findViewById(R.id.dialog_frame1).getLayoutParams();
		// This frame is 350 units tall, while the purchase-failure dialog uses 300.
		frameParams.height = scaleWidth(350);
		frameParams.width = scaleHeight(600);

		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) failedDialog.findViewById(R.id.dialog_line)
				.getLayoutParams();
		lParams.height = scaleWidth(8);
		lParams.width = scaleHeight(400);

		// the bottom margin is applied to the line's params
		failedDialog.findViewById(R.id.dialog_linear).getLayoutParams();
		lParams.bottomMargin = scaleWidth(5);

		lParams = (LinearLayout.LayoutParams) failedDialog
				.findViewById(R.id.dialog_btn1).getLayoutParams();
		lParams.width = scaleHeight(152);
		lParams.height = scaleWidth(60);

		lParams = (LinearLayout.LayoutParams) failedDialog
				.findViewById(R.id.dialog_btn2).getLayoutParams();
		lParams.width = scaleHeight(152);
		lParams.height = scaleWidth(60);
		lParams.leftMargin = scaleHeight(30);

		lParams = (LinearLayout.LayoutParams) failedDialog
				.findViewById(R.id.dialog_title).getLayoutParams();
		lParams.topMargin = scaleWidth(15);

		textYesDialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playButtonClick();
				failedDialog.dismiss();
			}
		});

		if (!isFinishing()) {
			GameSession.showFullScreenDialog(failedDialog, Store.this);
		}
	}

	/**
	 * Releases the billing helper and dismisses any dialog that is still showing so no window
	 * outlives the activity; unbindService throws when nothing was bound, so that exception is
	 * caught and printed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (billingHelper != null)
				billingHelper.dispose();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (successDialog != null && successDialog.isShowing())
			successDialog.dismiss();

		if (failedDialog != null && failedDialog.isShowing())
			failedDialog.dismiss();

		if (genericDialog != null && genericDialog.isShowing())
			genericDialog.dismiss();
		try {
			unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes purchase-flow results to the helper first; only result codes it does not handle reach
	 * the superclass, and with a null helper every result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (billingHelper == null)
			return;
		if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * doInBackground only creates the connection and starts the bind; the price query happens
	 * later in onServiceConnected.
	 */
	final class BillingBindTask extends AsyncTask {

		private BillingBindTask() {
		}

		@Override
		protected final Object doInBackground(Object... params) {
			serviceConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName componentName,
						IBinder iBinder) {
					billingService = IInAppBillingService.Stub.asInterface(iBinder);

					// Sends the sku ids in lower case; the matching below ignores case, so
					// reported product ids still line up with skuIds.
					final ArrayList<String> skuList = new ArrayList<String>();
					for (int i = 0; i < skuIds.length; i++) {
						skuList.add(skuIds[i].toLowerCase());
					}

					final Bundle querySkus = new Bundle();
					// The service reads the requested ids from the "ITEM_ID_LIST" key of this
					// bundle.
					querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

					// The detail query and the button updates both run inside this runnable, on
					// the main thread, because packButtons are views.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								responseBundle = billingService.getSkuDetails(4,
										getPackageName(), "inapp",
										querySkus);
								int response = responseBundle
										.getInt("RESPONSE_CODE");
								DebugLog.log(">>> Response " + response);
								// A RESPONSE_CODE of 0 is the billing service's success code; any
								// other code leaves every price label unchanged.
								if (response == 0) {
									ArrayList<String> responseList = responseBundle
											.getStringArrayList("DETAILS_LIST");
									for (int i = 0; i < responseList.size(); ++i) {
										JSONObject object = new JSONObject(
												responseList.get(i)
														.toString());
										String price = object
												.getString("price");
										String productId = object
												.getString("productId");
										// Finds the pack whose sku matches the product id and
										// stops at the first match; the label is always stored,
										// but the button text changes only when the network check
										// passes.
										for (int j = 0; j < skuIds.length; ++j) {
											if (productId
													.equalsIgnoreCase(skuIds[j])) {
												DebugLog.log(">>> " + j
														+ " >>> " + price);
												priceLabels[j] = price;
												if (PreferenceManager
														.isNetworkConnected()) {
													packButtons[j]
															.setText(priceLabels[j]
																	+ "");
												}
												break;
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}

				@Override
				public void onServiceDisconnected(ComponentName componentName) {
					// Clears the service reference; the price labels already applied stay as they
					// are.
					DebugLog.log(">>>>>>SKU onServiceDisconnected");
					billingService = null;
				}
			};

			// The explicit package is needed because newer Android versions reject binding a
			// service from an implicit intent.
			Intent serviceIntent = new Intent(
					"com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);

			return null;
		}

	}

	/**
	 * Makes the shared session point at this activity while it is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gameState.context = this;
	}

	/**
	 * The close icon finishes the activity with a custom transition; pack frames and buttons are
	 * matched by index in the loop, and a view that matches nothing does nothing.
	 */
	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			SoundManager.playButtonClick();
			// Clears the dashboard flag before this activity finishes.
			Dashboard.resumed = false;
			closeButton.startAnimation(clickAnimation);
			finish();
			overridePendingTransition(R.anim.none, R.anim.activity_gone);
		}

		for (int i = 0; i < framePacks.length; i++) {
			if (view == framePacks[i] || view == packButtons[i]) {
				SoundManager.playButtonClick();
				// Checks for a network before starting a purchase; without one, only the alert is
				// shown and no billing call is made.
				if (PreferenceManager.isNetworkConnected()) {
					try {
						if (billingHelper != null && purchaseListener != null)
							if (skuIds[i].length() > 0) {
								DebugLog.log("CLick on +++++++++++++++++++ > "
										+ skuIds[i]);
								billingHelper.launchPurchaseFlow(Store.this, skuIds[i],
										purchaseListener);
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showAlert(
							"No network is available. Please check your network connections..",
							"No Internet Available");
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Only reports failures; a successful consume needs no action because chips were already
	 * credited in purchaseListener.
	 */
	BillingHelper.OnConsumeFinishedListener consumeListener = new BillingHelper.OnConsumeFinishedListener() {
		@Override
		public final void onConsumeFinished(BillingResult billingresult) {
			if (!billingresult.isSuccess()) {
				showAlert(
						getResources().getString(R.string.ErrorConsuming)
								+ ": " + billingresult, "Alert!");
			}
		}
	};

	/**
	 * When the query succeeds, consumes the first owned sku in index order and stops, so each
	 * inventory load consumes at most one purchase; no chips are added on this path.
	 */
	BillingHelper.OnInventoryListener inventoryListener = new BillingHelper.OnInventoryListener() {
		@Override
		public final void onInventoryLoaded(BillingResult billingresult,
				Inventory inventory) {
			try {
				if (!billingresult.isFailure()) {
					for (int i = 0; i < skuIds.length; i++) {
						String skuId = skuIds[i];
						DebugLog.log(">>>>>>  sku = " + skuId);
						if (inventory.hasPurchase(skuId)) {
							billingHelper.consumeAsync(
									inventory.getPurchase(skuId),
									consumeListener);
							break;
						}
					}
				}else{
					// A failed query only shows an alert and consumes nothing.
					showAlert(getResources().getString(R.string.Failed_to_query_inventory)
							+ ": " + billingresult, "Alert");
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	};

}
