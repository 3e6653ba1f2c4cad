// Stand-in for the app's backend, which can't be had: serves the channel configuration and the two auth
// endpoints on localhost, from channels.txt beside this file, encoded the way Splash and MyUtil read it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {
	static final String CONFIG_PATH = "/ptv/config";
	static final String DATA_FILE = "stubs/backend/channels.txt";
	// Neither set holds a Base64 character, an 'f' or a 'g', nor one of the other set's.
	static final String KEY_CHARS = "!#$%&*";
	static final String FILLER_CHARS = "-.:;@~";
	static final SecureRandom random = new SecureRandom();
	static HttpServer server;

	/** Starts the stand-in on localhost:port, once. */
	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(CONFIG_PATH, ex -> send(ex, 200, config(port)));
		for (String[] auth : lines()) {
			if (auth[0].equals("auth")) {
				server.createContext(auth[2], ex -> {
					String expected = "Basic " + base64(auth[3] + ":" + auth[4]);
					if (expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
						send(ex, 200, reply(auth[1], auth[3], auth[4], System.currentTimeMillis() / 1000));
					} else {
						send(ex, 401, "Unauthorized");
					}
				});
			}
		}
		server.start();
	}

	/**
	 * The auth reply at a given second. Type "1": the Base64 of an MD5 hash, which ends in "==".
	 * Type "2": a query string that the app appends as it is.
	 */
	public static String reply(String type, String user, String password, long second) {
		byte[] hash = md5(user + ":" + password + ":" + second);
		if (type.equals("1")) {
			return Base64.getEncoder().encodeToString(hash);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			hex.append(String.format("%02x", b));
		}
		return "?token=" + hex + "&expires=" + (second + 3600);
	}

	/** The data file's lines, split into their fields; the system property backend.data may name another file. */
	static List<String[]> lines() throws IOException {
		List<String[]> lines = new ArrayList<String[]>();
		Path file = Paths.get(System.getProperty("backend.data", DATA_FILE));
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			lines.add(line.split("\\|"));
		}
		return lines;
	}

	/**
	 * {"clientKey": K, "clientsecret": X}: X is the Base64 of the configuration JSON, then ten
	 * filler characters, with K put in at random places. K and the filler are new each time.
	 */
	static String config(int port) throws IOException {
		Map<String, List<String>> categories = new LinkedHashMap<String, List<String>>();
		// appsetting: url and url2 each join an auth URL, a user name and a password with "fg",
		// each part Base64 followed by n filler characters, n being the channel's type.
		int n = 3 + random.nextInt(5);
		String[] urls = new String[2];
		List<String> flags = new ArrayList<String>();
		for (String[] f : lines()) {
			if (f[0].equals("channel")) {
				categories.computeIfAbsent(f[1], k -> new ArrayList<String>())
						.add(object("name", f[2], "url", f[3], "type", f[4]));
			} else if (f[0].equals("auth")) {
				urls[Integer.parseInt(f[1]) - 1] = part("http://localhost:" + port + f[2], n) + "fg"
						+ part(f[3], n) + "fg" + part(f[4], n);
			} else if (f[0].equals("flag")) {
				flags.add(f[1]);
				flags.add(f[2]);
			}
		}
		categories.put("appsetting", List.of(object("type", "" + n, "url", urls[0], "url2", urls[1])));
		categories.put("adsetting", List.of(object(flags.toArray(new String[0]))));

		List<String> list = new ArrayList<String>();
		categories.forEach((name, channels) -> list.add("{\"categoryName\":\"" + name + "\",\"channels\":["
				+ String.join(",", channels) + "]}"));
		String json = "{\"channelsCategories\":[" + String.join(",", list) + "]}";

		String key = chars(KEY_CHARS, 4);
		StringBuilder secret = new StringBuilder(base64(json) + chars(FILLER_CHARS, 10));
		for (int i = 0; i < 5; i++) {
			secret.insert(random.nextInt(secret.length() + 1), key);
		}
		return object("clientKey", key, "clientsecret", secret.toString());
	}

	static String part(String text, int fillers) {
		String encoded = base64(text);
		if (encoded.contains("fg")) {
			throw new IllegalStateException("The Base64 of \"" + text + "\" holds the separator fg");
		}
		return encoded + chars(FILLER_CHARS, fillers);
	}

	/**
	 * A JSON object of the given names and string values, which hold no quote or backslash; an
	 * empty value leaves its name out.
	 */
	static String object(String... namesAndValues) {
		List<String> members = new ArrayList<String>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (!namesAndValues[i + 1].isEmpty()) {
				members.add("\"" + namesAndValues[i] + "\":\"" + namesAndValues[i + 1] + "\"");
			}
		}
		return "{" + String.join(",", members) + "}";
	}

	static String chars(String from, int count) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++) {
			s.append(from.charAt(random.nextInt(from.length())));
		}
		return s.toString();
	}

	static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
