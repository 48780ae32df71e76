/*
 * Sends the feedback form in the background and reports the outcome in a dialog. onPreExecute
 * shows a progress dialog that cannot be cancelled. doInBackground reads the form fields from
 * FeedBackActivity and fills and signs a FeedbackRequest. onPostExecute closes the progress dialog
 * and, only while the activity is resumed, shows a success or failure dialog whose button and
 * cancel both finish the activity. The succeeded field carries the result from the worker thread
 * to the UI thread.
 */
package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.api.FeedbackRequest;
import com.caldenex.asklite.session.SessionStore;

final class FeedBackSubmitTask extends AsyncTask {
	private FeedBackSubmitTask(FeedBackActivity feedbackactivity) {
		super();
		succeeded = false;
		request = new FeedbackRequest();
		progressDialog = null;
		activity = feedbackactivity;
	}

	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	FeedBackSubmitTask(FeedBackActivity feedbackactivity, byte byte0) {
		this(feedbackactivity);
	}

	protected final Object doInBackground(Object params[]) {
		// With no content field the request is never sent and succeeded stays false, so the
		// failure dialog is shown.
		if (activity.contentInput != null) {
			String deviceId = activity.telephonyManager.getDeviceId();
			String content = activity.contentInput.getText().toString();
			String contact = activity.contactInput.getText().toString();
			request.addParam("feedback", content);
			request.addParam("num", "YOUR_FEEDBACK_APP_NUM");
			request.addParam("formto", "\u95ee\u5065\u5eb7");
			// An empty contact is left out rather than sent blank.
			if (!contact.equals(""))
				request.addParam("contact", contact);
			request.addParam("phone", "android");
			String userName = SessionStore.getUserName();
			// A null or empty session user name is replaced by a fixed label.
			if (userName == null || userName.equals(""))
				userName = "\u533f\u540d\u7528\u6237";
			request.addParam("deviceid", deviceId);
			request.addParam("user", userName);
			request.addSign("YOUR_FEEDBACK_SIGN_KEY");
			succeeded = request.execute();
		}
		return null;
	}

	protected final void onPostExecute(Object result) {
		progressDialog.cancel();
		if (succeeded) {
			// When the activity is not resumed, no dialog appears and the activity stays open.
			if (activity.resumed) {
				MobclickAgent.onEvent(activity, "submitFeed");
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.app_name);
				builder.setMessage(R.string.feed_back_success);
				builder.setPositiveButton(R.string.ok, new FeedBackSuccessClickListener(this));
				builder.setOnCancelListener(new FeedBackSuccessCancelListener(this));
				builder.create();
				builder.show();
			}
		} else if (activity.resumed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.feed_back_failure);
			builder.setPositiveButton(R.string.ok, new FeedBackFailureClickListener(this));
			builder.setOnCancelListener(new FeedBackFailureCancelListener(this));
			builder.create();
			builder.show();
		}
	}

	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, activity.getString(R.string.progress_title), activity.getString(R.string.sending_feed_back), true, false);
	}

	protected final void onProgressUpdate(Object params[]) {
	}

	boolean succeeded;
	public FeedbackRequest request;
	ProgressDialog progressDialog;
	final FeedBackActivity activity;
}
