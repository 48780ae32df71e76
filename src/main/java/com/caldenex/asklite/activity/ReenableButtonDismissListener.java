/*
 * Re-enables the avatar view when a dialog is dismissed. Together with the cancel listener, this
 * makes the avatar tappable again whichever way the dialog closes.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class ReenableButtonDismissListener implements
		android.content.DialogInterface.OnDismissListener {
	ReenableButtonDismissListener(
			MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		activity.avatarView.setEnabled(true);
	}

	final MyQuestionDetailActivity activity;
}
