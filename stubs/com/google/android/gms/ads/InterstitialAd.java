// Stand-in for the Google Mobile Ads SDK's interstitial: loads at once with no network, logs each load and show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdStandIn", "InterstitialAd.loadAd");
		loaded = true;
		// Fires onAdLoaded synchronously inside loadAd, unlike the real SDK, which calls back
		// later.
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("AdStandIn", "InterstitialAd.show");
	}
}
