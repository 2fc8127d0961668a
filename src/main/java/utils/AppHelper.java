/*
 * Holds one animation slot per coin. init must run before setTarget, which then fills every slot.
 */
package utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the flights of the boot coins: one translation per coin from one point to another, each
 * starting 50 ms after the one before.
 */
public class AppHelper {
    public Animation[] animations;

    public void init(int count) {
        animations = new Animation[count];
    }

    public void setTarget(float fromX, float toX, float fromY, float toY) {
        for (int i = 0; i < animations.length; i++) {
            // The deltas are relative, so each coin moves from where it is drawn; from 100 to 300
            // on x moves it 200 px right.
            animations[i] = new TranslateAnimation(0.0f, toX - fromX, 0.0f, toY - fromY);
            animations[i].setDuration(500);
            // Coin 3 starts at 150 ms and, with the 500 ms duration, lands at 650 ms.
            animations[i].setStartOffset(i * 50L);
        }
    }
}
