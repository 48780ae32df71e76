package com.caldenex.asklite.activity;

import android.os.AsyncTask;
import android.view.View;

import com.caldenex.asklite.api.MarkRequest;
import com.caldenex.asklite.session.SessionStore;

final class PostQuestionStatusTask extends AsyncTask {

  final MyQuestionDetailActivity activity;
  MarkRequest client = new MarkRequest();
  boolean succeeded = false;

  PostQuestionStatusTask(
    final MyQuestionDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(final Object[] arg0) {
    String qid = String.valueOf(activity.questionId);
    // Each task builds its own request, and an AsyncTask instance can be executed only once.
    client.addParam("qid", qid);
    client.addParam("uid", String.valueOf(SessionStore.getUserId()));
    // The signature input is the question id followed directly by the user id; for example, 12 and
    // 34 give "1234".
    client.addSign(qid + String.valueOf(SessionStore.getUserId()));
    succeeded = client.execute();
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
