/*
 * Callback that ImageDownloadClickListener hands to its ImageCache. Its onDownloadComplete takes
 * no action on the result it receives.
 */
package com.caldenex.asklite.activity;

import com.caldenex.asklite.net.DownloadCallback;

final class ImageDownloadCallback implements DownloadCallback {
	ImageDownloadCallback(ImageDownloadClickListener imagedownloadclicklistener) {
		super();
		listener = imagedownloadclicklistener;
	}

	public final void onDownloadComplete(Object result) {
	}

	final ImageDownloadClickListener listener;
}
