/*
 * Runs after a question is submitted. It sets the "myQuestionNeedRefresh" preference to true,
 * fetches the question list in the background, and clears the flag only when the fetch succeeds.
 * It then closes the progress dialog, deletes the draft photos, finishes the ask screen and opens
 * MyQuestionActivity with extras "source" set to "ask" and "questionNew" set to true.
 */
package com.caldenex.asklite.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.data.QuestionList;

final class RefreshQuestionsTask extends AsyncTask
{
    final AskQuestionActivity activity;
    boolean refreshed = false;
    
    private RefreshQuestionsTask(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    RefreshQuestionsTask(AskQuestionActivity askquestionactivity, byte byte0)
    {
        this(askquestionactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // The fetched list object is discarded; only the boolean result is kept, in refreshed.
        refreshed = (new QuestionList()).fetchFromServer();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The dialog is dismissed before the screen finishes, resumed or not. An error from it is
        // reported to analytics and not rethrown.
        if(activity.progressDialog != null)
        {
            try
            {
                activity.progressDialog.dismiss();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                MobclickAgent.reportError(activity, (new StringBuilder("AskQuestion success  ")).append(exception.getMessage()).toString());
            }
            activity.progressDialog = null;
        }
        // A failed fetch leaves the flag true from onPreExecute, so the pending refresh stays
        // recorded.
        if(refreshed)
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences("xywyClient", Context.MODE_PRIVATE).edit();
            editor.putBoolean("myQuestionNeedRefresh", false);
            editor.commit();
        }
        AskQuestionActivity.deletePhotos(activity);
        activity.finish();
        Intent intent = new Intent();
        // CLEAR_TOP brings an existing MyQuestionActivity in the task forward, closing activities
        // above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, MyQuestionActivity.class);
        intent.putExtra("source", "ask");
        intent.putExtra("questionNew", true);
        activity.startActivity(intent);
    }

    @Override
    protected final void onPreExecute()
    {
        // commit is synchronous, so the flag is stored before the background fetch begins.
        SharedPreferences.Editor editor = activity.getSharedPreferences("xywyClient", Context.MODE_PRIVATE).edit();
        editor.putBoolean("myQuestionNeedRefresh", true);
        editor.commit();
    }

    @Override
    protected final void onProgressUpdate(Object values[])
    {
    }
}
