/*
 * On a button press, dismisses whatever dialog activity.dialog holds at click time, not the
 * interface passed in, so the two may differ.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class AskDialogDismissClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final AskQuestionActivity activity;
    
    AskDialogDismissClickListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.dialog.dismiss();
    }
}
