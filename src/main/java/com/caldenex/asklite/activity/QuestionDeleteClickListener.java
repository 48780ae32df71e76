/*
 * Delete button for a reply in MyQuestionDetailActivity: it shows a message, then opens a confirm
 * dialog whose OK button runs DeleteConfirmClickListener and whose cancel button closes the
 * dialog.
 */
package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.view.View;

import com.caldenex.asklite.R;

final class QuestionDeleteClickListener implements View.OnClickListener {

  final ReplyItemView holder;
  final MyQuestionDetailActivity activity;
  final long replyId;

  QuestionDeleteClickListener(final ReplyItemView holder,
      final MyQuestionDetailActivity activity, final long replyId) {
    this.holder = holder;
    this.activity = activity;
    this.replyId = replyId;
  }

  @Override
  public void onClick(final View v) {
    holder.activity.showMessage(holder.activity.getString(R.string.question_delete_yep));
    // The dialog is kept on the activity so that DeleteCancelClickListener can reach it through
    // holder.activity and dismiss it.
    holder.activity.dialog = new AlertDialog.Builder(holder.activity)
        .setMessage(R.string.question_delete_ensure_title)
        .setPositiveButton(R.string.common_button_ok_text, new DeleteConfirmClickListener(this))
        .setNeutralButton(R.string.common_button_cancel_text, new DeleteCancelClickListener(this))
        .show();
  }
}
