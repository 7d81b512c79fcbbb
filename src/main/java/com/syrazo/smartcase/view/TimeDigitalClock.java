/*
 * DigitalClock subclass that shows hour and minute with a fixed pattern, and getFormat ignores the
 * 24-hour flag.
 */
package com.syrazo.smartcase.view;

import android.content.Context;
import android.util.AttributeSet;

public class TimeDigitalClock extends DigitalClock {

	private static final String FORMAT = "kk:mm";

	public TimeDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getFormat(boolean is24Format) {
		return FORMAT; 
	}
	
}
