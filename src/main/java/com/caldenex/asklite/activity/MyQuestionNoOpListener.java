/*
 * Dialog button handler whose onClick does nothing, so the press only closes the dialog.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class MyQuestionNoOpListener implements
		android.content.DialogInterface.OnClickListener {
	MyQuestionNoOpListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	final MyQuestionActivity activity;
}
