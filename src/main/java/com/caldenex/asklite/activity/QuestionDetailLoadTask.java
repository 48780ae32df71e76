/*
 * Loads the question in the background for QuestionDetailActivity while the progress view is
 * shown. On success, the main thread clears the content, renders the question and its answers
 * again, and starts LoadAnswersTask for recommendations.
 */
package com.caldenex.asklite.activity;

import android.os.AsyncTask;
import android.view.View;

import com.caldenex.asklite.R;

final class QuestionDetailLoadTask extends AsyncTask {

  final QuestionDetailActivity activity;
  boolean loaded = false;

  QuestionDetailLoadTask(final QuestionDetailActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  protected Object doInBackground(final Object[] params) {
    loaded = activity.questionLoader.load();
    return null;
  }

  @Override
  protected void onPostExecute(final Object result) {
    activity.progressView.setVisibility(View.GONE);
    if (loaded) {
      activity.contentLayout.removeAllViews();
      activity.renderQuestion();
      activity.renderAnswers();
      new LoadAnswersTask(activity).execute(new String[]{""});
    } else {
      // If content was already shown, a failed refresh only shows a timeout message; if the first
      // load fails, the loading layout is replaced by the reload layout.
      if (activity.loaded) {
        activity.showMessage(activity.getString(R.string.common_timeout_text));
      } else {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.reloadLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void onPreExecute() {
    activity.progressView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onProgressUpdate(final Object[] values) {
  }
}
