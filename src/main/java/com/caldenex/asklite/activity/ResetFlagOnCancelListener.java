/*
 * Clears QuestionDetailActivity's dialogShowing flag when a dialog is cancelled, so the answer
 * card tap listeners can open the doctor dialog again.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class ResetFlagOnCancelListener implements DialogInterface.OnCancelListener {

  final QuestionDetailActivity activity;

  ResetFlagOnCancelListener(final QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    activity.dialogShowing = false;
  }
}
