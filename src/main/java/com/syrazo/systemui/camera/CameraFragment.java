/*
 * A camera preview fragment. The camera opens in onResume and is released in onPause, and the
 * surface holder arrives through the SurfaceHolder callbacks. startPreview is called from both
 * places, so the preview begins as soon as the later of the camera and the surface is ready.
 * setFlash and takePicture use mCamera directly, so they need the camera opened between onResume
 * and onPause. Each picture is saved as a JPEG file in the external pictures folder.
 */
package com.syrazo.systemui.camera;

import android.app.Fragment;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview: opens the camera on resume and releases it on pause, sets the flash for pictures
 * and saves the pictures taken as JPEG files in the app's photo folder.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback {

	static final String TAG = "CameraFragment";

	Camera mCamera;
	private SurfaceHolder mHolder;

	/**
	 * The folder that the photos are saved in.
	 */
	public static File getPhotoDir(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SurfaceView preview = new SurfaceView(getActivity());
		preview.getHolder().addCallback(this);
		return preview;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Camera.open returns null when the device has no back-facing camera, and startPreview
		// returns early in that case.
		mCamera = Camera.open();
		startPreview();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
	}

	private void startPreview() {
		// The surface can be created before or after onResume, so whichever call comes first
		// returns here and the later one starts the preview.
		if (mCamera == null || mHolder == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "startPreview error: ", e);
		}
	}

	public void setFlash(boolean on) {
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
		mCamera.setParameters(parameters);
	}

	public void takePicture() {
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			public void onPictureTaken(byte[] data, Camera camera) {
				// The file name is IMG_ followed by the current milliseconds since the epoch and
				// .jpg.
				File photo = new File(getPhotoDir(getActivity()), "IMG_" + System.currentTimeMillis() + ".jpg");
				try {
					FileOutputStream out = new FileOutputStream(photo);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					Log.e(TAG, "save photo error: ", e);
				}
				// The camera stops previewing after a picture is taken, so the preview is
				// restarted here whether or not the file was written.
				camera.startPreview();
			}
		});
	}
}
