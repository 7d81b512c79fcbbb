/*
 * Hosts the CameraFragment declared in the camera_preview layout and turns three button handlers
 * into calls on it: shoot takes a picture, browse opens BrowerPhotoActivity, and flash toggles the
 * flash.
 */
package com.syrazo.systemui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrazo.smartcase.R;

public class CameraActivity extends Activity {

	CameraFragment mCameraFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_preview);

		mCameraFragment = (CameraFragment) getFragmentManager().findFragmentById(
				R.id.camera_frag);
	}

	public void onBrowerPhotoClick(View v) {
		startActivity(new Intent(this, BrowerPhotoActivity.class));
	}

	public void onShootPhotoClick(View v) {
		mCameraFragment.takePicture();
	}

	/**
	 * Whether the flash is on for pictures; each flash click toggles it.
	 */
	boolean flash = false;

	/**
	 * The flag starts false and resets whenever the activity is recreated.
	 */
	public void onFlashClick(View v) {
		flash = !flash;
		mCameraFragment.setFlash(flash);
	}

}
