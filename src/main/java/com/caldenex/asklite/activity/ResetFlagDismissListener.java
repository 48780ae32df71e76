/*
 * Sets dialogShowing on MyQuestionDetailActivity back to false on dismiss. Left true, the flag
 * would keep reporting a dialog after the dialog has closed.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class ResetFlagDismissListener implements
		android.content.DialogInterface.OnDismissListener {
	ResetFlagDismissListener(MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	/**
	 * Clears dialogShowing when the dialog is dismissed, matching ResetFlagCancelListener.
	 */
	public final void onDismiss(DialogInterface dialoginterface) {
		activity.dialogShowing = false;
	}

	final MyQuestionDetailActivity activity;
}
