package com.syrazo.systemui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syrazo.smartcase.R;

public class CameraActivity extends Activity {

	CameraFragment mCameraFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_preview);

		// Null if the layout has no camera_frag fragment, and onFlashClick then throws.
		mCameraFragment = (CameraFragment) getFragmentManager().findFragmentById(
				R.id.camera_frag);
	}

	public void onBrowerPhotoClick(View v) {

	}

	public void onShootPhotoClick(View v) {

	}

	/**
	 * Never changed, so each flash click asks for flash on.
	 */
	boolean flash = false;

	public void onFlashClick(View v) {
		mCameraFragment.setFlash(!flash);
	}

}
