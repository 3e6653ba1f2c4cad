// Stand-in for the StartApp SDK's splash settings: takes what the app sets and keeps none of it.
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme { DEEP_BLUE }

	public enum Orientation { AUTO }

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int resId) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
