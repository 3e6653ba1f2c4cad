package com.garrelia.ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Keeps only each entry's FileName, in list order, the key under which the app stores a
	 * channel's name.
	 */
	static List<String> names(ArrayList<HashMap<String, String>> list) {
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> entry : list) {
			names.add(entry.get("FileName"));
		}
		return names;
	}

	@Test
	public void splashLoadsTheChannelsAndStartsMainActivity() throws Exception {
		Activity next = AppDriver.launch().get();

		assertTrue(next instanceof MainActivity);
		assertEquals(Arrays.asList("PTV News", "PTV Home"), names(MainActivity.pakList));
		assertEquals(Arrays.asList("Star Bharat", "Zee Cinema"), names(MainActivity.indiList));
		assertEquals(Arrays.asList("Cricket Live", "Football One"), names(MainActivity.sportspiList));
		assertEquals(Arrays.asList("Film World", "Classic Movies"), names(MainActivity.movipiList));
		assertEquals(Arrays.asList("Music Hits"), names(MainActivity.musicList));
		assertEquals(Arrays.asList("Kids Toons", "Funny Cartoons"), names(MainActivity.cartoiList));
		assertEquals(Arrays.asList("Evening Drama"), names(MainActivity.vodList));
		HashMap<String, String> home = MainActivity.pakList.get(1);
		// Type "1" marks a channel whose URL goes through the first auth step before playing,
		// which PlayTest checks.
		assertEquals("http://localhost/streams/ptv-home.m3u8", home.get("URL"));
		assertEquals("1", home.get("Type"));

		assertEquals(Arrays.asList("http://localhost:8089/auth/sign", "ptvuser", "s3cret"),
				Arrays.asList(MainActivity.eww, MainActivity.ewu, MainActivity.ewp));
		assertEquals(Arrays.asList("http://localhost:8089/auth/suffix", "vodviewer", "p4ss"),
				Arrays.asList(MainActivity.ww, MainActivity.wu, MainActivity.wp));
		// The ad flags come from the adsetting entry; Appnext is the only one off.
		assertEquals(Arrays.asList("1", "1", "1", "1", "0"),
				Arrays.asList(Global.admobBannerEnabled, Global.admobinterstitialEnabled,
						Global.vediobackclickintertitialenabled, Global.startappAddsEnabled,
						Global.appnextAddsEnabled));
	}

	@Test
	public void withoutNetworkSplashShowsAnErrorAndFetchesNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setDefaultNetworkActive(false);
		// A non-empty pakList set before Splash runs shows that, offline, Splash neither clears
		// nor refills it.
		MainActivity.pakList = new ArrayList<HashMap<String, String>>();
		MainActivity.pakList.add(new HashMap<String, String>());

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Network Connection Error!", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		// Splash finishes with its progress bar still visible and starts no activity, while the
		// StartApp calls still run without network.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
		assertEquals(1, MainActivity.pakList.size());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("StartAppSDK.init")));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("StartAppAd.showSplash")));
	}

	@Test
	public void aChannelWithoutItsUrlLeavesItsCategoryEmptyAndSplashRunsAgain() throws Exception {
		Path data = Files.createTempFile("channels", ".txt");
		List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get("stubs/backend/channels.txt")));
		lines.add("channel|musictv|No Stream||3");
		Files.write(data, lines);
		System.setProperty("backend.data", data.toString());
		try {
			AppDriver.launch();
			// The bad entry empties the whole Music list rather than dropping one channel, while
			// the other categories still load.
			assertEquals(Collections.emptyList(), names(MainActivity.musicList));
			assertEquals(Arrays.asList("PTV News", "PTV Home"), names(MainActivity.pakList));
			// Launching again still reaches MainActivity.
			assertTrue(AppDriver.launch().get() instanceof MainActivity);
		} finally {
			// Clearing the property in finally keeps later tests on the default data file even
			// when an assertion fails.
			System.clearProperty("backend.data");
			Files.delete(data);
		}
	}
}
