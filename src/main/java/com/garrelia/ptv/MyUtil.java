/*
 * Decoding helpers for the config that Splash fetches. doyourJob3 removes a key substring,
 * doyourJob2 runs the text through Basee64.decode and returns it as UTF-8. doyourJob splits a
 * value with getArray and decodes the three parts into MainActivity's static strings.
 */
package com.garrelia.ptv;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class MyUtil {

	
	static String istr="strfg";
	
	/**
	 * Returns "" if the UTF-8 conversion throws; lastchar is passed to Basee64 unchanged.
	 */
	public static String doyourJob2(String str,int lastchar) 
	{
		String retstr="";
			try {
				retstr= new String(Basee64.decode(str,Base64.DEFAULT,lastchar),"UTF-8" );
				
				} catch (UnsupportedEncodingException e) {	e.printStackTrace();}
		
		return retstr;
	}
	
	
	public static String doyourJob4(String str) throws UnsupportedEncodingException 
	{	
		return Basee64.decode4(str);
	}
	/**
	 * Removes every occurrence of rplcWith: "abKEYcd" with "KEY" gives "abcd".
	 */
	public static String doyourJob3(String str , String rplcWith) 
	{
		return str.replace(rplcWith, ""); 
	}
	
	/**
	 * Type 1 writes eww/ewu/ewp and type 2 writes ww/wu/wp; other types do nothing. str must split
	 * into at least three parts, or parts[2] throws ArrayIndexOutOfBoundsException, which this
	 * method does not catch.
	 */
	public static void doyourJob(String str,int VideosType, int NoLastChar) 
	{
		switch (VideosType) {
		case 1:  
		{
			String[] parts =getArray(str);
			try {
				MainActivity.eww=    new String(Basee64.decode(parts[0],Base64.DEFAULT,NoLastChar ),"UTF-8" );
			    MainActivity.ewu=   new String(Basee64.decode(parts[1],Base64.DEFAULT,NoLastChar),"UTF-8" )  ;
				MainActivity.ewp=new String(Basee64.decode(parts[2],Base64.DEFAULT,NoLastChar),"UTF-8" )  ;
			} catch (UnsupportedEncodingException e) {e.printStackTrace();	}
		
			
		}
		break ;			
		
			case 2:  {
				String[] parts =getArray(str);
			
		
		
		try {
			MainActivity.ww=     new String(Basee64.decode(parts[0],Base64.DEFAULT,NoLastChar),"UTF-8" );
			MainActivity.wu=    new String(Basee64.decode(parts[1],Base64.DEFAULT,NoLastChar),"UTF-8" )  ;
			MainActivity.wp=new String(Basee64.decode(parts[2],Base64.DEFAULT,NoLastChar) ,"UTF-8")  ;
		} catch (UnsupportedEncodingException e) {	e.printStackTrace();}
		}
		
		}
	}
	
	
	public static String[] getArray(String str)
	{ 	
		// split treats the separator as a regular expression: with separator "fg", "AfgBfgC" gives
		// [A, B, C].
		return str.split(istr.replace(MainActivity.temp, ""));
	}
}
