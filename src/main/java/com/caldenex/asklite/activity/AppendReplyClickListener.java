/*
 * Append button handler on a reply row. It logs an analytics event, then opens AskAppendActivity
 * for a result, passing the question id along with the reply and replier ids that were captured
 * when the row was built.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

import com.caldenex.asklite.R;

final class AppendReplyClickListener implements android.view.View.OnClickListener {

    AppendReplyClickListener(ReplyItemView replyitemview, MyQuestionDetailActivity myquestiondetailactivity, long id, long userId)
    {
        super();
        replyItem = replyitemview;
        activity = myquestiondetailactivity;
        replyId = id;
        replyUserId = userId;
    }

    public final void onClick(View view)
    {
        replyItem.activity.trackEvent(replyItem.activity.getString(R.string.askMoreMobEvent));
        Intent intent = new Intent(replyItem.activity, AskAppendActivity.class);
        // The question id is read from the row's activity at click time, while the reply ids were
        // fixed at construction.
        intent.putExtra("questionID", replyItem.activity.questionId);
        intent.putExtra("replyID", replyId);
        intent.putExtra("replyUserID", replyUserId);
        // Request code 0 identifies this launch to the activity's result callback.
        replyItem.activity.startActivityForResult(intent, 0);
    }

    final ReplyItemView replyItem;
    final MyQuestionDetailActivity activity;
    final long replyId;
    final long replyUserId;
}
