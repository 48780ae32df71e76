/*
 * Button handler on the my-questions screen that closes that screen and starts
 * AskQuestionActivity.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

final class AskQuestionClickListener implements
		android.view.View.OnClickListener {
	AskQuestionClickListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void onClick(View view) {
		// finish() runs first, so going back from the new screen does not return to this list.
		activity.finish();
		Intent intent = new Intent();
		intent.setClass(activity, AskQuestionActivity.class);
		activity.startActivity(intent);
	}

	final MyQuestionActivity activity;
}
