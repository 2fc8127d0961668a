/*
 * Wraps a Google Mobile Ads interstitial. The constructor builds the ad from an Activity context,
 * attaches a listener and requests the first ad. The listener callbacks keep the static adReady
 * and adLoaded flags current, and closing an ad runs the caller's one-shot close callback and then
 * requests the next ad. showAd and isAdLoaded check the ad's state before acting, and loadAd sends
 * a request only while a network is connected. Exceptions are printed, not thrown.
 */
package com.free.games.tongits;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public final class InterstitialAds {

/**
 * Static, so every instance shares one ad; each construction replaces it and its listener.
 */
public static com.google.android.gms.ads.InterstitialAd interstitialAd;
public Context context;
static String adResourceId = "2131755443";
static String adUnitId ="ca-app-pub-0000000000000000/0000000000";
/**
 * Set by showAd just before display and cleared after it fires in onAdClosed.
 */
AdClosedCallback closeCallback;
/**
 * adReady turns true on load and false on open, click or close; adLoaded is only ever set true.
 */
static public boolean adReady,adLoaded;
static AdListener listener;

public InterstitialAds(Context context,AdListener listener){
    this.context = context;
    this.listener = listener;
    try {
        // A non-Activity context throws ClassCastException here, which the outer catch prints, so
        // no ad is built or requested.
        Activity activity = (Activity)context;
        try {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    Log.e(">>> Inrestial Ads >>> "," onAdClosed");
                    if (closeCallback != null) {
                        closeCallback.onAdClosed();
                        // Cleared so a callback runs at most once, even if a later ad closes
                        // without a new showAd call.
                        closeCallback = null;
                    }
                    adReady = false;
                    // Requests the next ad right away, so a later showAd has one ready.
                    loadAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e(">>> Inrestial Ads >>> "," onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    Log.e(">>> Inrestial Ads >>> "," onAdOpened");
                    adReady = false;
                }

                @Override
                public void onAdLoaded() {
                    Log.e(">>> Inrestial Ads >>> "," onAdLoaded");
                    adLoaded = true;
                    adReady = true;
                }

                @Override
                public void onAdClicked() {
                    Log.e(">>> Inrestial Ads >>> "," onAdClicked");
                    adReady = false;
                }
            });

            // The first request is made only after the listener is attached, so onAdLoaded is seen
            // for it.
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
	
	private static boolean isNetworkAvailable(Context con) {
		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come first.
		return cm.getActiveNetworkInfo() != null &&  cm.getActiveNetworkInfo().isConnected();
	}


	public final void loadAd() {
		try
		{
			if (isNetworkAvailable(context)&&interstitialAd!=null)
			{
				com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public final void showAd(AdClosedCallback closeCallback) {
		try
		{
			if (interstitialAd!=null&&interstitialAd.a.a())
			{
				// Stored before display so the close event can hand control back to this caller.
				this.closeCallback = closeCallback;
				interstitialAd.a.c();
			}
			else {
				// With no showable ad but a stale ready flag, a new request is sent and the flag
				// cleared, so repeated calls do not re-request until onAdLoaded sets it again.
				if (adReady){
					loadAd();
					adReady = false;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isAdLoaded() {
		try {
			// With no network this returns false even if an ad is held; any exception also yields
			// false.
			return isNetworkAvailable(context)&&interstitialAd!=null&&interstitialAd.a.a();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public interface AdClosedCallback {
		void onAdClosed();
	}

}
