/*
 * Holds nine empty channel lists; Splash builds a new instance in ProgressTask.onPreExecute and
 * keeps it in its obj field.
 */
package com.garrelia.ptv;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceHandler {
	/**
	 * Package-private fields, each starting as an empty list when an instance is built.
	 */
	ArrayList<HashMap<String, String>> newsiList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> entiList = new ArrayList<HashMap<String, String>>();
   ArrayList<HashMap<String, String>> sportiList  = new ArrayList<HashMap<String,String>>();
   ArrayList<HashMap<String, String>> religiousList  = new ArrayList<HashMap<String,String>>();
   ArrayList<HashMap<String, String>> cartoonList  = new ArrayList<HashMap<String,String>>();
   ArrayList<HashMap<String, String>> indiaList  = new ArrayList<HashMap<String,String>>();
   ArrayList<HashMap<String, String>> funnyList  = new ArrayList<HashMap<String,String>>();
   ArrayList<HashMap<String, String>> musicList  = new ArrayList<HashMap<String,String>>();
   ArrayList<HashMap<String, String>> funzoneList  = new ArrayList<HashMap<String,String>>();
}
