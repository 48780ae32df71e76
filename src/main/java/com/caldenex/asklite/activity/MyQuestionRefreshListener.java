/*
 * Pull-to-refresh hook for MyListView that calls loadQuestions, so a pull and the refresh button
 * reload the list the same way.
 */
package com.caldenex.asklite.activity;

final class MyQuestionRefreshListener implements
		com.caldenex.asklite.view.MyListView.OnRefreshListener {
	MyQuestionRefreshListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void onRefresh() {
		activity.loadQuestions();
	}

	final MyQuestionActivity activity;
}
