/*
 * Lock-window tab that just inflates the time layout.
 */
package com.syrazo.smartcase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.LockWindowActivity;

public class TimeFragment extends LockWindowActivity.TabFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent given, the layout_ attributes on the layout's root are not applied.
		return inflater.inflate(R.layout.lock_window_time, null);
	}
	
}
