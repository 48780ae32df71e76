package com.caldenex.asklite.activity;

import android.view.View;
import android.widget.Toast;

import com.caldenex.asklite.R;

/**
 * Set on the append button instead of the append listener when isOwnAnswer returns false; a tap only
 * shows a message.
 */
final class ReplyToastClickListener implements android.view.View.OnClickListener {

    ReplyToastClickListener(ReplyItemView replyitemview, MyQuestionDetailActivity myquestiondetailactivity)
    {
        super();
        replyItem = replyitemview;
        activity = myquestiondetailactivity;
    }

    public final void onClick(View view)
    {
        Toast.makeText(replyItem.activity, replyItem.activity.getString(R.string.more_expert_answer), Toast.LENGTH_SHORT).show();
    }

    final ReplyItemView replyItem;
    final MyQuestionDetailActivity activity;
}
