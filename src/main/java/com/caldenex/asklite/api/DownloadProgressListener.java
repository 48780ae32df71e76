/*
 * Receives the percent of bytes read, 0 to 100, only when the length is known.
 */
package com.caldenex.asklite.api;

public interface DownloadProgressListener {
	void onProgress(int progress);
}
