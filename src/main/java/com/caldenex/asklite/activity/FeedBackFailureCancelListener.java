/*
 * Finishes the feedback activity when the failure dialog is cancelled, such as with back, so
 * cancelling ends the same way as pressing OK.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FeedBackFailureCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	FeedBackFailureCancelListener(FeedBackSubmitTask feedbacksubmittask) {
		super();
		task = feedbacksubmittask;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		task.activity.finish();
	}

	final FeedBackSubmitTask task;
}
