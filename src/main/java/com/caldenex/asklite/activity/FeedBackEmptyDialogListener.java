/*
 * Handles the OK button of the empty-content alert. It dismisses the dialog that
 * FeedBackSubmitListener stored in FeedBackActivity's dialog field, reached through the parent
 * listener.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FeedBackEmptyDialogListener implements DialogInterface.OnClickListener {
    final FeedBackSubmitListener activity;
    FeedBackEmptyDialogListener(FeedBackSubmitListener parent) {
        this.activity = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.activity.dialog.dismiss();
    }
}
