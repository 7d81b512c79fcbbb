/*
 * Watches call-state changes: for every broadcast other than a new outgoing call, it registers its
 * listener with TelephonyManager. On ringing it waits 1.5 seconds, then starts LockWindowActivity
 * as a home-category activity and InCallInfoScreen with the caller's number. On idle it sends an
 * end-call broadcast and unregisters the listener. The context saved in onReceive is shared by the
 * listener and both helpers, so onReceive must run before any callback.
 */
package com.syrazo.systemui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syrazo.smartcase.ui.InCallInfoScreen;
import com.syrazo.smartcase.ui.LockWindowActivity;

public class PhoneStateReceiver extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept because the listener outlives onReceive and needs a Context to reach
		// TelephonyManager and start activities.
		this.context = context;
		/** 拨打电话 */
		if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			TelephonyManager phoneManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			phoneManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * One listener object per receiver instance, and it is the same one registered in onReceive
	 * and removed on idle.
	 */
	PhoneStateListener listener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: {// 响铃
				callRinging(incomingNumber);
				// arg1 打过来的电话
				break;
			}
			case TelephonyManager.CALL_STATE_OFFHOOK: {// 来电接通 或者 去电，去电接通  但是没法区分
				break;
			}
			case TelephonyManager.CALL_STATE_IDLE: { // 无任何状态
				callEnd();
				// The call is over: this broadcast's listener stops, so the next call rings one listener only.
				((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this,
						PhoneStateListener.LISTEN_NONE);
				break;
			}
			}
		}
	};

	/**
	 * 电话来了
	 * 
	 * @param incomingNumber
	 *            打过来的电话
	 */
	protected void callRinging(String incomingNumber) {
		try {
			// Blocks the calling thread for 1.5 seconds before either activity starts.
			Thread.sleep(1500);
			Log.i("PhoneStatReceiver", "send HOME key action:.............................................");
			Intent itHome = new Intent();
			itHome.setClass(context, LockWindowActivity.class);
			itHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			itHome.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(itHome);
			Log.i("PhoneStatReceiver", "start IncallScreen:.............................................");
			Intent itCall = new Intent();
			itCall.putExtra("callNumber", incomingNumber);
			itCall.setClass(context, InCallInfoScreen.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
			itCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(itCall);
		} catch (Exception ex) {
			Log.e("PhoneStatReceiver", "callRinging error: ", ex);
		}
	}

	/**
	 * 挂断电话
	 */
	protected void callEnd() {
		Intent intent = new Intent();
		intent.setAction("com.likebamboo.phoneshow.ACTION_END_CALL");
		context.sendBroadcast(intent);
	}
}
