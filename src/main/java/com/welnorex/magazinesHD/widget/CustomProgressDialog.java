/*
 * Shows a loading dialog with a fixed title and a message line; both are stored by the constructor
 * and applied once in onCreate.
 */
package com.welnorex.magazinesHD.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welnorex.magazinesHD.R;

public class CustomProgressDialog extends Dialog {

	private String title = null;
	private String message = null;

	private TextView tvProgressStr = null;

	public CustomProgressDialog(Context context, String title, String message) {
		super(context);
		this.title = title;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There are no setters, so title and message can't change after creation.
		setTitle(this.title);
		setContentView(R.layout.loading_item);
		tvProgressStr = (TextView) findViewById(R.id.tv_progress_str);
		tvProgressStr.setText(this.message);
	}

}
