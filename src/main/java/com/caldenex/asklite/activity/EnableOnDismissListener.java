/*
 * Enables the question image view again when a dialog is dismissed, since
 * ImageDownloadClickListener2 disables it before opening the image.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class EnableOnDismissListener implements DialogInterface.OnDismissListener {

  final QuestionDetailActivity activity;

  EnableOnDismissListener(final QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    activity.imageView.setEnabled(true);
  }
}
