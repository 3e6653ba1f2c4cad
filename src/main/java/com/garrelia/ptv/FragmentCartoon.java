/*
 * Lists the rows of MainActivity.cartoiList and, on a tap, runs ad steps picked by flags in
 * Global, then starts the player activity with that row's stream address. Each row is a map whose
 * "Type" value picks the path: "1" and "2" first run a background task that appends text from
 * XMLParser.GetXMLByAuth1 to streamUrl, and any other value starts the player at once. streamUrl
 * is the shared state: onItemClick sets it, a task extends it off the main thread, and
 * onPostExecute puts it into playerIntent. onCreate must run before onResume or onItemClick,
 * because it builds the interstitial they load.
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

public class FragmentCartoon extends Fragment implements AdapterView.OnItemClickListener {
    static final String sio = "Hasfsdfsdsh";
    AdView adView;
    LazyAdapter adapter;
    String urll = "";
    Appnext appnext;
    /**
     * A single implicit Intent is reused for every launch, and each putExtra("url", ...) replaces
     * the previous address.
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
     * Takes MainActivity.ctx when the fragment object is constructed, not the fragment's own
     * activity, so that context must be set by then.
     */
    private StartAppAd startAppAd = new StartAppAd(MainActivity.ctx);
    String streamUrl = "";
    String up = "";

    /**
     * Task for rows of Type "1": shows a blocking dialog, appends a sign parameter to streamUrl on
     * a worker thread, then launches the player.
     */
    class Authenticator extends AsyncTask<String, String, String> {
        Authenticator() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentCartoon.this.pDialog = new ProgressDialog(MainActivity.ctx);
            FragmentCartoon.this.pDialog.setMessage("Validating...");
            FragmentCartoon.this.pDialog.setIndeterminate(false);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            FragmentCartoon.this.pDialog.setCancelable(false);
            FragmentCartoon.this.pDialog.show();
        }

        protected String doInBackground(String... params) {
            new Utils(MainActivity.ctx);
            // Example: a streamUrl of "S" and a returned "ab=c=" give "S?wmsAuthSign=abc", since
            // every "=" is stripped from the returned text.
            FragmentCartoon.this.streamUrl = FragmentCartoon.this.streamUrl + "?wmsAuthSign=" + new XMLParser().GetXMLByAuth1(MainActivity.eww, MainActivity.ewu, MainActivity.ewp).replace("=", "");
            return null;
        }

        protected void onPostExecute(String file_url) {
            FragmentCartoon.this.pDialog.dismiss();
            FragmentCartoon.this.playerIntent.putExtra("url", FragmentCartoon.this.streamUrl);
            // Fragment.startActivity throws when the fragment is not attached, so the launch is
            // skipped if it left its activity during the task; the dialog is dismissed either way.
            if (FragmentCartoon.this.isAdded()) {
                FragmentCartoon.this.startActivity(FragmentCartoon.this.playerIntent);
            }
        }
    }

    /**
     * Same flow as Authenticator but for Type "2": it calls GetXMLByAuth1 with MainActivity's ww,
     * wu and wp instead.
     */
    class Authenticator2 extends AsyncTask<String, String, String> {
        Authenticator2() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FragmentCartoon.this.pDialog = new ProgressDialog(MainActivity.ctx);
            FragmentCartoon.this.pDialog.setMessage("Validating...");
            FragmentCartoon.this.pDialog.setIndeterminate(false);
            FragmentCartoon.this.pDialog.setCancelable(false);
            FragmentCartoon.this.pDialog.show();
        }

        protected String doInBackground(String... params) {
            new Utils(MainActivity.ctx);
            // The returned text is appended as is, with no parameter name and no "=" removal; "S"
            // plus "xyz" gives "Sxyz".
            FragmentCartoon.this.streamUrl = FragmentCartoon.this.streamUrl + new XMLParser().GetXMLByAuth1(MainActivity.ww, MainActivity.wu, MainActivity.wp);
            return null;
        }

        protected void onPostExecute(String file_url) {
            FragmentCartoon.this.pDialog.dismiss();
            FragmentCartoon.this.playerIntent.putExtra("url", FragmentCartoon.this.streamUrl);
            if (FragmentCartoon.this.isAdded()) {
                FragmentCartoon.this.startActivity(FragmentCartoon.this.playerIntent);
            }
        }
    }

    /**
     * Binds a LazyAdapter over MainActivity.cartoiList, so list positions equal indexes in that
     * list, which onItemClick relies on.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news, container, false);
        this.adView = (AdView) rootView.findViewById(R.id.adView2);
        this.adView.loadAd(new AdRequest.Builder().build());
        this.rowItems = new ArrayList();
        this.listView = (ListView) rootView.findViewById(R.id.news);
        this.adapter = new LazyAdapter(getActivity(), MainActivity.cartoiList);
        this.listView.setAdapter(this.adapter);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        return rootView;
    }

    /**
     * Only starts a load; the listener set in onCreate calls showInterstitial from onAdLoaded, so
     * a successful load is displayed at once.
     */
    public void loadInterstitial() {
        this.mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        // show is called only when an ad has finished loading.
        if (this.mInterstitial.isLoaded()) {
            this.mInterstitial.show();
        }
    }

    public void onResume() {
        super.onResume();
        // Acts once per return: the flag is cleared right away, so later resumes skip the load
        // until Global.isuserreturned is set again.
        if (Global.appnextAddsEnabled.equalsIgnoreCase("0") && Global.isuserreturned) {
            loadInterstitial();
            Global.isuserreturned = false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloads a StartApp ad so the first tap has one ready to show.
        this.startAppAd.loadAd();
        if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
            this.appnext = new Appnext(MainActivity.ctx);
            this.appnext.cacheAd();
        }
        this.mInterstitial = new InterstitialAd(MainActivity.ctx);
        this.mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The anonymous ToastAdListener subclass overrides onAdLoaded to display the interstitial
        // as soon as a load completes.
        this.mInterstitial.setAdListener(new ToastAdListener(MainActivity.ctx) {
            public void onAdLoaded() {
                FragmentCartoon.this.showInterstitial();
            }
        });
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the same list the adapter was built on.
        HashMap<String, String> item = MainActivity.cartoiList.get(position);
        if (Global.appnextAddsEnabled.equalsIgnoreCase("1")) {
            this.appnext.showBubble();
            // The next Appnext ad is cached right after showing, ready for the following tap.
            this.appnext.cacheAd();
        }
        // When the AdMob flag is "0", StartApp shows and reloads whatever the StartApp flag is.
        if (Global.admobinterstitialEnabled.equalsIgnoreCase("0")) {
            this.startAppAd.showAd();
            this.startAppAd.loadAd();
        } else if (Global.admobinterstitialEnabled.equalsIgnoreCase("1") && Global.startappAddsEnabled.equalsIgnoreCase("1")) {
            // With both flags "1", the ads take turns: after the increment an even counter shows
            // StartApp and an odd one loads AdMob. For example, 4 becomes 5 and loads AdMob, then
            // the next tap makes 6 and shows StartApp. The counter lives in Global, so taps in
            // other fragments share the turn.
            Global.GlobalAddCounter++;
            if (Global.GlobalAddCounter % 2 == 0) {
                this.startAppAd.showAd();
                this.startAppAd.loadAd();
            } else {
                loadInterstitial();
            }
        } else {
            // Any other AdMob setting just loads the AdMob interstitial.
            loadInterstitial();
        }
        String type = item.get("Type");
        // Reset from the row on every tap, so a task appends its suffix to this row's address
        // only.
        this.streamUrl = item.get("URL");
        if (type.equals("1")) {
            new Authenticator().execute(new String[0]);
        } else if (type.equals("2")) {
            new Authenticator2().execute(new String[0]);
        } else {
            // Any type other than "1" or "2" starts the player directly, with no dialog and no
            // suffix.
            this.playerIntent.putExtra("url", this.streamUrl);
            startActivity(this.playerIntent);
        }
    }
}
