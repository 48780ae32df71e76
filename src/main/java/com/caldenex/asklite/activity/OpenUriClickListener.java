/*
 * Dialog button handler for MyQuestionDetailActivity that views the enterprise_url resource
 * through ACTION_VIEW, the same way AdditionUriClickListener does for its own activity.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldenex.asklite.R;

final class OpenUriClickListener implements
		android.content.DialogInterface.OnClickListener {
	OpenUriClickListener(MyQuestionDetailActivity myquestiondetailactivity) {
		super();
		activity = myquestiondetailactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		Uri uri = Uri.parse(activity.getString(R.string.enterprise_url));
		// startActivity throws ActivityNotFoundException if no installed app handles the URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	final MyQuestionDetailActivity activity;
}
