/*
 * Sends a MarkRequest for the current question and user in the background. The activity's loading
 * view is shown while it runs and hidden afterwards, whatever the result.
 */
package com.caldenex.asklite.activity;

import android.os.AsyncTask;
import android.view.View;

import com.caldenex.asklite.api.MarkRequest;
import com.caldenex.asklite.session.SessionStore;

final class PostQuestionStatusTask extends AsyncTask {

  final MyQuestionDetailActivity activity;
  MarkRequest request = new MarkRequest();
  boolean succeeded = false;

  PostQuestionStatusTask(
    final MyQuestionDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(final Object[] params) {
    String qid = String.valueOf(activity.questionId);
    request.addParam("qid", qid);
    request.addParam("uid", String.valueOf(SessionStore.getUserId()));
    // The sign input is the question id followed directly by the user id; for example, qid 12 and
    // uid 34 give "1234".
    request.addSign(qid + String.valueOf(SessionStore.getUserId()));
    succeeded = request.execute();
    return null;
  }

  @Override
  protected void onPostExecute(final Object result) {
    activity.loadingView.setVisibility(View.GONE);
    if (succeeded) {

    }
  }

  @Override
  protected void onPreExecute() {
    activity.loadingView.setVisibility(View.VISIBLE);
  }
}
