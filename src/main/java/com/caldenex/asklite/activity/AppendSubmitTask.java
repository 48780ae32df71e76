/*
 * Posts a follow-up to a reply in the background and reports the outcome on the UI thread.
 * onPreExecute shows the progress bar, and doInBackground builds a FollowUpRequest from the
 * activity's ids, text and image paths. onPostExecute hides the bar and re-enables submit, then
 * either finishes the screen with RESULT_OK or, if the activity is resumed, shows an alert. The
 * success field, written in the background and read afterwards, carries the result between the two
 * steps.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.api.FollowUpRequest;
import com.caldenex.asklite.session.SessionStore;

import java.util.ArrayList;

final class AppendSubmitTask extends AsyncTask
{
    final AskAppendActivity activity;
    boolean success = false;
    FollowUpRequest request = new FollowUpRequest();
    
    private AppendSubmitTask(AskAppendActivity askappendactivity)
    {
        activity = askappendactivity;
    }

    /**
     * The byte argument is ignored; it only opens the private constructor to the package.
     */
    AppendSubmitTask(AskAppendActivity askappendactivity, byte byte0)
    {
        this(askappendactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // Both ids must be non-zero; otherwise nothing is sent and success stays false, so
        // onPostExecute takes the failure branch.
        if(activity.mQuestionId != 0L && activity.mReplyId != 0L)
        {
            String questionId = String.valueOf(activity.mQuestionId);
            String replyId = String.valueOf(activity.mReplyId);
            String replyUserId = String.valueOf(activity.mReplyUserId);
            String content = activity.contentEdit.getText().toString();
            ArrayList imagePaths = activity.mImagePaths;
            request.addParam("uid", String.valueOf(SessionStore.getUserId()));
            request.addParam("qid", questionId);
            request.addParam("rid", replyId);
            request.addParam("ruid", replyUserId);
            request.addParam("con", content);
            if(imagePaths != null)
            {
                // The first image goes under "imgfile" and later ones under "imgfile" plus their
                // index, so three paths give imgfile, imgfile1 and imgfile2.
                for(int i = 0; i < imagePaths.size(); i++)
                    if(i == 0)
                        request.addFile("imgfile", (String)imagePaths.get(i));
                    else
                        request.addFile((new StringBuilder("imgfile")).append(i).toString(), (String)imagePaths.get(i));

            }
            // The signature input joins user id, question id, reply user id and reply id in that
            // order, which differs from the order the params were added.
            request.addSign((new StringBuilder(String.valueOf(SessionStore.getUserId()))).append(questionId).append(replyUserId).append(replyId).toString());
            Log.d("sign", (new StringBuilder(String.valueOf(SessionStore.getUserId()))).append(questionId).append(replyUserId).append(replyId).toString());
            // success is exactly what execute returns.
            success = request.execute();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        activity.progressBar.setVisibility(View.GONE);
        activity.submitButton.setEnabled(true);
        if(success)
        {
            MobclickAgent.onEvent(activity, "submitzhuiwen");
            Toast.makeText(activity, 2131165440, 4000).show();
            Intent intent = new Intent();
            intent.setClass(activity, MyQuestionDetailActivity.class);
            // RESULT_OK, with the detail screen as the result intent.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else
        if(activity.resumed)
            (new AlertDialog.Builder(activity)).setMessage(2131165406).setPositiveButton(2131165443, null).show();
    }

    @Override
    protected final void onPreExecute()
    {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
