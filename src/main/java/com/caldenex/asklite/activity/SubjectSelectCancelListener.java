/*
 * When the subject selection dialog is cancelled, re-enables the department input and subject text
 * view, leaving the chosen department and subject unchanged.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class SubjectSelectCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final AskQuestionActivity activity;
    
    SubjectSelectCancelListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.departmentInput.setEnabled(true);
        activity.subjectTextView.setEnabled(true);
    }
}
