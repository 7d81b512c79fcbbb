/*
 * Lists the files in CameraFragment's photo directory once in onCreate, sorts them and shows each
 * as a page of a ViewPager. Pages are built lazily: instantiateItem decodes the file into a new
 * ImageView and returns that view as the page key, which isViewFromObject relies on, and
 * destroyItem removes it again. The file list is fixed for the activity's life, so later photos
 * appear only on a fresh start.
 */
package com.syrazo.systemui.camera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrazo.smartcase.R;

import java.io.File;
import java.util.Arrays;

/**
 * Shows the photos taken, one a page in the image browser layout; closePhoto closes it.
 */
public class BrowerPhotoActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_browser);
		// listFiles returns null when the directory does not exist or cannot be read, and
		// Arrays.sort would then throw NullPointerException.
		final File[] photos = CameraFragment.getPhotoDir(this).listFiles();
		// File compares by pathname, so pages follow file-name order.
		Arrays.sort(photos);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return photos.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView photo = new ImageView(BrowerPhotoActivity.this);
				photo.setImageBitmap(BitmapFactory.decodeFile(photos[position].getPath()));
				container.addView(photo);
				return photo;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		findViewById(R.id.closePhoto).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
