/*
 * Robolectric tests of MainActivity fed with lists built here instead of by Splash: the seven
 * action-bar tabs and the pager stay in step both ways, each tab's page lists its own category's
 * channels, and which ad SDK is shown depends on Global.appnextAddsEnabled. Ad calls are checked
 * through the messages they leave in the log.
 */
package com.garrelia.ptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Builds entries in the map shape the app reads: FileName, a URL made from the name, and Type
	 * "3".
	 */
	static ArrayList<HashMap<String, String>> list(String... names) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (String name : names) {
			HashMap<String, String> entry = new HashMap<String, String>();
			entry.put("FileName", name);
			entry.put("URL", "http://localhost/" + name);
			entry.put("Type", "3");
			list.add(entry);
		}
		return list;
	}

	static boolean logged(String message) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void sevenTabsMoveThePagerAndListTheirChannels() throws Exception {
		MainActivity.pakList = list("Pak A", "Pak B");
		MainActivity.indiList = list("India A");
		MainActivity.sportspiList = list("Sports A", "Sports B");
		MainActivity.movipiList = list("Movie A");
		MainActivity.musicList = list("Music A");
		MainActivity.cartoiList = list("Cartoon A");
		MainActivity.vodList = list("Other A", "Other B");
		List<List<String>> expected = Arrays.asList(Arrays.asList("Pak A", "Pak B"), Arrays.asList("India A"),
				Arrays.asList("Sports A", "Sports B"), Arrays.asList("Movie A"), Arrays.asList("Music A"),
				Arrays.asList("Cartoon A"), Arrays.asList("Other A", "Other B"));
		List<String> titles = Arrays.asList("Pak TV", "India TV", "Sports", "Movies", "Music", "Cartoon", "Other");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = activity.getActionBar();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

		assertEquals(7, bar.getTabCount());
		// Walking from the last tab down means each selection changes the tab, starting with one
		// that is not selected at launch.
		for (int tab = 6; tab >= 0; tab--) {
			assertEquals(titles.get(tab), bar.getTabAt(tab).getText());
			List<String> names = AppDriver.names(AppDriver.selectTab(activity, tab));
			assertEquals(tab, pager.getCurrentItem());
			assertEquals(expected.get(tab), names);
		}
		// The link also runs the other way: moving the pager selects the matching tab.
		pager.setCurrentItem(3);
		assertEquals(3, bar.getSelectedNavigationIndex());
		// onCreateOptionsMenu accepts any Menu, here one borrowed from a PopupMenu, and reports
		// the menu as shown.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, pager).getMenu()));
		assertTrue(logged("StartAppAd.showAd"));
		assertTrue(logged("AdView.loadAd"));
	}

	@Test
	public void appnextFlagShowsTheBubbleInsteadOfStartApp() {
		// Global is static and outlives the test, so the flag is set back to "0" at the end.
		Global.appnextAddsEnabled = "1";
		MainActivity.pakList = list();
		Robolectric.buildActivity(MainActivity.class).setup();

		assertTrue(logged("Appnext.showBubble"));
		// With Appnext on, StartApp's showAd is not called at all.
		assertEquals(Collections.emptyList(), ShadowLog.getLogs().stream()
				.filter(l -> l.msg.equals("StartAppAd.showAd")).toList());
		Global.appnextAddsEnabled = "0";
	}
}
