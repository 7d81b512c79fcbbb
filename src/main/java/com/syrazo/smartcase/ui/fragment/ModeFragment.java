/*
 * Lock-window tab with checkboxes for the ringer modes and a light toggle. Its view is inflated
 * once in onCreate and handed back from onCreateView. Each ringer tap asks Profile to switch mode
 * and then reads the mode back, so the three ringer boxes act as a single choice that mirrors the
 * device state. The light box is passed straight to LightSurface and is left out of that refresh.
 */
package com.syrazo.smartcase.ui.fragment;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.LockWindowActivity;
import com.syrazo.systemui.LightSurface;
import com.syrazo.systemui.Profile;

public class ModeFragment extends LockWindowActivity.TabFragment implements View.OnClickListener {

  private View view;
  private CheckBox modeNormal;
  private CheckBox modeSilent;
  private CheckBox modeVibrate;
  private CheckBox modeLight;
  private LightSurface mLightSurface;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 view = View.inflate(getActivity(), R.layout.lock_window_mode, null);
		 modeNormal = (CheckBox) view.findViewById(R.id.mode_normal);
		 modeVibrate = (CheckBox) view.findViewById(R.id.mode_vibrate);
		 modeSilent = (CheckBox) view.findViewById(R.id.mode_silent);
		 modeLight = (CheckBox) view.findViewById(R.id.mode_light);
		 mLightSurface = (LightSurface) view.findViewById(R.id.light_surface);
		 
		 modeNormal.setOnClickListener(this);
		 modeSilent.setOnClickListener(this);
		 modeVibrate.setOnClickListener(this);
		 modeLight.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // The inflater and container go unused; the view built in onCreate is returned.
		 return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the first checks from the current ringer mode once the host activity exists.
		updateViews();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mode_normal:
			Profile.ring(getActivity());
			updateViews();
			break;
		case R.id.mode_vibrate:
			Profile.vibrate(getActivity());
			updateViews();
			break;
		case R.id.mode_silent:
			Profile.silent(getActivity());
			updateViews();
			break;
	    case R.id.mode_light:
	      // The checkbox has already toggled when onClick fires, so its new state is the on/off
	      // request.
	      mLightSurface.turnOn(modeLight.isChecked());
	      updateViews();
	      break;
		default:
			break;
		}
	}
	
	public void updateViews() {
        // Clearing the other two boxes undoes the toggle on any tapped box whose mode is not in
        // effect; a mode outside these three cases leaves the boxes untouched.
        switch (Profile.getRingerMode(getActivity())) {
        case AudioManager.RINGER_MODE_NORMAL:
            Log.e("RingerMode", "RINGER_MODE_NORMAL");
            modeNormal.setChecked(true);
            modeVibrate.setChecked(false);
            modeSilent.setChecked(false);
            break;
        case AudioManager.RINGER_MODE_SILENT:
            Log.e("RingerMode", "RINGER_MODE_SILENT");
            modeSilent.setChecked(true);
            modeNormal.setChecked(false);
            modeVibrate.setChecked(false);
            break;
        case AudioManager.RINGER_MODE_VIBRATE:
            Log.e("RingerMode", "RINGER_MODE_VIBRATE");
            modeVibrate.setChecked(true);
            modeNormal.setChecked(false);
            modeSilent.setChecked(false);
            break;
        }
	}

}
