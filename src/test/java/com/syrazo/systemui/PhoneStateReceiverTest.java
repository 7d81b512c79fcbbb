package com.syrazo.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.InCallInfoScreen;
import com.syrazo.smartcase.ui.LockWindowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

	private final Application context = RuntimeEnvironment.getApplication();

	/** Delivers PHONE_STATE to the manifest's receiver, then rings from number; returns the in-call screen. */
	private InCallInfoScreen ring(String number) {
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		// The latest started comes first: the in-call screen over the lock window.
		Intent inCall = shadowOf(context).getNextStartedActivity();
		assertEquals(InCallInfoScreen.class.getName(), inCall.getComponent().getClassName());
		Intent lockWindow = shadowOf(context).getNextStartedActivity();
		assertEquals(LockWindowActivity.class.getName(), lockWindow.getComponent().getClassName());
		return Robolectric.buildActivity(InCallInfoScreen.class, inCall).setup().get();
	}

	@Test
	public void ringingRaisesBothScreensAndIdleClosesTheInCallScreen() {
		InCallInfoScreen screen = ring("13800138000");
		assertEquals("13800138000", ((TextView) screen.findViewById(R.id.tv_incall_number)).getText().toString());
		assertFalse(screen.isFinishing());

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void endCallButtonClosesTheScreenASecondLater() {
		Activity screen = ring("10086");
		screen.findViewById(R.id.bt_incall_endcall).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(screen.isFinishing());
	}
}
