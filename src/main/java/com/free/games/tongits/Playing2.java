package com.free.games.tongits;

/**
 * The game against one bot. Bare declaration until "The game against one bot: Playing2, and its
 * result screen Winner2" writes it.
 */
public class Playing2 extends BaseActivity {
}
