/*
 * Lists the video-on-demand rows from MainActivity.vodList, runs ads on each tap according to
 * Global's string flags, and opens the player activity with the row's URL. onCreate must run
 * before any tap or resume, because it creates the interstitial that loadInterstitial and its
 * listener use. Rows of type "1" or "2" go through an AsyncTask that appends a server token to the
 * streamUrl field in the background and starts the player in onPostExecute; other rows play at
 * once.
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

public class FragmentVOD extends Fragment implements AdapterView.OnItemClickListener {
	LazyAdapter adapter;
	AdView adView;
	
	private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);

	String label = "";
	String streamUrl = "";
	String prefix = "";
	String urll = "";
	String key = "";
	static final String emptyText = "";
	final Intent playerIntent = new Intent("com.garrelia.ptv.VedioPlay");
	List<Model> entries = new ArrayList<Model>();
	ListView listView;
	ProgressDialog pDialog;
	List<ListRow> rowItems;
	private InterstitialAd mInterstitial;
	Appnext appnext;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news, container, false);
		adView = (AdView) rootView.findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		rowItems = new ArrayList<ListRow>();
		listView = (ListView) rootView.findViewById(R.id.news);

		// Positions in this adapter are used as indexes into MainActivity.vodList in onItemClick.
		adapter = new LazyAdapter(getActivity(), MainActivity.vodList);
		listView.setAdapter(adapter);
		prefix = emptyText.toLowerCase();
		label = getString(R.string.gshghss);
		key = getString(R.string.rgergwqerr);
		key = key + emptyText;
		prefix += getString(R.string.egwrgw);

		// Binds click listener

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;

	}

	public void onResume() {
		super.onResume();
		// An interstitial is loaded at most once per return, because isuserreturned is cleared
		// right after. Nothing happens while the Appnext flag is anything other than "0".
		if (Global.appnextAddsEnabled.equalsIgnoreCase("0"))

		{
			if ((Global.isuserreturned)) {

				loadInterstitial();
				Global.isuserreturned = false;
			}

		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Global.appnextAddsEnabled.equalsIgnoreCase("1"))
		{
		
		appnext = new Appnext(MainActivity.ctx);
		appnext.cacheAd();

		}

		mInterstitial = new InterstitialAd(MainActivity.ctx);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The listener shows the interstitial as soon as it loads, so calling loadInterstitial is
		// enough to display one.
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

		HashMap<String, String> item = MainActivity.vodList.get(position);

		if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext.showBubble();
			appnext.cacheAd();
		}

		// With the AdMob flag "0", a StartApp ad is shown and the next one preloaded whatever the
		// StartApp flag says.
		if (Global.admobinterstitialEnabled.equalsIgnoreCase("0")) {

			startAppAd.showAd();
			startAppAd.loadAd();


		} else if (Global.admobinterstitialEnabled.equalsIgnoreCase("1") && Global.startappAddsEnabled.equalsIgnoreCase("1")) 

		{
			// With both networks on, Global.GlobalAddCounter alternates them. For example, counter
			// 4 becomes 5, which is odd, so the interstitial loads; the next tap makes it 6 and
			// shows StartApp.
			Global.GlobalAddCounter = Global.GlobalAddCounter + 1;

			if (Global.GlobalAddCounter % 2 == 0 ) {

				startAppAd.showAd();
				startAppAd.loadAd();
			} else {

				loadInterstitial();

			}

		} else {
			// The remaining cases, such as AdMob "1" with StartApp "0", request the interstitial
			// every time.
			loadInterstitial();
		}

		String type = item.get("Type");
		// streamUrl is a field because the background task extends it and onPostExecute reads it
		// later.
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
			// A new non-cancelable dialog replaces pDialog; this is the dialog that onPostExecute
			// dismisses.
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
			final String reply = parser.GetXMLByAuth1(authUrl, username, password);
			// Removes every "=" from the reply before it is appended after "?wmsAuthSign=", e.g.
			// "xyz=" becomes "xyz".
			final String token = reply.replace("=", "");
			streamUrl = streamUrl + "?wmsAuthSign=" + token;
			return null;

		}

		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			playerIntent.putExtra("url", streamUrl);
			// isAdded covers the fragment having been detached while the request ran, where
			// startActivity would throw.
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
			final String token = parser.GetXMLByAuth1(authUrl, username, password);
			// The reply for the second credential set is appended raw, without a query key and
			// without "=" removal.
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
