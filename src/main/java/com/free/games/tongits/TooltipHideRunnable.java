/*
 * Stops the tooltip that TooltipAnimationRunnable started. If an animation is still attached, it
 * clears it and hides the tooltip; without one, the view keeps its current visibility.
 */
package com.free.games.tongits;

import android.view.View;

final class TooltipHideRunnable implements Runnable {
    final TooltipAnimationRunnable parent;

    TooltipHideRunnable(TooltipAnimationRunnable tooltipAnimationRunnable) {
        parent = tooltipAnimationRunnable;
    }

    public final void run() {
        if (parent.callback.dashboard.tooltipText.getAnimation() != null) {
            parent.callback.dashboard.tooltipText.clearAnimation();
            parent.callback.dashboard.tooltipText.setVisibility(View.GONE);
        }
    }
}
