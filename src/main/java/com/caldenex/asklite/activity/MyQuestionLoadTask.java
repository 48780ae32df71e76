package com.caldenex.asklite.activity;

import android.os.AsyncTask;
import android.view.View;

final class MyQuestionLoadTask extends AsyncTask {
	private MyQuestionLoadTask(MyQuestionActivity myquestionactivity) {
		super();
		loaded = false;
		activity = myquestionactivity;
	}

	MyQuestionLoadTask(MyQuestionActivity myquestionactivity, byte byte0) {
		this(myquestionactivity);
	}

	/**
	 * The server fetch runs on a background thread; the UI is touched only in onPreExecute and
	 * onPostExecute.
	 */
	protected final Object doInBackground(Object params[]) {
		loaded = activity.questionStore.fetchFromServer();
		if (loaded)
			activity.questionStore.saveChanges();
		return null;
	}

	protected final void onPostExecute(Object result) {
        // fetchSucceeded takes this fetch's result, so a failed fetch sets it false.
        activity.fetchSucceeded  = loaded;
        MyQuestionActivity.onQuestionsLoaded(activity);
	}

	protected final void onPreExecute() {
        // The hint is shown before the fetch starts.
        activity.emptyHint.setVisibility(View.VISIBLE);
	}

	protected final void onProgressUpdate(Object params[]) {
	}

	boolean loaded;
	final MyQuestionActivity activity;
}
