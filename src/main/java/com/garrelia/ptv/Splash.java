/*
 * Runs the launch screen. It starts StartApp and its splash ad, then checks the network. If a
 * network is connected, ProgressTask fetches a JSON config, decodes it, fills MainActivity's
 * static lists and strings and Global's ad flags, and then starts MainActivity. With no connection
 * it shows a toast and finishes. onPause always finishes this activity, so pressing back never
 * returns to it.
 */
package com.garrelia.ptv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Splash extends Activity{
	private ProgressBar bar;
	Context ctx;
	/**
	 * Map keys for channel entries; GetDataSet always stores "1" under the "Date" key.
	 */
	static final String KEY_SONG = "FileData";
	static final String KEY_TITLE = "FileName";
	static final String KEY_URL = "URL";
	static final String KEY_ID = "Date";
	static final String Key_Type = "Type";
	String statusMessage="";
	String MyPrefKey="iowyOTni09iLm";
	ResourceHandler obj=null;
	
	public static final String MyPREFERENCES = "MyPrefs" ;
    @Override	
    protected void onCreate(Bundle savedInstanceState) 
    {
    super.onCreate(savedInstanceState);
    // StartApp must be initialised before showSplash uses it.
    StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
    StartAppAd.showSplash(this,savedInstanceState,
    		  // customize the splash screen UI using StartAppSplashConfig class
    		  new SplashConfig()
    		     .setTheme(SplashConfig.Theme.DEEP_BLUE)
    		     .setAppName("Pak News")
    		     .setLogo(R.drawable.imgsp)   // resource ID
    		     .setOrientation(SplashConfig.Orientation.AUTO)
    		  );  
    setContentView(R.layout.splash);
 
	SharedPreferences sharedpreferences=getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	// Commits an empty edit, so nothing is written to the "MyPrefs" preferences.
	sharedpreferences.edit().commit();
	
  		// ctx and bar are assigned only on this path; ProgressTask.onPreExecute uses bar, so bar
  		// must be set before execute.
  		if(isConnectingToInternet()){
		    ctx = this; 
		    this.bar = (ProgressBar)findViewById(R.id.progressBar);
		    new ProgressTask().execute();
		}
     else{
	    	Toast.makeText(this,"Network Connection Error!",Toast.LENGTH_LONG).show();
	    	finish();
	    }
    }
    
	  /** Check Network is aviable then only go*/
	   public boolean isConnectingToInternet(){
		  
		    ConnectivityManager connectivity = 
		                         (ConnectivityManager)getApplicationContext()
		                          .getSystemService(Context.CONNECTIVITY_SERVICE);

		          if (connectivity != null)
		          {
		              // Returns true at the first network in CONNECTED state; returns false when
		              // the service is null, the array is null or empty, or no network is
		              // connected.
		              NetworkInfo[] info = connectivity.getAllNetworkInfo();

		                   if (info != null)
		                   for (int i = 0; i < info.length; i++)
		                       if (info[i].getState() == NetworkInfo.State.CONNECTED)
		                       {
		                        return true;
		                       }
		
		          }
		          
		          return false;
		    }
	   
		    @Override
		    protected void onPause() {
		        // Any pause finishes the splash, including the one caused by starting MainActivity
		        // in onPostExecute.
		        super.onPause();
		 
		        // Close the splash screen
		        finish();
		    }

		    // Reads the FileData entries of an XML document into maps; the result is not kept
		    public void getdoc(Document doc) {
		    	ArrayList<HashMap<String, String>> fileList = new ArrayList<HashMap<String, String>>();
		    	// Each matched element gives one map with four keys; fileList is dropped when the
		    	// method returns.
		    	XMLParser parser = new XMLParser();
		    	NodeList nl = doc.getElementsByTagName(KEY_SONG);
		    	for (int i = 0; i < nl.getLength(); i++) {
		    		HashMap<String, String> map = new HashMap<String, String>();
		    		Element e = (Element) nl.item(i);
		    		map.put(KEY_ID, parser.getValue(e, KEY_ID));
		    		map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
		    		map.put(KEY_URL, parser.getValue(e, KEY_URL));
		    		map.put(Key_Type, parser.getValue(e, Key_Type));
		    		fileList.add(map);
		    	}
		    }
	   
		    private class ProgressTask extends AsyncTask<String, Integer, String> {
			   
				
			    @Override
			    protected void onPreExecute() {
			    super.onPreExecute();
			    // A new ResourceHandler is built on every run, on the UI thread before the
			    // background work starts.
			    obj=new ResourceHandler();
			      		    
			    bar.setVisibility(View.VISIBLE);
		
			    
			    }
			    
			    
			    @Override
			    protected void onPostExecute(String res) 
			    {
			    super.onPostExecute(res);
			    bar.setVisibility(View.GONE);
				    // Starts MainActivity through an implicit intent, so the manifest needs an
				    // intent filter with this action name.
				    Intent i = new Intent("com.garrelia.ptv.MainActivity");
					startActivity(i);
			    }
			    
			    @SuppressLint("ShowToast")
				@Override
			    protected String doInBackground(String... params) {
			    	// Cleared first so that any category missing from the response leaves an empty
			    	// list and no entries from an earlier run.
			    	MainActivity.indiList.clear();
			    	MainActivity.cartoiList.clear();
			    	MainActivity.movipiList.clear();
			    	MainActivity.musicList.clear();
			    	MainActivity.pakList.clear();
			    	MainActivity.sportspiList.clear();
			    	MainActivity.vodList.clear();
			    	
			    	// Builds the host string h by chaining string resources with replace and
			    	// concatenation.
			    	String h=getString(R.string.pkg).replace(getString(R.string.qergwrg), getString(R.string.gqergs));
			    	h=h.replace(getString(R.string.rgergwqer), getString(R.string.gqergs));
			    	// A resource replaced by itself reduces this last term to the gqergs resource.
			    	h+=getString(R.string.rgergwqer)+getString(R.string.egwrgw)+ getString(R.string.egwrgw).replace(getString(R.string.egwrgw), getString(R.string.gqergs));
			    	h+=getString(R.string.eqrgtwers)+ getString(R.string.hgqegwd)+ getString(R.string.rgergwqer) +getString(R.string.qergwrg);
			    	
		      		  new JsonParsernews();
					  JSONParser jsonParser = new JSONParser();
					  ArrayList<NameValuePair> params2 = new ArrayList<NameValuePair>();
								        // getting JSON from URL
								        JSONObject json = jsonParser.makeHttpRequest(getString(R.string.gshghss)+h+getString(R.string.c)+getString(R.string.cx) 
								        		, "GET", params2);
								         String clientSecret="";
									        try {
												 // The clientKey value is removed from clientsecret
												 // before decoding; if either key is missing,
												 // clientSecret stays "".
												 clientSecret = MyUtil.doyourJob3(json.getString("clientsecret"),json.getString("clientKey") );
											} catch (JSONException e1) {e1.printStackTrace();												}
									        
									       // The decoded text is parsed as JSON on the next steps.
									       String decodedSecret = MyUtil.doyourJob2(clientSecret,10);
									       
									       JSONObject jsonObject=null;
							        try {
							        	jsonObject = new JSONObject(decodedSecret);
							        	} catch (JSONException e) {e.printStackTrace();	}
			        
			        
								        try {
				        
			                		        JSONArray channelsArr = jsonObject.getJSONArray("channelsCategories");
			        		       JSONObject catObj;
			        		       JSONArray subCatArr;
			        			   // Category names are compared case-insensitively, and unknown
			        			   // names are skipped. If a category appears twice, the later
			        			   // entry replaces the list built from the earlier one.
			        			   for(int i = 0; i < channelsArr.length(); i++){
			        			
	        			        catObj  = channelsArr.getJSONObject(i);
	        			        String catName=catObj.getString("categoryName");
	        			        
	        			        if(catName.equalsIgnoreCase("paktv")){
	        			        	// GetDataSet returns an empty list on any parse error.
	        			        	MainActivity.pakList= GetDataSet(catObj);
	        			        }else if ((catName.equalsIgnoreCase("indiatv"))) {
	        			        	
	        			        	MainActivity.indiList= GetDataSet(catObj);
	        			        }
	        			        else if (catName.equalsIgnoreCase("sportstv")) {
									
		        			        	MainActivity.sportspiList= GetDataSet(catObj);
								}
	    			        
	            			        else if (catName.equalsIgnoreCase("moviestv")) {
										
		            			      
	        			        	MainActivity.movipiList= GetDataSet(catObj);
								}
	         			        
	        			        else if (catName.equalsIgnoreCase("musictv")) {
									
	    			        	MainActivity.musicList= GetDataSet(catObj);
							}
        			        
        			        else if (catName.equalsIgnoreCase("cartoontvs")) {
								
	        			         			        	
	       			        	 MainActivity.cartoiList= GetDataSet(catObj);
						}
    			        
				        else if (catName.equalsIgnoreCase("vodmovies")) {
							
	        			        	
	        			        	 MainActivity.vodList= GetDataSet(catObj);
	        			        	 
						}
    			        
        			        else if (catName.equalsIgnoreCase("appsetting")) {
	
	        			        	 
										        	
	        			        	 // Only the first channel entry is read. Its "type" is parsed
	        			        	 // as an int, then "url" is decoded as type 1 and "url2" as
	        			        	 // type 2.
	        			        	 subCatArr = catObj.getJSONArray("channels");
	        			    	  	   catObj  = subCatArr.getJSONObject(0);
	        			    	  	   catObj.getString("type");
			        			        
			        			     MyUtil.doyourJob(catObj.getString("url"),1,Integer.parseInt( catObj.getString("type")));
			        			     MyUtil.doyourJob(catObj.getString("url2"),2,Integer.parseInt( catObj.getString("type")));

								}
        			        else if (catName.equalsIgnoreCase("adsetting")) {
								
	        			        	 subCatArr = catObj.getJSONArray("channels");
	        			    	  	   catObj  = subCatArr.getJSONObject(0);
	        			    	  	   
	        			    	  	 // The flags are copied as strings; MainActivity later checks
	        			    	  	 // appnextAddsEnabled against "1".
	        			    	  	 Global.admobBannerEnabled= catObj.getString("admobbannerenabled");
	        			    	  	 Global.admobinterstitialEnabled=catObj.getString("admobinterstitialenabled");
	        			    	  	 Global.vediobackclickintertitialenabled=catObj.getString("vediobackclickintertitialenabled");
	        			    	  	 Global.startappAddsEnabled=catObj.getString("startappinterstitailenabled");
	        			    	  	 Global.appnextAddsEnabled=catObj.getString("appnextAddsEnabled");
	        			    	  	
	        			    	  	 
	        			    	  	 
        			        }
    			        
			        }}catch (JSONException e) {
						// A JSONException stops the loop, and lists already assigned keep their
						// new contents.
						e.printStackTrace();
					}
			         
			   
	        			        // The result is ignored; onPostExecute starts MainActivity even
	        			        // when the fetch or the parse failed.
	        			        return "";
	        			        }
			    /**
			     * Builds the channel maps for one category and skips entries whose type is "0".
			     * Example: types ["0","2"] give one map. Any exception gives an empty list.
			     */
			    private ArrayList<HashMap<String, String>> GetDataSet(JSONObject catObj) {
					
			    	ArrayList<HashMap<String, String>> chList = new ArrayList<HashMap<String, String>>();
			    	JSONArray subCatArr=null;
	    			JSONObject subCatObj = null;
					try {
						 subCatArr = catObj.getJSONArray("channels");
					String type,allurl;
					 for (int z = 0; z < subCatArr.length(); z++) 
				    {
						HashMap<String, String> map = new HashMap<String, String>();
						String FileName;
			    	  subCatObj  = subCatArr.getJSONObject(z);
			    	 type=subCatObj.getString("type");
			    	 
			    	 // Type is compared case-insensitively with "0", and kept maps store the type
			    	 // text unchanged.
			    	 if(!type.equalsIgnoreCase("0"))
			    	 {
			    	 FileName=subCatObj.getString("name");
			        allurl=subCatObj.getString("url");
								        		map.put(KEY_ID, "1");
								        		map.put(KEY_TITLE, FileName);
								        		map.put(KEY_URL, allurl);
								        		map.put(Key_Type, type);
								        		chList.add( map);
			    	 }
			   }
					}
					catch (Exception e) {
						e.printStackTrace();
						// Also drops maps built for earlier channels, so a single bad entry
						// empties the whole category.
						chList.clear();
					}
			      return chList; 
			    }

		    }
   		
}
