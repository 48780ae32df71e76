/*
 * Checks the feedback form when submit is clicked. Empty content, or contact text longer than 50
 * characters, each raise an alert saved in the activity's dialog field, whose OK handler dismisses
 * it. Only input that passes both checks reaches FeedBackActivity.submitFeedback.
 */
package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.view.View;

import com.caldenex.asklite.R;

/**
 * 意见反馈;
 */
final class FeedBackSubmitListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onClick(View v) {
        //判断内容
        if(activity.contentInput.getText().toString().equals("") || activity.contentInput.getText().toString()==null) {
            activity.dialog = new AlertDialog.Builder(activity).setTitle(R.string.myfav_tips)
                    .setMessage(R.string.plz_input_suggestion)
                    .setPositiveButton(R.string.ok, new FeedBackEmptyDialogListener(FeedBackSubmitListener.this)).show();
        } else if(activity.contactInput.length()>50&&!activity.contactInput.getText().toString().equals("")) {
            // Reached when content is non-empty and the contact field has more than 50 characters.
            // For example, 51 characters shows this alert, while 50 or fewer goes on to
            // submission.
            activity.dialog = new AlertDialog.Builder(activity).setTitle(R.string.myfav_tips)
                    .setMessage(R.string.plz_input_mobile)
                    .setPositiveButton(R.string.ok, new FeedBackLengthDialogListener(FeedBackSubmitListener.this)).show();
        } else {
            FeedBackActivity.submitFeedback(activity);
        }
    }
}
