/*
 * Robolectric tests of the lock window's mode page and of LightFragment. The three ringer check
 * boxes must set the AudioManager ringer mode and leave only the clicked box checked. The light
 * switch and LightFragment must each turn the torch on and off and release the camera they opened.
 */
package com.syrazo.systemui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.LockWindowActivity;
import com.syrazo.smartcase.ui.LockWindowActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ModePageTest {

	@Test
	public void ringerModesSwitchAndOnlyTheChosenIsChecked() {
		// Page 2 is the mode page.
		LockWindowActivity window = LockWindowActivityTest.startOnPage(2);
		AudioManager audio = (AudioManager) window.getSystemService(Context.AUDIO_SERVICE);
		int[] boxes = { R.id.mode_vibrate, R.id.mode_silent, R.id.mode_normal };
		int[] modes = { AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT,
				AudioManager.RINGER_MODE_NORMAL };
		for (int i = 0; i < boxes.length; i++) {
			// The boxes are clicked in the order vibrate, silent, normal. After each click the
			// ringer mode must match and every other box must be unchecked, so checking is
			// exclusive.
			window.findViewById(boxes[i]).performClick();
			assertEquals(modes[i], audio.getRingerMode());
			for (int box : boxes) {
				assertEquals(box == boxes[i], ((CheckBox) window.findViewById(box)).isChecked());
			}
		}
	}

	@Test
	public void lightTurnsTheTorchOnAndOff() {
		LockWindowActivity window = LockWindowActivityTest.startOnPage(2);
		LightSurface light = (LightSurface) window.findViewById(R.id.light_surface);
		window.findViewById(R.id.mode_light).performClick();
		// mCamera has package access. On the first click the surface opened a camera of its own,
		// because none was given to it.
		Camera camera = light.mCamera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());

		window.findViewById(R.id.mode_light).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		// LightSurface opened this camera itself, so turning the light off releases it and clears
		// the field. A camera handed in through setCamera would stay open.
		assertTrue(shadowOf(camera).isReleased());
		assertNull(light.mCamera);
	}

	@Test
	public void lightFragmentHoldsTheCameraWhileResumed() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		LightFragment fragment = new LightFragment();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		controller.get().getSupportFragmentManager().executePendingTransactions();
		// The fragment is expected to have opened its camera while resuming, before turnOn is
		// called.
		Camera camera = fragment.mCamera;
		fragment.turnOn(true);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());

		// Pausing the activity pauses the fragment, which must then release its camera and clear
		// the field.
		controller.pause();
		assertNull(fragment.mCamera);
		assertTrue(shadowOf(camera).isReleased());
	}
}
