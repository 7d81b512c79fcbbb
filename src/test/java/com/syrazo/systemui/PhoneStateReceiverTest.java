/*
 * Robolectric tests of the phone-state path. A ringing broadcast is expected to start the lock
 * window and then the in-call screen. The in-call screen must show the caller and a running call
 * time, close when the call goes idle, and close one second after its end-call button is pressed.
 * ring sets the ringing state through the shadow TelephonyManager and reads back both started
 * activities.
 */
package com.syrazo.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

	/** Rings from number, then delivers PHONE_STATE to the manifest's receiver; returns the in-call screen. */
	private InCallInfoScreen ring(String number) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow keeps the state and number for whatever reads the call state next.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		// The broadcast goes to the receivers registered for PHONE_STATE; idling the looper lets
		// them run.
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The latest started comes first: the in-call screen over the lock window.
		Intent inCall = shadowOf(context).getNextStartedActivity();
		assertEquals(InCallInfoScreen.class.getName(), inCall.getComponent().getClassName());
		Intent lockWindow = shadowOf(context).getNextStartedActivity();
		assertEquals(LockWindowActivity.class.getName(), lockWindow.getComponent().getClassName());
		return Robolectric.buildActivity(InCallInfoScreen.class, inCall).setup().get();
	}

	@Test
	public void ringingRaisesBothScreensOnceAndIdleClosesTheInCallScreen() {
		// The clock is moved an hour ahead first, so a call time counted from boot would read at
		// least 60:00 and fail the check below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		InCallInfoScreen screen = ring("13800138000");
		assertEquals("13800138000", ((TextView) screen.findViewById(R.id.tv_incall_number)).getText().toString());
		// The elapsed time counts from the call, not from the boot, and ticks on; a tick can run a few ms late.
		TextView elapsed = (TextView) screen.findViewById(R.id.elapsedTime);
		// The elapsed time stays empty until the first tick.
		assertEquals("", elapsed.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		// After 65 s the text is expected to read 01:05 or slightly more; only the 01:0 prefix is
		// checked, to allow for a late tick.
		assertTrue(elapsed.getText().toString().startsWith("01:0"));
		assertFalse(screen.isFinishing());

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// No broadcast is sent here, so the screen is expected to close on the call-state change
		// alone.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());

		// The first call's listener has stopped: the next call raises each screen once.
		ring("10010");
		// ring has already read one in-call start and one lock-window start. Nothing left over
		// shows that the first call's listener no longer starts screens.
		assertNull(shadowOf(context).getNextStartedActivity());
	}

	@Test
	public void endCallButtonClosesTheScreenASecondLater() {
		Activity screen = ring("10086");
		screen.findViewById(R.id.bt_incall_endcall).performClick();
		// At 900 ms the screen is still open; the next 100 ms reaches the one-second delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(screen.isFinishing());
	}
}
