/*
 * Closes the update screen when its dialog is cancelled, for example by the back key.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class UpdateCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final UpdateCheck updateCheck;
    
    UpdateCancelListener(UpdateCheck updatecheck)
    {
        updateCheck = updatecheck;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        updateCheck.finish();
    }
}
