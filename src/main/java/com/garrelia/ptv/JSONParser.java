package com.garrelia.ptv;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches a JSON object over HTTP.
 */
public class JSONParser {

	/**
	 * Sends the request with params in the query string and parses the reply. Returns null when
	 * the request or the parse fails.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			String query = "";
			for (NameValuePair p : params) {
				// Names and values are URL-encoded, so a "&" or "=" inside them cannot split a
				// pair.
				query += (query.isEmpty() ? "" : "&") + URLEncoder.encode(p.getName(), "UTF-8") + "="
						+ URLEncoder.encode(p.getValue(), "UTF-8");
			}
			if (!query.isEmpty()) {
				// For example, "a?x=1" with k=v gives "a?x=1&k=v".
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// An HTTP error status makes getInputStream throw, so that case also returns null.
			Utils.CopyStream(conn.getInputStream(), body);
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			// A reply that is not a JSON object also ends here.
			return null;
		}
	}
}
