package com.free.games.tongits;

/**
 * The table game, which the lobby's handler starts (message 1007). Bare declaration until "The
 * table game: Playingtwo as one class, its handler and helpers joined, and Winnertwo" brings
 * Playingtwo.java into the build; that issue deletes this file. It stands in a file of another
 * name because the compiler would otherwise compile the excluded Playingtwo.java in its place.
 */
class Playingtwo extends BaseActivity {
}
