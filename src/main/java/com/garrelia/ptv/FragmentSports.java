/*
 * Shows the sports rows from MainActivity.sportspiList in a list, runs ads on each tap according
 * to the string flags in Global, and opens the player activity for the tapped row. onCreate builds
 * the interstitial, and the Appnext object when that is enabled. onCreateView then binds the list
 * with this fragment as click listener. A tap handles ads first, then either starts the player at
 * once or runs an AsyncTask that appends a server token to the streamUrl field and starts the
 * player on the UI thread.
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

public class FragmentSports extends Fragment implements AdapterView.OnItemClickListener {
	LazyAdapter adapter;
	AdView adView;
	private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);	

	String label = "";
	String streamUrl = "";
	String prefix = "";
	String urll = "";
	String key = "";
	static final String emptyText = "";
	/**
	 * One intent object is reused for every tap, and each start overwrites its "url" extra just
	 * before startActivity.
	 */
	final Intent playerIntent = new Intent("com.garrelia.ptv.VedioPlay");
	List<Model> entries = new ArrayList<Model>();
	ListView listView;
	ProgressDialog pDialog;
	List<ListRow> rowItems;
	private InterstitialAd mInterstitial;

	Appnext appnext;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news, container, false);
		adView = (AdView) rootView.findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		rowItems = new ArrayList<ListRow>();
		listView = (ListView) rootView.findViewById(R.id.news);

		// The adapter shows MainActivity.sportspiList, and onItemClick indexes the same list by
		// position, so both must refer to the same rows.
		adapter = new LazyAdapter(getActivity(), MainActivity.sportspiList);
		listView.setAdapter(adapter);

		prefix = emptyText.toLowerCase();
		label = getString(R.string.gshghss);
		key = getString(R.string.rgergwqerr);
		key = key + emptyText;
		prefix += getString(R.string.egwrgw);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;

	}
	

	public void onResume() {
		super.onResume();
		// Runs only while the Appnext flag is "0". A pending return flag triggers one interstitial
		// load, and clearing the flag stops later resumes from loading another.
		if (Global.appnextAddsEnabled.equalsIgnoreCase("0")) {
			if (Global.isuserreturned) {
				loadInterstitial();
				Global.isuserreturned = false;
			}

		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// appnext stays null unless the flag is "1" at this point; onItemClick uses it under the
		// same check, so the flag must already be "1" here.
		if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext = new Appnext(MainActivity.ctx);
			appnext.cacheAd();

		}

		mInterstitial = new InterstitialAd(MainActivity.ctx);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Showing from onAdLoaded turns each loadInterstitial request into a display once loading
		// completes.
		mInterstitial.setAdListener(new ToastAdListener(MainActivity.ctx) {
			@Override
			public void onAdLoaded() {

				showInterstitial();
			}
		});

	}

	public void loadInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitial.loadAd(adRequest);
	}

	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View myView, int position,
			long arg3) {

		HashMap<String, String> item = MainActivity.sportspiList
				.get(position);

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
		} else if (Global.admobinterstitialEnabled.equalsIgnoreCase("1") && Global.startappAddsEnabled.equalsIgnoreCase("1"))

		{
			// With both networks on, the shared counter alternates them. From 0 the first tap
			// makes it 1 (odd) and loads the interstitial; the second makes it 2 (even) and shows
			// StartApp again. The counter lives in Global, so taps in other fragments advance the
			// same sequence.
			Global.GlobalAddCounter = Global.GlobalAddCounter + 1;

			if (Global.GlobalAddCounter % 2 == 0 ) {

				startAppAd.showAd();
				startAppAd.loadAd();

			} else {

				loadInterstitial();

			}

		} else {
			loadInterstitial();
		}

		// Types "1" and "2" need a token before playing; any other value plays the stored URL. A
		// row without "Type" leaves type null, and equals then throws.
		String type = item.get("Type");
		streamUrl = item.get("URL");
		if (type.equals("1")) {
			new Authenticator().execute();
		} else if (type.equals("2")) {
			new Authenticator2().execute();

		} else {
			playerIntent.putExtra("url", streamUrl);
			startActivity(playerIntent);
		}

	}

	class Authenticator extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.ctx);
			pDialog.setMessage("Validating...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {
			new Utils(MainActivity.ctx);
			XMLParser parser = new XMLParser();
			String authUrl = MainActivity.eww;
			String username = MainActivity.ewu;
			String password = MainActivity.ewp;
			String reply = parser.GetXMLByAuth1(authUrl, username, password);
			// Every "=" is stripped before the token enters the query, e.g. reply "ab==" on URL
			// "live" gives "live?wmsAuthSign=ab".
			String token = reply.replace("=", "");
			streamUrl = streamUrl + "?wmsAuthSign=" + token;
			return null;
		}

		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			playerIntent.putExtra("url", streamUrl);
			// The task can finish after the fragment is detached, and startActivity would then
			// throw; the player is skipped in that case, but the dialog is still dismissed.
			if (isAdded()) {
				startActivity(playerIntent);
			}
		}

	}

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

		protected String doInBackground(String... args) {
			new Utils(MainActivity.ctx);
			XMLParser parser = new XMLParser();
			String authUrl = MainActivity.ww;
			String username = MainActivity.wu;
			String password = MainActivity.wp;
			String token = parser.GetXMLByAuth1(authUrl, username, password);
			// Unlike Authenticator, the reply is appended as it is, with no query key and no "="
			// removed.
			streamUrl = streamUrl + token;
			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			playerIntent.putExtra("url", streamUrl);
			if (isAdded()) {
				startActivity(playerIntent);
			}
		}

	}

}
