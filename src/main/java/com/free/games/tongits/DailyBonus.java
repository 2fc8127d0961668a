/*
 * Shows a five-day daily chip bonus screen, keeps a consecutive-day streak in stored preferences
 * and pays out the current day's reward. onCreate reads the last claim's day of year and the
 * stored count, resets the streak when a day was skipped, and picks today's index and reward,
 * which updateDayViews then draws. A tap on the collect frame (onClick) pays the reward once, and
 * a 999999 message on handler leads to claimReward, which pays it twice. Both paths advance the
 * stored counter, add the chips to preferences and to the data source, record the day, send
 * message 7777 to the dashboard handler and finish the screen after one second. rewardValue must
 * be set in onCreate before either claim path runs.
 */
package com.free.games.tongits;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;

import utils.CardDataSource;
import utils.DebugLog;
import utils.GameSession;
import utils.PreferenceManager;

public class DailyBonus extends BaseActivity implements View.OnClickListener {

    GameSession appState;
    /**
     * Chip rewards for streak days one to five; index i is paid on the (i+1)th consecutive day, so
     * the third day pays 500.
     */
    Integer[] rewardAmounts = {100, 250, 500, 1000, 1500};
    ImageView[] dayFrames = new ImageView[5];
    /**
     * Streak length, taken from the reward table; the counter wraps to 0 once it reaches this
     * value.
     */
    int dayCount = rewardAmounts.length;
    TextView chipsDailyText;
    TextView[] dayTodayLabels = new TextView[5];
    TextView[] dayChipsLabels = new TextView[5];
    ImageView[] dayChipIcons = new ImageView[5];
    ImageView[] dayTagIcons = new ImageView[5];
    ImageView[] dayCoinIcons = new ImageView[5];
    ImageView regularCollectFrame;
    /**
     * Days already claimed in the current streak, read from preferences in onCreate; it also
     * serves as today's index.
     */
    int claimedCount;
    int todayIndex;
    TextView titleText;
    TextView collectDailyText;
    public Handler handler;
    Timer timer = new Timer();
    int dayOfMonth;
    SoundManager soundManager;
    private Animation chipAnimation;
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime, used to ignore taps within
     * two seconds.
     */
    long lastClickTime = 0;

    /**
     * Updates the day views according to the daily bonus status.
     * Collected days are dimmed, today and tomorrow are labelled.
     */
    private void updateDayViews() {
        try {
            // A failure here only prints the stack trace, so the day views below are still set up.
            chipsDailyText.setText(String.valueOf(rewardAmounts[todayIndex]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs from day 0 through today inclusive; days after today keep the state set in
        // onCreate, with their tag icon hidden.
        for (int i = 0; i <= claimedCount; i++) {
            if (i == todayIndex) {
                dayTodayLabels[i].setVisibility(View.VISIBLE);
                dayTodayLabels[i].setText(R.string.today);
                // On the last streak day, "tomorrow" wraps to the first frame. With todayIndex 4,
                // frame 0 is first marked "Collected" at i = 0 and is then relabelled "tomorrow"
                // at i = 4.
                if (i == dayCount - 1) {
                    dayTodayLabels[0].setVisibility(View.VISIBLE);
                    dayTodayLabels[0].setText(R.string.tomorrow);
                } else {
                    dayTodayLabels[i + 1].setVisibility(View.VISIBLE);
                    dayTodayLabels[i + 1].setText(R.string.tomorrow);
                }
                dayChipIcons[i].startAnimation(chipAnimation);
                dayTagIcons[i].setVisibility(View.VISIBLE);
                dayCoinIcons[i].setBackgroundResource(R.drawable.coin_icon);
                if (i != 0) {
                    int lastDay = dayCount - 1;
                }
            } else {
                // Every index below today is a claimed day, so it is labelled, disabled and shown
                // at half opacity.
                dayTodayLabels[i].setVisibility(View.VISIBLE);
                dayTodayLabels[i].setText("Collected");
                dayFrames[i].setEnabled(false);
                dayFrames[i].setAlpha(0.5f);
                dayCoinIcons[i].setBackgroundResource(R.drawable.coin_icon);
            }

            dayFrames[i].setBackgroundResource(R.drawable.store_daily);
        }
    }

    /**
     * Chips for today, fixed in onCreate; claimReward pays twice this amount, onClick pays it
     * once.
     */
    private long rewardValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailybonus);
        this.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        soundManager = SoundManager.getInstance(getApplicationContext());
        appState = GameSession.getInstance();
        appState.screenHeight = PreferenceManager.getHeightM();
        appState.screenWidth = PreferenceManager.getWidthM();
        rewardHelper = new CardDataSource(getApplicationContext());
        chipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.freechipanim22);
        titleText = (TextView) findViewById(R.id.text_title);
        collectDailyText = (TextView) findViewById(R.id.text_collectdaily);
        chipsDailyText = (TextView) findViewById(R.id.text_chipsdaily);
        regularCollectFrame = (ImageView) findViewById(R.id.frame_regularcollect);

        // View ids are looked up by name, such as frame_day1 to frame_day5, so the layout must
        // define one set per reward entry.
        for (int i = 0; i < rewardAmounts.length; ++i) {
            dayFrames[i] = (ImageView) findViewById(getResources().getIdentifier("frame_day" + (i + 1), "id",
                    getPackageName()));
            dayTodayLabels[i] = (TextView) findViewById(getResources().getIdentifier("text_today" + (i + 1), "id",
                    getPackageName()));
            dayChipsLabels[i] = (TextView) findViewById(getResources().getIdentifier("text_chips" + (i + 1), "id",
                    getPackageName()));
            dayChipIcons[i] = (ImageView) findViewById(getResources().getIdentifier("image_chips" + (i + 1), "id",
                    getPackageName()));
            dayTagIcons[i] = (ImageView) findViewById(getResources().getIdentifier("image_tag" + (i + 1), "id",
                    getPackageName()));
            dayCoinIcons[i] = (ImageView) findViewById(getResources().getIdentifier("image_chipsdaily" + (i + 1), "id",
                    getPackageName()));

            dayChipsLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(25.0f));
            dayChipsLabels[i].setTypeface(GameSession.typeface, Typeface.BOLD);
            dayChipsLabels[i].setText(rewardAmounts[i] + "");

            dayTodayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(25.0f));
            dayTodayLabels[i].setTypeface(GameSession.typeface, Typeface.BOLD_ITALIC);

            dayTagIcons[i].setVisibility(View.GONE);
        }

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(45.0f));
        titleText.setTypeface(GameSession.typeface, Typeface.BOLD);

        chipsDailyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(30.0f));
        chipsDailyText.setTypeface(GameSession.typeface, Typeface.BOLD);

        collectDailyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleWidth(43.0f));
        collectDailyText.setTypeface(GameSession.typeface, Typeface.BOLD);

        regularCollectFrame.setOnClickListener(this);

        // Message 999999 starts the double claim 50 ms later; the callback returns false, so the
        // message is not marked as handled.
        handler = new Handler(message -> {
            if (message.what == 999999) {
                handler.postDelayed(() -> claimReward(), 50);
            }
            return false;
        });

        Calendar calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        appState.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR); // Day of the year: 1 to 366.
        int lastBonusDay = PreferenceManager.getDbLastDay();
        appState.dailyBonusCount = PreferenceManager.getDbCount();
        // The streak is reset unless no claim has been stored yet (0), the last claim was
        // yesterday, or it was day 365 or 366 and today is day 1. For example, last day 100 and
        // today 102 give a difference of 2 and reset the count; a second visit on the same day
        // gives 0 and resets it as well.
        if (lastBonusDay != 0
                && (appState.dayOfYear - lastBonusDay != 1)
                && !(appState.dayOfYear == 1
                && lastBonusDay == 365)
                && !(appState.dayOfYear == 1
                && lastBonusDay == 366)
        ) {
            appState.dailyBonusCount = 0;
            PreferenceManager.setDbCount(appState.dailyBonusCount); // Update the counter
        }
        claimedCount = PreferenceManager.getDbCount();
        // A stored count of five or more wraps back to the first day, keeping todayIndex inside
        // the reward table.
        if (claimedCount >= dayCount) {
            claimedCount = 0;
            PreferenceManager.setDbCount(claimedCount);
            appState.dailyBonusCount = claimedCount;
        }

        todayIndex = claimedCount;
        // todayIndex is already below five here, so the modulo leaves it unchanged.
        rewardValue = rewardAmounts[todayIndex % 5].intValue();
        updateDayViews();
    }

    /**
     * Claims double the daily reward, notifies the dashboard and closes the screen.
     **/
    private void claimReward() {
        // Advances the stored streak and wraps after the fifth day: a count of 4 becomes 5, which
        // is above dayCount - 1, so it goes back to 0.
        appState.dailyBonusCount++;
        if (appState.dailyBonusCount > dayCount - 1) {
            appState.dailyBonusCount = 0;
        }
        PreferenceManager.setDbCount(appState.dailyBonusCount); // 현재 카운터를 갱신함
        // Pays double the reward; on the third streak day, 500 becomes 1000 chips added to the
        // stored total.
        appState.totalChips = PreferenceManager.getChips()
                + (rewardValue * 2);
        PreferenceManager.setChips(appState.totalChips);
        // Stores today's day of year, which the next onCreate compares against to decide whether
        // the streak continues.
        PreferenceManager.setDbLastDay(appState.dayOfYear);
        rewardHelper.updateChips(PreferenceManager.getStoredUserId(), (int) rewardValue * 2, true);
        PreferenceManager.markDbCollected();
        PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
        PreferenceManager.clearPendingChips();
        if (Dashboard.uiHandler != null) {
            Message msg = new Message();
            msg.what = 7777;
            msg.arg1 = (int) rewardValue * 2;
            // claimedCount still holds the value from onCreate, so the flag is set when the second
            // or fourth streak day is claimed and the rate-us preference is not yet set.
            if (claimedCount == 1 || claimedCount == 3) {
                if (!PreferenceManager.isRateUs()) {
                    msg.obj = Boolean.TRUE;
                }
            }
            Dashboard.uiHandler.sendMessage(msg);
        }
        // The screen stays open for one second after the claim before it closes with the exit
        // transition.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DailyBonus.this.overridePendingTransition(R.anim.none, R.anim.left_to_right_anim);
                DailyBonus.this.finish();
            }
        }, 1000);
    }

    private CardDataSource rewardHelper;

    /**
     * Button click dispatcher. Currently only has a listener for the claim button.
     */
    @Override
    public void onClick(View view) {
        // Taps within 2000 ms of the last accepted tap are dropped, so the reward cannot be
        // collected twice from quick taps.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Same steps as claimReward, but it pays the single reward and closes through
        // closeWithTransition.
        if (view == regularCollectFrame) {
            appState.dailyBonusCount++;
            if (appState.dailyBonusCount > dayCount - 1) {
                appState.dailyBonusCount = 0;
            }

            PreferenceManager.setDbCount(appState.dailyBonusCount);
            appState.totalChips = PreferenceManager.getChips()
                    + rewardValue;
            PreferenceManager.setChips(appState.totalChips);
            PreferenceManager.setDbLastDay(appState.dayOfYear);
            rewardHelper.updateChips(PreferenceManager.getStoredUserId(), rewardValue, true);
            PreferenceManager.markDbCollected();
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
            PreferenceManager.clearPendingChips();
            // The close is only scheduled here, so the dashboard message below is still sent
            // before the screen finishes.
            handler.postDelayed(() -> closeWithTransition(), 1000);
            if (Dashboard.uiHandler != null) {
                Message msg = new Message();
                msg.what = 7777;
                // arg1 carries the chips just awarded for the dashboard; obj is set to TRUE under
                // the same streak-day and rate-us rule as in claimReward.
                msg.arg1 = (int) rewardValue;
                if (claimedCount == 1 || claimedCount == 3) {
                    if (!PreferenceManager.isRateUs()) {
                        msg.obj = Boolean.TRUE;
                    }
                }
                Dashboard.uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Finishes the screen with the left-to-right exit transition.
     **/
    private void closeWithTransition() {
        overridePendingTransition(R.anim.none, R.anim.left_to_right_anim);
        finish();
    }

    /**
     *Ignore the click of the back button.
     */
    @Override
    public void onBackPressed() {
        // 백 버튼 무시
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
     *Release resources by removing the background.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.log(">>> Ondestroy Call >>>");
        // Clears the backgrounds of all five day views and the collect frame; the fixed count
        // matches the five-entry view arrays.
        for (int i = 0; i < 5; i++) {
            dayFrames[i].setBackgroundResource(0);
            dayCoinIcons[i].setBackgroundResource(0);
            dayTagIcons[i].setBackgroundResource(0);
            dayChipIcons[i].setBackgroundResource(0);
        }
        regularCollectFrame.setBackgroundResource(0);
        // Stops the timer's background thread when the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
