// Stand-in for the StartApp SDK's ads: each show or load writes a log line; no network, nothing drawn.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i("AdStandIn", "StartAppAd.showSplash");
	}

	public static void showSlider(Activity activity) {
		Log.i("AdStandIn", "StartAppAd.showSlider");
	}

	public void showAd() {
		Log.i("AdStandIn", "StartAppAd.showAd");
	}

	public void loadAd() {
		Log.i("AdStandIn", "StartAppAd.loadAd");
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
