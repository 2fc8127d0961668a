/*
 * Empty marker interface; InterstitialAds stores one instance but never calls it.
 */
package com.free.games.tongits;

public interface AdListener {
}
