package com.free.games.tongits;

/**
 * A player's profile. Bare declaration until "Profile: a player's profile screen" writes it.
 */
public class Profile extends BaseActivity {
}
