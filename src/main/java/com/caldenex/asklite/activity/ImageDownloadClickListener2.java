package com.caldenex.asklite.activity;

import android.view.View;

import com.caldenex.asklite.net.ImageCache;

final class ImageDownloadClickListener2 implements View.OnClickListener {

  final QuestionDetailActivity activity;
  final String path;

  ImageDownloadClickListener2(final QuestionDetailActivity activity, final String path) {
    this.activity = activity;
    this.path = path;
  }

  @Override
  public void onClick(final View v) {
    // Disabled to block repeat taps; EnableOnDismissListener and EnableOnCancelListener enable it
    // again.
    activity.imageView.setEnabled(false);
    final ImageCache cache = new ImageCache(path);
    cache.setCallback(new NoOpCallback(this));
    final String file = cache.loadImage();
    // With no local file yet, the view is enabled again so it can be tapped once downloaded.
    if (file != null) {
      file.split("images/");
      activity.openScaling(file);
    } else {
      activity.imageView.setEnabled(true);
    }
  }
}
