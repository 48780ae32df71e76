/*
 * Dialog button handler that sends the URL from the answer_detail_button_url string resource in an
 * ACTION_VIEW intent, and the system picks the app that opens it.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldenex.asklite.R;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {

  final QuestionDetailActivity activity;

  OpenUrlClickListener(final QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    Uri uri = Uri.parse(activity.getString(R.string.answer_detail_button_url));
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(intent);
  }
}
