/*
 * Ask button handler on a reply row in the doctor section. It records a questiondetailAsk
 * analytics event, then opens AskQuestionActivity to start a new question.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class ReplyAskClickListener implements android.view.View.OnClickListener {

    ReplyAskClickListener(ReplyItemView replyitemview, MyQuestionDetailActivity myquestiondetailactivity)
    {
        super();
        replyItem = replyitemview;
        activity = myquestiondetailactivity;
    }

    public final void onClick(View view)
    {
        MobclickAgent.onEvent(replyItem.activity, "questiondetailAsk");
        Intent intent = new Intent();
        // Both the event and the new screen use the row's activity rather than this listener's
        // activity field.
        intent.setClass(replyItem.activity, AskQuestionActivity.class);
        replyItem.activity.startActivity(intent);
    }

    final ReplyItemView replyItem;
    final MyQuestionDetailActivity activity;
}
