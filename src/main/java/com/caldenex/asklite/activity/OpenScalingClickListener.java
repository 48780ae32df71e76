/*
 * Click handler inside the image dialog that opens ScalingActicity with the image's file path in
 * the fileName extra.
 */
package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class OpenScalingClickListener implements
		android.view.View.OnClickListener {
	OpenScalingClickListener(
			MyQuestionDetailActivity myquestiondetailactivity, String path,
			AlertDialog alertdialog) {
		super();
		activity = myquestiondetailactivity;
		fileName = path;
		dialog = alertdialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, ScalingActicity.class);
		intent.putExtra("fileName", fileName);
		activity.startActivity(intent);
		// The dialog is dismissed after the new screen starts, so it is gone when the user comes
		// back.
		dialog.dismiss();
	}

	final MyQuestionDetailActivity activity;
	final AlertDialog dialog;
	final String fileName;
}
