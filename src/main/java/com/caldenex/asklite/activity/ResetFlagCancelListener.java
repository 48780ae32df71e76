/*
 * Sets dialogShowing on MyQuestionDetailActivity back to false. Left true, the flag would keep
 * reporting a dialog after the dialog has closed.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class ResetFlagCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	ResetFlagCancelListener(MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	/**
	 * Clears dialogShowing when the dialog is cancelled, matching ResetFlagDismissListener.
	 */
	public final void onCancel(DialogInterface dialoginterface) {
		activity.dialogShowing = false;
	}

	final MyQuestionDetailActivity activity;
}
