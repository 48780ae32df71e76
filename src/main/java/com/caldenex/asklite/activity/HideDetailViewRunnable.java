/*
 * Runnable that hides the detail screen's slowLoadingHint. It touches a view, so it has to run on
 * the UI thread.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class HideDetailViewRunnable implements Runnable {
	HideDetailViewRunnable(MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	public final void run() {
		// The slow-loading hint disappears when this runnable runs.
		activity.slowLoadingHint.setVisibility(View.GONE);
	}

	final MyQuestionDetailActivity activity;
}
