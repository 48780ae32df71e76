/*
 * Download callback for the question image in QuestionDetailActivity: it decodes the downloaded
 * file and shows it in the activity's image view.
 */
package com.caldenex.asklite.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.caldenex.asklite.net.DownloadCallback;

final class ImageShowCallback implements DownloadCallback {

  final QuestionDetailActivity activity;

  ImageShowCallback(final QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadComplete(final Object result) {
    final String path = (String) result;
    // The view is made visible only after a successful decode, so a null path or an unreadable
    // file leaves the view unchanged.
    if (path != null) {
      final Drawable image = Drawable.createFromPath(path);
      if (image != null) {
        activity.imageView.setVisibility(View.VISIBLE);
        activity.imageView.setImageDrawable(image);
      }
    }
  }
}
