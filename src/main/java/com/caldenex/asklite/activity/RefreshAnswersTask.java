package com.caldenex.asklite.activity;

import android.os.AsyncTask;

final class RefreshAnswersTask extends AsyncTask{


  boolean loaded;
  final MyQuestionDetailActivity activity;

  RefreshAnswersTask(
    final MyQuestionDetailActivity activity) {
    super();
    this.activity = activity;
  }



  @Override
  protected Object doInBackground(final Object[] params) {
    // Loads recommendations by question title in the background. showRecommendations runs only when the load
    // reports success.
    loaded = activity.recommendList.load(activity.questionTitle);
    return null;
  }

  @Override
  protected void onPostExecute(Object result) {
    if (loaded) {
      activity.showRecommendations();
    }
  }

  @Override
  protected void onPreExecute() {
  }

  @Override
  protected void onProgressUpdate(Object[] values) {
  }
}
