/*
 * Download callback for MyQuestionDetailActivity that shows the avatar once its image file is on
 * disk.
 */
package com.caldenex.asklite.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.caldenex.asklite.net.DownloadCallback;

final class DetailImageCallback implements DownloadCallback {
	DetailImageCallback(MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	public final void onDownloadComplete(Object result) {
		// The result is a file path. A null path, or a file that does not decode to a drawable,
		// leaves the avatar view exactly as it was.
		String path = (String) result;
		if (path != null) {
			Drawable drawable = Drawable.createFromPath(path);
			if (drawable != null) {
				activity.avatarView.setVisibility(View.VISIBLE);
				activity.avatarView.setImageDrawable(drawable);
			}
		}
	}

	final MyQuestionDetailActivity activity;
}
