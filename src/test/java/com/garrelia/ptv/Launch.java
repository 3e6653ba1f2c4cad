package com.garrelia.ptv;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test (mvn test leaves it out): starts the backend stand-in,
 * runs the app from Splash and prints each tab's title and list. With -Dtab=TITLE -Drow=NAME it
 * taps that row and prints the URL that the player is started with and the one it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		// The app starts from Splash, which leads to MainActivity.
		MainActivity main = (MainActivity) AppDriver.launch().get();
		ActionBar bar = main.getActionBar();
		String tab = System.getProperty("tab");
		String row = System.getProperty("row");
		for (int i = 0; i < bar.getTabCount(); i++) {
			String title = bar.getTabAt(i).getText().toString();
			ListView list = AppDriver.selectTab(main, i);
			List<String> names = AppDriver.names(list);
			System.out.println(title + ": " + String.join(", ", names));
			// Without -Dtab, tab is null and matches no title, so only the lists are printed.
			if (title.equals(tab)) {
				// The name must match exactly, case included.
				if (!names.contains(row)) {
					throw new IllegalArgumentException("No row \"" + row + "\" in " + tab);
				}
				// The row's index in the printed list is the position that is tapped.
				Activity player = AppDriver.tap(list, names.indexOf(row)).get();
				// VedioPlay plays the intent's "url" as given, so these two lines show the same
				// URL.
				System.out.println("Tapped " + row + ": player intent url " + player.getIntent().getStringExtra("url"));
				System.out.println(player.getClass().getSimpleName() + " plays " + AppDriver.playedUrl(player));
			}
		}
	}
}
