// Stand-in for an outside HTTP library, written for this project: a GET with the parameters in the query.
package com.httpframework;

import android.content.Context;

import com.httpframework.utils.RequestParameter;

import java.util.List;

public class AsyncHttpGet extends BaseRequest {

	/** The context is not used and may be null. */
	public AsyncHttpGet(Context context, String url, List<RequestParameter> params, RequestResultCallback callback) {
		super(url, params, callback);
	}

	@Override
	public void run() {
		exchange("GET", withQuery(), null);
	}

	private String withQuery() {
		String query = encodeParameters();
		if (query.isEmpty()) {
			return url;
		}
		if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}
}
