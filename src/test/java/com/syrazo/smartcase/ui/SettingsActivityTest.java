/*
 * Robolectric tests of the launcher flow and the settings kept in CVPref. A first start must ask
 * for a serial number before the settings show, and cancelling that request closes the start. A
 * chosen lock background is stored, marked and previewed, and it survives a new activity. The
 * timeout preferences follow the fallback and parsing rules asserted in timeoutRules.
 */
package com.syrazo.smartcase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.util.CVPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@SuppressWarnings("unchecked")
	private Activity startLauncher() throws Exception {
		// The launcher activity is resolved through the package manager instead of being named, so
		// the test follows whatever the manifest marks as the launcher.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		return Robolectric.buildActivity(cls, main).setup().get();
	}

	@Test
	public void firstStartAsksForSerialThenShowsSettings() throws Exception {
		Activity settings = startLauncher();
		// The first activity started for a result must be the serial check. Until it returns, the
		// settings layout is absent, so lock_bg_setting is not found.
		Intent check = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(SerialNumberCheckActivity.class.getName(), check.getComponent().getClassName());
		assertNull(settings.findViewById(R.id.lock_bg_setting));

		Activity serial = Robolectric.buildActivity(SerialNumberCheckActivity.class, check).setup().get();
		serial.findViewById(R.id.btn).performClick();
		// With the serial field empty, a click only shows this toast and leaves the screen open.
		assertEquals("请输入序列号!", ShadowToast.getTextOfLatestToast());
		assertFalse(serial.isFinishing());
		((EditText) serial.findViewById(R.id.edtSerialNumber)).setText("A1B2C3");
		serial.findViewById(R.id.btn).performClick();
		assertTrue(serial.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(serial).getResultCode());

		// Passes the check's result back to the waiting settings activity, which is expected to
		// mark the product active and then build the settings view.
		shadowOf(settings).receiveResult(check, shadowOf(serial).getResultCode(), null);
		assertTrue(CVPref.getProductActive(context));
		assertNotNull(settings.findViewById(R.id.lock_bg_setting));

		// A second launch after activation starts no serial check and shows the settings at once.
		Activity later = startLauncher();
		assertNull(shadowOf(later).getNextStartedActivityForResult());
		assertNotNull(later.findViewById(R.id.lock_bg_setting));
	}

	@Test
	public void serialNotGivenClosesTheStart() throws Exception {
		Activity settings = startLauncher();
		Intent check = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(check, Activity.RESULT_CANCELED, null);
		assertTrue(settings.isFinishing());
		assertFalse(CVPref.getProductActive(context));
	}

	@Test
	public void chosenBackgroundSticks() {
		CVPref.setProductActive(context, true);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		LinearLayout choices = (LinearLayout) settings.findViewById(R.id.lock_bg_setting);
		// Clicking the third choice is expected to store index 2, mark only that child and put
		// lock_bg3 in the preview.
		choices.getChildAt(2).performClick();
		assertEquals(2, CVPref.getLockScreenBg(context));
		assertMarked(settings, 2);
		ImageView preview = (ImageView) settings.findViewById(R.id.bg_preview);
		assertEquals(R.drawable.lock_bg3, shadowOf(preview.getDrawable()).getCreatedFromResId());

		// A freshly built activity reads the stored index back, so the mark persists across
		// instances.
		assertMarked(Robolectric.buildActivity(SettingsActivity.class).setup().get(), 2);
	}

	private static void assertMarked(Activity settings, int marked) {
		LinearLayout choices = (LinearLayout) settings.findViewById(R.id.lock_bg_setting);
		// There are five background choices, and each holds a lock_bg_ckecked view that is visible
		// only for the chosen index and GONE for the rest.
		assertEquals(5, choices.getChildCount());
		for (int i = 0; i < 5; i++) {
			View check = choices.getChildAt(i).findViewById(R.id.lock_bg_ckecked);
			assertEquals(i == marked ? View.VISIBLE : View.GONE, check.getVisibility());
		}
	}

	@Test
	public void timeoutRules() {
		// The unlock timeout is 0 when nothing is stored. It takes the lock timeout (30) when only
		// that is set, and its own value (10) once that is set too.
		assertEquals(0, CVPref.getPrefTimeoutUnlock(context));
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(CVPref.PREF_TIMEOUT_LOCK, "30").commit();
		assertEquals(30, CVPref.getPrefTimeoutUnlock(context));
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(CVPref.PREF_TIMEOUT_UNLOCK, "10").commit();
		assertEquals(10, CVPref.getPrefTimeoutUnlock(context));
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(CVPref.PREF_TIMEOUT_LOCK, "soon").commit();
		// The values are stored as strings and parsed as integers, so a non-numeric lock timeout
		// throws NumberFormatException instead of falling back.
		assertThrows(NumberFormatException.class, () -> CVPref.getPrefTimeoutLock(context));
	}
}
