/*
 * Opens the image file at path in ScalingActicity, passing it as the "fileName" extra.
 */
package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class OpenScalingClickListener2 implements View.OnClickListener {

  final QuestionDetailActivity activity;
  final String path;
  final AlertDialog dialog;

  OpenScalingClickListener2(
      final QuestionDetailActivity activity, final String path, final AlertDialog dialog) {
    this.activity = activity;
    this.path = path;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent();
    intent.setClass(activity, ScalingActicity.class);
    intent.putExtra("fileName", path);
    activity.startActivity(intent);
    // The dialog holding the preview is dismissed after the scaling screen starts, so leaving that
    // screen does not bring the dialog back.
    dialog.dismiss();
  }
}
