/*
 * Lists the rows of MainActivity.pakList, kept in epiList, under a banner ad. When a row is
 * tapped, it runs the flag-driven ad steps and opens the player activity with that row's URL. Type
 * "1" and "2" rows append a token fetched on an AsyncTask to the static streamUrl first, so the
 * value is shared by every instance and visible to other classes. onCreateView also builds the
 * static strings up and pp and the field title from string resources. Unlike the other two
 * fragments, loadInterstitial here clears Global.isuserreturned itself.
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

public class FragmentPak extends android.support.v4.app.Fragment implements
		AdapterView.OnItemClickListener {
	ListView listView;
	LazyAdapter adapter;
	List<ListRow> rowItems;
	static final String separator = "mbmbHanbmbsh";
	/**
	 * Public static, so it is overwritten on each onCreateView and readable from other classes.
	 */
	public static String up = "";
	String resultText = "";
	String title = "";
	boolean adenabled = false;
	String urll = "";
	AdView adView;
	private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);
	public static String pp = "";
	/**
	 * Static, so two FragmentPak instances, or any outside code, share one address. Each tap and
	 * each token task writes to this single value.
	 */
	public static String streamUrl = "";
	private InterstitialAd mInterstitial;
	Appnext appnext;
	ProgressDialog pDialog;
	/**
	 * Reassigned to MainActivity.pakList in both onCreate and onCreateView. Both hold the same
	 * list object, not a copy, so the adapter and onItemClick see the same rows.
	 */
	ArrayList<HashMap<String, String>> epiList = new ArrayList<HashMap<String, String>>();
	final Intent playerIntent = new Intent("com.garrelia.ptv.VedioPlay");
	List<Model> entries = new ArrayList<Model>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news, container, false);
		adView = (AdView) rootView.findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// up starts from the lowercased separator, and the resource text egwrgw is appended below.
		up = separator.toLowerCase();
		title = getString(R.string.gshghss);
		pp = getString(R.string.rgergwqerr);
		pp += "PASSWORD_SUFFIX";
		up += getString(R.string.egwrgw);
		title += getString(R.string.hgqegwdgws);
		// title is built by appending resources and running several replace passes. Each replace
		// applies to the text accumulated so far, so reordering these steps, including the ones
		// after the adapter setup, changes the result.
		title = title.replace(getString(R.string.qergwrgr),
				getString(R.string.gqergs));
		title = title.replace(getString(R.string.rgergwqer),
				getString(R.string.gqergs));
		title = title
				.replace(getString(R.string.rrddd), getString(R.string.gqergs));
		// The adapter is given this same list, so positions passed to onItemClick index epiList
		// directly.
		epiList = MainActivity.pakList;
		listView = (ListView) rootView.findViewById(R.id.news);

		adapter = new LazyAdapter(getActivity(), epiList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		title = title.replace(getString(R.string.qergwrgg),
				getString(R.string.gqergs));
		title += getString(R.string.hgqegwdg);
		title += getString(R.string.rgergwqer);
		title += getString(R.string.qergwrg);
		return rootView;
	}

	public void loadInterstitial() {
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(interstitialRequest);
		// Clearing the flag here covers both callers, the resume path and the tap path, so a
		// return is consumed by whichever loads first.
		Global.isuserreturned = false;
	}

	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is not cleared in this block because loadInterstitial does it.
		if (Global.appnextAddsEnabled.equalsIgnoreCase("0")) {
			if (Global.isuserreturned) {
				loadInterstitial();

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set again here as well as in onCreateView, so epiList points at pakList even before the
		// view exists.
		epiList = MainActivity.pakList;
		if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
			appnext = new Appnext(MainActivity.ctx);
			appnext.cacheAd();
		}
		mInterstitial = new InterstitialAd(MainActivity.ctx);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		mInterstitial.setAdListener(new ToastAdListener(MainActivity.ctx) {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		HashMap<String, String> item = epiList.get(position);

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
				// Shared counter: a tap that makes it odd loads an AdMob interstitial, and one
				// that makes it even shows StartApp. For example, 4 becomes 5 and loads AdMob.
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
		// streamUrl is reset per click, then may be extended by an authenticator before the player
		// starts.
		streamUrl = item.get("URL");
		String currType = item.get("Type");
		// Every row must carry a "Type" value for this equals call. "1" and "2" defer playback to
		// a task, and anything else plays right away.
		if (currType.equals("1")) {
			new Authenticator().execute();
		} else if (currType.equals("2")) {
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
			// Cannot be cancelled, so it stays until onPostExecute, which runs after the token is
			// appended.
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
			// Strips every '=' in the token. For example, "U" with token "k==" becomes
			// "U?wmsAuthSign=k".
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
			// The intent is launched only while the fragment is attached, because startActivity on
			// a detached fragment throws.
			if (isAdded()) {
				startActivity(playerIntent);
			}
		}

	}

	// Authenticator 2
	class Authenticator2 extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.ctx);
			pDialog.setMessage("Validating...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * fetching the auth suffix and appending it to the stream url in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {
			new Utils(MainActivity.ctx);
			XMLParser parser = new XMLParser();
			String token = parser.GetXMLByAuth1(MainActivity.ww,
					MainActivity.wu, MainActivity.wp);
			// The raw token is appended with no key or stripping, so the URL's shape depends
			// entirely on what GetXMLByAuth1 returns for the ww, wu and wp values.
			streamUrl += token;
			return null;
		}

		/**
		 * on Post Execute open the player with the stream url
		 * */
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
