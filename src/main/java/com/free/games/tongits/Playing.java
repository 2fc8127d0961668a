package com.free.games.tongits;

/**
 * The game against two bots. Bare declaration until "The game against two bots: Playing, and its
 * result screen Winner" writes it.
 */
public class Playing extends BaseActivity {
}
