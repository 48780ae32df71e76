/*
 * Name tap on an answer card: it opens the doctor dialog for the card's index unless one is
 * already showing, then sets dialogShowing true; the ResetFlag listeners set it back to false.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class ExpandAnswerClickListener implements View.OnClickListener {

  final AnswerItemView item;
  final QuestionDetailActivity activity;

  ExpandAnswerClickListener(final AnswerItemView item, final QuestionDetailActivity activity) {
    this.item = item;
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    if (!item.activity.dialogShowing) {
      item.activity.showDoctorDialog(item.index);
    }
    item.activity.dialogShowing = true;
  }
}
