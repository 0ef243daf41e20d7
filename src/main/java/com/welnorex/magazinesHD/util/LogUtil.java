/*
 * Sends debug-level messages to logcat under the single tag magazinesHD.
 */
package com.welnorex.magazinesHD.util;

import android.util.Log;

public class LogUtil {

	public static void Log(String msg) {
		Log.d("magazinesHD", msg);
	}
}
