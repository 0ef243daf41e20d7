// Stand-in for an outside app-update service, written for this project. It is NOT the real service:
// it only remembers the Wi-Fi flag and logs that no update service is reachable here.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public final class UmengUpdateAgent {

	private static final String TAG = "UmengUpdateAgent";

	private static volatile boolean updateOnlyWifi = true;

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		Log.i(TAG, "stand-in: no update service is reachable here (updateOnlyWifi=" + updateOnlyWifi + ")");
	}
}
