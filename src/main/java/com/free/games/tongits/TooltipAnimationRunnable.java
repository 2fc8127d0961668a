package com.free.games.tongits;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class TooltipAnimationRunnable implements Runnable {
    final DashboardHandlerCallback callback;

    TooltipAnimationRunnable(DashboardHandlerCallback handlerCallback) {
        callback = handlerCallback;
    }

    /**
     * Shows the tooltip and moves it down by scaleWidth(20). It reverses every 600 ms with no
     * repeat limit until TooltipHideRunnable stops it after 5 s.
     */
    public final void run() {
        callback.dashboard.tooltipText.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, callback.dashboard.appState.scaleWidth(20));
        animation.setDuration(600L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        callback.dashboard.tooltipText.startAnimation(animation);
        (new Handler()).postDelayed(new TooltipHideRunnable(this), 5000L);
    }
}
