/*
 * Dialog button handler for AdditionActivity. It parses the URL held in the foot_drug string
 * resource and starts an ACTION_VIEW intent for it, so the system picks the app that opens it.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldenex.asklite.R;

/**
 * 对话框按钮：打开链接;
 */
final class OpenLinkListener implements DialogInterface.OnClickListener {
    final AdditionActivity activity;

    OpenLinkListener(AdditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(activity.getString(R.string.foot_drug));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
