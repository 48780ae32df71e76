/*
 * Back button on the my-questions screen. In edit mode it only leaves edit mode; otherwise it
 * closes the activity.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class MyQuestionBackClickListener implements
		android.view.View.OnClickListener {
	MyQuestionBackClickListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void onClick(View view) {
		if (activity.editMode)
			activity.exitEditMode();
		else
			activity.finish();
	}

	final MyQuestionActivity activity;
}
