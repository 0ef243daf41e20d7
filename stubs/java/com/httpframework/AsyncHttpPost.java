// Stand-in for an outside HTTP library, written for this project: a form POST run on a pool thread.
package com.httpframework;

import android.content.Context;

import com.httpframework.utils.RequestParameter;

import java.util.List;

public class AsyncHttpPost extends BaseRequest {

	/** The context is not used and may be null. */
	public AsyncHttpPost(Context context, String url, List<RequestParameter> params, RequestResultCallback callback) {
		super(url, params, callback);
	}

	@Override
	public void run() {
		exchange("POST", url, encodeParameters());
	}
}
