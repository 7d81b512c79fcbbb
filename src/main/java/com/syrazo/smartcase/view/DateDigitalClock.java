/*
 * DigitalClock subclass that always shows month and day with one fixed pattern, ignoring the
 * 24-hour flag passed to getFormat.
 */
package com.syrazo.smartcase.view;

import android.content.Context;
import android.util.AttributeSet;

public class DateDigitalClock extends DigitalClock {

    private static final String FORMAT = "MM月dd日";

	public DateDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getFormat(boolean is24Format) {
		return FORMAT;
	}
	
}
