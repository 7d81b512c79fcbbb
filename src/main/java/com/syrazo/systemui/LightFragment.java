/*
 * Fragment whose whole view is one LightSurface built in onCreate, and the same surface object is
 * returned each time a view is asked for. The camera is opened on each resume and handed to the
 * surface. On pause the camera is taken back from the surface before it is released, so the
 * surface is not left holding a released camera. turnOn passes straight through to the surface.
 */
package com.syrazo.systemui;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flashlight fragment that drives the camera through a LightSurface.
 */
public class LightFragment extends Fragment {

    @SuppressWarnings("unused")
	private static final String TAG = "LightFragment";
    
    private LightSurface mLightSurface;
    Camera mCamera;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLightSurface = new LightSurface(getActivity());
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return mLightSurface;
	}  

    @Override
    public void onResume() {
        super.onResume();
        mCamera = Camera.open();
        mLightSurface.setCamera(mCamera);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCamera != null) {
            mLightSurface.setCamera(null);
            mCamera.release();
            mCamera = null;
        }
    }

    public void turnOn(boolean on) {
        mLightSurface.turnOn(on);
    }

}
