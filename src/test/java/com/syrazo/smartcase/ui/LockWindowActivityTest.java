/*
 * Robolectric tests of the lock window. One checks the pager's background and that its three pages
 * are the time, music and mode fragments. The other checks that the time page shows the current
 * time, date and weekday and follows a time-zone change. startOnPage is shared with other test
 * classes to open the window on a chosen page.
 */
package com.syrazo.smartcase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.fragment.ModeFragment;
import com.syrazo.smartcase.ui.fragment.MusicFragment;
import com.syrazo.smartcase.ui.fragment.TimeFragment;
import com.syrazo.smartcase.util.CVPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LockWindowActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the lock window as PhoneStateReceiver does, showing the page at position. */
	public static LockWindowActivity startOnPage(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockWindowActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addCategory(Intent.CATEGORY_HOME);
		// setup runs create, start and resume, so the pager exists before the page is switched.
		LockWindowActivity window = Robolectric.buildActivity(LockWindowActivity.class, intent).setup().get();
		((ViewPager) window.findViewById(R.id.viewpager)).setCurrentItem(position);
		// Idling the main looper lets the page switch's fragment transactions finish before
		// callers look up views.
		shadowOf(Looper.getMainLooper()).idle();
		return window;
	}

	@Test
	public void pagesTimeMusicAndModeOnTheChosenBackground() {
		CVPref.setLockScreenBg(context, 3);
		LockWindowActivity window = startOnPage(2);
		ViewPager pager = (ViewPager) window.findViewById(R.id.viewpager);
		// The stored index 3 is expected to give the drawable lock_bg4.
		assertEquals(R.drawable.lock_bg4, shadowOf(pager.getBackground()).getCreatedFromResId());
		assertEquals(3, pager.getAdapter().getCount());
		Class<?>[] pages = { TimeFragment.class, MusicFragment.class, ModeFragment.class };
		for (int i = 0; i < pages.length; i++) {
			// FragmentPagerAdapter tags pages android:switcher:<pager id>:<position>. Page 0 was
			// made when the window opened and page 2 by the switch, and pages that leave are
			// detached rather than removed, so all three can be found.
			Object page = window.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
			assertTrue(pages[i].isInstance(page));
		}
	}

	@Test
	public void timePageShowsTheCurrentTime() {
		LockWindowActivity window = startOnPage(0);
		TextView time = (TextView) window.findViewById(R.id.text_time);
		TextView date = (TextView) window.findViewById(R.id.text_date);
		// The weekday view is taken as the third child of the time view's parent.
		TextView week = (TextView) ((ViewGroup) time.getParent()).getChildAt(2);
		assertEquals(DateFormat.format("kk:mm", Calendar.getInstance()).toString(), time.getText().toString());
		assertEquals(DateFormat.format("MM月dd日", Calendar.getInstance()).toString(), date.getText().toString());
		assertEquals(DateFormat.format("EEEE", Calendar.getInstance()).toString(), week.getText().toString());

		TimeZone home = TimeZone.getDefault();
		// Shifts the current offset six hours ahead, folded into the range of plus or minus 12
		// hours. For example, from +8 h the sum 14 h becomes 14-24 = -10 h, so the expected hour
		// differs from the home one.
		int sixHoursOn = home.getOffset(System.currentTimeMillis()) + 6 * 3600000;
		TimeZone.setDefault(new SimpleTimeZone(sixHoursOn > 12 * 3600000 ? sixHoursOn - 24 * 3600000 : sixHoursOn, "Away"));
		try {
			// The time view is expected to reformat on this broadcast alone, using the new default
			// zone.
			context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(DateFormat.format("kk:mm", Calendar.getInstance()).toString(), time.getText().toString());
		} finally {
			// Restores the original zone so later tests in the same JVM are not shifted.
			TimeZone.setDefault(home);
		}
	}
}
