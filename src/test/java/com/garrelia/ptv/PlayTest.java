package com.garrelia.ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Plays a row and checks that the URL played is one that the stand-in's replies give. */
	static void assertPlays(ListView list, int row, String url, String type, String user, String password)
			throws Exception {
		// The reply depends on the current second, so each second from before the tap to after it
		// gives a candidate, which covers a tap that crosses a second boundary.
		long from = System.currentTimeMillis() / 1000;
		Activity player = AppDriver.tap(list, row).get();
		List<String> expected = new ArrayList<String>();
		for (long second = from; second <= System.currentTimeMillis() / 1000; second++) {
			String reply = Backend.reply(type, user, password, second);
			// Type "1" appends the reply as wmsAuthSign with its "=" padding removed, so an MD5
			// Base64 of 24 characters becomes 22; other types append the reply, a query string, as
			// it is.
			expected.add(type.equals("1") ? url + "?wmsAuthSign=" + reply.replace("=", "") : url + reply);
		}
		assertTrue(player instanceof VedioPlay);
		String played = AppDriver.playedUrl(player);
		assertTrue(played + " not in " + expected, expected.contains(played));
	}

	static long interstitialLoads() {
		return ShadowLog.getLogs().stream().filter(l -> l.msg.equals("InterstitialAd.loadAd")).count();
	}

	@Test
	public void tapsPlayTheStreamWithItsAuthStep() throws Exception {
		MainActivity main = (MainActivity) AppDriver.launch().get();

		ListView pak = AppDriver.selectTab(main, 0);
		Activity plain = AppDriver.tap(pak, 0).get();
		// Pak TV's row 0 takes no auth step and plays its URL unchanged.
		assertEquals("http://localhost/streams/ptv-news.m3u8", AppDriver.playedUrl(plain));
		assertPlays(pak, 1, "http://localhost/streams/ptv-home.m3u8", "1", "ptvuser", "s3cret");
		assertPlays(AppDriver.selectTab(main, 1), 0, "http://localhost/streams/star-bharat.m3u8", "2",
				"vodviewer", "p4ss");
	}

	@Test
	public void backFromThePlayerLoadsOneInterstitialOnReturn() throws Exception {
		ActivityController<? extends Activity> main = AppDriver.launch();
		ListView list = AppDriver.selectTab((MainActivity) main.get(), 2);
		ActivityController<? extends Activity> player = AppDriver.tap(list, 1);
		// Stopping the list while the player covers it lets restart and resume run the return path
		// as on a device.
		main.pause().stop();

		player.get().onBackPressed();
		assertTrue(player.get().isFinishing());
		// Back with vediobackclickintertitialenabled at "1" sets isuserreturned; resuming the list
		// then loads exactly one interstitial and clears the flag.
		assertTrue(Global.isuserreturned);
		long loads = interstitialLoads();
		main.restart().resume();
		assertEquals(loads + 1, interstitialLoads());
		assertFalse(Global.isuserreturned);

		// With the flag at "0", back no longer marks the return.
		Global.vediobackclickintertitialenabled = "0";
		AppDriver.tap(list, 1).get().onBackPressed();
		assertFalse(Global.isuserreturned);
	}

	@Test
	public void adMobTakesTurnsWithStartAppAndStaysOffWhenDisabled() throws Exception {
		MainActivity main = (MainActivity) AppDriver.launch().get();
		// For each tab, a row whose tap starts the player directly, so interstitial loads are
		// counted without an auth request in between.
		int[] plainRows = { 0, 1, 1, 0, 0, 1, 0 };
		for (int tab = 0; tab < 7; tab++) {
			ListView list = AppDriver.selectTab(main, tab);
			Global.admobinterstitialEnabled = "1";
			long loads = interstitialLoads();
			// Two taps with AdMob on load one interstitial, as AdMob takes turns with StartApp;
			// with AdMob off, a third tap loads none.
			AppDriver.tap(list, plainRows[tab]);
			AppDriver.tap(list, plainRows[tab]);
			assertEquals("tab " + tab, loads + 1, interstitialLoads());
			Global.admobinterstitialEnabled = "0";
			AppDriver.tap(list, plainRows[tab]);
			assertEquals("tab " + tab, loads + 1, interstitialLoads());
		}
	}

	@Test
	public void aListGoneBeforeTheAuthReplyStartsNoPlayer() throws Exception {
		// Cartoon's first row takes the Type "1" step, India TV's the Type "2" step.
		for (int tab : new int[] { 5, 1 }) {
			ActivityController<? extends Activity> main = AppDriver.launch();
			List<Runnable> pending = new ArrayList<Runnable>();
			// AsyncTask work is queued here instead of run, so the activity is destroyed before
			// the auth request is made and its reply handled.
			ShadowPausedAsyncTask.overrideExecutor(pending::add);
			AppDriver.selectTab((MainActivity) main.get(), tab).performItemClick(null, 0, 0);
			main.pause().stop().destroy();
			pending.forEach(Runnable::run);
			shadowOf(Looper.getMainLooper()).idle();
			// Resetting the executor lets the next launch's tasks run normally.
			ShadowPausedAsyncTask.overrideExecutor(null);
			// No player may start for a tap whose list was destroyed first.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}
}
