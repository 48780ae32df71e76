/*
 * Dialog button handler for AdditionActivity that opens the enterprise_url string resource in
 * whichever app handles ACTION_VIEW for that URI.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldenex.asklite.R;

final class AdditionUriClickListener implements
		android.content.DialogInterface.OnClickListener {
	AdditionUriClickListener(AdditionActivity additionactivity) {
		super();
		activity = additionactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// The URL is read from resources on each click, so the listener holds only the activity.
		Uri uri = Uri.parse(activity.getString(R.string.enterprise_url));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

	final AdditionActivity activity;
}
