/*
 * Re-enables the avatar view when a dialog is cancelled, undoing the disable that
 * ImageDownloadClickListener applies while it loads.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class ReenableButtonCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	ReenableButtonCancelListener(
			MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		activity.avatarView.setEnabled(true);
	}

	final MyQuestionDetailActivity activity;
}
