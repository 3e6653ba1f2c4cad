package com.garrelia.ptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app in Robolectric as a user does, for the tests and for Launch. */
class AppDriver {

	/** Waits for the app's background work (AsyncTask, Filter) while running the main looper. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// This gives up after ten seconds, sleeping 10 ms between looper idles so the background
		// threads can finish.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs the results they posted, such as onPostExecute, before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** The next activity that the app starts, with its intent resolved through the manifest. */
	static ActivityController<? extends Activity> nextActivity() throws Exception {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand the intent out.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		Intent intent = next[0];
		// The app starts activities by action, so the class comes from the manifest's resolution
		// rather than from a component in the intent.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
	}

	/** Starts the backend stand-in and the launcher activity; gives what Splash then starts. */
	static ActivityController<? extends Activity> launch() throws Exception {
		// The tests expect port 8089 in the auth URLs, and start does nothing once the server is
		// running.
		Backend.start(8089);
		Robolectric.buildActivity(Splash.class).setup();
		return nextActivity();
	}

	/** Selects a tab and gives its page's list. */
	static ListView selectTab(MainActivity activity, int tab) throws Exception {
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(tab));
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
		Fragment page = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
		return (ListView) page.getView().findViewById(R.id.news);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built through the adapter, so rows that are off screen count too.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
		}
		return names;
	}

	/** Taps a row and gives the player that the tap opens. */
	static ActivityController<? extends Activity> tap(ListView list, int row) throws Exception {
		// The view is null, and the row number serves as both position and id.
		list.performItemClick(null, row, row);
		return nextActivity();
	}

	static String playedUrl(Activity player) {
		ViewGroup content = (ViewGroup) player.findViewById(android.R.id.content);
		// VedioPlay sets its VideoView as the only content child.
		return shadowOf((VideoView) content.getChildAt(0)).getVideoURIString();
	}
}
