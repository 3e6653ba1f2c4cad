/*
 * Process-wide static state shared by the fragments: row lists of string maps, ad switches held as
 * "0"/"1" strings that are compared case-insensitively, a tap counter for ad alternation, and a
 * return flag that the fragments' onResume clears.
 */
package com.garrelia.ptv;

import java.util.ArrayList;
import java.util.HashMap;

public class Global {

	public static ArrayList<HashMap<String, String>> pakList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> sportspiList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> movipiList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> cartoiList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> indiList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> vodList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> musicList = new ArrayList<HashMap<String, String>>();
	/**
	 * Grows by one per tap while two ad networks alternate; the fragments read only its parity.
	 */
	public static int GlobalAddCounter = 0;
	public static String admobBannerEnabled = "0";	
	public static String admobinterstitialEnabled = "0";
	public static String vediobackclickintertitialenabled = "0";
	public static String startappAddsEnabled = "0";
	public static String appnextAddsEnabled = "0";
	public static boolean isuserreturned = false;

}
