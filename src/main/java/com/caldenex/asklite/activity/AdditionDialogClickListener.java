/*
 * Dialog button handler for AdditionActivity: pressing a button it is attached to starts
 * downloadUpdate on the activity's update checker.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class AdditionDialogClickListener implements DialogInterface.OnClickListener{

  final AdditionActivity activity;

  AdditionDialogClickListener(
      final AdditionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.updateChecker.downloadUpdate();
  }
}
