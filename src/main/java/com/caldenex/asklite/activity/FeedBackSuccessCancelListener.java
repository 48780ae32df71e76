/*
 * Finishes the feedback activity when the success dialog is cancelled, such as with back, matching
 * the OK button.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FeedBackSuccessCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	FeedBackSuccessCancelListener(FeedBackSubmitTask feedbacksubmittask) {
		super();
		task = feedbacksubmittask;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		task.activity.finish();
	}

	final FeedBackSubmitTask task;
}
