/*
 * When the subject dialog is dismissed, copies its selection into the activity unless a selection
 * is still pending, then re-enables the department input and subject text view in either case.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class SubjectSelectDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final AskQuestionActivity activity;
    final DialogSubjectSelect subjectSelect;
    
    SubjectSelectDismissListener(AskQuestionActivity askquestionactivity, DialogSubjectSelect dialogsubjectselect)
    {
        activity = askquestionactivity;
        subjectSelect = dialogsubjectselect;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        if(!subjectSelect.selectionPending)
        {
            // These two indexes are later passed to submitQuestion; the name shown in
            // departmentInput is only for display.
            activity.departmentIndex = (int)subjectSelect.selectedGroupId;
            activity.subjectIndex = (int)subjectSelect.selectedItemId;
            activity.departmentInput.setText(subjectSelect.selectedItemName);
        }
        activity.departmentInput.setEnabled(true);
        activity.subjectTextView.setEnabled(true);
    }
}
