/*
 * Robolectric tests of the camera screen. The music page's camera button opens it, and the
 * fragment previews once the surface exists. Flash clicks flip the flash on, off, on. Two shots
 * give two JPEG files, which the photo browser pages through and can close.
 */
package com.syrazo.systemui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.LockWindowActivity;
import com.syrazo.smartcase.ui.LockWindowActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	@Test
	public void musicPageCameraButtonOpensTheCameraScreen() {
		// Page 1 is the music page, which holds the camera button.
		LockWindowActivity window = LockWindowActivityTest.startOnPage(1);
		window.findViewById(R.id.btn_camera).performClick();
		Intent started = shadowOf(window).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void previewsAndFlashClicksToggleTheFlash() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		SurfaceHolder holder = ((SurfaceView) activity.mCameraFragment.getView()).getHolder();
		// surfaceCreated is called by hand so the preview starts without a real surface; onResume
		// has already opened the camera.
		activity.mCameraFragment.surfaceCreated(holder);
		assertTrue(shadowOf(activity.mCameraFragment.mCamera).isPreviewing());
		String[] expected = { Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF,
				Camera.Parameters.FLASH_MODE_ON };
		for (String mode : expected) {
			activity.findViewById(R.id.flash_button).performClick();
			assertEquals(mode, activity.mCameraFragment.mCamera.getParameters().getFlashMode());
		}
	}

	@Test
	public void shotsAreSavedAndBrowsed() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// The photo folder starts empty, so the browser shows zero pages.
		assertEquals(0, browse(activity).getAdapter().getCount());

		activity.findViewById(R.id.shootPhoto).performClick();
		long afterFirstShot = System.currentTimeMillis();
		// Waits for the millisecond clock to move on. File names are IMG_ plus the capture
		// milliseconds, so a second shot in the same millisecond would get the first one's name.
		while (System.currentTimeMillis() == afterFirstShot) {
			Thread.yield();
		}
		activity.findViewById(R.id.shootPhoto).performClick();
		File[] photos = CameraFragment.getPhotoDir(activity).listFiles();
		assertEquals(2, photos.length);
		assertTrue(photos[0].getName().endsWith(".jpg"));

		ViewPager pager = browse(activity);
		assertEquals(2, pager.getAdapter().getCount());
		pager.getRootView().findViewById(R.id.closePhoto).performClick();
		// The close button is expected to finish the browser activity.
		assertTrue(((android.app.Activity) pager.getContext()).isFinishing());
	}

	private static ViewPager browse(CameraActivity activity) {
		activity.findViewById(R.id.browerPhoto).performClick();
		// Each browse click starts a new browser, so the second one lists both photos.
		Intent started = shadowOf(activity).getNextStartedActivity();
		BrowerPhotoActivity browser = Robolectric.buildActivity(BrowerPhotoActivity.class, started).setup().get();
		return (ViewPager) browser.findViewById(R.id.viewPager);
	}
}
