package com.caldenex.asklite.activity;

final class HideDetailViewRunnable implements Runnable {
	HideDetailViewRunnable(MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	public final void run() {
		// 8 is View.GONE; the slow-loading hint disappears when this runnable runs.
		activity.slowLoadingHint.setVisibility(8);
	}

	final MyQuestionDetailActivity activity;
}
