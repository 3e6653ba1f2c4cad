// Stand-in for the StartApp SDK's entry point: logs its init; no network.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		Log.i("AdStandIn", "StartAppSDK.init");
	}
}
