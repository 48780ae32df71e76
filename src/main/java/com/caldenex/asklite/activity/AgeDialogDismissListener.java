/*
 * On every dismissal of its dialog, re-enables the activity's age text view and age input, the
 * same two views the cancel listener turns back on.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class AgeDialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final AskQuestionActivity activity;
    
    AgeDialogDismissListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        activity.ageTextView.setEnabled(true);
        activity.ageInput.setEnabled(true);
    }
}
