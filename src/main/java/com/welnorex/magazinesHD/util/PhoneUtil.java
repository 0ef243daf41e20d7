/*
 * Builds a tel: URI from the number and starts ACTION_CALL with the given context, which places
 * the call without a dialer step.
 */
package com.welnorex.magazinesHD.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

	/** Calls the number straight away (needs the CALL_PHONE permission). */
	public static void CallPhone(Context context, String tel) {
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}
}
