// Stand-in for an outside HTTP library, written for this project: receives the result of a request.
package com.httpframework;

public interface RequestResultCallback {

	/** Called with the response body (a String) for a 2xx answer. */
	void onSuccess(Object result);

	/** Called with a RequestException when the request fails. */
	void onFail(Exception e);
}
