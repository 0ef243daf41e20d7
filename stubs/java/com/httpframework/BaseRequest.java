// Stand-in for an outside HTTP library, written for this project: what POST and GET requests share.
package com.httpframework;

import com.httpframework.exception.RequestException;
import com.httpframework.utils.RequestParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest implements Runnable {

	protected static final int TIMEOUT_MS = 10_000;

	protected final String url;
	protected final List<RequestParameter> parameters;
	protected final RequestResultCallback callback;

	protected BaseRequest(String url, List<RequestParameter> parameters, RequestResultCallback callback) {
		this.url = url;
		this.parameters = parameters == null ? new ArrayList<>() : parameters;
		this.callback = callback;
	}

	/** Form-encodes the parameters as name=value&amp;name=value (UTF-8); "" when there are none. */
	protected String encodeParameters() {
		StringBuilder sb = new StringBuilder();
		for (RequestParameter p : parameters) {
			if (p == null || p.getName() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.getName(), StandardCharsets.UTF_8)).append('=');
			if (p.getValue() != null) {
				sb.append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
			}
		}
		return sb.toString();
	}

	/**
	 * Performs one exchange and reports it to the callback: the body as a UTF-8 String for a 2xx
	 * answer, otherwise a RequestException. A null formBody sends no body.
	 */
	protected void exchange(String method, String target, String formBody) {
		String body;
		try {
			body = fetch(method, target, formBody);
		} catch (RequestException e) {
			fail(e);
			return;
		} catch (IOException | RuntimeException e) {
			fail(new RequestException(String.valueOf(e.getMessage()), e));
			return;
		}
		if (callback != null) {
			callback.onSuccess(body);
		}
	}

	private String fetch(String method, String target, String formBody) throws IOException, RequestException {
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(method);
			if (formBody != null) {
				byte[] bytes = formBody.getBytes(StandardCharsets.UTF_8);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(bytes);
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				throw new RequestException("HTTP " + code);
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}

	private void fail(RequestException e) {
		if (callback != null) {
			callback.onFail(e);
		}
	}
}
