/*
 * Reply tap handler in MyQuestionDetailActivity: it opens the doctor dialog for the holder's
 * position only while dialogShowing is false, then sets the flag, so further taps open nothing
 * more.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class ReplyOnceClickListener implements View.OnClickListener {

  final ReplyItemView holder;
  final MyQuestionDetailActivity activity;

  ReplyOnceClickListener(final ReplyItemView holder,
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
