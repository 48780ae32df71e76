/*
 * Cancel button of the delete confirmation that QuestionDeleteClickListener builds; it dismisses
 * the dialog kept in the activity's dialog field.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {

  final QuestionDeleteClickListener parent;

  DeleteCancelClickListener(final QuestionDeleteClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    parent.holder.activity.dialog.dismiss();
  }
}
