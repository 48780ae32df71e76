package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class UpdateDialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final UpdateCheck updateCheck;
    
    UpdateDialogDismissListener(UpdateCheck updatecheck)
    {
        updateCheck = updatecheck;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // Closes the update screen only when progressShowing is set. Otherwise dismissing leaves
        // it open.
        if(updateCheck.progressShowing)
            updateCheck.finish();
    }
}
