/*
 * Maps a server reply to the message shown to the user.
 */
package com.welnorex.magazinesHD.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	private static final String FAIL = "网络请求失败，请稍后重试！";

	/** The server's "msg"; a failed request brings no answer and gets a plain failure text. */
	public static String getErrorMsg(String json) {
		if (json == null) {
			return FAIL;
		}
		try {
			// The fallback covers both a missing msg and a reply that is not a JSON object, so
			// callers always get text.
			return new JSONObject(json).optString("msg", FAIL);
		} catch (JSONException e) {
			return FAIL;
		}
	}
}
