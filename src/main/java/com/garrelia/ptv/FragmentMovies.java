/*
 * Shows the rows of MainActivity.movipiList in a list and, when one is tapped, runs the ad steps
 * chosen by the Global flags and then opens the player activity with that row's stream address.
 * Rows of type "1" or "2" first fetch a token on a background AsyncTask and append it to streamUrl
 * before the player starts. Rows of any other type start the player at once. streamUrl and pDialog
 * are fields shared by onItemClick and the inner tasks, so each tap overwrites them.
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

public class FragmentMovies extends Fragment implements AdapterView.OnItemClickListener {
	ListView listView;
	LazyAdapter adapter;
	List<ListRow> rowItems;
	String title = "";
	/**
	 * Created when the fragment object is constructed, before any lifecycle call, so
	 * MainActivity.ctx must already be set at that point.
	 */
	private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);
	ProgressDialog pDialog;
	AdView adView;
	String userPath = "";
	static final String separator = " ";
	String urll = "";
	private InterstitialAd mInterstitial;
	Appnext appnext;
	String streamUrl = "";
	String pathPrefix = "";
	/**
	 * One intent is reused for every tap, and putExtra replaces the previous "url" value, so an
	 * earlier address never carries over.
	 */
	final Intent playerIntent = new Intent("com.garrelia.ptv.VedioPlay");
	List<Model> entries = new ArrayList<Model>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userPath = separator.toLowerCase();
		title = getString(R.string.gshghss);
		pathPrefix = getString(R.string.rgergwqerr);
		pathPrefix += " ";
		userPath += getString(R.string.egwrgw);
		View rootView = inflater.inflate(R.layout.news, container, false);
		rowItems = new ArrayList<ListRow>();
		listView = (ListView) rootView.findViewById(R.id.news);
		// onItemClick reads the same list by the clicked position, which keeps each visible row
		// matched to its "Type" and "URL" entries.
		adapter = new LazyAdapter(getActivity(), MainActivity.movipiList);
		listView.setAdapter(adapter);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With the Appnext flag at "0", an interstitial is requested once after
		// Global.isuserreturned was set. Clearing the flag stops later resumes from requesting
		// another one.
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
		// The ad is shown from onAdLoaded, so every loadInterstitial call ends in a shown
		// interstitial once loading succeeds.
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
		HashMap<String, String> item = MainActivity.movipiList.get(position);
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
			// When both AdMob and StartApp are on, the counter shared with the other fragments
			// alternates them across taps. A counter at 0 becomes 1 (odd) and loads an
			// interstitial; the next tap makes it 2 (even) and shows StartApp again.
			if (Global.admobinterstitialEnabled.equalsIgnoreCase("1")
					&& Global.startappAddsEnabled.equalsIgnoreCase("1")) {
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
		// Every row needs a "Type" value, since equals is called on it. "1" and "2" choose a token
		// task; any other value plays the URL unchanged.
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
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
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
			// Every '=' is removed, not only trailing ones. For example, token "ab=c==" with URL
			// "U" gives "U?wmsAuthSign=abc".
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
			// startActivity throws on a fragment that is no longer attached, so the player starts
			// only if the fragment is still added when the token arrives.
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
			// Unlike Authenticator, the token is appended as returned, with no query key and no
			// '=' removal, so any '?' or key must come from the token itself.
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
