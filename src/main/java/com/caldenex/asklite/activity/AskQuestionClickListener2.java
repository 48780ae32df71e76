/*
 * Ask button handler on an answer card: it records the "questiondetailAsk" analytics event, then
 * starts AskQuestionActivity from the card's activity with an explicit intent that carries no
 * extras.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class AskQuestionClickListener2 implements View.OnClickListener {

  final AnswerItemView item;
  final QuestionDetailActivity activity;

  AskQuestionClickListener2(final AnswerItemView item, final QuestionDetailActivity activity) {
    this.item = item;
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    MobclickAgent.onEvent(item.activity, "questiondetailAsk");
    Intent intent = new Intent();
    intent.setClass(item.activity, AskQuestionActivity.class);
    item.activity.startActivity(intent);
  }
}
