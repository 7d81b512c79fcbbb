/*
 * Collects a serial number. For any non-empty text it returns RESULT_OK to the caller and closes;
 * empty input shows a toast and keeps the screen open.
 */
package com.syrazo.smartcase.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syrazo.smartcase.R;

public class SerialNumberCheckActivity extends Activity {

	EditText edtSerialNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		edtSerialNumber = (EditText)findViewById(R.id.edtSerialNumber);
	}
	
	public void onStartClick(View v) {
		String serialNumber = edtSerialNumber.getText().toString();
		if(TextUtils.isEmpty(serialNumber)){
			Toast.makeText(this, "请输入序列号!", Toast.LENGTH_SHORT).show();
		}else{
			checkSerialNumber(serialNumber);
		}
	}
	
	/**
	 * The value is not inspected, and the result carries no data, only the OK code.
	 */
	private void checkSerialNumber(String serialNumber) {
		setResult(RESULT_OK);
		finish();
	}
}
