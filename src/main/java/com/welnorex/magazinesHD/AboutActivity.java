/*
 * Shows the about screen as a sub-activity titled from the tab_about_us string, with one button
 * that dials a fixed number through PhoneUtil.
 */
package com.welnorex.magazinesHD;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnorex.magazinesHD.base.AbsSubActivity;
import com.welnorex.magazinesHD.util.PhoneUtil;

public class AboutActivity extends AbsSubActivity {

	private Button mBtnphone;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		mBtnphone = (Button) findViewById(R.id.btn_phone);
		mBtnphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs on every tap; the number string is passed to PhoneUtil.CallPhone unchanged.
				PhoneUtil.CallPhone(AboutActivity.this, "+8600000000000");
			}
		});

	}

	@Override
	public String setTitle() {
		return getString(R.string.tab_about_us);
	}
}
