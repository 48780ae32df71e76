/*
 * Loads recommendations for QuestionDetailActivity by its question title. The loaded flag is set
 * on the background thread and read in onPostExecute, which renders only on success.
 */
package com.caldenex.asklite.activity;

import android.os.AsyncTask;

final class LoadAnswersTask extends AsyncTask {

  boolean loaded;
  final QuestionDetailActivity activity;

  LoadAnswersTask(final QuestionDetailActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  protected Object doInBackground(final Object[] params) {
    loaded = activity.recommendList.load(activity.questionTitle);
    return null;
  }

  @Override
  protected void onPostExecute(final Object result) {
    // When the load fails, nothing changes on screen and no message is shown.
    if (loaded) {
      activity.renderRecommendations();
    }
  }

  @Override
  protected void onPreExecute() {
  }

  @Override
  protected void onProgressUpdate(final Object[] values) {
  }
}
