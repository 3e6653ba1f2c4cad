/*
 * Runs the main screen, where a ViewPager filled by TabsPagerAdapter is kept in step with the
 * action-bar tabs in both directions, and sets up the ad SDKs. The public static fields are shared
 * state. Splash's background task fills the channel lists, the ww/wu/wp and eww/ewu/ewp strings
 * (through MyUtil.doyourJob) and the Global ad flags, and only then starts this activity. onCreate
 * reads Global.appnextAddsEnabled to choose between Appnext and StartApp ads. StartApp is told
 * about the back press and about resume and pause.
 */
package com.garrelia.ptv;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdView;
import com.garrelia.tabspkin.TabsPagerAdapter;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends FragmentActivity implements ActionBar.TabListener {
	 /**
	  * MyUtil.getArray removes this value from MyUtil.istr to get its split separator: "strfg"
	  * minus "str" gives "fg". Changing either string changes how the config values are split.
	  */
	 public static String temp="str";
	    public static String aa;
	    public static String add1;

	 private ViewPager viewPager;
	    private TabsPagerAdapter mAdapter;
	    private ActionBar actionBar;
		/**
		 * Static reference to the latest created instance, set in onCreate before Appnext is built
		 * with it.
		 */
		public static Context ctx;
	   
	    // Tab titles
	    private String[] tabs = {"Pak TV", "India TV", "Sports","Movies","Music","Cartoon","Other"};
	/**
	 * Filled by MyUtil.doyourJob type 2 from the "url2" value of the appsetting category.
	 */
	public static String ww="";
	public static String  wu=""; 
	public static String wp="";
	/**
	 * Filled by MyUtil.doyourJob type 1 from the "url" value of the appsetting category.
	 */
	public static String eww="";
	public static String ewu= "";
	public static String ewp="";
	/**
	 * Lowercased in onCreate and then extended with the egwrgw string resource to build urlPrefix.
	 */
	static final String urlSeed="Hawzxsh"; 
	String urlPrefix="";
	 public static String hash = ""; 
	 String packageSuffix="";
	 /**
	  * Splash clears these lists and then replaces them with GetDataSet results. Each map holds
	  * the keys Date, FileName, URL and Type.
	  */
	 public static ArrayList<HashMap<String, String>> pakList = new ArrayList<HashMap<String, String>>();
	    public static ArrayList<HashMap<String, String>> sportspiList  = new ArrayList<HashMap<String,String>>();
	    public static ArrayList<HashMap<String, String>> movipiList  = new ArrayList<HashMap<String,String>>();
	    public static ArrayList<HashMap<String, String>> cartoiList  = new ArrayList<HashMap<String,String>>();
	    public static ArrayList<HashMap<String, String>> indiList  = new ArrayList<HashMap<String,String>>();
	    public static ArrayList<HashMap<String, String>> vodList  = new ArrayList<HashMap<String,String>>();
	    public static ArrayList<HashMap<String, String>> musicList  = new ArrayList<HashMap<String,String>>();
	    
	 public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	    AdView adView;
	      
	    /**
	     * Built when the field is initialised, with this activity as its context; the lifecycle
	     * overrides below forward to it.
	     */
	    public StartAppAd startAppAd = new StartAppAd(this);
	    Appnext appnext;	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	
	    	
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        StartAppAd.showSlider(this); // show the slider ad 
	        GPlayRate.app_launched(this);
	        // Must be set before the Appnext constructor below, which receives ctx.
	        ctx=this;    			
	        
	   	 	urlPrefix=urlSeed.toLowerCase();
	   	 	
	   	 	// Only the exact text "1", in any letter case, selects Appnext; every other value
	   	 	// shows the StartApp interstitial instead.
	   	 	if ( Global.appnextAddsEnabled.equalsIgnoreCase("1") ) 
	   	 	{
	   	 	appnext = new Appnext(ctx);
	        appnext.setAppID("YOUR_APPNEXT_APP_ID");
	        appnext.cacheAd();
	        appnext.showBubble();
	   	 	}
	   	 	else
	   		{
		   	 startAppAd.showAd();
	   		}
	   		
	   		packageSuffix= getString(R.string.rgergwqerr);
	   		urlPrefix+= getString(R.string.egwrgw);
	    	
	        viewPager = (ViewPager) findViewById(R.id.pager);
	        getActionBar().setHomeButtonEnabled(true);
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	        actionBar = getActionBar();
	        mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
	        viewPager.setAdapter(mAdapter);
	        actionBar.setHomeButtonEnabled(false);
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	        
	        // Adding Tabs
	        for (String tab_name : tabs) {
	            // Tabs are added in array order, so a tab's position equals its pager page index;
	            // for example "Sports" is page 2.
	            actionBar.addTab(actionBar.newTab().setText(tab_name)
	                    .setTabListener(this));
	        }	        
	        // Swiping selects the matching tab, and onTabSelected moves the pager. Together these
	        // keep the tab and the page in step, and re-selecting the current item causes no
	        // further change.
	        viewPager.setOnPageChangeListener(
	                new ViewPager.SimpleOnPageChangeListener() {
	                    @Override
	                    public void onPageSelected(int position) {
	                        // on changing the page
	                        // make respected tab selected
	                        actionBar.setSelectedNavigationItem(position);
	                    }
	                });
	    }
	    @Override
	    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	    }
	     
	    @Override
	    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	 
	        viewPager.setCurrentItem(tab.getPosition());
	 
	    }
	 
	    @Override
	    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	    }
		

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }

	    @Override
	    public void onBackPressed() {
	        // StartApp gets the back press first; the default handling then finishes the activity.
	        startAppAd.onBackPressed();
	        super.onBackPressed();
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        startAppAd.onResume();
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        startAppAd.onPause();
	    }
	 
	  
	}
