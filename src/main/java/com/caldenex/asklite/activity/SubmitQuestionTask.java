/*
 * Submits a question built from the ask screen's fields in the background. onPreExecute shows or
 * reuses the shared progress dialog, and doInBackground reads sex, phone and location into an
 * AskRequest. On success, onPostExecute starts a RefreshQuestionsTask that takes over the dialog.
 * Otherwise it closes the dialog, logs a "questionAskSubmit" analytics event and, if the activity
 * is resumed, shows an alert. The task also registers itself as the dialog's dismiss listener,
 * with an empty handler.
 */
package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.api.AskRequest;

import java.util.HashMap;

final class SubmitQuestionTask extends AsyncTask
    implements android.content.DialogInterface.OnDismissListener
{
    final AskQuestionActivity activity;
    boolean success = false;
    public AskRequest request = new AskRequest();
    
    private SubmitQuestionTask(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    SubmitQuestionTask(AskQuestionActivity askquestionactivity, byte byte0)
    {
        this(askquestionactivity);
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // The male radio gives sex 0 and anything else gives 1; the value is written back to the
        // activity.
        if(activity.maleRadio.isChecked())
            activity.sex = 0;
        else
            activity.sex = 1;
        String phone = activity.phoneInput.getText().toString();
        String address = "";
        // district is included only when it differs from city. District "A", street
        // "B" and number "C" give "ABC". If city equals district, the result is "BC".
        if(!activity.city.equals(activity.district))
            address = activity.district;
        address = (new StringBuilder(String.valueOf(address))).append(activity.street).append(activity.streetNumber).toString();
        // The two calls differ only in the second argument: 1 when hasAskedBefore, set by the
        // checkbox listener, is true, and 0 otherwise.
        if(AskQuestionActivity.hasAskedBefore)
        {
            success = request.submitQuestion(activity.questionInput.getText().toString(), 1L, activity.departmentIndex, activity.subjectIndex, activity.savedAge, activity.sex, activity.photoPaths, phone, String.valueOf(activity.longitude), String.valueOf(activity.latitude), activity.province, activity.city, address);
            return null;
        } else
        {
            success = request.submitQuestion(activity.questionInput.getText().toString(), 0L, activity.departmentIndex, activity.subjectIndex, activity.savedAge, activity.sex, activity.photoPaths, phone, String.valueOf(activity.longitude), String.valueOf(activity.latitude), activity.province, activity.city, address);
            return null;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // On success the dialog stays open, because RefreshQuestionsTask dismisses it when it
        // finishes.
        if(success)
        {
            (new RefreshQuestionsTask(activity, (byte)0)).execute(new String[] {
                ""
            });
            return;
        }
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        HashMap map = new HashMap();
        if(request.getError() != null)
            map.put("\u72B6\u6001", (new StringBuilder("\u5931\u8D25 ")).append(request.getError()).toString());
        else
            map.put("\u72B6\u6001", "\u5931\u8D25 ");
        MobclickAgent.onEvent(activity, "questionAskSubmit", map);
        if(activity.resumed)
            (new AlertDialog.Builder(activity)).setMessage(2131165406).setPositiveButton(2131165443, null).show();
    }

    @Override
    protected final void onPreExecute()
    {
        // Unlike AutoRegisterTask, an existing dialog is reused here even if it is no longer
        // showing.
        if(activity.progressDialog == null)
        {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(2131165463), activity.getString(2131165466), true, true);
        }
        // This replaces any earlier dismiss listener, so this task's empty onDismiss receives the
        // dialog's dismissals.
        activity.progressDialog.setOnDismissListener(this);
    }

    @Override
    protected final void onProgressUpdate(Object values[])
    {
    }
}
