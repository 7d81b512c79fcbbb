/*
 * Shows the number of an ongoing call with a running timer, and lets the user answer or end the
 * call. The timer counts from when this screen is created. A Handler runnable redraws the number
 * and the timer once a second, but only while the screen is resumed. An end-call broadcast, also
 * heard only while resumed, closes the screen; tapping end asks the telecom service to hang up and
 * closes the screen one second later.
 */
package com.syrazo.smartcase.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telecom.TelecomManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syrazo.smartcase.R;

/**
 * In-call screen: the UI that's active while the user is on the phone.
 */
public class InCallInfoScreen extends Activity {
  static final String TAG = "InCallInfoScreen";
  TextView mIncallNumber;
  TextView mElapsedTime;
  TextView tv_incall_name;
  
  private TelecomManager mTelephony;
  /**
   * Set once in onCreate from the monotonic elapsedRealtime clock, so the timer starts when the
   * screen opens and ignores wall-clock changes.
   */
  private long mCallStartTime;
  private final Handler mHandler = new Handler();
  private final Runnable mElapsedTimeTicker = new Runnable() {
    public void run() {
      refreshViews();
      // Re-posts itself, so the ticker runs until onPause removes it; the immediate post in
      // onResume draws the first frame.
      mHandler.postDelayed(this, 1000);
    }
  };

  private final BroadcastReceiver mEndCallReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      finish();
    }
  };
  
  @Override
  protected void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      setContentView(R.layout.incall_screen);
      mTelephony = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
      mElapsedTime = (TextView) findViewById(R.id.elapsedTime);
      mIncallNumber = (TextView) findViewById(R.id.tv_incall_number);
      tv_incall_name = (TextView) findViewById(R.id.tv_incall_name);
      mCallStartTime = SystemClock.elapsedRealtime();
      refreshViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    registerReceiver(mEndCallReceiver, new IntentFilter("com.likebamboo.phoneshow.ACTION_END_CALL"));
    mHandler.post(mElapsedTimeTicker);
  }

  @Override
  protected void onPause() {
    super.onPause();
    unregisterReceiver(mEndCallReceiver);
    mHandler.removeCallbacks(mElapsedTimeTicker);
  }

  private void refreshViews() {
    mIncallNumber.setText(getIntent().getStringExtra("callNumber"));
    // Integer division truncates, e.g. 1999 ms shows as 1 second.
    updateElapsedTimeWidget((SystemClock.elapsedRealtime() - mCallStartTime) / 1000);
  }
  
  public void onCallAnswerClick(View v) {
    try {
      mTelephony.acceptRingingCall();
      Log.i(TAG, "answerRingingCall......");
    } catch (Exception e) {
      Log.e(TAG, "answerRingingCall error: ", e);
    }
  }
  
  public void onCallEndClick(View v) {
    try {
      mTelephony.endCall();
      Log.i(TAG, "endCall......");
    } catch (Exception e) {
      Log.e(TAG, "endCall error: ", e);
    }
    // Reached whether or not endCall threw, so the screen still closes.
    exitFinish();
  }
  
  private void exitFinish() {
    new Handler().postDelayed(new Runnable() {
      public void run() {
        finish();
      }
    }, 1000);
  }
  
  private void updateElapsedTimeWidget(long timeElapsed) {
    // Zero seconds shows blank; otherwise 75 seconds, for example, is formatted as 01:15.
    if (timeElapsed == 0) {
      mElapsedTime.setText("");
    } else {
      mElapsedTime.setText(DateUtils.formatElapsedTime(timeElapsed));
    }
  }

}
