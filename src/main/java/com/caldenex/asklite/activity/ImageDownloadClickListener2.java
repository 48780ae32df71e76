package com.caldenex.asklite.activity;

import android.view.View;

import com.caldenex.asklite.net.ImageCache;

final class ImageDownloadClickListener2 implements View.OnClickListener {

  final QuestionDetailActivity activity;
  final String imageUrl;

  ImageDownloadClickListener2(final QuestionDetailActivity activity, final String imageUrl) {
    this.activity = activity;
    this.imageUrl = imageUrl;
  }

  @Override
  public void onClick(final View v) {
    // Disabled to block repeat taps; EnableOnDismissListener and EnableOnCancelListener enable it
    // again.
    activity.imageView.setEnabled(false);
    final ImageCache cache = new ImageCache(imageUrl);
    cache.setCallback(new NoOpCallback(this));
    final String file = cache.loadImage();
    // With no local file yet, the view is enabled again so it can be tapped once downloaded.
    if (file != null) {
      activity.showImageDialog(file);
    } else {
      activity.imageView.setEnabled(true);
    }
  }
}
