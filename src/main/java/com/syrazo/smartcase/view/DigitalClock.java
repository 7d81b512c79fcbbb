/*
 * A text view showing the current time in the subclass's pattern. It registers on attach and
 * unregisters on detach, so it refreshes on each minute tick, clock change or time-zone change
 * only while it is attached to a window.
 */
package com.syrazo.smartcase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Shows the current time in the format of getFormat, kept current while attached to a window.
 */
public abstract class DigitalClock extends TextView {

	private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime();
		}
	};

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract String getFormat(boolean is24Format);

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// This must stay paired with the unregister in onDetachedFromWindow, or the receiver
		// outlives the view.
		getContext().registerReceiver(mTimeReceiver, filter);
		// The text is refreshed at once, because ACTION_TIME_TICK arrives only at the next minute
		// boundary.
		updateTime();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(mTimeReceiver);
	}

	private void updateTime() {
		// The setting is read on every update, so a switch between 12- and 24-hour time shows at
		// the next tick; getFormat picks the pattern for it.
		boolean is24Format = DateFormat.is24HourFormat(getContext());
		setText(DateFormat.format(getFormat(is24Format), Calendar.getInstance()));
	}
}
