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
  protected Object doInBackground(final Object[] arg0) {
    // Loads doctors by question title in the background. showDoctors runs only when the load
    // reports success.
    loaded = activity.doctorList.load(activity.questionTitle);
    return null;
  }

  @Override
  protected void onPostExecute(Object result) {
    if (loaded) {
      activity.showDoctors();
    }
  }

  @Override
  protected void onPreExecute() {
  }

  @Override
  protected void onProgressUpdate(Object[] values) {
  }
}
