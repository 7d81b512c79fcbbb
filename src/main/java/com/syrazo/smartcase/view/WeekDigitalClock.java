/*
 * DigitalClock subclass that shows the full weekday name, and getFormat returns the same pattern
 * whatever the 24-hour flag.
 */
package com.syrazo.smartcase.view;

import android.content.Context;
import android.util.AttributeSet;

public class WeekDigitalClock extends DigitalClock {

    private static final String FORMAT = "EEEE";

	public WeekDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getFormat(boolean is24Format) {
		return FORMAT; 
	}
}
