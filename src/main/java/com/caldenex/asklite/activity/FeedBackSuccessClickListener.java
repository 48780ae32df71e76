/*
 * OK button of the feedback success dialog. It finishes the feedback activity, closing the screen
 * once the send is confirmed.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FeedBackSuccessClickListener implements
		android.content.DialogInterface.OnClickListener {
	FeedBackSuccessClickListener(FeedBackSubmitTask feedbacksubmittask) {
		super();
		task = feedbacksubmittask;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		task.activity.finish();
	}

	final FeedBackSubmitTask task;
}
