/*
 * Handles clicks on the complaint submit button: it disables the button, then starts a
 * ComplaintSubmitTask for this activity with a placeholder string argument.
 */
package com.caldenex.asklite.activity;

import android.view.View;

/**
 * 投诉提交监听器,提交投诉;
 */
final class ComplaintSubmitListener implements View.OnClickListener {
    final ComplaintsActivity activity;

    ComplaintSubmitListener(ComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.submitButton.setEnabled(false);
        new ComplaintSubmitTask(this.activity, (byte) 0).execute(new String[]{""});
    }
}
