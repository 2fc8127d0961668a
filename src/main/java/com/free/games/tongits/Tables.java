/*
 * Lists the tables described by the tutorial.json asset. Tapping one checks the player's chips
 * against that table's boot before starting Playing or Playing2. loadTables parses the asset's
 * data array into TableInfo objects for TableListAdapter, and onItemClick looks up the tapped
 * TableInfo by grid position, so both rely on the same order. When the chips cannot cover a table,
 * an Out Of Chips dialog appears whose button opens Store. Sizes are scaled from a 1280x720
 * reference using the screen size saved in PreferenceManager.
 */
package com.free.games.tongits;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import models.TableInfo;
import adapters.TableListAdapter;
import utils.DebugLog;
import utils.GameSession;
import utils.PreferenceManager;

public class Tables extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    Animation buttonAnim;
    GridView tableList;
    ArrayList<TableInfo> tableInfos = new ArrayList();
    GameSession gameState = GameSession.getInstance();
    TextView titleText;
    RadioButton normalLabel;
    RadioButton noKnockLabel;
    /**
     * Sent to the game screen as the Type extra; starts at 0.
     */
    int gameType = 0;
    ImageView backButton;
    RadioButton normalRadio;
    RadioButton noKnockRadio;
    TableListAdapter tableAdapter;
    Dialog alertDialog;
    ImageView alertCloseButton;
    /**
     * Comes from the opentype extra; 0 opens Playing and any other value opens Playing2.
     */
    int tableType;
    /**
     * elapsedRealtime of the last accepted grid tap, in milliseconds, used to drop taps that come
     * less than a second apart.
     */
    private long lastClickTime = 0L;
    SoundManager soundManager;
    Random random;
    /**
     * Every table except the first needs chips of at least this many times its boot.
     */
    private long minChipMultiplier = 2L;
    RadioGroup typeGroup;

    public Tables() {
    }

    /**
     * Starts from a fresh list on each call. The adapter is set only when the data array is
     * non-empty. Any read or parse error, including null text from readAssetText, is caught and
     * printed, and the grid is left without a new adapter.
     */
    private void loadTables() {
        tableInfos = new ArrayList();

        try {
            String json = this.readAssetText();
            JSONArray jsonArray = (new JSONObject(json)).getJSONArray("data");
            if(jsonArray.length() > 0) {
                for(int i = 0; i < jsonArray.length(); ++i) {
                    TableInfo ti = new TableInfo(jsonArray.getJSONObject(i));
                    this.tableInfos.add(ti);
                }

                this.tableAdapter = new TableListAdapter(this, this.tableInfos);
                this.tableList.setAdapter(this.tableAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the alert layout with Buy Chips, which opens Store and dismisses the dialog, and a
     * close icon that only dismisses it. Each size is the screen size times a value over 1280
     * (width) or 720 (height). On a 1920x1080 screen the title is 1920*32/1280 = 48 px and the
     * dialog frame is 900 by 540.
     */
    private void showOutOfChipsDialog(String message) {
        this.alertDialog = new Dialog(this, R.style.Theme_Transparent);
        this.alertDialog.setContentView(R.layout.alert);
        TextView alertTitle = (TextView)this.alertDialog.findViewById(R.id.dialog_title);
        alertTitle.setTypeface(GameSession.typeface);
        TextView alertMessage = (TextView)this.alertDialog.findViewById(R.id.dialog_message);
        alertMessage.setTypeface(GameSession.typeface);
        TextView yesButton = (TextView)this.alertDialog.findViewById(R.id.dialog_btn1);
        TextView noButton = (TextView)this.alertDialog.findViewById(R.id.dialog_btn2);
        this.alertCloseButton = (ImageView)this.alertDialog.findViewById(R.id.btn_close);
        yesButton.setTypeface(GameSession.typeface);
        noButton.setTypeface(GameSession.typeface);
        yesButton.setText("Buy Chips");
        noButton.setText("Free Chips");
        alertTitle.setText("Out Of Chips");
        alertMessage.setText(message + "");
        // Only Buy Chips stays visible; the second button is still sized below but takes no space.
        noButton.setVisibility(View.GONE);
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.gameState.screenWidth * 32 / 1280));
        alertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.gameState.screenWidth * 30 / 1280));
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.gameState.screenWidth * 24 / 1280));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.gameState.screenWidth * 24 / 1280));
        FrameLayout.LayoutParams dialogFrame = (FrameLayout.LayoutParams)this.alertDialog.findViewById(R.id.dialog_frame1).getLayoutParams();
        dialogFrame.height = this.gameState.screenHeight * 360 / 720;
        dialogFrame.width = this.gameState.screenWidth * 600 / 1280;
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams)this.alertDialog.findViewById(R.id.dialog_line).getLayoutParams();
        lineParams.height = this.gameState.screenHeight * 8 / 720;
        lineParams.width = this.gameState.screenWidth * 400 / 1280;
        FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams)this.alertDialog.findViewById(R.id.dialog_message).getLayoutParams();
        messageParams.rightMargin = this.gameState.screenWidth * 5 / 1280;
        messageParams.leftMargin = this.gameState.screenWidth * 5 / 1280;
        this.alertDialog.findViewById(R.id.dialog_linear).getLayoutParams();
        lineParams.bottomMargin = this.gameState.screenHeight * 30 / 720;
        LinearLayout.LayoutParams yesButtonParams = (LinearLayout.LayoutParams)this.alertDialog.findViewById(R.id.dialog_btn1).getLayoutParams();
        yesButtonParams.width = this.gameState.screenWidth * 152 / 1280;
        yesButtonParams.height = this.gameState.screenHeight * 60 / 720;
        LinearLayout.LayoutParams noButtonParams = (LinearLayout.LayoutParams)this.alertDialog.findViewById(R.id.dialog_btn2).getLayoutParams();
        noButtonParams.leftMargin = this.gameState.screenWidth * 30 / 1280;
        noButtonParams.width = this.gameState.screenWidth * 152 / 1280;
        noButtonParams.height = this.gameState.screenHeight * 60 / 720;
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)this.alertDialog.findViewById(R.id.dialog_title).getLayoutParams();
        titleParams.topMargin = this.gameState.screenHeight * 30 / 720;
        titleParams.rightMargin = this.gameState.screenWidth * 30 / 1280;
        FrameLayout.LayoutParams closeButtonParams = (FrameLayout.LayoutParams)this.alertDialog.findViewById(R.id.btn_close).getLayoutParams();
        closeButtonParams.topMargin = this.gameState.screenHeight * 40 / 720;
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SoundManager.playButtonClick();
                Intent intent = new Intent(Tables.this, Store.class);
                Tables.this.startActivity(intent);
                Tables.this.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                Tables.this.alertDialog.dismiss();
            }
        });
        // The dialog is shown only while this activity is not finishing.
        if(!this.isFinishing()) {
            GameSession.showFullScreenDialog(this.alertDialog, this);
        }

        this.alertCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SoundManager.playButtonClick();
                Tables.this.alertDialog.dismiss();
            }
        });
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; on
     * IOException it prints the error and returns null.
     */
    private String readAssetText() {
        try {
            InputStream stream = this.getAssets().open("tutorial.json");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set after finish so it applies to this screen's closing
        // transition.
        this.finish();
        this.overridePendingTransition(R.anim.none, R.anim.activity_gone);
    }

    @Override
    public void onClick(View v) {
        if(v == this.backButton) {
            SoundManager.playButtonClick();
            this.backButton.startAnimation(this.buttonAnim);
            this.finish();
            this.overridePendingTransition(R.anim.none, R.anim.activity_gone);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tables);
        this.buttonAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_click);
        this.gameState.screenHeight = PreferenceManager.getHeightM();
        this.gameState.screenWidth = PreferenceManager.getWidthM();
        this.random = new Random();
        this.tableList = (GridView)this.findViewById(R.id.activity_table_list);
        this.tableList.setOnItemClickListener(this);
        this.backButton = (ImageView)this.findViewById(R.id.activity_table_backbtn);
        this.backButton.setOnClickListener(this);
        this.soundManager = SoundManager.getInstance(this.getApplicationContext());
        this.titleText = (TextView)this.findViewById(R.id.activity_table_title);
        this.typeGroup = (RadioGroup)this.findViewById(R.id.radioGroup1);
        this.normalRadio = (RadioButton)this.findViewById(R.id.radio_normal);
        this.normalLabel = (RadioButton)this.findViewById(R.id.normal_text);
        this.noKnockRadio = (RadioButton)this.findViewById(R.id.radio_noknock);
        this.noKnockLabel = (RadioButton)this.findViewById(R.id.noknock_text);
        this.titleText.setTypeface(GameSession.typeface);
        this.normalLabel.setTypeface(GameSession.typeface);
        this.noKnockLabel.setTypeface(GameSession.typeface);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.gameState.screenWidth * 45 / 1280));
        this.normalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.gameState.screenWidth * 35 / 1280));
        this.noKnockLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.gameState.screenWidth * 35 / 1280));
        this.typeGroup.setOnCheckedChangeListener(new TablesGameTypeListener(this));
        // A negative horizontal spacing, -150 px on a 1280-pixel-wide screen, pulls the grid
        // columns together so the cells overlap.
        this.tableList.setHorizontalSpacing(this.gameState.screenWidth * -150 / 1280);
        this.tableList.setVerticalSpacing(this.gameState.screenHeight * 15 / 720);
        this.loadTables();
        // Read after loadTables; it is used only when a table is tapped.
        this.tableType = this.getIntent().getIntExtra("opentype", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing Out Of Chips dialog so it does not outlive the activity's
        // window.
        if(this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // ignore taps within a second of the previous one
        if(SystemClock.elapsedRealtime() - this.lastClickTime >= 1000L) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            SoundManager.playButtonClick();
            // Chips are reloaded from preferences on every accepted tap, so a value saved while
            // this screen was open is used.
            this.gameState.totalChips = PreferenceManager.getChips();
            if(this.gameState.totalChips >= 1000L) {
                DebugLog.log("tableindex...... " + this.gameState.chipLevel);
                // In this branch chips are at least 1000, so the right-hand test reduces to
                // position != 0. The first table is always allowed, and the others need chips of
                // at least twice their boot. With 1500 chips, a second table with boot 1000 fails
                // (1500 < 2000) and shows the dialog, while the first table opens whatever its
                // boot.
                if(this.gameState.totalChips < this.tableInfos.get(position).bootAmount * this.minChipMultiplier && (position != 0 || this.gameState.totalChips < 1000L)) {
                    this.showOutOfChipsDialog(this.getResources().getString(R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
                } else {
                    // The tapped table's boot becomes both bootAmount and normalBoot, and its grid
                    // position is kept as chipLevel.
                    this.gameState.bootAmount =  this.tableInfos.get(position).bootAmount;
                    this.gameState.normalBoot = this.gameState.bootAmount;
                    this.gameState.chipLevel = position;
                    Intent intent;
                    if(this.tableType == 0) {
                        intent = new Intent(this.getApplicationContext(), Playing.class);
                    } else {
                        intent = new Intent(this.getApplicationContext(), Playing2.class);
                    }

                    intent.putExtra("Type", this.gameType);
                    PreferenceManager.setTypeGame(1);
                    this.startActivity(intent);
                    // Finishing removes the table list from the back stack once the game screen
                    // starts.
                    this.finish();
                }
            } else {
                // Fewer than 1000 chips blocks every table, the first one included.
                this.showOutOfChipsDialog(this.getResources().getString(R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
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
}
