/*
 * Receives a String: either the fetched text or the saved file's path.
 */
package com.caldenex.asklite.api;

public interface DownloadSuccessListener {
	void onSuccess(Object result);
}
