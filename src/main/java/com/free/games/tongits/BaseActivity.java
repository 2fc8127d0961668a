package com.free.games.tongits;

import android.app.Activity;

/**
 * The common base of every screen. The screens call only Activity's own API on it.
 */
public class BaseActivity extends Activity {
}
