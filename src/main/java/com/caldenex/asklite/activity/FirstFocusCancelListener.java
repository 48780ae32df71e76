/*
 * When its dialog is cancelled, moves focus back to the activity's question input so typing
 * continues there.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FirstFocusCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final AskQuestionActivity activity;
    
    FirstFocusCancelListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.questionInput.requestFocus();
    }
}
