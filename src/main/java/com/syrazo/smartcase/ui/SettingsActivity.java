/*
 * Puts the lock-screen background settings behind product activation and lets the user pick a
 * background. Without activation it first launches the serial-number screen; an OK result stores
 * activation and builds the settings, and any other result closes this screen. Picking a
 * background stores its index in CVPref, then redraws the row of choices and the preview from that
 * index.
 */
package com.syrazo.smartcase.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.util.CVPref;

public class SettingsActivity extends Activity {
  static final String TAG = "SettingsActivity";
  static final int REQUEST_SERIAL_NUMBER = 1;

  LinearLayout lockBgroundSetting;
  ImageView bgroundPreview;

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (!CVPref.getProductActive(this)) {
          // The settings show only once the product is activated with a serial number.
          startActivityForResult(new Intent(this, SerialNumberCheckActivity.class), REQUEST_SERIAL_NUMBER);
          // Returning early leaves no content view until onActivityResult sets one.
          return;
      }
      setContentView(R.layout.settings_config);
      
      initViews();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (resultCode == RESULT_OK) {
          // Any OK result counts, whatever the request code.
          CVPref.setProductActive(this, true);
          setContentView(R.layout.settings_config);
          initViews();
      } else {
          finish();
      }
  }
  
  private void initViews() {
    lockBgroundSetting = (LinearLayout) findViewById(R.id.lock_bg_setting);
    bgroundPreview = (ImageView) findViewById(R.id.bg_preview);
    setCurrentItemView(CVPref.getLockScreenBg(this));
  }
  
  public void onUsingHelpClick(View v) {
    
  }
  
  public void onSettingBgClick(View v) {
    try {
      // View tags are 1-based, e.g. tag "3" selects index 2; a missing or non-numeric tag is
      // caught and logged.
      int i = Integer.parseInt(v.getTag().toString()) - 1;
      CVPref.setLockScreenBg(this, i);
      setCurrentItemView(i);
    } catch(Exception ex) {
      Log.e(TAG, "setLockScreenBg error: ", ex);
    }
  }
  
  private void setCurrentItemView(int current) {
    int childCount = lockBgroundSetting.getChildCount();
    for(int i=0; i<childCount; i++) {
      View child = lockBgroundSetting.getChildAt(i);
      View lockBgroundChecked = child.findViewById(R.id.lock_bg_ckecked);
      child.setBackgroundResource(R.drawable.lock_bg_box);
      lockBgroundChecked.setVisibility(View.GONE);
      
      if(i == current) {
        child.setBackgroundResource(R.drawable.lock_bg_box_checked);
        lockBgroundChecked.setVisibility(View.VISIBLE);
        
        // The preview comes from the stored preference, so the index must be saved before this
        // call, as onSettingBgClick does.
        bgroundPreview.setImageResource(CVPref.getLockScreenBgResId(this));
      }
    }
  }
  
}
