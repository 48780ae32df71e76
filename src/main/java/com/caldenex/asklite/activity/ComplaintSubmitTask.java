/*
 * Sends a complaint off the UI thread and reports the result on ComplaintsActivity. onPreExecute
 * shows the activity's progress view. doInBackground reads the question, doctor and answer ids and
 * a reason from the activity, and stores the service's answer in success. onPostExecute hides the
 * progress view. On success it finishes the activity with a thanks toast; otherwise it shows a
 * connection-error toast and re-enables the submit button that ComplaintSubmitListener disabled.
 */
package com.caldenex.asklite.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;

/**
 * 投诉提交;
 */
final class ComplaintSubmitTask extends AsyncTask {
    final ComplaintsActivity activity;
    /**
     * Stays false when questionId or doctorId is 0, because no request is sent; that case ends in
     * the error toast.
     */
    boolean success = false;
    com.caldenex.asklite.api.ComplaintRequest service = new com.caldenex.asklite.api.ComplaintRequest();

    private ComplaintSubmitTask(ComplaintsActivity activity) {
        this.activity = activity;
    }

    ComplaintSubmitTask(ComplaintsActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if((activity.questionId != 0)&&(activity.doctorId!=0)){
            // A checked custom-reason box sends the typed text. Otherwise the activity's
            // selectedReason string is sent.
            if(activity.customReasonCheck.isChecked()) {
                success = service.submitComplaint(String.valueOf(activity.questionId), String.valueOf(activity.doctorId), String.valueOf(activity.answerId), activity.reasonInput.getText().toString());
            } else {
                success = service.submitComplaint(String.valueOf(activity.questionId), String.valueOf(activity.doctorId), String.valueOf(activity.answerId), activity.selectedReason);
            }

        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.progressView.setVisibility(View.GONE);
        if (success) {
            MobclickAgent.onEvent(activity,"submitComplaints");
            activity.finish();
            Toast.makeText(activity, R.string.phone_complaint_thanks, 1000).show();
        } else {

            Toast.makeText(activity, R.string.toast_connecterror, 1000).show();
            activity.submitButton.setEnabled(true);
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressView.setVisibility(View.VISIBLE);
    }
}
