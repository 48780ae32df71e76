package com.caldenex.asklite.util;

import com.caldenex.asklite.data.QuestionList;
import com.caldenex.asklite.session.SessionStore;

import java.util.TimerTask;

/**
 * Runs on RefreshNewAnswer's timer thread: fetches the user's questions and saves them to the
 * local table, as the question list does, and tells the handler when one has a new answer.
 */
final class RefreshTask extends TimerTask {
	RefreshTask(RefreshNewAnswer refreshnewanswer) {
		super();
		receiver = refreshnewanswer;
	}

	public final void run() {
		QuestionList questionList = new QuestionList();
		questionList.setUserId(SessionStore.getUserId());
		if (questionList.fetchFromServer()) {
			questionList.saveChanges();
			questionList.loadFromStorage();
			for (int i = 0; i < questionList.getCount(); i++)
				if (questionList.hasNew(i)) {
					receiver.refreshHandler.sendEmptyMessage(0);
					break;
				}
		}
	}

	final RefreshNewAnswer receiver;
}
