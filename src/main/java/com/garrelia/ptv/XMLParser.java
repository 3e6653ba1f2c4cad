package com.garrelia.ptv;

import android.util.Base64;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads XML values and fetches auth replies.
 */
public class XMLParser {

	/** The text of item's first child element named str. */
	public String getValue(Element item, String str) {
		// When str names no child, item(0) is null and this throws NullPointerException.
		return item.getElementsByTagName(str).item(0).getTextContent();
	}

	/**
	 * GETs url with user and password as HTTP Basic credentials and returns the reply's body.
	 * Throws IllegalStateException when the request fails or is refused.
	 */
	public String GetXMLByAuth1(String url, String user, String password) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// NO_WRAP keeps the header on one line, where DEFAULT would end it with a newline.
			String credentials = Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
			conn.setRequestProperty("Authorization", "Basic " + credentials);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			Utils.CopyStream(conn.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (IOException e) {
			// A refused request (401) also lands here, because getInputStream throws for it.
			throw new IllegalStateException(e);
		}
	}
}
