/*
 * Accepts a reply on the server in the background and refreshes the detail screen on success.
 * onPreExecute shows loadingView. doInBackground sends a signed AcceptRequest with the session
 * user id, question id and reply id. onPostExecute hides loadingView and, only when accept
 * returned true, calls onReplyAccepted and starts a MyQuestionDetailLoadTask.
 */
package com.caldenex.asklite.activity;

import android.os.AsyncTask;
import android.view.View;

import com.caldenex.asklite.api.AcceptRequest;
import com.caldenex.asklite.session.SessionStore;

final class SubmitReplyTask extends AsyncTask {
	private SubmitReplyTask(MyQuestionDetailActivity myquestiondetailactivity,
			String qid, String rid) {
		super();
		request = new AcceptRequest();
		success = false;
		activity = myquestiondetailactivity;
		questionId = qid;
		replyId = rid;
	}

	SubmitReplyTask(MyQuestionDetailActivity myquestiondetailactivity,
			String qid, String rid, byte byte0) {
		this(myquestiondetailactivity, qid, rid);
	}

	protected final Object doInBackground(Object params[]) {
	    request.addParam("uid", String.valueOf(SessionStore.getUserId()));
	    request.addParam("qid", questionId);
	    request.addParam("rid", replyId);
	    // The sign input is the three values joined with no separator, in uid, qid, rid order; for
	    // example, 7, 12 and 3 give 7123.
	    request.addSign((new StringBuilder()).append(String.valueOf(SessionStore.getUserId())).append(questionId).append(replyId).toString());
	    success = request.accept();
		return null;
	}

	protected final void onPostExecute(Object result) {
	    activity.loadingView.setVisibility(View.GONE);
	    if (success)
	    {
	        // The empty string is the single task argument.
	        activity.onReplyAccepted();
	        (new MyQuestionDetailLoadTask(activity)).execute(new String[] {
	            ""
	        });
	    }
	}

	protected final void onPreExecute() {
	    activity.loadingView.setVisibility(View.VISIBLE);
	}

	AcceptRequest request;
	boolean success;
	String questionId;
	String replyId;
	final MyQuestionDetailActivity activity;
}
