/*
 * Static helpers that read and set the phone's ringer mode through AudioManager. Each setter pairs
 * a ringer mode with the vibrate setting for both notifications and the ringer. ringAndVibrate
 * sets normal with vibrate on, ring sets normal with vibrate off, vibrate sets vibrate mode with
 * vibrate on, and silent sets silent mode with vibrate off. No state is held, so the last setter
 * called decides the result.
 */
package com.syrazo.systemui;

import android.content.Context;
import android.media.AudioManager;

public class Profile {
	/**
	 * 获取手机的RingerMode
	 * 
	 * @param context
	 * @return RINGER_MODE_SILENT, RINGER_MODE_VIBRATE, RINGER_MODE_NORMAL
	 */
	public static int getRingerMode(Context context) {
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getRingerMode();
	}

	/**
	 * 设置手机为响铃和震动模式
	 * 
	 * @param context
	 */
	public static void ringAndVibrate(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Ringer mode is set first, and then both vibrate types are written, so neither keeps an
		// earlier value.
		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
	}

	/**
	 * 设置手机为响铃模式
	 * 
	 * @param context
	 */
	public static void ring(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
	}

	/**
	 * 设置手机为震动模式
	 * 
	 * @param context
	 */
	public static void vibrate(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
	}

	/**
	 * 设置手机为无提示模式
	 * 
	 * @param context
	 */
	public static void silent(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
	}
}
