package com.syrazo.systemui;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Flashlight: lights the camera's torch, previewing on this surface. It uses the camera handed in
 * with setCamera; where none was, it opens one for the torch and releases it when the torch goes
 * out.
 */
public class LightSurface extends SurfaceView {

	private static final String TAG = "LightSurface";

	Camera mCamera;
	private boolean mOwnCamera;

	public LightSurface(Context context) {
		super(context);
	}

	public LightSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCamera(Camera camera) {
		mCamera = camera;
		// A camera handed in stays its giver's: turning off stops its preview but never releases
		// it.
		mOwnCamera = false;
	}

	public void turnOn(boolean on) {
		if (on) {
			// Opened here, so this class owns it and releases it when the torch goes out.
			if (mCamera == null) {
				mCamera = Camera.open();
				mOwnCamera = true;
			}
			setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			try {
				// A failure to attach this surface is only logged, and the preview is started
				// anyway.
				mCamera.setPreviewDisplay(getHolder());
			} catch (IOException e) {
				Log.e(TAG, "setPreviewDisplay error: ", e);
			}
			mCamera.startPreview();
		} else if (mCamera != null) {
			setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.stopPreview();
			if (mOwnCamera) {
				mCamera.release();
				mCamera = null;
				mOwnCamera = false;
			}
		}
	}

	private void setFlashMode(String flashMode) {
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setFlashMode(flashMode);
		mCamera.setParameters(parameters);
	}
}
