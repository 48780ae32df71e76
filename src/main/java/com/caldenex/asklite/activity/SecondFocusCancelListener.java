/*
 * When its dialog is cancelled, returns focus to the activity's question input so typing continues
 * there.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class SecondFocusCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final AskQuestionActivity activity;
    
    SecondFocusCancelListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.questionInput.requestFocus();
    }
}
