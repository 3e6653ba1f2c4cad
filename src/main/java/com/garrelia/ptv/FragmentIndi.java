/*
 * Lists the rows of MainActivity.indiList and, when one is tapped, runs ad steps chosen by flags
 * in Global before starting the player activity with the row's stream address. A row's "Type"
 * decides the route: "1" and "2" run a background task that extends streamUrl with text from
 * XMLParser.GetXMLByAuth1, and other values go straight to the player. onItemClick writes
 * streamUrl, the task rewrites it on a worker thread, and onPostExecute copies it into
 * playerIntent. onCreate has to run first, since it creates the interstitial used by onResume and
 * onItemClick.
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

public class FragmentIndi extends Fragment implements AdapterView.OnItemClickListener {
    static final String sio = "Hadfdsfsh";
    AdView adView;
    LazyAdapter adapter;
    String urll = "";
    Appnext appnext;
    /**
     * A single implicit Intent serves every launch; each new "url" extra overwrites the last one.
     */
    final Intent playerIntent = new Intent("com.garrelia.ptv.VedioPlay");
    List<Model> entries = new ArrayList();
    String q = "";
    ListView listView;
    private InterstitialAd mInterstitial;
    ProgressDialog pDialog;
    String pp = "";
    List<ListRow> rowItems;
    /**
     * Constructed with MainActivity.ctx at object creation, before the fragment is attached, so
     * that static context must already exist.
     */
    private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);
    String streamUrl = "";
    String up = "";

    /**
     * Handles Type "1" rows: a blocking dialog, then a sign parameter added to streamUrl in the
     * background, then the player launch.
     */
    class Authenticator extends AsyncTask<String, String, String> {
        Authenticator() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentIndi.this.pDialog = new ProgressDialog(MainActivity.ctx);
            FragmentIndi.this.pDialog.setMessage("Validating...");
            FragmentIndi.this.pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            FragmentIndi.this.pDialog.setCancelable(false);
            FragmentIndi.this.pDialog.show();
        }

        protected String doInBackground(String... params) {
            new Utils(MainActivity.ctx);
            // Every "=" is removed from the returned text before it is added. For example, "S"
            // with a returned "ab=c=" becomes "S?wmsAuthSign=abc".
            FragmentIndi.this.streamUrl = FragmentIndi.this.streamUrl + "?wmsAuthSign=" + new XMLParser().GetXMLByAuth1(MainActivity.eww, MainActivity.ewu, MainActivity.ewp).replace("=", "");
            return null;
        }

        protected void onPostExecute(String file_url) {
            FragmentIndi.this.pDialog.dismiss();
            FragmentIndi.this.playerIntent.putExtra("url", FragmentIndi.this.streamUrl);
            // Skips startActivity if the fragment was detached while the task ran, because
            // Fragment.startActivity throws when not attached; the dialog is still dismissed
            // first.
            if (FragmentIndi.this.isAdded()) {
                FragmentIndi.this.startActivity(FragmentIndi.this.playerIntent);
            }
        }
    }

    /**
     * Type "2" variant of Authenticator, using MainActivity's ww, wu and wp for the GetXMLByAuth1
     * call.
     */
    class Authenticator2 extends AsyncTask<String, String, String> {
        Authenticator2() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentIndi.this.pDialog = new ProgressDialog(MainActivity.ctx);
            FragmentIndi.this.pDialog.setMessage("Validating...");
            FragmentIndi.this.pDialog.setIndeterminate(false);
            FragmentIndi.this.pDialog.setCancelable(false);
            FragmentIndi.this.pDialog.show();
        }

        protected String doInBackground(String... params) {
            new Utils(MainActivity.ctx);
            // No parameter name is added and nothing is stripped: "S" and a returned "xyz" give
            // "Sxyz".
            FragmentIndi.this.streamUrl = FragmentIndi.this.streamUrl + new XMLParser().GetXMLByAuth1(MainActivity.ww, MainActivity.wu, MainActivity.wp);
            return null;
        }

        protected void onPostExecute(String file_url) {
            FragmentIndi.this.pDialog.dismiss();
            FragmentIndi.this.playerIntent.putExtra("url", FragmentIndi.this.streamUrl);
            if (FragmentIndi.this.isAdded()) {
                FragmentIndi.this.startActivity(FragmentIndi.this.playerIntent);
            }
        }
    }

    /**
     * Inflates the same news layout, requests a banner, and also fills up, q and pp from sio and
     * string resources.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news, container, false);
        this.adView = (AdView) rootView.findViewById(R.id.adView2);
        this.adView.loadAd(new AdRequest.Builder().build());
        this.rowItems = new ArrayList();
        // up starts as sio in lower case, and a string resource is appended to it below.
        this.up = sio.toLowerCase();
        this.q = getString(R.string.gshghss);
        this.pp = getString(R.string.rgergwqerr);
        this.pp += "Fair00";
        this.up += getString(R.string.egwrgw);
        this.listView = (ListView) rootView.findViewById(R.id.news);
        // The adapter is built over MainActivity.indiList, so a clicked position maps directly to
        // an index in that list.
        this.adapter = new LazyAdapter(getActivity(), MainActivity.indiList);
        this.listView.setAdapter(this.adapter);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        return rootView;
    }

    public void onResume() {
        super.onResume();
        // Runs once per return, because Global.isuserreturned is cleared straight after the load.
        if (Global.appnextAddsEnabled.equalsIgnoreCase("0") && Global.isuserreturned) {
            loadInterstitial();
            Global.isuserreturned = false;
        }
    }

    /**
     * Unlike the cartoon list, no StartApp ad is preloaded here; the first preload happens after a
     * show in onItemClick.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
            this.appnext = new Appnext(MainActivity.ctx);
            this.appnext.cacheAd();
        }
        this.mInterstitial = new InterstitialAd(MainActivity.ctx);
        this.mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Overriding onAdLoaded makes each finished load display immediately through
        // showInterstitial.
        this.mInterstitial.setAdListener(new ToastAdListener(MainActivity.ctx) {
            public void onAdLoaded() {
                FragmentIndi.this.showInterstitial();
            }
        });
    }

    public void loadInterstitial() {
        // Starts an AdMob load only; the onAdLoaded override shows the ad once it arrives.
        this.mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        // Prevents calling show before a load has finished.
        if (this.mInterstitial.isLoaded()) {
            this.mInterstitial.show();
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position is used directly as an index into MainActivity.indiList.
        HashMap<String, String> item = MainActivity.indiList.get(position);
        if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
            this.appnext.showBubble();
            // Recaches straight after showing, so the following tap has an Appnext ad ready.
            this.appnext.cacheAd();
        }
        // When the StartApp flag is "1", StartApp is shown and reloaded on every tap, apart from
        // the AdMob choice below.
        if (Global.startappAddsEnabled.equalsIgnoreCase("1")) {
            this.startAppAd.showAd();
            this.startAppAd.loadAd();
        }
        // With both networks at "1" they take turns on the shared counter; any other setting but
        // "0" loads AdMob.
        if (Global.admobinterstitialEnabled.equalsIgnoreCase("0")) {
            // AdMob is off: only the ad steps above run.
        } else if (Global.admobinterstitialEnabled.equalsIgnoreCase("1") && Global.startappAddsEnabled.equalsIgnoreCase("1")) {
            // After the increment, an even counter shows StartApp and an odd one loads AdMob. For
            // example, 7 becomes 8 and shows StartApp. The count is shared through Global with
            // other fragments.
            Global.GlobalAddCounter++;
            if (Global.GlobalAddCounter % 2 == 0) {
                this.startAppAd.showAd();
                this.startAppAd.loadAd();
            } else {
                loadInterstitial();
            }
        } else {
            loadInterstitial();
        }
        String type = item.get("Type");
        // Set fresh from the tapped row, so each task appends to this row's address only once.
        this.streamUrl = item.get("URL");
        if (type.equals("1")) {
            new Authenticator().execute(new String[0]);
        } else if (type.equals("2")) {
            new Authenticator2().execute(new String[0]);
        } else {
            // Types other than "1" and "2" launch the player immediately with the row's URL
            // unchanged.
            this.playerIntent.putExtra("url", this.streamUrl);
            startActivity(this.playerIntent);
        }
    }
}
