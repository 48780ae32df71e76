package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

  final QuestionDeleteClickListener parent;

  DeleteConfirmClickListener(final QuestionDeleteClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Sends the activity's question id and this listener's reply id as strings. The task's only
    // parameter is an empty string.
    new SubmitReplyTask(parent.holder.activity,
        String.valueOf(parent.holder.activity.questionId),
        String.valueOf(parent.replyId), (byte) 0).execute(new String[]{""});
  }
}
