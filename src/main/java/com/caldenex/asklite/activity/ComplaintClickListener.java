/*
 * Complaint button for a reply in MyQuestionDetailActivity: it shows a message, then opens
 * ComplaintsActivity with the question id and with this reply's id and user id.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

import com.caldenex.asklite.R;

final class ComplaintClickListener implements View.OnClickListener {

  final ReplyItemView holder;
  final MyQuestionDetailActivity activity;
  final long replyId;
  final long replyUserId;

  ComplaintClickListener(final ReplyItemView holder,
      final MyQuestionDetailActivity activity,
      final long replyId, final long replyUserId) {
    this.holder = holder;
    this.activity = activity;
    this.replyId = replyId;
    this.replyUserId = replyUserId;
  }

  @Override
  public void onClick(final View v) {
    holder.activity.showMessage(holder.activity.getString(R.string.dialog_complaints_container));
    Intent intent = new Intent(holder.activity, ComplaintsActivity.class);
    // The extras go under the keys "questionID", "replyID" and "replyUserID", so
    // ComplaintsActivity has to read exactly these keys.
    intent.putExtra("questionID", holder.activity.questionId);
    intent.putExtra("replyID", replyId);
    intent.putExtra("replyUserID", replyUserId);
    holder.activity.startActivity(intent);
  }
}
