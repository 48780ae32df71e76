package com.caldenex.asklite.activity;

final class HideViewRunnable implements Runnable {
	HideViewRunnable(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void run() {
		// 8 is View.GONE, so the tip also stops taking layout space.
		activity.tipView.setVisibility(8);
	}

	final MyQuestionActivity activity;
}
