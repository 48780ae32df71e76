/*
 * When the dialog this listener is attached to is cancelled, turns the activity's age text view
 * and age input back on so both take input again.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class AgeDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final AskQuestionActivity activity;
    
    AgeDialogCancelListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.ageTextView.setEnabled(true);
        activity.ageInput.setEnabled(true);
    }
}
