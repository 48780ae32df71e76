/*
 * Refresh button handler that reloads the question list through loadQuestions, the same path that
 * pull-to-refresh uses.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class MyQuestionRefreshClickListener implements
		android.view.View.OnClickListener {
	MyQuestionRefreshClickListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void onClick(View view) {
		activity.loadQuestions();
	}

	final MyQuestionActivity activity;
}
