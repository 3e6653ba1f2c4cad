// Stand-in for the Google Mobile Ads SDK's AdRequest: only what the app calls; it asks no server.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
