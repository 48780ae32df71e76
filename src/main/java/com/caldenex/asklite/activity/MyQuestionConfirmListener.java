/*
 * Confirm button of the edit-mode delete dialog. It removes every question in selectedIds from the
 * store, then leaves edit mode.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class MyQuestionConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	MyQuestionConfirmListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.questionStore.removeQuestions(activity.selectedIds);
		activity.exitEditMode();
	}

	final MyQuestionActivity activity;
}
