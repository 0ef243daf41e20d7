// Stand-in for an outside HTTP library, written for this project: the failure handed to onFail.
package com.httpframework.exception;

public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestException(String message) {
		super(message);
	}

	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
