package com.garrelia.ptv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.dynamic.d;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Builds a config part as the app receives it: the standard Base64 of text, followed by filler
	 * characters that the decoders drop by count.
	 */
	static String encoded(String text, String filler) {
		return Base64.getEncoder().encodeToString(text.getBytes()) + filler;
	}

	/**
	 * Filtering runs off the main thread and publishes its result through the main looper, so this
	 * waits until the filter's listener has fired before the rows are read.
	 */
	static void filter(LazyAdapter adapter, String text) throws Exception {
		boolean[] done = new boolean[1];
		adapter.getFilter().filter(text, count -> done[0] = true);
		AppDriver.waitFor(() -> done[0]);
	}

	@Test
	public void filterKeepsTheNamesThatHoldTheTextInAnyCase() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LazyAdapter adapter = new LazyAdapter(activity, MainActivityTest.list("Alpha News", "Beta Sports", "ALPHA Music"));
		ListView list = new ListView(activity);
		list.setAdapter(adapter);

		// Matching ignores case: "aLpHa" keeps both Alpha rows in their original order and drops
		// Beta Sports.
		filter(adapter, "aLpHa");
		assertEquals(Arrays.asList("Alpha News", "ALPHA Music"), AppDriver.names(list));
		// An empty filter text brings back the full list rather than showing nothing.
		filter(adapter, "");
		assertEquals(Arrays.asList("Alpha News", "Beta Sports", "ALPHA Music"), AppDriver.names(list));
	}

	/**
	 * The dialog's buttons sit in the first child of its content view; the button whose label
	 * equals text is tapped, and each tap must dismiss the dialog.
	 */
	static Dialog click(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
				child.performClick();
			}
		}
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void ratePromptShowsUntilRatedOrDeclined() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);

		// The first call shows the prompt; "Remind me later" dismisses it without setting
		// dontshowagain, so it can come back.
		GPlayRate.app_launched(activity);
		click("Remind me later");
		assertFalse(prefs.getBoolean("dontshowagain", false));

		GPlayRate.app_launched(activity);
		Dialog declined = click("No, thanks");
		assertTrue(prefs.getBoolean("dontshowagain", false));
		// Two calls so far give a launch_count of 2, and declining sets dontshowagain.
		assertEquals(2, prefs.getLong("launch_count", 0));
		GPlayRate.app_launched(activity);
		// Once declined, a further launch shows no new dialog, so the latest one is still the
		// declined dialog.
		assertSame(declined, ShadowDialog.getLatestDialog());

		// Clearing the preferences resets both the count and dontshowagain, so the prompt shows
		// again.
		prefs.edit().clear().commit();
		GPlayRate.app_launched(activity);
		// Rating also sets dontshowagain and starts a VIEW intent on the market details URI for
		// com.garrelia.ptv.
		click("Rate Pak News");
		assertTrue(prefs.getBoolean("dontshowagain", false));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.garrelia.ptv", market.getDataString());
	}

	@Test
	public void playerTimeConversions() {
		Utilities utilities = new Utilities();
		// 3725000 ms is 3725 s, that is 1 h 2 min 5 s, giving "1:02:05"; 65000 ms has no hour part
		// and shows as "1:05", with minutes unpadded and seconds padded.
		assertEquals("1:02:05", utilities.milliSecondsToTimer(3725000));
		assertEquals("1:05", utilities.milliSecondsToTimer(65000));
		// 30 s of 120 s is 25 percent; 50 percent of 125000 ms is 62.5 s, and the expected 62000
		// shows the result is cut to whole seconds.
		assertEquals(25, utilities.getProgressPercentage(30000, 120000));
		assertEquals(62000, utilities.progressToTimer(50, 125000));
	}

	@Test
	public void utilsCopyAlertAndNetwork() {
		// A fixed seed keeps the data the same on each run; the copy must match it byte for byte.
		byte[] data = new byte[3000];
		new Random(7).nextBytes(data);
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		Utils.CopyStream(new ByteArrayInputStream(data), copy);
		assertArrayEquals(data, copy.toByteArray());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils utils = new Utils(activity);
		utils.showAlertDialog(activity, "Title", "Message", true);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(alert).getTitle().toString());
		assertEquals("Message", shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		// Robolectric starts with an active default network; marking it inactive makes
		// isConnectingToInternet report false.
		assertTrue(utils.isConnectingToInternet());
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertFalse(utils.isConnectingToInternet());
	}

	@Test
	public void configStringsDecodeIntoTheCredentials() throws Exception {
		// Each config string joins URL, user and password with "fg"; the third argument is how
		// many filler characters follow each Base64 part, here 3, and the second picks the set of
		// MainActivity fields that is filled, 1 filling eww, ewu and ewp.
		MyUtil.doyourJob(encoded("http://auth.one", "~~~") + "fg" + encoded("user1", "@@@") + "fg"
				+ encoded("pass1", "---"), 1, 3);
		assertEquals(Arrays.asList("http://auth.one", "user1", "pass1"),
				Arrays.asList(MainActivity.eww, MainActivity.ewu, MainActivity.ewp));
		// Set 2 fills ww, wu and wp, here with one filler character per part.
		MyUtil.doyourJob(encoded("http://auth.two", "~") + "fg" + encoded("user2", "~") + "fg"
				+ encoded("pass2", "~"), 2, 1);
		assertEquals(Arrays.asList("http://auth.two", "user2", "pass2"),
				Arrays.asList(MainActivity.ww, MainActivity.wu, MainActivity.wp));

		// The secret is Base64 plus ten filler characters with the key "#" put in at the start,
		// after the fourth character and at the end; doyourJob3 takes the key out wherever it
		// stands, then doyourJob2 drops the ten fillers and decodes.
		String secret = encoded("{\"a\":1}", "0123456789");
		secret = MyUtil.doyourJob3("#" + secret.substring(0, 4) + "#" + secret.substring(4) + "#", "#");
		assertEquals("{\"a\":1}", MyUtil.doyourJob2(secret, 10));
		// doyourJob4 decodes with no filler to drop; getArray splits on "fg", so "afgb" gives "a"
		// and "b".
		assertEquals("text", MyUtil.doyourJob4(encoded("text", "")));
		assertArrayEquals(new String[] {"a", "b"}, MyUtil.getArray("afgb"));
	}

	@Test
	public void binderWrapperGivesLocalOrProxy() throws Exception {
		// am gives null for a null binder, the same object for a local stub, and for any other
		// binder a proxy whose asBinder returns that binder.
		assertNull(d.a.am(null));
		d.a local = new d.a() {
		};
		assertSame(local, d.a.am(local));
		Binder other = new Binder();
		d proxy = d.a.am(other);
		assertSame(other, proxy.asBinder());

		Parcel reply = Parcel.obtain();
		// An interface transaction writes the descriptor into the reply, which is read back from
		// position 0.
		assertTrue(local.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
		reply.setDataPosition(0);
		assertEquals("com.google.android.gms.dynamic.IObjectWrapper", reply.readString());
	}

	@Test
	public void xmlValueIsTheNamedChildsText() throws Exception {
		// getValue reads the text of the item's first FileName child, here "News".
		Element file = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<FileData><FileName>News</FileName><URL>u</URL></FileData>")))
				.getDocumentElement();
		assertEquals("News", new XMLParser().getValue(file, "FileName"));
	}
}
