/*
 * Second tap handler for a reply row: while dialogShowing is false it opens the doctor dialog for
 * the holder's position and sets the flag, so a repeated tap opens no second dialog.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class ReplyOnceClickListenerAlt implements View.OnClickListener {

  final ReplyItemView holder;
  final MyQuestionDetailActivity activity;

  ReplyOnceClickListenerAlt(final ReplyItemView holder,
      final MyQuestionDetailActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    if (!holder.activity.dialogShowing) {
      holder.activity.showDoctorDialog(holder.position);
      holder.activity.dialogShowing = true;
    }
  }
}
