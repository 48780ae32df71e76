/*
 * Registers the user automatically before a question is sent. The request runs in the background.
 * On success, onPostExecute stores any returned user id in SessionStore and starts a
 * SubmitQuestionTask, which reuses the same progress dialog. On failure it closes that dialog and
 * shows an alert if the activity is resumed. Both outcomes, except a malformed reply, are logged
 * as a "GetUserId" analytics event with a status entry.
 */
package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.api.AutoRegisterRequest;
import com.caldenex.asklite.api.ErrorType;
import com.caldenex.asklite.session.SessionStore;

import java.util.HashMap;

import org.json.JSONObject;

final class AutoRegisterTask extends AsyncTask
{
    final AskQuestionActivity activity;
    private boolean registered = false;
    private AutoRegisterRequest request = new AutoRegisterRequest();
    
    private AutoRegisterTask(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    AutoRegisterTask(AskQuestionActivity askquestionactivity, byte byte0)
    {
        this(askquestionactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        registered = request.execute();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        HashMap map = new HashMap();
        if(registered)
        {
            Object data = request.getData();
            // Data that is not a JSONObject is marked SERVER_REPLY_FORMAT_ERROR and returns early,
            // skipping both the analytics event and the submission.
            if(!data.getClass().equals(JSONObject.class))
            {
                request.setError(ErrorType.SERVER_REPLY_FORMAT_ERROR);
                return;
            }
            long userId = ((JSONObject)data).optLong("userid");
            // optLong gives 0 for a missing or non-numeric userid, so the session is saved only
            // with a real id, while the question is still submitted.
            if(userId != 0L)
            {
                SessionStore.setUserId(userId);
                SessionStore.setLoginState(1L);
                SessionStore.saveSession();
            }
            map.put("\u72B6\u6001", "\u6210\u529F");
            (new SubmitQuestionTask(activity, (byte)0)).execute(new String[] {
                ""
            });
        } else
        {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            if(request.getError() != null)
                map.put("\u72B6\u6001", (new StringBuilder("\u5931\u8D25 ")).append(request.getError()).toString());
            else
                map.put("\u72B6\u6001", "\u5931\u8D25 ");
            if(activity.resumed)
                (new AlertDialog.Builder(activity)).setMessage(2131165406).setPositiveButton(2131165443, null).show();
        }
        MobclickAgent.onEvent(activity, "GetUserId", map);
    }

    @Override
    protected final void onPreExecute()
    {
        // A dialog that is already showing is reused rather than stacked; a new one is
        // indeterminate and cancelable.
        if(activity.progressDialog == null || !activity.progressDialog.isShowing())
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(2131165463), activity.getString(2131165466), true, true);
    }

    @Override
    protected final void onProgressUpdate(Object values[])
    {
    }
}
