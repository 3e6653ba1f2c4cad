// Stand-in for the Appnext SDK: each cache or show writes a log line; no network, nothing drawn.
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

public class Appnext {

	public Appnext(Context context) {
	}

	public void setAppID(String appId) {
	}

	public void cacheAd() {
		Log.i("AdStandIn", "Appnext.cacheAd");
	}

	public void showBubble() {
		Log.i("AdStandIn", "Appnext.showBubble");
	}
}
