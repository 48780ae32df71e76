/*
 * Loads one of the user's own questions in the background and rebuilds MyQuestionDetailActivity's
 * content on the main thread, with the loading view shown before the load and hidden after it. On
 * success it renders the detail and the answers, starts RefreshAnswersTask and
 * PostQuestionStatusTask, and marks the question read for the current user. On failure it shows
 * either a toast or the reload layout.
 */
package com.caldenex.asklite.activity;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.cache.MyQuestionDao;
import com.caldenex.asklite.session.SessionStore;

final class MyQuestionDetailLoadTask extends AsyncTask {

  final MyQuestionDetailActivity activity;
  boolean loaded = false;

  MyQuestionDetailLoadTask(
    final MyQuestionDetailActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  protected Object doInBackground(final Object[] params) {
    // Only this boolean is handed to onPostExecute; doInBackground itself returns null.
    loaded = activity.questionData.load();
    return null;
  }

  @Override
  protected void onPostExecute(final Object result) {
    activity.loadingView.setVisibility(View.GONE);
    if (loaded) {
      activity.loadDetailState();
      activity.showSlowLoadingHint();
      // Old child views are removed before showDetail and showAnswers add new ones, so a reload
      // does not add a second copy.
      activity.contentLayout.removeAllViews();
      activity.showDetail();
      activity.showAnswers();
      new RefreshAnswersTask(activity).execute(new String[]{""});
      new PostQuestionStatusTask(activity).execute(new String[]{""});
      // set as read
      try {
        new MyQuestionDao();
        // If marking the question read fails, the exception message goes to analytics and the
        // content already shown stays as it is.
        MyQuestionDao.markRead(String.valueOf(activity.questionId),
            String.valueOf(SessionStore.getUserId()));
      } catch (final Exception e) {
        MobclickAgent.reportError(activity, "MyQuestionDetailActivity updateIsNewFlag "
            + e.getMessage());
      }
    } else {
      // If content loaded earlier, a failed load only shows a timeout toast; otherwise reloadLayout
      // replaces the progress area.
      if (activity.loaded) {
        Toast toast = Toast.makeText(activity.getApplicationContext(),
            R.string.common_timeout_text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      } else {
        activity.progressLayout.setVisibility(View.GONE);
        activity.reloadLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void onPreExecute() {
    activity.loadingView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onProgressUpdate(final Object[] values) {
  }
}
