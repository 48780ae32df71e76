package com.caldenex.asklite.activity;

import android.view.View;

import com.caldenex.asklite.net.ImageCache;

final class ImageDownloadClickListener implements
		android.view.View.OnClickListener {
	ImageDownloadClickListener(
			MyQuestionDetailActivity myquestiondetailactivity, String s) {
		super();
		activity = myquestiondetailactivity;
		url = s;
	}

	public final void onClick(View view) {
		// Disabled to block repeat taps while the image is looked up.
		activity.avatarView.setEnabled(false);
		ImageCache imagecache = new ImageCache(url);
		imagecache.setCallback(new ImageDownloadCallback(this));
		String s = imagecache.loadImage();
		// With no local file yet, the view is re-enabled so it can be tapped again. The callback
		// set above does nothing on completion.
		if (s == null) {
			activity.avatarView.setEnabled(true);
		} else {
			s.split("images/");
			// The full path from loadImage is handed to the image dialog.
			final String fileName = s;
			activity.showImageDialog(fileName);
		}
	}

	final MyQuestionDetailActivity activity;
	final String url;
}
