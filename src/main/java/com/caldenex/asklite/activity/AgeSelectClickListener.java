/*
 * Applies a choice from the age list dialog to the activity.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class AgeSelectClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final AskQuestionActivity activity;
    
    AgeSelectClickListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The clicked position i indexes optionList; the entry is kept in savedAge, which the
        // question submission sends, and is shown in ageTextView.
        activity.savedAge = (String)activity.optionList.get(i);
        activity.ageTextView.setText((CharSequence)activity.optionList.get(i));
    }
}
