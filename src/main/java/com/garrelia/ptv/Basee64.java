package com.garrelia.ptv;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 decoding of the configuration strings, whose last characters are filler.
 */
public class Basee64 {

	/**
	 * Drops the last NoLastChar characters of str and decodes the rest with the given
	 * android.util.Base64 flags.
	 */
	public static byte[] decode(String str, int flags, int NoLastChar) {
		// NoLastChar must be between 0 and the length of str, or substring throws. For "QUJD~~~"
		// and 3, "QUJD" is decoded.
		return Base64.decode(str.substring(0, str.length() - NoLastChar), flags);
	}

	public static String decode4(String str) throws UnsupportedEncodingException {
		return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
	}
}
