package com.syrazo.smartcase.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.syrazo.smartcase.R;

import java.lang.reflect.Method;

/**
 * In-call screen: the UI that's active while the user is on the phone.
 */
public class InCallInfoScreen extends Activity {
  static final String TAG = "InCallInfoScreen";
  TextView mIncallNumber;
  TextView mElapsedTime;
  TextView tv_incall_name;
  
  private ITelephony mTelephony;
  
  @Override
  protected void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      setContentView(R.layout.incall_screen);
      mTelephony = getTelephony(this);
      mElapsedTime = (TextView) findViewById(R.id.elapsedTime);
      mIncallNumber = (TextView) findViewById(R.id.tv_incall_number);
      tv_incall_name = (TextView) findViewById(R.id.tv_incall_name);
      refreshViews();
  }

  private void refreshViews() {
    String incallName = getIntent().getStringExtra("callNumber");
    mIncallNumber.setText(incallName);
    updateElapsedTimeWidget(SystemClock.elapsedRealtime() / 1000);
  }
  
  public void onCallAnswerClick(View v) {
    try {
      mTelephony.answerRingingCall();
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
    if (timeElapsed == 0) {
      mElapsedTime.setText("");
    } else {
      mElapsedTime.setText(DateUtils.formatElapsedTime(timeElapsed));
    }
  }
  
  private static ITelephony getTelephony(Context context) {
    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    ITelephony telephony = null;
    try {
      Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
      getITelephonyMethod.setAccessible(true);
      telephony = (ITelephony) getITelephonyMethod.invoke(mTelephonyManager, (Object[]) null);
    } catch (Exception e) {
      Log.e(TAG, "getTelephony() error: ", e);
    }
    return telephony;
  }

}
