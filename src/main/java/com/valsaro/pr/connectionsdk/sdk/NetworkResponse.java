/*
 * Holds the outcome of one NetworkCallable request: a decoded result, an error, or both when an
 * HTTP error response carried a body, together with the status code and response headers.
 * Instances come from the success and error factories. isSuccess becomes false once terminate()
 * marks the response as cancelled.
 */
package com.valsaro.pr.connectionsdk.sdk;

import com.valsaro.pr.androidcommon.object.Verify;
import com.valsaro.pr.connectionsdk.sdk.exception.ConnectionSdkException;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.util.List;
import java.util.Map;

public class NetworkResponse<T> {

	private boolean terminated = false;
	private int httpReturnCode = 0;
	T result = null;
	final ConnectionSdkException error;
	private Map<String, List<String>> headers;

	/**
	 * Passing a null error gives a response that isSuccess reports as successful.
	 */
	private NetworkResponse(ConnectionSdkException error) {
		this.error = error;
		if (error != null) {
			CsdkLog.e("got error: " + error);
		}
	}

	private NetworkResponse(T result) {
		this.result = result;
		this.error = null;
		CsdkLog.d("got result: " + (result != null ? result.toString() : "null"));
	}

	public static <T> NetworkResponse<T> error(ConnectionSdkException error) {
		return new NetworkResponse<T>(error);
	}

	public static <T> NetworkResponse<T> success(T result) {
		return new NetworkResponse<T>(result);
	}

	/**
	 * Header names are matched case-insensitively; an empty or null header map gives false.
	 */
	public boolean containsHeader(String key) {
		if (Verify.isEmpty(headers)) {
			return false;
		}

		boolean containsHeader = false;
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			if (entry.getKey().toLowerCase().equalsIgnoreCase(key)) {
				containsHeader = true;
				break;
			}
		}

		return containsHeader;
	}

	public ConnectionSdkException getError() {
		return this.error;
	}

	/**
	 * Returns the values of the first header whose name matches, or null when none does.
	 */
	public List<String> getHeader(String key) {
		if (Verify.isEmpty(headers)) {
			return null;
		}

		List<String> header = null;
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			if (entry.getKey().toLowerCase().equalsIgnoreCase(key)) {
				header = entry.getValue();
				break;
			}
		}

		return header;
	}

	public Map<String, List<String>> getHeaders() {
		return this.headers;
	}

	public void setHeaders(Map<String, List<String>> headers) {
		this.headers = headers;
	}

	public int getHttpReturnCode() {
		return this.httpReturnCode;
	}

	public void setHttpReturnCode(int httpReturnCode) {
		this.httpReturnCode = httpReturnCode;
	}

	public T getResult() {
		return this.result;
	}

	/**
	 * executeRequest uses this to attach an error body to an error response, so getResult can be
	 * non-null even when isSuccess is false.
	 */
	public void setResult(T result) {
		this.result = result;
	}

	public boolean isSuccess() {
		return this.error == null && !terminated;
	}

	/**
	 * Called from NetworkCallable.call() when terminate() fires during a backoff wait.
	 */
	protected void terminate() {
		this.terminated = true;
	}

	public boolean isTerminated() {
		return this.terminated;
	}

}
