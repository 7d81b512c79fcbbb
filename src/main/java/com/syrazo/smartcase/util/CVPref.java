/*
 * Holds the preference keys, intent action names and service constants used across the app. Static
 * getters and setters read and write the default SharedPreferences for the given Context. Setters
 * write with commit(), so the value is stored before they return. The two timeout keys hold
 * numbers as strings, and the unlock timeout falls back to the lock timeout. All logging goes
 * through logi under one tag, and only while DEBUG is set.
 */
package com.syrazo.smartcase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.syrazo.smartcase.R;

import java.util.Arrays;

public final class CVPref {

	public static final String PREF_TIMEOUT_LOCK = "prefTimeout";
	public static final String PREF_TIMEOUT_UNLOCK = "prefTimeoutUnlock";
	public static final String PREF_AUTO_ON = "prefAutoOn";
	public static final String PREF_PRODUCT_ACTIVE = "prefProductActive";
	public static final String PREF_LOCK_SCREEN_BG = "prefLockScreenBg";
	public static final String PREF_SHOW_NOTIFICATION = "prefShowNotification";
	public static final String PREF_PLAY_CLOSE_SOUND = "prefPlayCloseSound";
	public static final String PREF_VIBRATE_WHILE_CLOSE = "prefVibrateWhileClose";
	public static final int ACTION_TURN_OFF = 0x01;
	/**
	 * Indexed by the integer stored under PREF_LOCK_SCREEN_BG, so valid stored indexes are 0
	 * through 4.
	 */
	public static final int[] LOCK_SCREEN_BG = new int[] {
			R.drawable.lock_bg1,
			R.drawable.lock_bg2,
			R.drawable.lock_bg3,
			R.drawable.lock_bg4,
			R.drawable.lock_bg5
	};
	
	public static String CLOSE_AFTER = "close_after";
	
	public final static String SCREEN_WIDGET_ACTION = "com.syrazo.smartcase.screenwidget";
	public static final String UPDATE_WIDGET_ACTION = "com.syrazo.smartcase.updatewidget";

	// service action for widget
	public static final String SERVICETYPE_SETTING = "setting";
	public static final String SERVICETYPE = "servicetype";
	public static final String SERVICEACTION = "serviceaction";
	public static final int SERVICEACTION_TOGGLE = 0;
	public static final String SERVICE_INTENT_ACTION = "com.syrazo.smartcase.serviceaction"; 
	// rotation detection threshold
	public static final int ROTATION_THRESHOLD = 45;
	public static final int SERVICEACTION_PARTIALLOCK_TOGGLE = 8; // partial lock toggle
	
	// debug switch
	public static final boolean DEBUG = true;
	public static final String TAG = "SensorMonitor";

	/**
	 * Takes either a single message string or a format string followed by its arguments, e.g.
	 * logi("x: %d", 5) logs "x: 5". The first argument must be a String or the cast throws
	 * ClassCastException.
	 */
	public static void logi(Object... argv) {
		if (DEBUG) {
			if (argv.length == 1) {
				Log.i(TAG, (String) argv[0]);
			} else {
				// Drops the format string so only its arguments go to String.format.
				Object[] slicedObj = Arrays.copyOfRange(argv, 1, argv.length);
				Log.i(TAG, String.format((String) argv[0], slicedObj));
			}

		}
	}

	public static boolean getProductActive(Context context) {
		

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(PREF_PRODUCT_ACTIVE, false);
	}
	
	/**
	 * commit() writes synchronously on the calling thread, unlike apply().
	 */
	public static void setProductActive(Context context, boolean force) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean(PREF_PRODUCT_ACTIVE, force).commit();
	}
	
	/**
	 * Maps the stored index to a drawable id. With nothing stored it returns the first background,
	 * and a stored index outside 0..4 throws ArrayIndexOutOfBoundsException.
	 */
	public static int getLockScreenBgResId(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int selectIndex = prefs.getInt(PREF_LOCK_SCREEN_BG, 0);
		return LOCK_SCREEN_BG[selectIndex];
	}
	
	public static int getLockScreenBg(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getInt(PREF_LOCK_SCREEN_BG, 0);
	}

	/**
	 * Stores the raw index without a range check, so callers must pass a value that is valid as an
	 * index into LOCK_SCREEN_BG.
	 */
	public static void setLockScreenBg(Context context, int index) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putInt(PREF_LOCK_SCREEN_BG, index).commit();
	}
	
	public static boolean getAutoOnoff(Context context) {

		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_AUTO_ON,
				false);
	}
	
	public static void setAutoOnoff(Context context, boolean value) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean(PREF_AUTO_ON, value).commit();
	}


	// get pref playClose sound
	public static boolean getPrefPlayCloseSound(Context context) {
		boolean value = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PREF_PLAY_CLOSE_SOUND, false);
		logi("prefPlayCloseSound: %b", value);
		return value;
	}

	public static boolean getVibrateWhileClose(Context context) {
		boolean value = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PREF_VIBRATE_WHILE_CLOSE, false);
		logi("prefVibrateWhileClose: %b", value);
		return value;
	}
	
	/**
	 * The value is kept as a string, so it is parsed here. A missing key yields 0, and a
	 * non-numeric string throws NumberFormatException.
	 */
	public static int getPrefTimeoutLock(Context context) {
		int value = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PREF_TIMEOUT_LOCK, "0"));
		logi("prefTimeout lock: %d", value);
		return value;
	}

	// -1 stand for the default value, same with lock timeout
	public static int getPrefTimeoutUnlock(Context context) {
		int value = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PREF_TIMEOUT_UNLOCK, "-1"));
		logi("prefTimeout unlock: %d", value);
		// Worked case: with the unlock key unset and the lock key "30", the result is 30. An
		// unlock value of "10" is returned as 10 without reading the lock key.
		if (value==-1) {
			value = getPrefTimeoutLock(context);
		}
		return value;
	}

	// get App version
	public static String getAppVersionName(Context context) {
		// Returned unchanged if the package lookup fails.
		String appVersion = "v0.1";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("ApplicationUtils", "Unable to get application version: " + e.getMessage());
		}
		return appVersion;
	}

}
