/*
 * Opens the header's question in QuestionDetailActivity with the "questionId" and "questionTitle"
 * extras, then finishes the current MyQuestionDetailActivity, so Back does not return to it.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

final class OpenQuestionClickListener implements View.OnClickListener {

  final MyQuestionHeaderView parent;
  final MyQuestionDetailActivity activity;

  OpenQuestionClickListener(final MyQuestionHeaderView parent,
      final MyQuestionDetailActivity activity) {
    this.parent = parent;
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent();
    intent.setClass(parent.activity, QuestionDetailActivity.class);
    intent.putExtra("questionId", parent.questionId);
    intent.putExtra("questionTitle", parent.title);
    parent.activity.startActivity(intent);
    parent.activity.finish();
  }
}
