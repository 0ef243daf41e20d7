/*
 * Shadow whose one static method answers false for every context and intent, so Robolectric treats
 * each started intent as an ordinary activity.
 */
package com.welnorex.magazinesHD;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side fix: under Robolectric the platform's check has no system context, so ActivityGroup's
 * LocalActivityManager could not start the tabs. No activity here is an SDK sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Both arguments are ignored.
		return false;
	}
}
