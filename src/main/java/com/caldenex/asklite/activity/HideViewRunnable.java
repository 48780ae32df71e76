package com.caldenex.asklite.activity;

import android.view.View;

final class HideViewRunnable implements Runnable {
	HideViewRunnable(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void run() {
		// GONE also frees the space the tip took in the layout.
		activity.tipView.setVisibility(View.GONE);
	}

	final MyQuestionActivity activity;
}
