/*
 * Opens a new QuestionDetailActivity for the header's question with the "questionId",
 * "questionTitle" and "status" extras, then finishes the current instance, so the new screen takes
 * its place in the back stack.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

final class OpenQuestionDetailClickListener implements View.OnClickListener {

  final QuestionHeaderView header;
  final QuestionDetailActivity activity;

  OpenQuestionDetailClickListener(final QuestionHeaderView header,
      final QuestionDetailActivity activity) {
    this.header = header;
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent();
    intent.setClass(header.activity, QuestionDetailActivity.class);
    intent.putExtra("questionId", header.questionId);
    intent.putExtra("questionTitle", header.title);
    intent.putExtra("status", header.status);
    header.activity.startActivity(intent);
    header.activity.finish();
  }
}
