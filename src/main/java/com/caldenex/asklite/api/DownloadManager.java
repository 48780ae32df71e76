/*
 * Holds up to one listener of each kind and starts one DownloadTask per call. The task reads the
 * listener fields only when it reports, so a listener set before then is used.
 * THREAD_POOL_EXECUTOR lets several downloads run at once.
 */
package com.caldenex.asklite.api;

import android.os.AsyncTask;

/**
 * Fetches a URL's text, or saves it to a file, in the background; the listeners hear of it on the
 * main thread.
 */
public final class DownloadManager {

	DownloadSuccessListener successListener;
	DownloadErrorListener errorListener;
	DownloadProgressListener progressListener;

	public final void setSuccessListener(DownloadSuccessListener listener) {
		successListener = listener;
	}

	public final void setErrorListener(DownloadErrorListener listener) {
		errorListener = listener;
	}

	public final void setProgressListener(DownloadProgressListener listener) {
		progressListener = listener;
	}

	/** onSuccess gets the text. */
	public final void download(String url) {
		// A null path makes the task keep the bytes in memory.
		new DownloadTask(this, url, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
	}

	/** onSuccess gets the file's path. */
	public final void downloadToFile(String url, String path) {
		new DownloadTask(this, url, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
	}
}
