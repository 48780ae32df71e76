/*
 * Runs one HTTP GET off the main thread. It copies the body either to memory or to the file at
 * path, publishing percentages as it goes. In onPostExecute it hands a String, or null, to the
 * manager's listeners.
 */
package com.caldenex.asklite.api;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of DownloadManager: the result is the text, or the path when a path is given, or
 * null on failure.
 */
final class DownloadTask extends AsyncTask {
	final DownloadManager manager;
	private String url;
	private String path;

	DownloadTask(DownloadManager manager, String url, String path) {
		this.manager = manager;
		this.url = url;
		this.path = path;
	}

	protected final Object doInBackground(Object... objs) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 counts as a failure.
			if (conn.getResponseCode() != 200)
				return null;
			// This is -1 when the server sends no length, and then no progress is published.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = path == null ? new ByteArrayOutputStream() : new FileOutputStream(path);
			byte[] buf = new byte[4096];
			int len;
			int done = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				done += len;
				if (total > 0)
					publishProgress(new Object[] { Integer.valueOf(done * 100 / total) });
			}
			in.close();
			out.close();
			conn.disconnect();
			if (path == null)
				return ((ByteArrayOutputStream) out).toString("UTF-8");
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected final void onProgressUpdate(Object... values) {
		if (manager.progressListener != null)
			manager.progressListener.onProgress(((Integer) values[0]).intValue());
	}

	protected final void onPostExecute(Object result) {
		if (result == null) {
			if (manager.errorListener != null)
				manager.errorListener.onError();
		} else if (manager.successListener != null)
			manager.successListener.onSuccess(result);
	}
}
