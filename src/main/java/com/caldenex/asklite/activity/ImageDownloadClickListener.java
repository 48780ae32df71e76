/*
 * Avatar tap handler on the detail screen. It opens the image at url in a dialog when ImageCache
 * returns a local path.
 */
package com.caldenex.asklite.activity;

import android.view.View;

import com.caldenex.asklite.net.ImageCache;

final class ImageDownloadClickListener implements
		android.view.View.OnClickListener {
	ImageDownloadClickListener(
			MyQuestionDetailActivity myquestiondetailactivity, String imageUrl) {
		super();
		activity = myquestiondetailactivity;
		url = imageUrl;
	}

	public final void onClick(View view) {
		// The avatar is disabled during the load to block repeat taps, and it is enabled again
		// below when no path is returned.
		activity.avatarView.setEnabled(false);
		ImageCache cache = new ImageCache(url);
		cache.setCallback(new ImageDownloadCallback(this));
		String path = cache.loadImage();
		if (path == null) {
			activity.avatarView.setEnabled(true);
		} else {
			activity.showImageDialog(path);
		}
	}

	final MyQuestionDetailActivity activity;
	final String url;
}
