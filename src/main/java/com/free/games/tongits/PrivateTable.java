/*
 * Shows a grid of boot amounts the player can afford. Tapping one stores it as the chosen boot for
 * table type 0 or 2 and asks the dashboard handler to start a game. onCreate reads the screen size
 * from PreferenceManager, filters betValues down to amounts the chips cover twice, trims the list
 * with refreshCurrentBet and binds it through BetAdapter. The PlayNowSetting extra picks the
 * normal or no-knock branch in selectBet and relabels the buttons. A Handler built in onCreate
 * also lets a message with code 1006 open Playing or Playing2 directly, with the message object as
 * the DATA extra.
 */
package com.free.games.tongits;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import utils.GameSession;
import utils.PreferenceManager;
import utils.Ports;

public class PrivateTable extends BaseActivity implements View.OnClickListener {
    Animation buttonAnim;
    ImageView closeButton;
    TextView titleText;
    TextView initialBetText;
    GridView betGrid;
    /**
     * Copied from GameSession in onCreate; scaleByWidth treats 0 as the 1280-pixel reference
     * width.
     */
    int screenWidth;
    int screenHeight;
    boolean openRequested;
    /**
     * Comes from the opentype extra and defaults to 0; only 0 and 2 pick a game screen or a set of
     * boot preferences in this class.
     */
    int tableType;
    Dialog alertDialog;
    SoundManager soundManager;
    /**
     * Affordable entries of betValues in ascending order, filled in onCreate and trimmed to at
     * most 12; BetAdapter shows one cell per entry.
     */
    public ArrayList<Long> betOptions = new ArrayList();
    GameSession gameState = GameSession.getInstance();
    long defaultBet = 100L;
    Dialog dialog;
    /**
     * Cleared when the PlayNowSetting extra is present, which makes getView label each new button
     * with the Choose string.
     */
    boolean chooseLabelHidden = true;
    /**
     * Stays true unless PlayNowSetting says otherwise; true sends a tap to the normal-boot branch
     * of selectBet, false to the no-knock branch.
     */
    boolean playNowMode = true;
    /**
     * Static, so the value set by refreshCurrentBet stays readable after this screen closes.
     */
    public static int currentBet;
    /**
     * Must stay ascending: the filter in onCreate stops at the first value it cannot afford, and
     * trimming removes from the front on the basis that the smallest values come first.
     */
    private long[] betValues = new long[]{500L, 1000L, 1500L, 2000L, 3000L, 4000L, 5000L, 6000L, 7000L, 9500L, 12000L, 14500L, 15000L, 20000L, 25000L, 30000L, 40000L, 50000L, 60000L, 70000L, 75000L, 100000L};
    Handler handler;

    public PrivateTable() {
    }

    /**
     * Scales a size given for a 1280-pixel-wide screen to the real width, e.g. 38 on a 1920-pixel
     * screen gives 1920*38/1280 = 57 px.
     */
    private float scaleByWidth(float v) {
        if(this.screenWidth == 0) {
            this.screenWidth = 1280;
        }
        return (float)this.screenWidth * v / 1280.0F;
    }

    /**
     * Drops the smallest options from the front until at most 12 remain. A list of 22 ends with
     * its 12 largest and 13 ends with 12. Lists of 12 or fewer are left unchanged.
     */
    private void refreshCurrentBet() {
        // Each call removes one entry; the recursive call below repeats this until 12 remain.
        if(this.betOptions.size() > 12) {
            this.betOptions.remove(0);
        }

        if(this.betOptions.size() >= 13) {
            this.refreshCurrentBet();
        }

        // Only the first remaining entry becomes currentBet. With 200000 chips all 22 values
        // qualify, ten are dropped and currentBet becomes 12000. The list is never empty here,
        // because onCreate always adds at least 500.
        currentBet = Integer.parseInt(String.valueOf(this.betOptions.get(0)));
        Log.e("setamountttttttttttt", "" + currentBet);
    }

    /**
     * Only code 1006 is acted on. It opens Playing for table type 0 or Playing2 for type 2,
     * passing the message object's text as DATA, then closes this screen. Returning false lets the
     * Handler's own handleMessage still run.
     */
    private boolean launchGame(Message message) {
        if(message.what == 1006) {
            Intent intent = null;

            try {
                if(this.tableType == 0) {
                    intent = new Intent(this.getApplicationContext(), Playing.class);
                } else if(this.tableType == 2) {
                    intent = new Intent(this.getApplicationContext(), Playing2.class);
                }

                if(intent != null) {
                    intent.putExtra("DATA", message.obj.toString());
                }

                // Any exception while building or starting the intent is caught below and only
                // printed; finish is then skipped, so this screen stays open.
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                this.finish();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set after finish so it applies to this activity's closing
        // transition.
        this.finish();
        this.overridePendingTransition(R.anim.none, R.anim.activity_gone);
    }

    @Override
    public void onClick(View v) {
        // Only closeButton is registered with this listener in this class.
        if(v == this.closeButton) {
            SoundManager.playButtonClick();
            this.closeButton.startAnimation(this.buttonAnim);
            this.finish();
            this.overridePendingTransition(R.anim.none, R.anim.activity_gone);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.privatetable);
        this.gameState.screenHeight = PreferenceManager.getHeightM();
        this.gameState.screenWidth = PreferenceManager.getWidthM();
        this.openRequested = this.getIntent().getBooleanExtra("open", false);
        this.tableType = this.getIntent().getIntExtra("opentype", 0);
        this.screenHeight = this.gameState.screenHeight;
        this.screenWidth = this.gameState.screenWidth;
        this.soundManager = SoundManager.getInstance(this.getApplicationContext());
        this.buttonAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_click);
        this.titleText = (TextView)this.findViewById(R.id.private_title);
        this.closeButton = (ImageView)this.findViewById(R.id.close_btn);
        this.initialBetText = (TextView)this.findViewById(R.id.initial_bet);
        this.betGrid = (GridView)this.findViewById(R.id.gridView1);
        this.closeButton.setOnClickListener(this);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaleByWidth(38.0F));
        this.initialBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaleByWidth(28.0F));
        this.titleText.setTypeface(GameSession.typeface);
        this.initialBetText.setTypeface(GameSession.typeface);
        // Messages sent to this handler are handled on the main thread by launchGame.
        this.handler = new Handler((message) -> {
            return this.launchGame(message);
        });
        if(this.getIntent().hasExtra("PlayNowSetting")) {
            this.playNowMode = this.getIntent().getExtras().getBoolean("PlayNowSetting");
            this.chooseLabelHidden = false;
            this.titleText.setText(this.getResources().getString(R.string.Select_your_desired_Boot_amount_Table));
        }

        // With at least 1000 chips, values are added while twice the value fits in the chips. For
        // example, 5000 chips gives 500, 1000, 1500 and 2000, then stops at 3000 because 6000 >
        // 5000. Below 1000 chips only the smallest value, 500, is offered.
        if(PreferenceManager.getChips() >= 1000L) {
            // only offer boots the player can cover twice
            for(long bet : this.betValues) {
                if(bet * 2L > PreferenceManager.getChips()) {
                    break;
                }

                this.betOptions.add(Long.valueOf(bet));
            }
        } else if(PreferenceManager.getChips() < 1000L) {
            this.betOptions.add(Long.valueOf(this.betValues[0]));
        }

        // Must run after the list is filled, since it trims the list and reads its first entry.
        this.refreshCurrentBet();
        this.betGrid.setAdapter(new PrivateTable.BetAdapter((byte)0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still showing is dismissed so none outlives this activity's window; only
        // dialog is also cleared to null.
        if(this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        this.closeButton.setBackgroundResource(0);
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
     * Backs the grid directly with betOptions, one cell per entry, with the item id equal to the
     * position.
     */
    final class BetAdapter extends BaseAdapter {
        private BetAdapter() {
        }

        BetAdapter(byte flag) {
            this();
        }

        /**
         * Stores the tapped amount as both the mode's boot and bootAmount in GameSession and saves
         * it under the preference pair for the current table type and mode. It then sends code
         * 111111 (normal) or Ports.startNoKnockGame (no-knock) to Dashboard2.handler. For a table
         * type other than 0 or 2 nothing is stored, but the message is still sent.
         */
        private void selectBet(int position, View sender) {
            SoundManager.playButtonClick();
            Message message;
            int messageCode;
            if(PrivateTable.this.playNowMode) {
                if(PrivateTable.this.tableType == 0) {
                    PrivateTable.this.gameState.normalBoot = PrivateTable.this.betOptions.get(position);
                    PrivateTable.this.gameState.bootAmount = PrivateTable.this.gameState.normalBoot;
                    PreferenceManager.setValueK3(PrivateTable.this.gameState.bootAmount);
                    PreferenceManager.setBoot(PrivateTable.this.gameState.normalBoot);
                } else if(PrivateTable.this.tableType == 2) {
                    PrivateTable.this.gameState.normalBoot =  PrivateTable.this.betOptions.get(position);
                    PrivateTable.this.gameState.bootAmount = PrivateTable.this.gameState.normalBoot;
                    PreferenceManager.setValueK2(PrivateTable.this.gameState.bootAmount);
                    PreferenceManager.setBoot2(PrivateTable.this.gameState.normalBoot);
                }

                message = new Message();
                messageCode = 111111;
            } else {
                if(PrivateTable.this.tableType == 0) {
                    PrivateTable.this.gameState.noKnockBoot =  PrivateTable.this.betOptions.get(position);
                    PrivateTable.this.gameState.bootAmount = PrivateTable.this.gameState.noKnockBoot;
                    PreferenceManager.setValueNK3(PrivateTable.this.gameState.bootAmount);
                    PreferenceManager.setBootNoKnock(PrivateTable.this.gameState.noKnockBoot);
                } else if(PrivateTable.this.tableType == 2) {
                    PrivateTable.this.gameState.noKnockBoot = PrivateTable.this.betOptions.get(position);
                    PrivateTable.this.gameState.bootAmount = PrivateTable.this.gameState.noKnockBoot;
                    PreferenceManager.setValueNK2(PrivateTable.this.gameState.bootAmount);
                    PreferenceManager.setBootNoKnock2(PrivateTable.this.gameState.noKnockBoot);
                }

                message = new Message();
                messageCode = Ports.startNoKnockGame;
            }

            message.what = messageCode;
            // This screen closes only when the dashboard handler exists; otherwise the boot is
            // stored and the screen stays open.
            if(Dashboard2.handler != null) {
                Dashboard2.handler.sendMessage(message);
                PrivateTable.this.finish();
            }

        }

        @Override
        public final int getCount() {
            return PrivateTable.this.betOptions.size();
        }

        @Override
        public final Object getItem(int position) {
            return PrivateTable.this.betOptions.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long)position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
           PrivateTable.BetAdapter.BetViewHolder holder;
            // A row is inflated and sized only when no recycled view is given, and the holder
            // cached in the tag saves the lookups on reuse. The Choose label is set only here,
            // which is enough because chooseLabelHidden does not change after onCreate.
            if(convertView == null) {
                convertView = PrivateTable.this.getLayoutInflater().inflate(R.layout.privatetablelist, parent, false);
                holder = new PrivateTable.BetAdapter.BetViewHolder();
                holder.image = (ImageView)convertView.findViewById(R.id.image1);
                holder.createButton = (Button)convertView.findViewById(R.id.create1);
                holder.chipValue = (TextView)convertView.findViewById(R.id.chip_value1);
                holder.createButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PrivateTable.this.scaleByWidth(26.0F));
                holder.chipValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, PrivateTable.this.scaleByWidth(35.0F));
                holder.createButton.setTypeface(GameSession.typeface);
                holder.chipValue.setTypeface(GameSession.typeface);
                if(!PrivateTable.this.chooseLabelHidden) {
                    holder.createButton.setText(PrivateTable.this.getResources().getString(R.string.Choose) + "");
                }

                convertView.setTag(holder);
            } else {
                holder = (PrivateTable.BetAdapter.BetViewHolder)convertView.getTag();
            }

            holder.chipValue.setText(String.valueOf(PrivateTable.this.gameState.formatChips(PrivateTable.this.betOptions.get(position))));
            // The listener is replaced on every bind, so a recycled row's button selects the
            // position it now shows rather than the one it was created for.
            holder.createButton.setOnClickListener((v) -> {
                this.selectBet(position, v);
            });
            return convertView;
        }



        final class BetViewHolder {
            ImageView image;
            Button createButton;
            TextView chipValue;

            BetViewHolder() {
            }
        }


    }

    }
