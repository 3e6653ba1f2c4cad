/*
 * Lists the rows of MainActivity.musicList under a banner ad and, when a row is tapped, runs the
 * flag-driven ad steps before opening the player activity with that row's URL. Type "1" and "2"
 * rows first append a token fetched on an AsyncTask to the instance field streamUrl, while other
 * rows play their URL directly. The interstitial is loaded on demand and shown from its onAdLoaded
 * callback. A shared Global counter alternates AdMob and StartApp when both are enabled.
 */
package com.garrelia.ptv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMusic extends android.support.v4.app.Fragment implements
		AdapterView.OnItemClickListener {
	ListView listView;
	LazyAdapter adapter;
	List<ListRow> rowItems;
	/**
	 * Built at construction time from MainActivity.ctx, which therefore has to be set before this
	 * fragment is instantiated.
	 */
	private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);
	ProgressDialog pDialog;
	String title = "";
	String streamUrl = "";
	String userPath = "";
	static final String separator = "";
	String urll = "";
	private InterstitialAd mInterstitial;
	Appnext appnext;
	String pathPrefix = "";
	/**
	 * Shared across taps, but each tap resets the "url" extra before starting the player.
	 */
	final Intent playerIntent = new Intent("com.garrelia.ptv.VedioPlay");
	List<Model> entries = new ArrayList<Model>();
	AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news, container, false);
		// The inflated layout must contain adView2, otherwise the cast result is null and loadAd
		// fails on it.
		adView = (AdView) rootView.findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		rowItems = new ArrayList<ListRow>();
		listView = (ListView) rootView.findViewById(R.id.news);
		// onItemClick reads MainActivity.musicList at the same position, keeping each row tied to
		// its "Type" and "URL" values.
		adapter = new LazyAdapter(getActivity(), MainActivity.musicList);
		listView.setAdapter(adapter);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests an interstitial only on the first resume after Global.isuserreturned was
		// raised, and then clears the flag.
		if (Global.appnextAddsEnabled.equalsIgnoreCase("0")) {
			if (Global.isuserreturned) {
				loadInterstitial();
				Global.isuserreturned = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext = new Appnext(MainActivity.ctx);
			appnext.cacheAd();
		}
		mInterstitial = new InterstitialAd(MainActivity.ctx);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Showing on load means loadInterstitial alone is enough to display an ad once the request
		// succeeds.
		mInterstitial.setAdListener(new ToastAdListener(MainActivity.ctx) {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
	}

	public void loadInterstitial() {
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(interstitialRequest);
	}

	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> item = MainActivity.musicList.get(position);

		if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext.showBubble();
			appnext.cacheAd();
		}

		if (Global.startappAddsEnabled.equalsIgnoreCase("1")) {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		if (Global.admobinterstitialEnabled.equalsIgnoreCase("0")) {
			// AdMob is off: only the ad steps above run.
		} else {
			if (Global.admobinterstitialEnabled.equalsIgnoreCase("1")
					&& Global.startappAddsEnabled.equalsIgnoreCase("1")) {
				// The counter is shared with the other fragments. Odd values (1, 3, …) load an
				// AdMob interstitial, and even values (2, 4, …) show StartApp, which was already
				// shown above under the same flag.
				Global.GlobalAddCounter++;
				if (Global.GlobalAddCounter % 2 == 0) {
					startAppAd.showAd();
					startAppAd.loadAd();
				} else {
					loadInterstitial();
				}
			} else
				loadInterstitial();
		}
		String cType = item.get("Type");
		streamUrl = item.get("URL");
		// A missing "Type" entry would fail in equals, so every row must provide one. streamUrl is
		// reset from "URL" first, because the tasks append to it.
		if (cType.equals("1")) {
			new Authenticator().execute();
		} else if (cType.equals("2")) {
			new Authenticator2().execute();
		} else {
			playerIntent.putExtra("url", streamUrl);
			startActivity(playerIntent);
		}
	}

	class Authenticator extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.ctx);
			pDialog.setMessage("Validating...");
			pDialog.setIndeterminate(false);
			// Keeps the user from dismissing the dialog while the token is fetched; only
			// onPostExecute closes it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * fetching the auth signature and appending it to the stream url in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {
			new Utils(MainActivity.ctx);
			XMLParser parser = new XMLParser();
			String token = parser.GetXMLByAuth1(MainActivity.eww,
					MainActivity.ewu, MainActivity.ewp);
			// All '=' characters are stripped before appending. For example, "U" with token "x=y="
			// becomes "U?wmsAuthSign=xy".
			token = token.replace("=", "");
			streamUrl += "?wmsAuthSign=" + token;
			return null;
		}

		/**
		 * on Post Execute open the player with the stream url
		 * */
		@Override
		protected void onPostExecute(String param) {
			pDialog.dismiss();
			playerIntent.putExtra("url", streamUrl);
			// Skips the launch if the fragment was detached while the task ran, since
			// startActivity would throw there; the dialog is still dismissed.
			if (isAdded()) {
				startActivity(playerIntent);
			}
		}

	}

	// Authenticator 2
	class Authenticator2 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.ctx);
			pDialog.setMessage("Validating...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			new Utils(MainActivity.ctx);
			XMLParser parser = new XMLParser();
			String token = parser.GetXMLByAuth1(MainActivity.ww,
					MainActivity.wu, MainActivity.wp);
			// Here the token is concatenated to the URL without a separator or key, unlike the
			// type "1" path.
			streamUrl += token;
			return null;
		}

		@Override
		protected void onPostExecute(String param) {
			pDialog.dismiss();
			playerIntent.putExtra("url", streamUrl);
			if (isAdded()) {
				startActivity(playerIntent);
			}
		}
	}
}
