/*
 * Handles the OK button of the contact-length alert. It dismisses the dialog that
 * FeedBackSubmitListener saved in FeedBackActivity's dialog field, reached through its parent.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FeedBackLengthDialogListener implements DialogInterface.OnClickListener {
    final FeedBackSubmitListener activity;
    FeedBackLengthDialogListener(FeedBackSubmitListener parent) {
        this.activity = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.activity.dialog.dismiss();
    }
}
