package com.syrazo.systemui.camera;

import android.app.Activity;
import android.os.Bundle;

import com.syrazo.smartcase.R;

/**
 * Shows the image browser layout only.
 */
public class BrowerPhotoActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_browser);
	}
}
