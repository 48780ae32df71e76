/*
 * Called with no arguments when a DownloadTask ends with a null result.
 */
package com.caldenex.asklite.api;

public interface DownloadErrorListener {
	void onError();
}
