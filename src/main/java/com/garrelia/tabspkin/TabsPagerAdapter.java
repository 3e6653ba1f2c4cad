/*
 * Maps the seven pager positions to new fragments, one per MainActivity tab, so tab i and page i
 * show the same category; FragmentPagerAdapter keeps each page it has created and calls getItem
 * only for a position it has not built yet.
 */
package com.garrelia.tabspkin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garrelia.ptv.FragmentCartoon;
import com.garrelia.ptv.FragmentIndi;
import com.garrelia.ptv.FragmentMovies;
import com.garrelia.ptv.FragmentMusic;
import com.garrelia.ptv.FragmentPak;
import com.garrelia.ptv.FragmentSports;
import com.garrelia.ptv.FragmentVOD;

/**
 * One page for each of MainActivity's tabs, in the same order.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0:
			return new FragmentPak();
		case 1:
			return new FragmentIndi();
		case 2:
			return new FragmentSports();
		case 3:
			return new FragmentMovies();
		case 4:
			return new FragmentMusic();
		case 5:
			return new FragmentCartoon();
		// Index 6, the Other tab, lands here, and so would any index past getCount.
		default:
			return new FragmentVOD();
		}
	}

	@Override
	public int getCount() {
		return 7;
	}
}
