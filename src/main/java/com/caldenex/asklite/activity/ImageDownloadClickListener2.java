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
    // With a null file nothing opens and the view stays disabled.
    if (file != null) {
      file.split("images/");
      activity.openScaling(file);
    }
  }
}
