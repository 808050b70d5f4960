/*
 * Declares an HTTP client contract: request sends a body with its content type and headers to a
 * URI, and the result comes back through a ResponseCallback as either the response body or a
 * connection status with a response code.
 */
package com.ixnotec.dragon.toolkit.oem.api;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public interface HttpUtil {
	@Keep
	public static final String PROTOCOL_CONTENT_TYPE_JSON = String.format("application/json; charset=%s", "utf-8");
	@Keep
	public static final String PROTOCOL_CONTENT_TYPE_OAUTH = String.format("application/x-www-form-urlencoded");

	/**
	 * Its private constructor limits instances to the three constants below, so statuses can be
	 * compared by reference.
	 */
	@Keep
	public static class HttpConnectionStatus {
		@Keep
		public static final HttpConnectionStatus HTTP_CONNECTION_OK = new HttpConnectionStatus();
		@Keep
		public static final HttpConnectionStatus HTTP_CONNECTION_ERROR = new HttpConnectionStatus();
		@Keep
		public static final HttpConnectionStatus HTTP_CONNECTION_ERROR_SECURITY = new HttpConnectionStatus();

		@Keep
		private HttpConnectionStatus() {
		};
	}
	
	@Keep
	public abstract void request(int method, String uri, String sendBody, String sendContentType, HttpUtil.ResponseCallback callback, Map headers);
	
	@Keep
	public abstract void release();

	@Keep
	public static interface ResponseCallback {
		@Keep
		public void okCallback(String responseBody);

		/**
		 * Receives one of the HttpConnectionStatus constants.
		 */
		@Keep
		public void errorCallback(HttpConnectionStatus status, int responseCode, String additionalInfo);
	}
}
