/*
 * Keeps at most one dialog in a static field: opening a dialog closes the previous one first, and
 * closing twice does nothing.
 */
package com.welnorex.magazinesHD.util;

import android.content.Context;

import com.welnorex.magazinesHD.widget.CustomProgressDialog;

/**
 * The one progress dialog shown while a long task runs.
 */
public class ProgressDialogUtil {

	private static CustomProgressDialog dialog;

	public static void openProgressDialog(Context context, String title, String message) {
		closeProgressDialog();
		dialog = new CustomProgressDialog(context, title, message);
		dialog.show();
	}

	public static void closeProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Cleared so that the dismissed dialog and its Context are no longer referenced from
			// here.
			dialog = null;
		}
	}
}
