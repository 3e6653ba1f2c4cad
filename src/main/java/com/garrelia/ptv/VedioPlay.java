package com.garrelia.ptv;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * The player, started by the lists with the action "com.garrelia.ptv.VedioPlay": plays the
 * "url" extra.
 */
public class VedioPlay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The VideoView is the only content view, and the tests find it as the first child of
		// android.R.id.content.
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		video.start();
	}

	@Override
	public void onBackPressed() {
		// The list that resumes next loads one interstitial when this is set.
		if (Global.vediobackclickintertitialenabled.equalsIgnoreCase("1")) {
			Global.isuserreturned = true;
		}
		// The flag is set before finishing, so the list's next resume sees it.
		super.onBackPressed();
	}
}
