/*
 * Clears QuestionDetailActivity's dialogShowing flag when a dialog is dismissed, so the answer
 * card tap listeners can open the doctor dialog again.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class ResetFlagOnDismissListener implements DialogInterface.OnDismissListener {

  final QuestionDetailActivity activity;

  ResetFlagOnDismissListener(final QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    activity.dialogShowing = false;
  }
}
