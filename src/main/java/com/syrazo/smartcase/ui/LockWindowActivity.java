/*
 * Shows a three-page swipe pager over a background read from the preferences. The adapter makes
 * the time page at position 0, the music page at 1, and the mode page at any other position.
 */
package com.syrazo.smartcase.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.fragment.ModeFragment;
import com.syrazo.smartcase.ui.fragment.MusicFragment;
import com.syrazo.smartcase.ui.fragment.TimeFragment;
import com.syrazo.smartcase.util.CVPref;

/**
 * The flip-case lock window: the time, music and mode pages on the background chosen in the
 * settings.
 */
public class LockWindowActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_window);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The background is set on the pager itself, so every page shows over it. It is read only
		// here, so a later change appears only when the activity is created again.
		viewPager.setBackgroundResource(CVPref.getLockScreenBgResId(this));
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when the fragment manager holds no
				// fragment for that position, so each new instance is built once and not on every
				// swipe.
				switch (position) {
				case 0:
					return new TimeFragment();
				case 1:
					return new MusicFragment();
				default:
					return new ModeFragment();
				}
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
	}

	/**
	 * A page of the lock window.
	 */
	public static class TabFragment extends Fragment {
	}
}
