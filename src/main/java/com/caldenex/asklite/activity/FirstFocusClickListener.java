/*
 * When any button of its dialog is pressed, gives focus to the activity's question input,
 * whichever index i is.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class FirstFocusClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final AskQuestionActivity activity;
    
    FirstFocusClickListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.questionInput.requestFocus();
    }
}
