/*
 * Enables the question image view again when a dialog is cancelled, since
 * ImageDownloadClickListener2 disables it before opening the image.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class EnableOnCancelListener implements DialogInterface.OnCancelListener {

  final QuestionDetailActivity activity;

  EnableOnCancelListener(final QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    activity.imageView.setEnabled(true);
  }
}
