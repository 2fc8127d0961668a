package com.free.games.tongits;

/**
 * The tutorial. Bare declaration until "The tutorial: Howtoplay" writes it.
 */
public class Howtoplay extends BaseActivity {
    public static boolean tutorialMode;
}
