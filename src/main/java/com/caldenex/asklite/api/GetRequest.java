/*
 * Sends a request as one GET. All params go in the query string with act first, and readReply
 * handles the answer. An I/O failure is recorded as NETWORK_ERROR.
 */
package com.caldenex.asklite.api;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest extends BaseRequest {

	/** Sends the params as a GET. */
	public final boolean execute() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl() + "?" + encodedParams()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			return readReply(conn);
		} catch (IOException e) {
			e.printStackTrace();
			setError(ErrorType.NETWORK_ERROR);
			return false;
		}
	}
}
