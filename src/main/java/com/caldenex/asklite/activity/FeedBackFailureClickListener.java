/*
 * OK button of the feedback failure dialog. It finishes the feedback activity, so a failed send is
 * not retried from this screen.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FeedBackFailureClickListener implements
		android.content.DialogInterface.OnClickListener {
	FeedBackFailureClickListener(FeedBackSubmitTask feedbacksubmittask) {
		super();
		task = feedbacksubmittask;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		task.activity.finish();
	}

	final FeedBackSubmitTask task;
}
